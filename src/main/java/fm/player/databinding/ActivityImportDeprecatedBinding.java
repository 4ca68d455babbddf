/*
 * Binds the older import screen layout: a feed-address field, two search buttons, a files
 * container and a list area with empty and progress containers. Inflating hands the root to bind,
 * which looks up all ten children in a fixed order. The binding is built only when every one is
 * present; otherwise the first missing id's name goes to ActivityChecks.fail and null is returned.
 * Two children, empty and list, are found by platform ids from android.R rather than the app's own
 * ids.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ActivityImportDeprecatedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout content;

  /**
   * Looked up with the platform id android.R.id.empty, not an id defined by the app.
   */
  public final TextViewBodyText1 empty;

  /**
   * Looked up with the platform id android.R.id.list, not an id defined by the app.
   */
  public final ListView list;

  public final LinearLayout listContainer;

  public final LinearLayout progressContainer;

  public final EditTextTintAccentColor rssFeedUrl;

  public final ButtonTintAccentColor searchFeedUrl;

  public final ButtonTintAccentColor searchFiles;

  public final LinearLayout searchFilesContainer;

  public final TextInputLayout tilRssFeedUrl;

  private ActivityImportDeprecatedBinding(RelativeLayout rootView, LinearLayout content,
      TextViewBodyText1 empty, ListView list, LinearLayout listContainer,
      LinearLayout progressContainer, EditTextTintAccentColor rssFeedUrl,
      ButtonTintAccentColor searchFeedUrl, ButtonTintAccentColor searchFiles,
      LinearLayout searchFilesContainer, TextInputLayout tilRssFeedUrl) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.progressContainer = progressContainer;
    this.rssFeedUrl = rssFeedUrl;
    this.searchFeedUrl = searchFeedUrl;
    this.searchFiles = searchFiles;
    this.searchFilesContainer = searchFilesContainer;
    this.tilRssFeedUrl = tilRssFeedUrl;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityImportDeprecatedBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root belongs to no view hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ActivityImportDeprecatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_import_deprecated, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportDeprecatedBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each null lookup breaks out here with id still holding the id that failed, so the code after
    // the block can name it.
    missingId: {
      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // id is assigned even though the lookup passes the constant directly, so a missing platform
      // view is still named correctly; getResourceName then gives it the android package prefix.
      id = android.R.id.empty;
      TextViewBodyText1 empty = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }
      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }
      id = R.id.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }
      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      id = R.id.rss_feed_url;
      EditTextTintAccentColor rssFeedUrl = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rssFeedUrl == null) {
        break missingId;
      }
      id = R.id.search_feed_url;
      ButtonTintAccentColor searchFeedUrl = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchFeedUrl == null) {
        break missingId;
      }
      id = R.id.search_files;
      ButtonTintAccentColor searchFiles = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchFiles == null) {
        break missingId;
      }
      id = R.id.search_files_container;
      LinearLayout searchFilesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchFilesContainer == null) {
        break missingId;
      }
      id = R.id.til_rss_feed_url;
      TextInputLayout tilRssFeedUrl = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilRssFeedUrl == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order. Several share the LinearLayout or
      // ButtonTintAccentColor types, so swapping two would still compile but bind the wrong views.
      return new ActivityImportDeprecatedBinding((RelativeLayout) rootView, content, empty, list,
          listContainer, progressContainer, rssFeedUrl, searchFeedUrl, searchFiles,
          searchFilesContainer, tilRssFeedUrl);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns, so callers must not assume a non-null binding.
    return null;
  }
}
