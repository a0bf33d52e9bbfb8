package com.ralnono.videoplayerlib.inter.listener;

/**
 * Any tap on the controller's own views; what is the id of the tapped view.
 */
public interface OnVideoControlListener {

    void onVideoControlClick(int what);
}
