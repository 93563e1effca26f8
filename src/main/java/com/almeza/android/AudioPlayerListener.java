package com.almeza.android;

public interface AudioPlayerListener
{
    /**
     * Called when playback has finished and the player has been released.
     */
    void onComplete();
}
