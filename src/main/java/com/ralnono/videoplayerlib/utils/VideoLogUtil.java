/*
 * Writes debug messages to Logcat, always under the one tag VideoPlayer.
 */
package com.ralnono.videoplayerlib.utils;

import android.util.Log;

public class VideoLogUtil {

    private static final String TAG = "VideoPlayer";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
