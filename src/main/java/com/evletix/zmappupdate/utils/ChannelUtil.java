/*
 * Reads the channel name from the app's manifest meta-data by looking up the calling activity's
 * own package through the PackageManager. A missing package gives null instead of an exception.
 */
package com.evletix.zmappupdate.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /**
     * 读取 manifest 中 meta-data UMENG_CHANNEL 的值，读不到时返回 null
     */
    public static String getUmengChannel(Activity activity) {
        try {
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
