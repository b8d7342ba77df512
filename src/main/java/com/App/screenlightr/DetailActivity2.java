/*
 * Supplies orange, rgb 255, 140, 0, as the screen light's fill.
 */
package com.App.screenlightr;

import android.graphics.Color;

/**
 * The orange reading light.
 */
public class DetailActivity2 extends ScreenLightActivity {

    @Override
    protected int colour() {
        return Color.rgb(255, 140, 0);
    }
}
