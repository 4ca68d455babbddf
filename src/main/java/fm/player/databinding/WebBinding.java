/*
 * Binds the web screen layout, which holds a WebView for HTML content, a progress bar, and two
 * frame containers whose ids name a player fragment and its visible variant. bind requires all
 * four children. The RelativeLayout root is stored both privately, for getRoot, and publicly, as
 * rootView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class WebBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it is the same object as the public rootView.
   */
  private final RelativeLayout rootView_;

  public final FrameLayout playerFragment;

  public final FrameLayout playerFragmentVisible;

  public final ProgressBar progressBar;

  public final RelativeLayout rootView;

  public final WebView webViewHtml;

  private WebBinding(RelativeLayout rootView_, FrameLayout playerFragment,
      FrameLayout playerFragmentVisible, ProgressBar progressBar, RelativeLayout rootView,
      WebView webViewHtml) {
    this.rootView_ = rootView_;
    this.playerFragment = playerFragment;
    this.playerFragmentVisible = playerFragmentVisible;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.webViewHtml = webViewHtml;
  }

  public static WebBinding bind(View rootView) {
    int id = R.id.player_fragment;
    FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (playerFragment != null) {
      id = R.id.player_fragment_visible;
      FrameLayout playerFragmentVisible = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVisible != null) {
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          // This cast runs before the WebView lookup. If the root is not a RelativeLayout, it
          // throws ClassCastException even when webViewHtml is absent.
          RelativeLayout rootView_ = (RelativeLayout) rootView;
          id = R.id.webViewHtml;
          WebView webViewHtml = (WebView) ViewBindings.findChildViewById(rootView, id);
          if (webViewHtml != null) {
            // Both the first and the fifth arguments are the root: it is cast once here and once
            // above.
            return new WebBinding((RelativeLayout) rootView, playerFragment, playerFragmentVisible, progressBar, rootView_, webViewHtml);
          }
        }
      }
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static WebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean copyToParent) {
    // R.layout.web is inflated detached. When copyToParent is true, parent must be non-null for
    // addView.
    View view = inflater.inflate(R.layout.web, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView_;
  }
}
