package com.App.screenlightr;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This fills the screen with one colour at full brightness, so that the screen serves as a light.
 * Back leaves it.
 */
public abstract class ScreenLightActivity extends AppCompatActivity {

    protected FrameLayout light;

    protected abstract int colour();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        light = new FrameLayout(this);
        light.setBackgroundColor(colour());
        setContentView(light);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
}
