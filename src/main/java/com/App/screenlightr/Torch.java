package com.App.screenlightr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * This switches the torch of camera "0" for the screens other than MainActivity, the way
 * MainActivity's flashlightOn1 and flashlightOff1 do. It does nothing on devices without a
 * camera flash.
 */
final class Torch {

    static void set(Context context, boolean on) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                camManager.setTorchMode("0", on);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
