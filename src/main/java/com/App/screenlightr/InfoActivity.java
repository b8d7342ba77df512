/*
 * Shows whatever text() returns in one scrolling TextView of size 18 with 16dp padding on every
 * side. Subclasses call versionName() to put the installed version into that text.
 */
package com.App.screenlightr;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * This shows one scrollable text, in the language that MainActivity would choose. Back leaves it.
 */
public abstract class InfoActivity extends AppCompatActivity {

    /**
     * Read once per instance, before onCreate, from the default locale's language code.
     */
    final String language = Locale.getDefault().getLanguage();

    protected abstract String text();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setId(android.R.id.text1);
        textView.setTextSize(18);
        // Converts 16 density-independent pixels to pixels; for example, 16 × 2.0 = 32 on a
        // density of 2.0.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    /**
     * The version name that the package gives, from the manifest.
     */
    protected String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null, so the callers' string concatenation never prints
            // "null".
            return "";
        }
    }
}
