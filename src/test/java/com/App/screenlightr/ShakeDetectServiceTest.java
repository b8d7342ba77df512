/*
 * Exercises the shake detection service with a simulated accelerometer, a proximity sensor and
 * camera "0". The helpers feed sensor readings straight to registered listeners and advance the
 * main looper. The tests then check the torch state and the broadcasts the service sends. They
 * cover the default and saved thresholds, the pause after a shake, pocket detection through the
 * proximity sensor, teardown, and control of the main screen's switch when the service is started
 * from there.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectServiceTest {

    private Application app;
    private CameraManager cameraManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor proximity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        sensorManager = app.getSystemService(SensorManager.class);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 5 counts as far and 0 as near in the pocket
        // test.
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(proximity);
    }

    private ServiceController<ShakeDetectService> start() {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(ShakeDetectService.class).create().startCommand(0, 1);
    }

    /** A reading whose acceleration, gravity taken off, is the given m/s². */
    private void shake(float acceleration) {
        // Putting gravity plus the wanted amount on the z axis, with x and y at zero, makes the
        // magnitude minus gravity equal that amount; for example 15 gives about 24.8 m/s² in
        // total.
        float[] values = {0, 0, SensorManager.GRAVITY_EARTH + acceleration};
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
        // Idling lets any work the service posts to the main looper run before the test reads the
        // torch.
        shadowMainLooper().idle();
    }

    private void proximity(float distance) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
    }

    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    private void nextShake() {
        // 1100 ms is long enough to get past the pause that shake 500 ms apart fall inside.
        shadowMainLooper().idleFor(Duration.ofMillis(1100));
    }

    private int lastSent() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("LOCATION_UPDATED", last.getAction());
        // Returns 0 if the extra is missing; the preceding assertion fails first if the last
        // broadcast has another action.
        return last.getIntExtra("<key>", 0);
    }

    @Test
    public void eachShakeSwitchesTheTorchAndTellsTheMainScreen() {
        ServiceController<ShakeDetectService> service = start();
        assertEquals("Shake to light",
                shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        shake(15);
        assertTrue(torch());
        // The test expects 2 in the broadcast after switching on and 3 after switching off.
        assertEquals(2, lastSent());
        nextShake();
        shake(15);
        assertFalse(torch());
        assertEquals(3, lastSent());
    }

    @Test
    public void weakReadingsAndTheRestOfAShakeSwitchNothing() {
        start();
        // A reading of 11 stays below the default threshold, so nothing is broadcast and the torch
        // is not touched.
        shake(11);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shake(15);
        shadowMainLooper().idleFor(Duration.ofMillis(500));
        // The second strong reading 500 ms after the first is ignored, so the torch stays on and
        // only one broadcast exists.
        shake(15);
        assertTrue(torch());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void savedSensitivityIsTheThreshold() {
        // The threshold is saved before the service starts, so 15 falls below it and 21 lies above
        // it.
        Utility.saveFile(app, "settings.txt", "20");
        start();
        shake(15);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shake(21);
        assertTrue(torch());
    }

    @Test
    public void pocketDetectionIgnoresShakesWhileNear() {
        app.getSharedPreferences("Proxx", 0).edit().putBoolean("setProx", true).commit();
        start();
        // While the reading is near, strong shakes are ignored; at the far reading of 5 the next
        // shake switches the torch.
        proximity(0);
        shake(15);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        proximity(5);
        shake(15);
        assertTrue(torch());
    }

    @Test
    public void stoppingReleasesTheSensorsAndTheForeground() {
        ServiceController<ShakeDetectService> service = start();
        service.destroy();
        // After destroy the service must no longer be registered with the sensor manager and must
        // have left the foreground.
        assertFalse(shadowOf(sensorManager).hasListener(service.get()));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void startedFromTheMainScreenItSwitchesTheMainScreensTorch() {
        // Notification permission is granted first so that clicking switch2 asks for the service
        // to be started.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.switch2).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records the start request, so the test builds the service from the
        // recorded intent itself.
        Robolectric.buildService(ShakeDetectService.class, started).create().startCommand(0, 1);
        shake(15);
        assertTrue(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        assertTrue(torch());
        nextShake();
        shake(15);
        assertFalse(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        assertFalse(torch());
        // Shakes toggle switch1 and the torch without leaving any further service start request
        // queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
