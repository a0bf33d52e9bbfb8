package com.ralnono.videoplayerlib.inter.listener;

/**
 * The video played to its end.
 */
public interface OnCompletedListener {

    void onCompleted();
}
