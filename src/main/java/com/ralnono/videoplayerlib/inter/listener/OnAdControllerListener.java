package com.ralnono.videoplayerlib.inter.listener;

/**
 * Taps on the ad overlay: the ad itself or its details link, and the skip countdown.
 */
public interface OnAdControllerListener {

    void onAdClick();

    void onSkipAd();
}
