/*
 * Reads configuration strings from the application's manifest meta-data through the current
 * activity, returning an empty string when a key is absent or the package lookup fails. Getters
 * for fixed keys wrap getConfig, and the init-URL getter joins a primary URL with numbered reserve
 * URLs into one comma-separated string.
 */
package com.almeza.channel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.almeza.android.ActivityManager;

public final class ConfigHelper {
    public static String getChannelID() { return getConfig("channel_channel_id"); }
    public static String getAppID() { return getConfig("channel_app_id"); }
    public static String getAppKey() { return getConfig("channel_app_key"); }
    public static String getChannelInitUrl() {
        String result = getConfig("channel_init_url");
        final int kMaxInitUrl = 10;
        // Checks reserve_1 up to reserve_9, since i stops below 10, and stops at the first missing
        // one; with reserve_1 and reserve_2 set, the result is "primary,r1,r2".
        for (int i = 1; i < kMaxInitUrl; ++i) {
            String temp = getConfig("channel_init_url_reserve_" + i);
            if (temp.isEmpty()) {
                break;
            } else {
                result += "," + temp;
            }
        }
        return result;
    }

    /**
     * Any meta-data type comes back as its toString text, so a numeric entry 123 returns "123"; a
     * NameNotFoundException is printed and the default "" is returned.
     */
    public static String getConfig(String key) {
        String ret = "";
        try {
            Activity activity = ActivityManager.getActivity();
            String packageName = activity.getPackageName();
            Bundle bundle =
                    activity.getPackageManager().getApplicationInfo(
                            packageName, PackageManager.GET_META_DATA).metaData;
            if (bundle != null && bundle.containsKey(key)) {
                Object obj = bundle.get(key);
                ret = obj.toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
