package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the activity callbacks that ActivityManager dispatches. Every callback does nothing
 * here, so a listener overrides only those it needs.
 */
public class ActivityListener
{
    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onStart() {}

    public void onRestart() {}

    public void onDestroy() {}

    public void onNewIntent(final Intent intent) {}

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {}

    public void onConfigurationChanged(final Configuration newConfig) {}

    public void onSaveInstanceState(final Bundle outState) {}

    public void onRestoreInstanceState(final Bundle savedInstanceState) {}

    public void onBackPressed() {}

    /**
     * Returns true when the listener handled the key.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        return false;
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {}
}
