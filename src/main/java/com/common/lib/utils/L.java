/*
 * Logs at error level, under the fixed "CommonSDK" tag or under the caller's own tag.
 */
package com.common.lib.utils;

import android.util.Log;

public class L {
    private static final String TAG = "CommonSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
