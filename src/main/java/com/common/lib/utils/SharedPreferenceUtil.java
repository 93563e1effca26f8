/*
 * Keeps strings in the private preferences file "common_sdk"; savePreference uses apply, so the
 * value reaches disk in the background while reads in the same process see it at once.
 */
package com.common.lib.utils;

import android.content.Context;

public class SharedPreferenceUtil {
    private static final String FILE_NAME = "common_sdk";

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
