/*
 * Binds the video player layout, whose root is a VideoPlayerView holding an ad container, an
 * aspect-ratio frame and a TextureView. bind requires those three children. It exposes the root
 * twice: as videoPlayer and through getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.AspectFrameLayout;
import fm.player.ui.player.VideoPlayerView;

import unnamed.ActivityChecks;

public final class ViewVideoPlayerBinding implements ViewBinding {
  private final VideoPlayerView rootView;

  public final FrameLayout adContainer;

  public final AspectFrameLayout aspectFrame;

  public final TextureView surfaceView;

  /**
   * Same object as rootView; it is the cast root, not a looked-up child.
   */
  public final VideoPlayerView videoPlayer;

  private ViewVideoPlayerBinding(VideoPlayerView rootView, FrameLayout adContainer,
      AspectFrameLayout aspectFrame, TextureView surfaceView, VideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.aspectFrame = aspectFrame;
    this.surfaceView = surfaceView;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Only three ids are checked. The root is cast to VideoPlayerView after they are all found, so a
   * root of another type throws ClassCastException rather than producing the missing-view message.
   */
  public static ViewVideoPlayerBinding bind(View rootView) {
    int id = R.id.ad_container;
    FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (adContainer != null) {
      id = R.id.aspect_frame;
      AspectFrameLayout aspectFrame = (AspectFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (aspectFrame != null) {
        // The id named surfaceView refers to a TextureView, and the cast on the next line depends
        // on that.
        id = R.id.surfaceView;
        TextureView surfaceView = (TextureView) ViewBindings.findChildViewById(rootView, id);
        if (surfaceView != null) {
          VideoPlayerView videoPlayer = (VideoPlayerView) rootView;
          return new ViewVideoPlayerBinding((VideoPlayerView) rootView, adContainer, aspectFrame, surfaceView, videoPlayer);
        }
      }
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewVideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    View view = inflater.inflate(R.layout.view_video_player, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public VideoPlayerView getRoot() {
    return rootView;
  }
}
