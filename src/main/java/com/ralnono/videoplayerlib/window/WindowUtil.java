/*
 * Static helpers for overlay permission and screen size in pixels.
 */
package com.ralnono.videoplayerlib.window;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * One Point shared by both size getters; each call overwrites it, and if no WindowManager is
     * found the last stored values, or 0 at first, are returned.
     */
    private static Point sPoint;

    /**
     * Settings.canDrawOverlays exists from API 23, so callers must check the version first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasPermission(Context ctx){
        return Settings.canDrawOverlays(ctx);
    }

    public static int getScreenWidth(Context ctx){
        if(sPoint == null){
            sPoint = new Point();
        }
        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if(manager != null){
            manager.getDefaultDisplay().getSize(sPoint);
        }
        return sPoint.x;
    }

    public static int getScreenHeight(Context ctx){
        if(sPoint == null){
            sPoint = new Point();
        }
        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if(manager != null){
            manager.getDefaultDisplay().getSize(sPoint);
        }
        return sPoint.y;
    }

}
