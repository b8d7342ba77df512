/*
 * Lays red, green and blue sliders over the bottom of the full-brightness screen light. When any
 * slider moves, the light is recoloured from all three. The screen starts white, and every slider
 * starts at 255, so a first change keeps the other two channels full.
 */
package com.App.screenlightr;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The custom light: three sliders for red, green and blue over the lit screen, which takes the
 * colour as they move.
 */
public class DetailActivity3 extends ScreenLightActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Index 0 is red, 1 green and 2 blue, the order onProgressChanged passes them to Color.rgb.
     */
    private final SeekBar[] channels = new SeekBar[3];

    @Override
    protected int colour() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it creates light, which the sliders are added to.
        super.onCreate(savedInstanceState);
        LinearLayout sliders = new LinearLayout(this);
        sliders.setOrientation(LinearLayout.VERTICAL);
        sliders.setBackgroundColor(Color.DKGRAY);
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(this);
            channels[i].setMax(255);
            channels[i].setProgress(255);
            channels[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
            channels[i].setOnSeekBarChangeListener(this);
            sliders.addView(channels[i], new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        light.addView(sliders, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for changes from code and from touch alike. For example, red dragged to 0 with
        // the others at 255 gives rgb(0, 255, 255), cyan.
        light.setBackgroundColor(Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
                channels[2].getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
