/*
 * A mutable bean the platform receives for the game's role, with a getter and setter per field and
 * no game id. It shares no supertype with the game-side GameRoleData, so values pass between them
 * only by copying each field.
 */
package com.lanrenia.sdk.data.model;

/**
 * The game's role as the platform receives it. currentFlag: 0 login, 1 role created, 2 level up.
 */
public class GameRoleInfo {
    /**
     * Uses the flag values in the class comment; a new instance defaults to 0, a login, until the
     * flag is set.
     */
    private int currentFlag;
    private String serverID;
    private String serverName;
    private String gameRoleID;
    private String gameRoleName;
    /**
     * Both levels default to 0; the ids, names and balance are text and default to null.
     */
    private int gameRoleLevel;
    private int vipLevel;
    /**
     * Held as text, so any number format passes through unchanged.
     */
    private String gameBalance;
    private String partyName;
    private String sid;

    public int getCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(int currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
