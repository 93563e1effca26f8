package com.common.lib.sdk;

public class Constant {
    /**
     * The SDK server's address is a setting: the system property "sdk.server.url".
     */
    public static final String BASE_URL = System.getProperty("sdk.server.url", "");
    public static final String DATA_APP_LOGIN = BASE_URL + "/sdk/login";
    public static final String MIX_ORDER = BASE_URL + "/sdk/order";
    public static final String GAME_LOGIN = BASE_URL + "/sdk/game/login";
    public static final String GAME_EXIT = BASE_URL + "/sdk/game/exit";
}
