/*
 * Stand-in for the Facebook SDK (not served here): only the members this project calls.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static boolean debugEnabled;

    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize " + context.getPackageName());
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i("Facebook", "addLoggingBehavior " + behavior);
    }
}
