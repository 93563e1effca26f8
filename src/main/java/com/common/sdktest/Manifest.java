/*
 * Holds one permission name constant, nested as in android.Manifest.permission.
 */
package com.common.sdktest;

public final class Manifest
{
    public static final class permission
    {
        public final static String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
    }
}
