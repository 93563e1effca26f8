/*
 * Activity with two empty hooks, one before and one after the splash, which do nothing.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class SplashActivity extends Activity {
    public void onSplashBefore(Context context, Bundle bundle) {
    }

    public void onSplashFinish() {
    }
}
