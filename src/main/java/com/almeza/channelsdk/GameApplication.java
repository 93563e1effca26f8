/*
 * Hooks the application lifecycle so BaseChildApi is initialised on process creation and notified
 * when the application terminates.
 */
package com.almeza.channelsdk;

import android.app.Application;

import com.landenia.sdk.BaseChildApi;

public class GameApplication extends Application {
    public GameApplication() {
        super();
    }
    public void onCreate() {
        super.onCreate();
        BaseChildApi.initApplication(this);
    }

    public void onTerminate() {
        super.onTerminate();
        BaseChildApi.terminateApplication();
    }
}
