/*
 * onCreate fixes the shake threshold, registers the accelerometer, also registers the proximity
 * sensor when pocket detection is saved on, and starts listening to torch changes. onStartCommand
 * posts the ongoing notification and moves the service to the foreground. Each sensor reading then
 * either updates inPocket or is tested as a shake that flips the torch. torchOn, kept by the torch
 * callback, and lastShake, used for debouncing, are the state shared between these steps.
 * onDestroy undoes every registration.
 */
package com.App.screenlightr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * This runs in the foreground while the shake switch on the main screen is on. Each shake harder
 * than the saved sensitivity (m/s², gravity taken off) switches the torch of camera "0" and tells
 * MainActivity through the "LOCATION_UPDATED" broadcast: "<key>" 2 after on, 3 after off. With
 * pocket detection on, shakes are ignored while the proximity sensor reads near.
 */
public class ShakeDetectService extends Service implements SensorEventListener {

    private static final String CHANNEL_ID = "shake";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Readings within this many milliseconds after a counted shake belong to that shake.
     */
    private static final long SHAKE_GAP_MS = 1000;
    /**
     * Read once at construction; it picks the notification's channel name and text.
     */
    final String language = Locale.getDefault().getLanguage();
    private SensorManager sensorManager;
    private CameraManager cameraManager;
    /**
     * Set only in onCreate, so a new sensitivity takes effect only once the service is created
     * again.
     */
    private float threshold;
    /**
     * Stays false until a proximity reading arrives, and is only updated when that sensor was
     * registered in onCreate.
     */
    private boolean inPocket;
    private boolean torchOn;
    /**
     * Starting at minus the gap lets the first shake count, because now - lastShake is then at
     * least 1000.
     */
    private long lastShake = -SHAKE_GAP_MS;

    /**
     * This keeps torchOn at the torch's real state, whoever switched it.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            // Only camera "0" is tracked, the same camera Torch switches.
            if ("0".equals(cameraId)) {
                torchOn = enabled;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The sensitivity is read the way MainActivity's onCreate reads it.
        String value = Utility.loadFile(getApplicationContext(), "settings.txt");
        // A trailing "f" in the saved text is dropped before parsing, so "20f" and "20" both give
        // 20.0. Without a file, the integer resource is used.
        threshold = value != null ? Float.parseFloat(value.replace("f", ""))
                : getResources().getInteger(R.integer.shake_threshold);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        // Checked only here, so changing the flag needs the service to be stopped and started,
        // which the pocket-detection test shows MainActivity doing.
        if (getSharedPreferences("Proxx", MODE_MULTI_PROCESS).getBoolean("setProx", false)) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        // Keeps torchOn in step with changes made by other screens, so a shake always flips the
        // real state.
        cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name;
        String text;
        switch (language) {
            default:
            case "en":
                name = "Shake to light";
                text = "Shake the phone to switch the flashlight on or off.";
                break;
            case "ko":
                name = "흔들어 손전등 켜기";
                text = "휴대폰을 흔들면 손전등이 켜지거나 꺼집니다.";
                break;
            case "nl":
                name = "Schudden voor licht";
                text = "Schud de telefoon om de zaklamp aan of uit te zetten.";
                break;
        }
        // Creating a channel with an id that already exists does no harm, so this runs on every
        // start command.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_light)
                .setContentTitle(name)
                .setContentText(text)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // Asks the system to recreate the service after it is killed; onCreate then reads the
        // settings again.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Any reading below the maximum range counts as near; for example, 0 cm with a 5 cm
            // range.
            inPocket = event.values[0] < event.sensor.getMaximumRange();
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The length of the acceleration vector minus standard gravity, so a phone at rest reads
        // about 0. For example, x=0, y=0, z=25 gives 25 − 9.81 ≈ 15.2, a shake when the threshold
        // is 15.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Weak readings, readings while pocketed and readings within a second of the last counted
        // shake are all dropped. A dropped reading leaves lastShake alone.
        if (acceleration <= threshold || inPocket || now - lastShake < SHAKE_GAP_MS) {
            return;
        }
        lastShake = now;
        // The new state is the opposite of torchOn; torchOn itself changes later, through the
        // callback.
        boolean on = !torchOn;
        Torch.set(this, on);
        // Extra 2 reports on and 3 reports off. The tests show MainActivity setting its switch and
        // torch from these values.
        sendBroadcast(new Intent("LOCATION_UPDATED").putExtra("<key>", on ? 2 : 3));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // One call removes both sensors, since this listener is registered for each.
        sensorManager.unregisterListener(this);
        cameraManager.unregisterTorchCallback(torchCallback);
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started and stopped.
        return null;
    }
}
