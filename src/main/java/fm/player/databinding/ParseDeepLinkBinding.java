/*
 * Holds the views of the parse_deep_link layout: a progress bar, a retry button and a text view
 * inside a LinearLayout root. inflate inflates the layout, optionally attaches it and then calls
 * bind. bind looks up the children by ID and builds the binding, or reports the first missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ParseDeepLinkBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. The public rootView field below refers to this same
   * LinearLayout, because bind passes the one root view for both.
   */
  private final LinearLayout rootLayout;

  public final ProgressBarTintAccentColor progressBar;

  public final Button retry;

  public final LinearLayout rootView;

  public final TextViewBodyText1 text;

  private ParseDeepLinkBinding(LinearLayout rootLayout,
      ProgressBarTintAccentColor progressBar, Button retry,
      LinearLayout rootView, TextViewBodyText1 text) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.retry = retry;
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ParseDeepLinkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParseDeepLinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parse_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParseDeepLinkBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBarTintAccentColor progressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The root cast happens here, between the lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException even when the text child exists. The cast value
      // becomes the public rootView field.
      LinearLayout rootView2 = (LinearLayout) rootView;
      id = R.id.text;
      TextViewBodyText1 text = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ParseDeepLinkBinding((LinearLayout) rootView, progressBar, retry, rootView2, text);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
