/*
 * One eagerly created instance holds the SDK's process-wide state, and every caller reaches it
 * through getInstance. The game id starts as an empty string, the other references start as null
 * and login starts as false until they are set.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.entity.UserInfo;

/**
 * The SDK's state for this process: the context, the game id, the login session and the
 * logged-in user.
 */
public class DataStore {
    private static final DataStore instance = new DataStore();

    private Context context;
    /**
     * Empty rather than null, so GameRoleData.getGame_id returns a string even before
     * saveConfigParams runs.
     */
    private String gameId = "";
    private String sessionId;
    private boolean login;
    private UserInfo.DataBean userInfo;

    public static DataStore getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setLogin(true).setUserInfo(user).
     */
    public DataStore setLogin(boolean login) {
        this.login = login;
        return this;
    }

    public UserInfo.DataBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo.DataBean userInfo) {
        this.userInfo = userInfo;
    }
}
