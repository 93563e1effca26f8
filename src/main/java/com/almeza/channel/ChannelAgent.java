package com.almeza.channel;

import android.os.Bundle;

import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;

/**
 * The game's side of a channel's SDK. The game calls the agent; the agent hands the SDK's events
 * back to the game through the one listener the game sets.
 */
public abstract class ChannelAgent extends ActivityListener {

    /**
     * What the game is told of the channel's events.
     */
    public interface Listener {
        void onLogin(String loginJson);

        void onLogout();

        void onCommonEvent(String key, String value);
    }

    private static Listener listener;

    public static void setListener(final Listener gameListener) {
        listener = gameListener;
    }

    public abstract void initialize();

    public abstract void login(String userInfo);

    public abstract void logout(String userInfo);

    public abstract void pay(String userInfo, String channelUserInfo, String productId, double money);

    public abstract void onExit();

    public abstract void extrascallback(String eventId, String params);

    public abstract void reportEnterZone(String serverInfo);

    public abstract void reportCreateRole(String roleInfo);

    public abstract void reportLoginRole(String roleInfo);

    public abstract void reportLogoutRole(String roleInfo);

    public abstract void reportLevelUp(String roleInfo);

    /**
     * Registers the agent for ActivityManager's dispatches.
     */
    public void onCreate(Bundle data) {
        ActivityManager.registerListener(this);
    }

    @Override
    public void onDestroy() {
        ActivityManager.unregisterListener(this);
    }

    protected void triggerLoginEvent(String loginJson) {
        if (listener != null) {
            listener.onLogin(loginJson);
        }
    }

    protected void triggerLogoutEvent() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    protected void triggerCommonEvent(String key, String value) {
        if (listener != null) {
            listener.onCommonEvent(key, value);
        }
    }
}
