package com.common.lib.utils;

import android.os.Handler;
import android.os.Looper;

import com.common.lib.DataStore;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class CommonUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Reports the logged-in user's entry into the game server cpsid.
     */
    public static void commitGameLogin(String cpsid) {
        commit(Constant.GAME_LOGIN, cpsid);
    }

    /**
     * Reports the logged-in user's exit from the game server cpsid.
     */
    public static void commitGameExit(String cpsid) {
        commit(Constant.GAME_EXIT, cpsid);
    }

    /**
     * The session id is taken now; the user once the main thread's current work is done, since a
     * login tells the game before it stores the user. Nothing is sent when nobody is logged in.
     */
    private static void commit(final String url, final String cpsid) {
        final String sessionId = DataStore.getInstance().getSessionId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataStore store = DataStore.getInstance();
                if (!store.isLogin() || store.getUserInfo() == null) {
                    L.e("commitGame--->", "not logged in: " + url);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("uid", store.getUserInfo().getId());
                map.put("token", store.getUserInfo().getToken());
                map.put("cpsid", cpsid);
                map.put("session_id", sessionId);
                UrlHttpUtil.post(url, map, new CallBackUtil.CallBackStringWarp() {
                    @Override
                    public void onResponseData(String response) {
                        L.e("commitGame--->", response);
                    }

                    @Override
                    public void onFailureData(int code, String msg) {
                        L.e("commitGame--->", code + " " + msg);
                    }
                });
            }
        });
    }
}
