package com.common.lib.utils;

import com.alibaba.fastjson.JSON;

public class FastJson {

    /**
     * The text parsed into the class, or null when it does not parse.
     */
    public static Object pareseObject(String json, Class<?> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            L.e("FastJson--->", e.toString());
            return null;
        }
    }
}
