package com.renvovia.fm.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows a view and hides it again after HIDE_DELAY of no use. Subclasses say how to show and hide;
 * the timer runs on the main thread, so ShowView and HideView are called there.
 */
public abstract class HideControl {

    private static final long HIDE_DELAY = 5 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            HideView();
        }
    };

    public HideControl() {
        InitView();
    }

    public abstract void InitView();

    public abstract void ShowView();

    public abstract void HideView();

    /**
     * Shows the view now and hides it after the delay.
     */
    public void startHideTimer() {
        ShowView();
        resetHideTimer();
    }

    /**
     * Starts the delay again from now, e.g. while the view is in use.
     */
    public void resetHideTimer() {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    /**
     * Cancels a pending hide.
     */
    public void endHideTimer() {
        mHandler.removeCallbacks(mHideRunnable);
    }
}
