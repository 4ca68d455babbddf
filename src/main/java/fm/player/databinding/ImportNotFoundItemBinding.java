/*
 * Binds the import_not_found_item layout: a LinearLayout root with a progress indicator inside its
 * own container, a state label, a text group, and title and url lines. Inflation always leads into
 * bind, which resolves the six children in order. It builds the binding only when every one is
 * present, so each public field of a returned binding is non-null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ImportNotFoundItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBarTintAccentColor progress;

  public final FrameLayout progressContainer;

  public final TextViewTintAccentColor state;

  /**
   * A LinearLayout, not a text view, so text-setting calls belong on title, url or state.
   */
  public final LinearLayout text;

  public final TextViewBodyText1 title;

  public final TextViewBodyText2 url;

  private ImportNotFoundItemBinding(LinearLayout rootView,
      ProgressBarTintAccentColor progress, FrameLayout progressContainer,
      TextViewTintAccentColor state, LinearLayout text,
      TextViewBodyText1 title, TextViewBodyText2 url) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.state = state;
    this.text = text;
    this.title = title;
    this.url = url;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImportNotFoundItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImportNotFoundItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; attachment is done
    // separately so bind always searches the item root.
    View root = inflater.inflate(R.layout.import_not_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportNotFoundItemBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // Lookups follow field order, so if progress_container and url are both missing, the report
    // names progress_container and url is never searched.
    missingId: {
      id = R.id.progress;
      ProgressBarTintAccentColor progress = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.state;
      TextViewTintAccentColor state = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBodyText1 title = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextViewBodyText2 url = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all six lookups, so a root of another type
      // throws ClassCastException only once every child has been found.
      return new ImportNotFoundItemBinding((LinearLayout) rootView, progress, progressContainer,
          state, text, title, url);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
