/*
 * Stand-in for the Adjust SDK (not served here): only the members this project calls.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Logs what it is given under the tag "Adjust". No ad ids are known here.
 */
public final class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate " + config);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static String getAdid() {
        return null;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }

    public static String getAmazonAdId(Context context) {
        return null;
    }
}
