/*
 * Binds the six view fields of a video row holder (the video and download containers, the progress
 * view, two text views and the player view) and clears them again in unbind. Every lookup is
 * required, so a missing ID fails with the field name in its message.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerBase;

public class HiitVideoAdapter$HiitVideoItemViewHolder_ViewBinding implements Unbinder {
  private HiitVideoAdapter.HiitVideoItemViewHolder target;

  @UiThread
  public HiitVideoAdapter$HiitVideoItemViewHolder_ViewBinding(
      HiitVideoAdapter.HiitVideoItemViewHolder target, View source) {
    this.target = target;

    // The two containers are bound as ViewGroup, so a view of another type at these IDs fails the
    // lookup.
    target.vgVideo = Utils.findRequiredViewAsType(source, R.id.vg_video, "field 'vgVideo'", ViewGroup.class);
    target.vgDownload = Utils.findRequiredViewAsType(source, R.id.vg_download, "field 'vgDownload'", ViewGroup.class);
    target.simpleProgressView = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'simpleProgressView'", SimpleProgressView.class);
    // tv_title is looked up through cn.pritenix.life.R, unlike the other IDs, which use
    // cn.pritenix.app.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sanskritName = Utils.findRequiredViewAsType(source, R.id.sanskrit_name, "field 'sanskritName'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerBase.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitVideoAdapter.HiitVideoItemViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgVideo = null;
    target.vgDownload = null;
    target.simpleProgressView = null;
    target.tvTitle = null;
    target.sanskritName = null;
    target.videoView = null;
  }
}
