package com.ralnono.videoplayerlib.inter.listener;

/**
 * Mode changes of the player (normal, full screen, tiny window) and every play state.
 */
public interface OnPlayerTypeListener {

    void onNormal();

    void onFullScreen();

    void onTinyWindow();

    void onPlayingState(int playingState);
}
