package com.ralnono.videoplayerlib.inter.listener;

import android.view.View;

/**
 * The controller's episode-list button.
 */
public interface OnVideoListBtnClickListener {

    void onClick(View v);
}
