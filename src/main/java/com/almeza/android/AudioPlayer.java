/*
 * Plays one audio file or URI at a time through a single static MediaPlayer, created with
 * ActivityManager's Activity as its Context, and tells an optional listener when playback ends.
 */
package com.almeza.android;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public final class AudioPlayer
{
    private static MediaPlayer mediaPlayer;

    private static AudioPlayerListener audioListener;

    public static void setListener(final AudioPlayerListener listener)
    {
        Log.i("YSW AudioPlayer", "setListener");
        audioListener = listener;
    }

    public static void play(final String path)
    {
        Log.i("YSW AudioPlayer play", path);

        // Starting a new sound first stops and releases the current one, so at most one player
        // exists.
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(ActivityManager.getActivity(), Uri.parse(path));
        // create gives null for a file it cannot open or play; nothing plays then.
        if (mediaPlayer == null)
        {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(final MediaPlayer mp)
            {
                Log.i("YSW AudioPlayer ", "onCompletion");
                // Releases and clears the player before notifying, so onComplete can call play
                // again without a stale player to stop.
                stop();

                if (audioListener != null)
                {
                    audioListener.onComplete();
                }
            }
        });
        mediaPlayer.start();
    }

    public static void stop()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
