/*
 * Stand-in for the Facebook SDK (not served here): only the members this project calls.
 */
package com.facebook.applinks;

import android.content.Context;

/**
 * There is no deferred app link here: the handler is told null.
 */
public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }
}
