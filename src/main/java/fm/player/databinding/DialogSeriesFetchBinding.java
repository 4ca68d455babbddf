/*
 * Gives typed access to the views of the dialog_series_fetch layout: its FrameLayout root and
 * eight required children. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only when every lookup
 * succeeds. Callers then use getRoot for the root and the public final fields for the children.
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
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSeriesFetchBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which returns it typed as
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final LinearLayout checkingForUpdatesContainer;

  public final TextViewBodyText1 checkingForUpdatesDescription;

  public final TextViewBodyText1 feedUrl;

  public final TextViewTintAccentColor importAnotherFeed;

  public final TextViewTintAccentColor reportProblem;

  public final TextViewTintAccentColor searchAlternative;

  public final TextViewBoldBodyText1 showFeed;

  public final LinearLayout updateFailedContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every child
   * lookup has returned non-null.
   */
  private DialogSeriesFetchBinding(FrameLayout rootView,
      LinearLayout checkingForUpdatesContainer,
      TextViewBodyText1 checkingForUpdatesDescription,
      TextViewBodyText1 feedUrl, TextViewTintAccentColor importAnotherFeed,
      TextViewTintAccentColor reportProblem,
      TextViewTintAccentColor searchAlternative, TextViewBoldBodyText1 showFeed,
      LinearLayout updateFailedContainer) {
    this.rootView = rootView;
    this.checkingForUpdatesContainer = checkingForUpdatesContainer;
    this.checkingForUpdatesDescription = checkingForUpdatesDescription;
    this.feedUrl = feedUrl;
    this.importAnotherFeed = importAnotherFeed;
    this.reportProblem = reportProblem;
    this.searchAlternative = searchAlternative;
    this.showFeed = showFeed;
    this.updateFailedContainer = updateFailedContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout_* attributes have no parent to
   * build LayoutParams from.
   */
  public static DialogSeriesFetchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSeriesFetchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachment happens at most once, in the branch
    // below; a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_series_fetch, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree whose root is a FrameLayout, not only on one built by
   * inflate.
   */
  public static DialogSeriesFetchBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed. The
    // first missing view in lookup order is the one reported, so if feed_url is absent,
    // report_problem is never looked up.
    missingId: {
      id = R.id.checking_for_updates_container;
      LinearLayout checkingForUpdatesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkingForUpdatesContainer == null) {
        break missingId;
      }

      id = R.id.checking_for_updates_description;
      TextViewBodyText1 checkingForUpdatesDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (checkingForUpdatesDescription == null) {
        break missingId;
      }

      id = R.id.feed_url;
      TextViewBodyText1 feedUrl = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (feedUrl == null) {
        break missingId;
      }

      id = R.id.import_another_feed;
      TextViewTintAccentColor importAnotherFeed = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importAnotherFeed == null) {
        break missingId;
      }

      id = R.id.report_problem;
      TextViewTintAccentColor reportProblem = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (reportProblem == null) {
        break missingId;
      }

      id = R.id.search_alternative;
      TextViewTintAccentColor searchAlternative = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchAlternative == null) {
        break missingId;
      }

      id = R.id.show_feed;
      TextViewBoldBodyText1 showFeed = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (showFeed == null) {
        break missingId;
      }

      id = R.id.update_failed_container;
      LinearLayout updateFailedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateFailedContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; this check runs only
      // after all eight children were found.
      return new DialogSeriesFetchBinding((FrameLayout) rootView, checkingForUpdatesContainer,
          checkingForUpdatesDescription, feedUrl, importAnotherFeed, reportProblem,
          searchAlternative, showFeed, updateFailedContainer);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the message, and if fail returns, bind returns null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
