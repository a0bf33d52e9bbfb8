package com.ralnono.videoplayerlib.inter.listener;

/**
 * The controller's back button, when the player has no full screen or tiny window to leave.
 */
public interface OnVideoBackListener {

    void onBackClick();
}
