/*
 * Binds a layout that exposes no child views, so the binding carries only its LinearLayout root.
 * inflate builds it detached and may add it to a parent; bind checks for null and casts.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class AdBannerFallbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdBannerFallbackViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBannerFallbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdBannerFallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_banner_fallback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdBannerFallbackViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a root that is not a
    // LinearLayout then throws ClassCastException at the cast.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    return new AdBannerFallbackViewBinding((LinearLayout) rootView);
  }
}
