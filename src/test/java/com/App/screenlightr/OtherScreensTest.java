/*
 * Checks the simpler screens under Robolectric. It covers the three full screen lights, each with
 * its colour and window brightness, the sliders of the custom light, and the text of the
 * changelog, about and open source screens. Each screen is built and set up on its own and read
 * back through its views.
 */
package com.App.screenlightr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static int colour(ScreenLightActivity screen) {
        // The cast throws ClassCastException unless the light view's background is a plain
        // ColorDrawable.
        return ((ColorDrawable) screen.light.getBackground()).getColor();
    }

    @Test
    public void screenLightsShowTheirColourAtFullBrightness() {
        // The two arrays are matched by index: each screen class is expected to show the colour at
        // the same position.
        Class<?>[] screens = {DetailActivity.class, DetailActivity2.class, DetailActivity3.class};
        int[] colours = {Color.WHITE, Color.rgb(255, 140, 0), Color.WHITE};
        for (int i = 0; i < screens.length; i++) {
            ScreenLightActivity screen = (ScreenLightActivity) Robolectric
                    .buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(colours[i], colour(screen));
            assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                    screen.getWindow().getAttributes().screenBrightness, 0);
        }
    }

    @Test
    public void customLightTakesThePickedColour() {
        DetailActivity3 screen = Robolectric.buildActivity(DetailActivity3.class).setup().get();
        // The sliders sit in the first child of the light view; children 1 and 2 are set, and red
        // is expected to stay at 255, giving rgb(255, 100, 0).
        LinearLayout sliders = (LinearLayout) screen.light.getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(100);
        ((SeekBar) sliders.getChildAt(2)).setProgress(0);
        assertEquals(Color.rgb(255, 100, 0), colour(screen));
    }

    private static String text(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return activity.<TextView>findViewById(android.R.id.text1).getText().toString();
    }

    @Test
    public void infoScreensShowTheirTexts() {
        // The version name is set on the package info before any screen is built, so texts that
        // read it show "2.5".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.5";
        assertTrue(text(ChangelogActivity.class).startsWith("Changelog\n\nVersion 2.5"));
        assertTrue(text(AboutActivity.class).startsWith("ScreenLighter\nVersion 2.5"));
        String libraries = text(OpensourceActivity.class);
        assertTrue(libraries.contains("AndroidX AppCompat 1.3.1"));
        assertTrue(libraries.contains("Apache License 2.0"));
    }
}
