/*
 * Binds the series feed dialog layout, whose root must be a LinearLayout, to typed fields for its
 * close button, feed text and status bar placeholder. inflate creates the layout and passes its
 * root to bind. bind checks each id in turn and reports the first missing one through
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogViewSeriesFeedBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as the public rootView field, because bind passes that one root
   * object for both.
   */
  private final LinearLayout rootView_;

  public final TextViewIconFont closeDialogButton;

  public final TextViewBodyText1 feed;

  public final LinearLayout rootView;

  public final View statusBarPlaceholder;

  private DialogViewSeriesFeedBinding(LinearLayout rootView_,
      TextViewIconFont closeDialogButton, TextViewBodyText1 feed,
      LinearLayout rootView, View statusBarPlaceholder) {
    this.rootView_ = rootView_;
    this.closeDialogButton = closeDialogButton;
    this.feed = feed;
    this.rootView = rootView;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static DialogViewSeriesFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogViewSeriesFeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below rather than to the inflater, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_view_series_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogViewSeriesFeedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_dialog_button;
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.feed;
      TextViewBodyText1 feed = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      // The root is cast before the status_bar_placeholder lookup, so a root that is not a
      // LinearLayout throws ClassCastException even when that view is missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.status_bar_placeholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      return new DialogViewSeriesFeedBinding((LinearLayout) rootView, closeDialogButton, feed,
          rootView_, statusBarPlaceholder);
    }
    // id still names the lookup that failed. For example, it is R.id.feed if close_dialog_button
    // was found and feed was not.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns, in which case the caller gets null.
    return null;
  }
}
