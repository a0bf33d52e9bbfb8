package com.renvovia.fm.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, given once by BaseApplication.onCreate.
 */
public class FUtils {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }
}
