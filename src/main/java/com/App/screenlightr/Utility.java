package com.App.screenlightr;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * This reads and writes small text files in the app's private files folder.
 */
public class Utility {

    /**
     * This returns the text of the file, or null when there is none or it cannot be read.
     */
    public static String loadFile(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, read);
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * This replaces the file's text and says whether that worked.
     */
    public static boolean saveFile(Context context, String name, String text) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("Utility", "Cannot save " + name, e);
            return false;
        }
    }
}
