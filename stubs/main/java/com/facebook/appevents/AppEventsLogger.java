/*
 * Stand-in for the Facebook SDK (not served here): only the members this project calls.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs each event it is given under the tag "Facebook".
 */
public class AppEventsLogger {

    public static void activateApp(Context context, String appId) {
        Log.i("Facebook", "activateApp " + appId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("Facebook", "event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("Facebook", "event " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Log.i("Facebook", "purchase " + amount + " " + currency + " " + parameters);
    }
}
