package com.ralnono.videoplayerlib.inter.listener;

/**
 * Playback position in milliseconds, told about once a second while the video plays.
 */
public interface OnChangePostionListener {

    void onChangePostion(long position);
}
