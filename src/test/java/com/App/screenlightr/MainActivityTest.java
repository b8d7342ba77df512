/*
 * Robolectric tests that drive MainActivity through its views, menu and dialogs. They check
 * results through the shadow camera's torch state, toasts, started and stopped services, started
 * activities and saved preferences. withFlash must run before start so that the activity sees a
 * flash. click and press idle the main looper so that posted work runs. Blinking is awaited in
 * real time with sleeps, while countdowns are advanced with idleFor on the main looper. tearDown
 * restores the default locale that textsFollowTheLanguage changes.
 */
package com.App.screenlightr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured at construction, so tearDown can restore it after a test sets another locale.
     */
    private final Locale locale = Locale.getDefault();
    private Application app;
    private CameraManager cameraManager;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cameraManager = app.getSystemService(CameraManager.class);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** A device with camera "0" and its flash, as the app expects one. */
    private void withFlash() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Both parts are needed: the feature flag, which Torch and the activity check, and a
        // camera "0", whose torch mode the shadow records.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle then runs work it
        // posted to the main looper.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowMainLooper().idle();
        return activity;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling lets the click's posted work, toasts and dialogs settle before the test checks
        // them.
        shadowMainLooper().idle();
    }

    private AlertDialog dialog() {
        // The latest dialog shown anywhere in the test, cast to the AppCompat AlertDialog that the
        // activity builds.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        shadowMainLooper().idle();
    }

    private boolean torch() {
        // The state the shadow recorded for camera "0", set through setTorchMode.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    private String nextService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private String nextStoppedService() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    /** Waits up to two seconds of real time for the blinking torch to reach a state. */
    private void awaitTorch(boolean on) throws InterruptedException {
        // 200 polls × 10 ms gives up to two seconds; the loop stops early once the state matches,
        // and the assert fails if it never does.
        for (int i = 0; i < 200 && torch() != on; i++) {
            Thread.sleep(10);
        }
        assertEquals(on, torch());
    }

    @Test
    public void startShowsTheScreenAndRestoresSavedStates() {
        withFlash();
        // Saved before start so that onCreate restores them: the shake switch on, "value1" false
        // and radio value 2.
        app.getSharedPreferences("save", 0).edit().putBoolean("value", true).commit();
        app.getSharedPreferences("save1", 0).edit().putBoolean("value1", false).commit();
        app.getSharedPreferences("MY_SHARED_PREF", 0).edit().putInt("rdbtnvalue", 2).commit();
        start();
        Toolbar toolbar = view(R.id.toolbar5);
        assertEquals("ScreenLighter", toolbar.getTitle().toString());
        // The four entries are Morse, changelog, about and open source, as
        // menuItemsOpenTheirScreens shows.
        assertEquals(4, toolbar.getMenu().size());
        assertEquals("Ad", ((TextView) view(R.id.adView)).getText().toString());
        ListView list = view(R.id.listview);
        assertEquals(3, list.getCount());
        assertEquals("\n   Screen light (White)", list.getItemAtPosition(0));
        assertTrue(((android.widget.Switch) view(R.id.switch2)).isChecked());
        // The save button for sensitivity is locked while the shake switch is on.
        assertFalse(view(R.id.button3).isEnabled());
        // Saved radio value 2 selects the third button, the one
        // darkModeRadioIsSavedAndRelaunchesTheApp saves as 2.
        assertTrue(((android.widget.RadioButton) view(R.id.rg_btn3)).isChecked());
        // The switch was saved on while the service is not running: the start runs it again.
        assertEquals(ShakeDetectService.class.getName(), nextService());
    }

    @Test
    public void torchSwitchTurnsTheTorchOnAndOff() {
        withFlash();
        start();
        click(R.id.switch1);
        assertTrue(torch());
        assertEquals("On", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.checkBox1).getVisibility());
        assertTrue(view(R.id.button6).isEnabled());
        assertFalse(view(R.id.rg_btn1).isEnabled());
        // Turning the torch on sets the fullscreen flag on the decor view; turning it off, checked
        // below, clears every flag to 0.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        click(R.id.switch1);
        assertFalse(torch());
        assertEquals("Off", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.rg_btn1).isEnabled());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void blinkingShowsItsNoticeOnceAndBlinksUntilTurnedOff() throws Exception {
        withFlash();
        start();
        click(R.id.switch1);
        click(R.id.checkBox1);
        Dialog notice = dialog();
        // Ticking skip before OK saves "checked" under "skipMessage", so the notice is not shown
        // again.
        notice.<android.widget.CheckBox>findViewById(R.id.skip).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("checked", app.getSharedPreferences(MainActivity.PREFS_NAME, 0).getString("skipMessage", ""));
        assertEquals(View.VISIBLE, view(R.id.imageButton6).getVisibility());
        // Seeing the torch go off and then on again proves blinking runs.
        awaitTorch(false);
        awaitTorch(true);
        click(R.id.checkBox1);
        assertEquals("Blinking Off", ShadowToast.getTextOfLatestToast());
        // 800 ms after blinking stops, the torch is still on: stopping the blink leaves the light
        // on rather than off.
        Thread.sleep(800);
        assertTrue(torch());
        click(R.id.checkBox1);
        // The latest dialog is still the first notice, so turning blinking on again showed no new
        // one.
        assertEquals(notice, ShadowDialog.getLatestDialog());
        // Turns the torch off so that no blinking outlives the test.
        click(R.id.switch1);
    }

    @Test
    public void blinkIntervalDialogSetsTheInterval() throws Exception {
        withFlash();
        start();
        click(R.id.switch1);
        // With the notice pre-skipped, the next dialog() is the interval dialog, not the notice.
        app.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putString("skipMessage", "checked").commit();
        click(R.id.checkBox1);
        click(R.id.imageButton6);
        SeekBar slider = findSeekBar(dialog().getWindow().getDecorView());
        slider.setProgress(100);
        // setProgress fires only onProgressChanged, so onStopTrackingTouch is called by hand to
        // imitate the end of a drag.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        press(DialogInterface.BUTTON_POSITIVE);
        // Progress 100 gives a delay and a period of 100 ms, which the toast shows as 0.1s.
        assertEquals(100, activity.delay);
        assertEquals(100, activity.period);
        assertEquals("Current value : 0.1s", ShadowToast.getTextOfLatestToast());
        long begin = System.currentTimeMillis();
        awaitTorch(false);
        awaitTorch(true);
        // An off and an on within one second confirm the shorter period is in use.
        assertTrue(System.currentTimeMillis() - begin < 1000);
        click(R.id.switch1);
    }

    /**
     * Depth-first search of the dialog's views; it returns the first SeekBar, or null when there
     * is none.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = findSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the countdown to the given seconds through the timer dialog and presses Done. */
    private void setCountdown(int seconds) {
        click(R.id.button6);
        NumberPicker picker = dialog().findViewById(R.id.dialog_number_picker_sec);
        picker.setValue(seconds);
        // NumberPicker.setValue does not notify the listener, so onValueChange is called by hand
        // with an old value of 0.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, seconds);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private void shakeServiceOn() {
        // With the permission granted, the click starts the service at once. Without it, the
        // activity asks first, as refusedNotificationPermissionStillStartsTheService shows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(R.id.switch2);
        assertEquals(ShakeDetectService.class.getName(), nextService());
    }

    @Test
    public void countdownTurnsTheTorchOffAtItsEndAndPausesTheShakeService() {
        withFlash();
        start();
        shakeServiceOn();
        click(R.id.switch1);
        setCountdown(3);
        assertEquals("00:03", ((TextView) view(R.id.textView8)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.button7).getVisibility());
        // Setting a countdown stops the shake service while the timer is pending.
        assertEquals(ShakeDetectService.class.getName(), nextStoppedService());
        click(R.id.button7);
        // While the countdown runs, the torch switch is locked.
        assertFalse(view(R.id.switch1).isEnabled());
        // Moves the main looper's clock four seconds, past the three-second countdown.
        shadowMainLooper().idleFor(Duration.ofSeconds(4));
        assertFalse(torch());
        assertFalse(((android.widget.Switch) view(R.id.switch1)).isChecked());
        assertTrue(view(R.id.switch1).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.textView8).getVisibility());
        // The shake service is started again once the countdown ends.
        assertEquals(ShakeDetectService.class.getName(), nextService());
    }

    @Test
    public void countdownCancelKeepsTheTorchOnAndRestartsTheShakeService() {
        withFlash();
        start();
        shakeServiceOn();
        click(R.id.switch1);
        setCountdown(2);
        click(R.id.button7);
        // Button4 cancels the running countdown; the torch is expected to stay on.
        click(R.id.Button4);
        shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertTrue(torch());
        assertTrue(view(R.id.switch1).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.button6).getVisibility());
        // After cancelling, the timer button shows again and the cancel button hides.
        assertEquals(View.INVISIBLE, view(R.id.Button4).getVisibility());
        assertEquals(ShakeDetectService.class.getName(), nextService());
        click(R.id.switch1);
    }

    @Test
    public void countdownEndsWithTheScreen() {
        withFlash();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        click(R.id.switch1);
        setCountdown(3);
        click(R.id.button7);
        String left = ((TextView) view(R.id.textView8)).getText().toString();
        // Destroying the activity mid-countdown stops the ticking, so the text still shows its
        // value from before the destroy.
        controller.pause().stop().destroy();
        shadowMainLooper().idleFor(Duration.ofSeconds(4));
        assertEquals(left, ((TextView) view(R.id.textView8)).getText().toString());
    }

    @Test
    public void shakeSwitchStartsTheServiceAndLocksTheSensitivity() {
        withFlash();
        start();
        shakeServiceOn();
        // The toast says the icon appears because the notification permission was granted; the
        // refused case says hidden.
        assertEquals("Service Start, notification bar icon appears", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.seekBar2).isEnabled());
        assertFalse(view(R.id.button3).isEnabled());
        // The battery button is enabled only while the service runs.
        assertTrue(view(R.id.button).isEnabled());
        // The shake switch's state is saved under "save"/"value", which
        // startShowsTheScreenAndRestoresSavedStates reads back.
        assertTrue(app.getSharedPreferences("save", 0).getBoolean("value", false));
        click(R.id.switch2);
        assertEquals(ShakeDetectService.class.getName(), nextStoppedService());
        assertTrue(view(R.id.seekBar2).isEnabled());
        assertFalse(app.getSharedPreferences("save", 0).getBoolean("value", true));
    }

    @Test
    public void refusedNotificationPermissionStillStartsTheService() {
        withFlash();
        start();
        // Without the permission, the click only requests POST_NOTIFICATIONS and starts nothing.
        click(R.id.switch2);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(app).getNextStartedService());
        // A denied result still starts the service, with a toast saying the icon stays hidden.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(ShakeDetectService.class.getName(), nextService());
        assertEquals("Service Start, notification bar icon hidden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sensitivityIsSavedAndRestoredOnTheNextStart() {
        withFlash();
        start();
        this.<SeekBar>view(R.id.seekBar2).setProgress(20);
        // Saves the progress as the text "20" in settings.txt, the file ShakeDetectService reads
        // for its threshold.
        click(R.id.button3);
        assertEquals("20", Utility.loadFile(app, "settings.txt"));
        assertEquals("Sensitivity value 20 Settings Saved.", ShadowToast.getTextOfLatestToast());
        // A second start reads the file back into the slider.
        start();
        assertEquals(20, this.<SeekBar>view(R.id.seekBar2).getProgress());
    }

    @Test
    public void batteryButtonOpensTheSettingsOrOffersAReset() {
        withFlash();
        start();
        shakeServiceOn();
        click(R.id.button);
        // While the app is still optimized, the positive button opens the battery optimization
        // settings.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Once the shadow reports the app exempt, the dialog offers a reset as its negative
        // button, which opens the same settings screen.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        click(R.id.button);
        assertEquals("Reset battery optimization", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pocketDetectionSwitchIsSavedAndRestartsTheService() {
        withFlash();
        // The proximity feature is needed for the pocket button to show; without it the button is
        // invisible, as the last test checks.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
        start();
        shakeServiceOn();
        assertEquals(View.VISIBLE, view(R.id.imageButton7).getVisibility());
        click(R.id.imageButton7);
        dialog().<android.widget.Switch>findViewById(R.id.setON).setChecked(true);
        // The switch saves "Proxx"/"setProx" as soon as it changes, before OK is pressed.
        assertTrue(app.getSharedPreferences("Proxx", 0).getBoolean("setProx", false));
        assertEquals("Pocket detection ON.", ShadowToast.getTextOfLatestToast());
        press(DialogInterface.BUTTON_POSITIVE);
        // OK stops and then starts the service, so its onCreate reads the new flag.
        assertEquals(ShakeDetectService.class.getName(), nextStoppedService());
        assertEquals(ShakeDetectService.class.getName(), nextService());
    }

    @Test
    public void darkModeRadioIsSavedAndRelaunchesTheApp() {
        withFlash();
        start();
        click(R.id.rg_btn3);
        // The third radio selects follow-system night mode, saves 2 and relaunches MainActivity
        // with FLAG_ACTIVITY_CLEAR_TASK.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, app.getSharedPreferences("MY_SHARED_PREF", 0).getInt("rdbtnvalue", 0));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        start();
        assertTrue(((android.widget.RadioButton) view(R.id.rg_btn3)).isChecked());
    }

    @Test
    public void listRowsOpenTheirScreenLights() {
        withFlash();
        start();
        ListView list = view(R.id.listview);
        Class<?>[] screens = {DetailActivity.class, DetailActivity2.class, DetailActivity3.class};
        for (int i = 0; i < screens.length; i++) {
            // Row i opens DetailActivity, DetailActivity2 or DetailActivity3 in that order; the
            // adapter builds the row view that the click needs.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Press Back key to exit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        withFlash();
        start();
        click(R.id.switch1);
        android.view.Menu menu = this.<Toolbar>view(R.id.toolbar5).getMenu();
        menu.performIdentifierAction(R.id.action_settings1, 0);
        shadowMainLooper().idle();
        // The Morse item first shows a dialog; OK turns the torch off and then opens
        // MorseActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(torch());
        assertEquals(MorseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int[] items = {R.id.action_settings2, R.id.action_settings3, R.id.action_settings4};
        Class<?>[] screens = {ChangelogActivity.class, AboutActivity.class, OpensourceActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Press back key to Exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyQuitsWithTheTorchOffAndTheCountdownCancelled() throws Exception {
        withFlash();
        start();
        click(R.id.switch1);
        setCountdown(5);
        click(R.id.button7);
        String left = ((TextView) view(R.id.textView8)).getText().toString();
        // A volume key is not consumed, so onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowMainLooper().idle();
        // Back only asks for confirmation; the activity finishes only after OK.
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertFalse(torch());
        // Six seconds pass the five-second countdown, and the text does not change, so quitting
        // cancelled the countdown.
        shadowMainLooper().idleFor(Duration.ofSeconds(6));
        assertEquals(left, ((TextView) view(R.id.textView8)).getText().toString());
    }

    @Test
    public void broadcastSwitchesTheTorch() {
        withFlash();
        start();
        // Extra 2, which ShakeDetectService sends after turning the torch on, sets the switch and
        // torch on.
        app.sendBroadcast(new Intent("LOCATION_UPDATED").putExtra("<key>", 2));
        shadowMainLooper().idle();
        assertTrue(((android.widget.Switch) view(R.id.switch1)).isChecked());
        assertTrue(torch());
        // Extra 1 leaves the torch as it was.
        app.sendBroadcast(new Intent("LOCATION_UPDATED").putExtra("<key>", 1));
        shadowMainLooper().idle();
        assertTrue(torch());
        // Extra 3, sent after turning off, sets both off.
        app.sendBroadcast(new Intent("LOCATION_UPDATED").putExtra("<key>", 3));
        shadowMainLooper().idle();
        assertFalse(((android.widget.Switch) view(R.id.switch1)).isChecked());
        assertFalse(torch());
    }

    @Test
    public void textsFollowTheLanguage() {
        withFlash();
        // Each row holds a language code, the expected first list row and the expected toast for
        // torch on. "fr" has no texts of its own and gets English.
        String[][] cases = {{"ko", "\n   화면 손전등 (흰색)", "외부 손전등 켜짐"},
                {"nl", "\n   Schermverlichting (wit)", "On"}, {"fr", "\n   Screen light (White)", "On"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0]));
            start();
            assertEquals(c[1], this.<ListView>view(R.id.listview).getItemAtPosition(0));
            click(R.id.switch1);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Turns the torch off so the next language starts from off.
            click(R.id.switch1);
        }
    }

    @Test
    public void startWithoutFlashDisablesTheFlashFeatures() {
        // withFlash is not called, so the device reports no camera flash.
        start();
        assertEquals("There is no Camera flash. Some features are disabled.", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.switch1).isEnabled());
        assertFalse(view(R.id.switch2).isEnabled());
        assertFalse(view(R.id.button3).isEnabled());
        assertFalse(view(R.id.seekBar2).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.imageButton7).getVisibility());
    }
}
