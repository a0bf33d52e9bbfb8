/*
 * Reads values by key from the app's own manifest meta-data and casts them to the requested type,
 * with every typed getter going through one shared lookup.
 */
package com.renvovia.fm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestMetaData {

    private static Object readKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException neverHappen) {
        }
        // Reached only when the package lookup fails, in which case callers get null.
        return null;
    }

    public static int getInt(Context context, String key) {
        // The cast unboxes through Integer, so a missing key's null throws NullPointerException
        // and a non-integer value throws ClassCastException.
        return (int) readKey(context, key);
    }

    public static String getString(Context context, String key) {
        return (String) readKey(context, key);
    }

    public static Boolean getBoolean(Context context, String key) {
        return (Boolean) readKey(context, key);
    }

    public static Object get(Context context, String key) {
        return readKey(context, key);
    }
}
