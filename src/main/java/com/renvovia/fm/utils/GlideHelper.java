/*
 * Builds Glide request managers on the application context, and pauses pending image loads through
 * one such manager.
 */
package com.renvovia.fm.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.renvovia.fm.BaseApplication;

public class GlideHelper {
    public static RequestManager CreatedGlide(){
        return Glide.with(BaseApplication.getApplication().getContext());
    }

    public static void PauseRequests(){
        CreatedGlide().pauseRequests();
    }
}
