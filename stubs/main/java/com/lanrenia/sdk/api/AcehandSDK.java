/*
 * Stand-in for the Acehand platform's SDK: its sign-in, billing, exit dialog and float window.
 * Those services are not rebuilt here. It answers each call through AcehandNotifier on the main
 * thread, as the platform does: sign-in gives the device's guest account, and billing answers
 * unpaid unless a test's own call set it paid.
 */
package com.lanrenia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.analytics.AnalyticsTracker;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.util.LogUtil;
import com.lanrenia.sdk.util.MetaDataUtil;

import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

public class AcehandSDK {
    private static final AcehandSDK instance = new AcehandSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean paid;
    private UserInfo user;

    public static AcehandSDK getInstance() {
        return instance;
    }

    /**
     * For tests only: whether billing answers paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onApplicationCreate(Application application) {
        AnalyticsTracker.getInstance().initSdk(application);
    }

    public String getAdjustAppToken(Context context) {
        return MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AdjustAppToken");
    }

    /**
     * Succeeds when the manifest names the app id "com.lanrenia.sdk.AppId".
     */
    public void init(Context context) {
        initialized = !MetaDataUtil.getMetaData(context, "com.lanrenia.sdk.AppId").isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    AcehandNotifier.getInstance().getInitNotifier().onSuccess();
                } else {
                    AcehandNotifier.getInstance().getInitNotifier().onFailed("no com.lanrenia.sdk.AppId in the manifest", "");
                }
            }
        });
    }

    /**
     * Signs in the device's guest account, which has no email or nickname.
     */
    public void login(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    AcehandNotifier.getInstance().getLoginNotifier().onFailed("not initialized", "");
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences("acehand", Context.MODE_PRIVATE);
                if (!prefs.contains("guest")) {
                    prefs.edit().putString("guest", UUID.randomUUID().toString()).apply();
                }
                String guestId = prefs.getString("guest", "");
                user = new UserInfo();
                user.setUserID(guestId);
                user.setUserName("guest_" + guestId.substring(0, 8));
                AnalyticsTracker.getInstance().reportVisitorLogin(user.getUserID(), user.getUserName());
                AcehandNotifier.getInstance().getLoginNotifier().onSuccess(user);
            }
        });
    }

    public void logout(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                user = null;
                AcehandNotifier.getInstance().getLogoutNotifier().onSuccess();
            }
        });
    }

    /**
     * The float window's switch-account tap: the platform logs the account out on its own.
     */
    public void switchAccount(Context context) {
        logout(context);
    }

    public void payment(Activity activity, final OrderInfo order, final GameRoleInfo role) {
        LogUtil.info("payment " + order);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    AcehandNotifier.getInstance().getPayNotifier().onFailed(order.getOrderIDFromCP(), "unpaid", "");
                    return;
                }
                order.setOrderIDFromSP("SP" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                // The store charges in the currency of the device's country.
                order.setCurrencyCode(Currency.getInstance(Locale.getDefault()).getCurrencyCode());
                AnalyticsTracker.getInstance().reportPaySuccess(userId(), userName(), order, role);
                AcehandNotifier.getInstance().getPayNotifier().onSuccess(order.getOrderIDFromCP(), "paid", order.getOrderIDFromSP());
            }
        });
    }

    public void exitApp(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AcehandNotifier.getInstance().getExitNotifier().onSuccess();
            }
        });
    }

    public void resume(Activity activity) {
        AnalyticsTracker.getInstance().onResume(activity);
    }

    public void pause(Activity activity) {
        AnalyticsTracker.getInstance().onPause(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info) {
        AnalyticsTracker.getInstance().reportGameRole(userId(), userName(), info.getServerID(), info.getServerName(), info.getGameRoleID(),
                info.getGameRoleName(), info.getGameRoleLevel(), 0);
    }

    public void setGameRoleOn(Activity activity, GameRoleInfo info) {
        AnalyticsTracker.getInstance().reportRoleOn(userId(), userName(), info);
    }

    public void setGameRoleOff(Activity activity, GameRoleInfo info) {
        AnalyticsTracker.getInstance().reportRoleOff(userId(), userName(), info);
    }

    public void destroy(Activity activity) {
        LogUtil.info("destroy");
    }

    public void configurationChanged(Configuration configuration) {
        LogUtil.info("configurationChanged " + configuration);
    }

    private String userId() {
        return user == null ? "" : user.getUserID();
    }

    private String userName() {
        return user == null ? "" : user.getUserName();
    }
}
