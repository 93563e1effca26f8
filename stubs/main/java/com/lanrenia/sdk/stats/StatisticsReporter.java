/*
 * Stand-in for the Acehand platform's statistics service. It logs each report it would send.
 */
package com.lanrenia.sdk.stats;

import android.content.Context;
import android.util.Log;

public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    private static void send(String event, String... values) {
        Log.i(TAG, event + " " + String.join(",", values));
    }

    public static void onResume(Context context) {
        send("resume", context.getPackageName());
    }

    public static void onPause(Context context) {
        send("pause", context.getPackageName());
    }

    public static void reportAccountLogin(String userid, String username) {
        send("accountLogin", userid, username);
    }

    public static void reportMailLogin(String userid, String username) {
        send("mailLogin", userid, username);
    }

    public static void reportVisitorLogin(String userid, String username) {
        send("visitorLogin", userid, username);
    }

    public static void reportGoogleLogin(String userid, String username) {
        send("googleLogin", userid, username);
    }

    public static void reportFacebookLogin(String userid, String username) {
        send("facebookLogin", userid, username);
    }

    public static void reportAccountRegister(String userid, String username) {
        send("accountRegister", userid, username);
    }

    public static void reportMailRegister(String userid, String username) {
        send("mailRegister", userid, username);
    }

    public static void reportAccountActive(String userid, String username) {
        send("accountActive", userid, username);
    }

    public static void reportMailActive(String userid, String username) {
        send("mailActive", userid, username);
    }

    public static void reportPaySuccess(String userid, String username, String orderId, String productId, String amount, String currency,
            String roleId, String sid) {
        send("paySuccess", userid, username, orderId, productId, amount, currency, roleId, sid);
    }

    public static void reportGameRole(String userid, String username, String serverId, String roleId, String roleName, String grade) {
        send("gameRole", userid, username, serverId, roleId, roleName, grade);
    }

    public static void reportLogout(String userid, String username) {
        send("logout", userid, username);
    }
}
