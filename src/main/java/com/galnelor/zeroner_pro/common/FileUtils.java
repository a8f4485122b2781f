/*
 * Checks that external storage is mounted, and tests for or creates files and directories under
 * its root.
 */
package com.galnelor.zeroner_pro.common;

import android.os.Environment;

import java.io.File;

/**
 * Paths here are relative to the external storage root.
 */
public class FileUtils {
    public static boolean checkSaveLocationExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkFileExists(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).exists();
    }

    public static boolean createDirectory(String name) {
        // mkdirs returns false when the directory already exists, as well as when it cannot be
        // made.
        return new File(Environment.getExternalStorageDirectory(), name).mkdirs();
    }
}
