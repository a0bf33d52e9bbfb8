package com.ralnono.videoplayerlib.utils;

import android.content.Context;

import com.ralnono.videoplayerlib.window.WindowUtil;

public class DeviceUtils {

    /** Screen width in pixels, as WindowUtil reads it from the display. */
    public static int getScreenWidth(Context context) {
        return WindowUtil.getScreenWidth(context);
    }

    /** Screen height in pixels, as WindowUtil reads it from the display. */
    public static int getScreenHeight(Context context) {
        return WindowUtil.getScreenHeight(context);
    }
}
