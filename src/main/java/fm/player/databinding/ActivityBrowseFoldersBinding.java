/*
 * Binds the views of the activity_browse_folders layout into typed, final fields on one object.
 * The RelativeLayout root is stored twice, as rootView and as containerWrapper; the other children
 * are fetched by id in bind. Both inflate overloads build the tree and then defer to bind, which
 * checks each child in a fixed order and reports the resource name of the first one that is
 * absent. The constructor runs only after all eleven lookups succeed, so a returned binding never
 * holds a null child.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.ImageButtonTintAccentColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityBrowseFoldersBinding implements ViewBinding {
  /**
   * Holds the same reference as containerWrapper; getRoot() returns it already typed as
   * RelativeLayout, so callers need no cast.
   */
  private final RelativeLayout rootView;

  /**
   * Filled from the root view in bind, never from an id lookup, so it can never be the cause of a
   * missing-view failure.
   */
  public final RelativeLayout containerWrapper;

  public final FrameLayout content;

  public final ButtonTintAccentColor createNewFolder;

  public final LinearLayout currentFolderContainer;

  public final TextViewBodyText1 currentFolderPath;

  public final ListView downloadFiles;

  public final TextViewBodyText1 empty;

  public final LinearLayout fileBrowserContainer;

  public final ProgressBarTintAccentColor loading;

  public final TextViewTintAccentColor permission;

  public final ImageButtonTintAccentColor toParent;

  public final ButtonTintAccentColor useThisFolder;

  /**
   * Takes thirteen references in field order; because the two ButtonTintAccentColor arguments are
   * adjacent in type but not in position, keep this order in step with the call in bind.
   */
  private ActivityBrowseFoldersBinding(RelativeLayout rootView,
      RelativeLayout containerWrapper, FrameLayout content,
      ButtonTintAccentColor createNewFolder, LinearLayout currentFolderContainer,
      TextViewBodyText1 currentFolderPath, ListView downloadFiles, TextViewBodyText1 empty,
      LinearLayout fileBrowserContainer, ProgressBarTintAccentColor loading,
      TextViewTintAccentColor permission, ImageButtonTintAccentColor toParent,
      ButtonTintAccentColor useThisFolder) {
    this.rootView = rootView;
    this.containerWrapper = containerWrapper;
    this.content = content;
    this.createNewFolder = createNewFolder;
    this.currentFolderContainer = currentFolderContainer;
    this.currentFolderPath = currentFolderPath;
    this.downloadFiles = downloadFiles;
    this.empty = empty;
    this.fileBrowserContainer = fileBrowserContainer;
    this.loading = loading;
    this.permission = permission;
    this.toParent = toParent;
    this.useThisFolder = useThisFolder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBrowseFoldersBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means no layout params from a parent are applied to the root, and the
    // result is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivityBrowseFoldersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind always sees the layout's own root; attaching is done
    // separately with addView, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_browse_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBrowseFoldersBinding bind(View rootView) {
    int id;
    // Every break jumps past the return to the failure code, with id still holding the id just
    // tested.
    missingId: {
      // Taken before any lookup and not null-checked; a root that is not a RelativeLayout fails
      // this cast with ClassCastException before any child id is examined.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_new_folder;
      ButtonTintAccentColor createNewFolder = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (createNewFolder == null) {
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

      id = R.id.download_files;
      // A child found under this id that is not a ListView throws ClassCastException instead of
      // being reported as missing.
      ListView downloadFiles = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (downloadFiles == null) {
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

      id = R.id.loading;
      ProgressBarTintAccentColor loading = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.permission;
      TextViewTintAccentColor permission = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.to_parent;
      ImageButtonTintAccentColor toParent = (ImageButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (toParent == null) {
        break missingId;
      }

      // Last of the eleven checks, so reaching the return below proves every looked-up child
      // exists.
      id = R.id.use_this_folder;
      ButtonTintAccentColor useThisFolder = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (useThisFolder == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and containerWrapper end up
      // as the same reference.
      return new ActivityBrowseFoldersBinding((RelativeLayout) rootView, containerWrapper, content, createNewFolder, currentFolderContainer, currentFolderPath, downloadFiles, empty, fileBrowserContainer, loading, permission, toParent, useThisFolder);
    }
    // Reached only after a break, so id holds a real view id whose package:type/entry name is
    // built into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returns null only if ActivityChecks.fail comes back normally, so callers of bind or inflate
    // would have to handle a null binding.
    return null;
  }
}
