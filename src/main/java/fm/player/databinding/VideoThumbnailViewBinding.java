/*
 * Holds the single SurfaceView found under a root with the ID surfaceView. inflate adds the
 * video_thumbnail_view layout straight into a non-null parent and binds that parent. bind reports
 * a missing view through ActivityChecks.fail and then returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class VideoThumbnailViewBinding implements ViewBinding {
  private final View rootView;

  public final SurfaceView surfaceView;

  private VideoThumbnailViewBinding(View rootView, SurfaceView surfaceView) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VideoThumbnailViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    // With a non-null root, this overload attaches the inflated views to parent, so the binding's
    // root is the parent itself.
    inflater.inflate(R.layout.video_thumbnail_view, parent);
    return bind(parent);
  }

  public static VideoThumbnailViewBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(root, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new VideoThumbnailViewBinding(root, surfaceView);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
