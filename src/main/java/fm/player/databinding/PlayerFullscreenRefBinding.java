/*
 * Binds the player_fullscreen_ref layout by wrapping the view it is inflated into; the binding has
 * no child fields.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class PlayerFullscreenRefBinding implements ViewBinding {
  private final View rootView;

  private PlayerFullscreenRefBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PlayerFullscreenRefBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    // The two-argument inflate attaches the layout to parent. The binding then wraps parent itself
    // rather than the inflated content, so getRoot() returns the caller's parent.
    inflater.inflate(R.layout.player_fullscreen_ref, parent);
    return bind(parent);
  }

  public static PlayerFullscreenRefBinding bind(View rootView) {
    if (rootView != null) {
      return new PlayerFullscreenRefBinding(rootView);
    }
    ActivityChecks.fail("rootView");
    return null;
  }
}
