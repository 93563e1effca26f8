/*
 * Looks up the app's own manifest meta-data and returns the value through toString, so numbers and
 * booleans come back as text; e.g. an integer 42 returns "42".
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    /**
     * The manifest's meta-data value as text, or "" when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The bundle is null when the manifest declares no meta-data at all.
            if (metaData != null && metaData.get(key) != null) {
                return metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(e.toString());
        }
        return "";
    }
}
