/*
 * Saves and reads booleans in the private "config" preferences file. apply updates the in-memory
 * value at once and writes to disk in the background.
 */
package com.melderia.xy.util;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String NAME = "config";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
