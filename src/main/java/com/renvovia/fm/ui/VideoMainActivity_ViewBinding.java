/*
 * Binds VideoMainActivity's view fields with ButterKnife. The constructor looks up each id under
 * the source view and assigns it to the activity, and unbind clears the fields again. The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * content view is set.
 */
package com.renvovia.fm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvovia.fm.R;
import com.ralnono.videoplayerlib.player.VideoPlayer;

public class VideoMainActivity_ViewBinding implements Unbinder {
  private VideoMainActivity target;

  @UiThread
  public VideoMainActivity_ViewBinding(VideoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMainActivity_ViewBinding(VideoMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'videoDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_list_content, "field 'recyclerView'", RecyclerView.class);
    target.videoListLayout = Utils.findRequiredView(source, R.id.video_list_layout, "field 'videoListLayout'");
    target.mIvYidao = Utils.findRequiredViewAsType(source, R.id.yindao, "field 'mIvYidao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMainActivity target = this.target;
    // Setting target to null first makes a second unbind throw. Clearing the fields drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.videoName = null;
    target.videoDesc = null;
    target.recyclerView = null;
    target.videoListLayout = null;
    target.mIvYidao = null;
  }
}
