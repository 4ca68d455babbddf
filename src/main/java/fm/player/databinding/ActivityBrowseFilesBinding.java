/*
 * Binds the views of the activity_browse_files layout into one object of typed, final fields, so
 * callers can reach each widget without doing their own lookups. Either inflate overload builds
 * the view tree and passes its root to bind. For each required child, bind fetches it by id, casts
 * it to its widget type and stops at the first one that is missing; the private constructor runs
 * only when every child is present. The instance holds view references and no other state, so it
 * is only as current as the tree it was bound from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.ImageButtonTintAccentColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ActivityBrowseFilesBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout, because bind passes the root view for both constructor
   * arguments.
   */
  private final LinearLayout rootView;

  public final ButtonTintAccentColor chooseSelectedFiles;

  public final FrameLayout content;

  public final LinearLayout currentFolderContainer;

  public final TextViewBodyText1 currentFolderPath;

  public final TextViewBodyText1 empty;

  public final LinearLayout fileBrowserContainer;

  public final ListView filesList;

  /**
   * Never looked up by id: bind reuses the root view itself, so this field and getRoot() always
   * return the same LinearLayout.
   */
  public final LinearLayout rootLayout;

  public final ProgressBarTintAccentColor loading;

  public final ImageButtonTintAccentColor toParent;

  /**
   * Arguments are positional and several share a type, such as the two TextViewBodyText1 views, so
   * swapping them would still compile but would bind the wrong widgets.
   */
  private ActivityBrowseFilesBinding(LinearLayout rootView,
      ButtonTintAccentColor chooseSelectedFiles, FrameLayout content,
      LinearLayout currentFolderContainer, TextViewBodyText1 currentFolderPath,
      TextViewBodyText1 empty, LinearLayout fileBrowserContainer, ListView filesList,
      LinearLayout rootLayout, ProgressBarTintAccentColor loading,
      ImageButtonTintAccentColor toParent) {
    this.rootView = rootView;
    this.chooseSelectedFiles = chooseSelectedFiles;
    this.content = content;
    this.currentFolderContainer = currentFolderContainer;
    this.currentFolderPath = currentFolderPath;
    this.empty = empty;
    this.fileBrowserContainer = fileBrowserContainer;
    this.filesList = filesList;
    this.rootLayout = rootLayout;
    this.loading = loading;
    this.toParent = toParent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBrowseFilesBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root, and the view is never attached.
    return inflate(inflater, null, false);
  }

  public static ActivityBrowseFilesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent only supplies layout params and
    // the view is added by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_browse_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBrowseFilesBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before the null test, so a break leaves id naming the first
    // missing view in this order; a child of the wrong class throws ClassCastException instead of
    // breaking.
    missingId: {
      id = R.id.choose_selected_files;
      ButtonTintAccentColor chooseSelectedFiles = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (chooseSelectedFiles == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.current_folder_container;
      LinearLayout currentFolderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentFolderContainer == null) {
        break missingId;
      }

      id = R.id.current_folder_path;
      TextViewBodyText1 currentFolderPath = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (currentFolderPath == null) {
        break missingId;
      }

      id = R.id.empty;
      TextViewBodyText1 empty = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.file_browser_container;
      LinearLayout fileBrowserContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fileBrowserContainer == null) {
        break missingId;
      }

      id = R.id.files_list;
      ListView filesList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      // Cast rather than looked up, so there is no null check; a root that is not a LinearLayout
      // throws ClassCastException here, after the earlier children were already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.loading;
      ProgressBarTintAccentColor loading = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.to_parent;
      ImageButtonTintAccentColor toParent = (ImageButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (toParent == null) {
        break missingId;
      }

      return new ActivityBrowseFilesBinding((LinearLayout) rootView, chooseSelectedFiles, content, currentFolderContainer, currentFolderPath, empty, fileBrowserContainer, filesList, rootLayout, loading, toParent);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Runs only if ActivityChecks.fail returns, and the caller then receives null instead of a
    // binding.
    return null;
  }
}
