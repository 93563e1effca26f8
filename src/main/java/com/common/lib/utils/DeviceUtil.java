package com.common.lib.utils;

import android.content.Context;

import java.util.UUID;

public class DeviceUtil {

    /**
     * An id made on first use and kept in the preferences for the life of the install.
     */
    public static String getGUID(Context context) {
        String guid = SharedPreferenceUtil.getPreference(context, "device_guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            SharedPreferenceUtil.savePreference(context, "device_guid", guid);
        }
        return guid;
    }
}
