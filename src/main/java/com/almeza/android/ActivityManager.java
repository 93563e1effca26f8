/*
 * Keeps one process-wide Activity and Context in static fields and relays activity callbacks to a
 * static list of ActivityListener objects. Each on* method walks the list in registration order
 * and passes its arguments unchanged to the listener method of the same name. onKeyDown alone
 * merges the listeners' answers into one result. Nothing is dispatched until a listener is
 * registered, and getActivity and getContext return null until their setters are called.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManager
{
    /**
     * Static, so every caller in the process shares it; AudioPlayer.play and AudioRecorder.start
     * read it as their Context, so it has to be set before they are used.
     */
    private static Activity activity;
    private static Context context;

    /**
     * Copy-on-write: each loop walks a snapshot, so a listener that registers or unregisters
     * during a callback causes no ConcurrentModificationException, and the change applies from the
     * next dispatch.
     */
    private static final List<ActivityListener> eventListeners = new CopyOnWriteArrayList<ActivityListener>();

    public static void setActivity(final Activity act)
    {
        ActivityManager.activity = act;
    }

    public static Activity getActivity()
    {
        return activity;
    }

    public static void setContext(final Context cxt)
    {
        ActivityManager.context = cxt;
    }

    public static Context getContext()
    {
        return ActivityManager.context;
    }

    public static void registerListener(final ActivityListener listener)
    {
        // Duplicates are kept: a listener added twice is called twice per event.
        eventListeners.add(listener);
    }

    public static void unregisterListener(final ActivityListener listener)
    {
        // Removes only the first matching entry, so one call undoes one registration.
        eventListeners.remove(listener);
    }

    public static void onResume()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onResume();
        }
    }

    public static void onPause()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onPause();
        }
    }

    public static void onStop()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onStop();
        }
    }

    public static void onStart()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onStart();
        }
    }

    public static void onRestart()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onRestart();
        }
    }

    public static void onDestroy()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onDestroy();
        }
    }

    public static void onNewIntent(final Intent intent)
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onNewIntent(intent);
        }
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(final Configuration newConfig)
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(final Bundle outState)
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onBackPressed()
    {
        for (final ActivityListener listener : eventListeners)
        {
            listener.onBackPressed();
        }
    }

    public static boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        boolean result = false;

        // Every listener is asked even after one returns true; there is no short-circuit. With
        // listeners answering false, true, false, all three run and the result is true.
        for (final ActivityListener listener : eventListeners)
        {
            if (listener.onKeyDown(keyCode, event))
            {
                result = true;
            }
        }

        return result;
    }
    public static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults){
        for (final ActivityListener listener : eventListeners){
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
