/*
 * Checks the Morse screen through Robolectric: text conversion, the dot and dash timing of the
 * torch on camera "0", what stopping and empty input do, and the double back press. Each test
 * builds the activity afresh in setUp. It then drives the activity through its views or back
 * press, advances the main looper's fake clock, and reads the torch state and toasts back from the
 * shadows.
 */
package com.App.screenlightr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorseActivityTest {

    private CameraManager cameraManager;
    private MorseActivity activity;

    @Before
    public void setUp() {
        // The flash feature and camera "0" are registered before the activity is built, so that it
        // starts on a device that has a torch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        activity = Robolectric.buildActivity(MorseActivity.class).setup().get();
    }

    /**
     * Types the text into the input field and presses start, as a user would; nothing is flashed
     * until the main looper is advanced.
     */
    private void start(String text) {
        activity.<EditText>findViewById(R.id.morse_input).setText(text);
        activity.findViewById(R.id.morse_start).performClick();
    }

    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    @Test
    public void convertsLettersAndDigitsAndLeavesOutTheRest() {
        // Case is ignored, each space between words becomes " / ", symbols in a letter are joined
        // by single spaces, and characters with no code such as '?' are dropped.
        assertEquals("... --- ... / .---- ----. / .- -...", MorseActivity.toMorse("Sos 19 a?b"));
        // Input that is only spaces and punctuation gives an empty string, not a lone separator.
        assertEquals("", MorseActivity.toMorse(" ?! "));
    }

    @Test
    public void startShowsTheCodeAndFlashesItInMorseTiming() {
        List<String> changes = new ArrayList<>();
        long begin = SystemClock.uptimeMillis();
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Elapsed milliseconds are divided by the unit with integer division, so each
                // entry is a whole count of units since begin.
                changes.add((enabled ? "on " : "off ") + (SystemClock.uptimeMillis() - begin) / MorseActivity.UNIT_MS);
            }
        }, null);
        start("AE E");
        assertEquals(".- . / .", activity.<TextView>findViewById(R.id.morse_output).getText().toString());
        // Five seconds is enough to play all 17 units of "AE E".
        shadowMainLooper().idleFor(Duration.ofSeconds(5));
        // Units: dot 1 on, dash 3 on, 1 off inside a letter, 3 between letters, 7 between words.
        assertEquals(List.of("off 0", "on 0", "off 1", "on 2", "off 5", "on 8", "off 9", "on 16", "off 17"), changes);
    }

    @Test
    public void stopTurnsTheTorchOffAtOnce() {
        start("T");
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertTrue(torch());
        // The torch must be off straight after the click, with no looper step in between.
        activity.findViewById(R.id.morse_stop).performClick();
        assertFalse(torch());
        start("TT");
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.morse_stop).performClick();
        // Idling after stopping "TT" shows that no steps still queued for the second dash turn the
        // torch back on.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertFalse(torch());
    }

    @Test
    public void emptyTextAsksForTextAndFlashesNothing() {
        start("");
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("Please enter English letters or numbers.", ShadowToast.getTextOfLatestToast());
        assertFalse(torch());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        // 2.5 seconds lets the two second window lapse, so the next press only shows the toast
        // again; the press one second after that falls inside the window and finishes.
        shadowMainLooper().idleFor(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowMainLooper().idleFor(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
