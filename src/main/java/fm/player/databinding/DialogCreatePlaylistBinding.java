/*
 * Binds the dialog_create_playlist layout: a name EditText and two option groups, local files and
 * public. Each group is a RelativeLayout row, a CheckBoxTintAccentColor and a title text. inflate
 * builds the tree, and bind finds all seven children by id, calling the private constructor only
 * when every one exists. Row, checkbox and title are separate fields, so each can be reached
 * without searching inside the row. A missing child stops binding and is reported by its resource
 * name.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogCreatePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxTintAccentColor newPlaylistLocalFiles;

  @NonNull
  public final RelativeLayout newPlaylistLocalFilesRow;

  @NonNull
  public final TextViewBodyText1 newPlaylistLocalFilesTitle;

  @NonNull
  public final EditTextTintAccentColor newPlaylistName;

  @NonNull
  public final CheckBoxTintAccentColor newPlaylistPublic;

  @NonNull
  public final RelativeLayout newPlaylistPublicRow;

  @NonNull
  public final TextViewBodyText1 newPlaylistPublicTitle;

  /**
   * Stores the views bind found and performs no checks of its own; bind is its only caller.
   */
  private DialogCreatePlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxTintAccentColor newPlaylistLocalFiles,
      @NonNull RelativeLayout newPlaylistLocalFilesRow,
      @NonNull TextViewBodyText1 newPlaylistLocalFilesTitle,
      @NonNull EditTextTintAccentColor newPlaylistName,
      @NonNull CheckBoxTintAccentColor newPlaylistPublic,
      @NonNull RelativeLayout newPlaylistPublicRow,
      @NonNull TextViewBodyText1 newPlaylistPublicTitle) {
    this.rootView = rootView;
    this.newPlaylistLocalFiles = newPlaylistLocalFiles;
    this.newPlaylistLocalFilesRow = newPlaylistLocalFilesRow;
    this.newPlaylistLocalFilesTitle = newPlaylistLocalFilesTitle;
    this.newPlaylistName = newPlaylistName;
    this.newPlaylistPublic = newPlaylistPublic;
    this.newPlaylistPublicRow = newPlaylistPublicRow;
    this.newPlaylistPublicTitle = newPlaylistPublicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching, when asked for, happens below, so the root view
    // itself is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_create_playlist, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Lookups run in alphabetical id order, so the three local-files views are checked before the
    // name field and the three public views. When several are missing, the first in this order is
    // the one reported.
    missingId: {
      id = R.id.new_playlist_local_files;
      CheckBoxTintAccentColor newPlaylistLocalFiles = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistLocalFiles == null) {
        break missingId;
      }

      id = R.id.new_playlist_local_files_row;
      RelativeLayout newPlaylistLocalFilesRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistLocalFilesRow == null) {
        break missingId;
      }

      id = R.id.new_playlist_local_files_title;
      TextViewBodyText1 newPlaylistLocalFilesTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistLocalFilesTitle == null) {
        break missingId;
      }

      // An absent new_playlist_name stops the search here, so none of the public option views is
      // looked up.
      id = R.id.new_playlist_name;
      EditTextTintAccentColor newPlaylistName = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistName == null) {
        break missingId;
      }

      id = R.id.new_playlist_public;
      CheckBoxTintAccentColor newPlaylistPublic = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublic == null) {
        break missingId;
      }

      id = R.id.new_playlist_public_row;
      RelativeLayout newPlaylistPublicRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublicRow == null) {
        break missingId;
      }

      id = R.id.new_playlist_public_title;
      TextViewBodyText1 newPlaylistPublicTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublicTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups passed; a layout with any
      // other root type throws ClassCastException here.
      return new DialogCreatePlaylistBinding((LinearLayout) rootView, newPlaylistLocalFiles,
          newPlaylistLocalFilesRow, newPlaylistLocalFilesTitle, newPlaylistName, newPlaylistPublic,
          newPlaylistPublicRow, newPlaylistPublicTitle);
    }
    // Turns the numeric id left by the last break into its package:id/name form, e.g. the
    // new_playlist_public_row entry when only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
