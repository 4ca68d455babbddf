/*
 * Binds the expand/collapse bookmarks layout: a FrameLayout root holding a summary text, a
 * clickable LinearLayout button and its accent-tinted label. Inflation always goes through bind,
 * which looks up each child by ID in a fixed order and builds the binding only when all three are
 * found; otherwise it reports the first missing ID. The public fields are fixed once the
 * constructor runs.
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
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ViewBookmarksExpandCollapseBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewBodyText1 bookmarksSummary;

  public final LinearLayout expandCollapseButton;

  public final TextViewTintAccentColor expandCollapseText;

  private ViewBookmarksExpandCollapseBinding(final FrameLayout rootView,
      final TextViewBodyText1 bookmarksSummary, final LinearLayout expandCollapseButton,
      final TextViewTintAccentColor expandCollapseText) {
    this.rootView = rootView;
    this.bookmarksSummary = bookmarksSummary;
    this.expandCollapseButton = expandCollapseButton;
    this.expandCollapseText = expandCollapseText;
  }

  public static ViewBookmarksExpandCollapseBinding bind(final View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names the first view
    // that was missing; for example, if expand_collapse_button is absent, the message carries that
    // resource name and expand_collapse_text is never searched.
    int id;
    missingId: {
      id = R.id.bookmarks_summary;
      final TextViewBodyText1 bookmarksSummary = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSummary == null) {
        break missingId;
      }
      id = R.id.expand_collapse_button;
      final LinearLayout expandCollapseButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }
      id = R.id.expand_collapse_text;
      final TextViewTintAccentColor expandCollapseText = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseText == null) {
        break missingId;
      }
      return new ViewBookmarksExpandCollapseBinding((FrameLayout) rootView, bookmarksSummary,
          expandCollapseButton, expandCollapseText);
    }
    // Reached only through a break, so the binding is not built, and null is returned if
    // ActivityChecks.fail returns.
    ActivityChecks.fail("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewBookmarksExpandCollapseBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBookmarksExpandCollapseBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    final View rootView = inflater.inflate(R.layout.view_bookmarks_expand_collapse, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    return bind(rootView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
