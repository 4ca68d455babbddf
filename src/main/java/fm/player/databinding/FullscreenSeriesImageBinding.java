/*
 * Binds a layout whose root is the series image itself, so there are no children to look up and
 * the binding only wraps that single ImageView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class FullscreenSeriesImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView seriesImage;

  private FullscreenSeriesImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView seriesImage) {
    this.rootView = rootView;
    this.seriesImage = seriesImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenSeriesImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenSeriesImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fullscreen_series_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenSeriesImageBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. With a null root it reports through fail and returns null
    // if fail returns normally.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // seriesImage is the root itself, so getRoot and seriesImage give the same ImageView. A root
    // of any other type throws ClassCastException.
    ImageView seriesImage = (ImageView) rootView;

    return new FullscreenSeriesImageBinding((ImageView) rootView, seriesImage);
  }
}
