/*
 * Supplies white as the fill of the full-brightness screen light.
 */
package com.App.screenlightr;

import android.graphics.Color;

/**
 * The white screen light.
 */
public class DetailActivity extends ScreenLightActivity {

    @Override
    protected int colour() {
        return Color.WHITE;
    }
}
