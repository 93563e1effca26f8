/*
 * Static helpers over java.io.File: one builds the current activity's external cache path, and the
 * others test, create or delete a path and return File's boolean unchanged.
 */
package com.almeza.android;

import java.io.File;

public final class FileUtil
{
    /**
     * The current activity's external cache directory, ending with a separator.
     */
    public static String externalCacheDir()
    {
        return ActivityManager.getActivity().getExternalCacheDir().getAbsolutePath() + File.separator;
    }

    public static boolean isDirectoryExist(final String path)
    {
        return new File(path).isDirectory();
    }

    public static boolean addDirectory(final String path)
    {
        // Creates any missing parents too, and returns false when the directory already exists.
        return new File(path).mkdirs();
    }

    public static boolean delFile(final String path)
    {
        return new File(path).delete();
    }
}
