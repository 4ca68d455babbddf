/*
 * Binds the views of the dialog_bookmarks layout to typed final fields, so callers reach them
 * without repeated lookups. Creation always runs inflate, then bind, then the private constructor.
 * inflate builds the view tree, bind looks up every required child by id, and the constructor only
 * stores what bind found. The start_input and finish_input children are wrapped in their own
 * ViewInputTimeBinding instead of being kept as raw views. A binding is built only when every
 * lookup succeeds; otherwise the first missing id is reported by its resource name.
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
import fm.player.channels.bookmarks.BookmarksView;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BookmarksView bookmarks;

  @NonNull
  public final EditTextTintAccentColor comment;

  @NonNull
  public final TextViewRegularBodyText1 commentLabel;

  @NonNull
  public final RelativeLayout commentRow;

  @NonNull
  public final TextViewBodyText2 commentValue;

  @NonNull
  public final TextViewRegularTintAccentColor delete;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final TextViewTintAccentColor errorText;

  /**
   * Holds a ViewInputTimeBinding made in bind from the finish_input view, not the view itself; its
   * inner views are reached through this object, and startInput works the same way.
   */
  @NonNull
  public final ViewInputTimeBinding finishInput;

  @NonNull
  public final TextViewRegularBodyText1 finishLabel;

  @NonNull
  public final RelativeLayout finishRow;

  @NonNull
  public final TextViewBodyText2 finishValue;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ViewInputTimeBinding startInput;

  @NonNull
  public final TextViewRegularBodyText1 startLabel;

  @NonNull
  public final RelativeLayout startRow;

  @NonNull
  public final TextViewBodyText2 startValue;

  @NonNull
  public final TextViewBodyText1 timeInstructions;

  /**
   * Only stores references, with no checks of its own. bind is its only caller and has already
   * proved every argument non-null.
   */
  private DialogBookmarksBinding(@NonNull LinearLayout rootView,
      @NonNull BookmarksView bookmarks, @NonNull EditTextTintAccentColor comment,
      @NonNull TextViewRegularBodyText1 commentLabel, @NonNull RelativeLayout commentRow,
      @NonNull TextViewBodyText2 commentValue, @NonNull TextViewRegularTintAccentColor delete,
      @NonNull LinearLayout editContainer, @NonNull TextViewTintAccentColor errorText,
      @NonNull ViewInputTimeBinding finishInput, @NonNull TextViewRegularBodyText1 finishLabel,
      @NonNull RelativeLayout finishRow, @NonNull TextViewBodyText2 finishValue,
      @NonNull LinearLayout infoContainer, @NonNull ViewInputTimeBinding startInput,
      @NonNull TextViewRegularBodyText1 startLabel, @NonNull RelativeLayout startRow,
      @NonNull TextViewBodyText2 startValue, @NonNull TextViewBodyText1 timeInstructions) {
    this.rootView = rootView;
    this.bookmarks = bookmarks;
    this.comment = comment;
    this.commentLabel = commentLabel;
    this.commentRow = commentRow;
    this.commentValue = commentValue;
    this.delete = delete;
    this.editContainer = editContainer;
    this.errorText = errorText;
    this.finishInput = finishInput;
    this.finishLabel = finishLabel;
    this.finishRow = finishRow;
    this.finishValue = finishValue;
    this.infoContainer = infoContainer;
    this.startInput = startInput;
    this.startLabel = startLabel;
    this.startRow = startRow;
    this.startValue = startValue;
    this.timeInstructions = timeInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_* attributes produce no layout params,
    // and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. Passing parent still lets
    // the root take layout params from it, and attaching by hand below keeps the root view, not
    // the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.dialog_bookmarks, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookmarksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, skipping the remaining lookups and the constructor. Only the first missing view is
    // ever reported.
    missingId: {
      id = R.id.bookmarks;
      BookmarksView bookmarks = (BookmarksView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.comment;
      EditTextTintAccentColor comment = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_label;
      TextViewRegularBodyText1 commentLabel = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.comment_row;
      // Example: if the layout lacks comment_row, the three lookups above succeed, id is set here,
      // the check below breaks out, and the failure message names this id in its
      // package:id/comment_row form.
      RelativeLayout commentRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentRow == null) {
        break missingId;
      }

      id = R.id.comment_value;
      TextViewBodyText2 commentValue = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (commentValue == null) {
        break missingId;
      }

      id = R.id.delete;
      TextViewRegularTintAccentColor delete = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_container;
      LinearLayout editContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextViewTintAccentColor errorText = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.finish_input;
      View finishInput = ViewBindings.findChildViewById(rootView, id);
      if (finishInput == null) {
        break missingId;
      }
      // The view is wrapped only after its null check, so ViewInputTimeBinding.bind never receives
      // null.
      ViewInputTimeBinding binding_finishInput = ViewInputTimeBinding.bind(finishInput);

      id = R.id.finish_label;
      TextViewRegularBodyText1 finishLabel = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (finishLabel == null) {
        break missingId;
      }

      id = R.id.finish_row;
      RelativeLayout finishRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishRow == null) {
        break missingId;
      }

      id = R.id.finish_value;
      TextViewBodyText2 finishValue = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (finishValue == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.start_input;
      View startInput = ViewBindings.findChildViewById(rootView, id);
      if (startInput == null) {
        break missingId;
      }
      // Lookups follow alphabetical id order, so start_input is checked after info_container; this
      // order decides which id is reported when several are missing.
      ViewInputTimeBinding binding_startInput = ViewInputTimeBinding.bind(startInput);

      id = R.id.start_label;
      TextViewRegularBodyText1 startLabel = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.start_row;
      RelativeLayout startRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (startRow == null) {
        break missingId;
      }

      id = R.id.start_value;
      TextViewBodyText2 startValue = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (startValue == null) {
        break missingId;
      }

      id = R.id.time_instructions;
      TextViewBodyText1 timeInstructions = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (timeInstructions == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups passed. The cast assumes the layout root is a
      // LinearLayout; any other root throws ClassCastException here, after every child was already
      // found.
      return new DialogBookmarksBinding((LinearLayout) rootView, bookmarks, comment, commentLabel,
          commentRow, commentValue, delete, editContainer, errorText, binding_finishInput,
          finishLabel, finishRow, finishValue, infoContainer, binding_startInput, startLabel, startRow, startValue,
          timeInstructions);
    }
    // Runs only on the failure path. It turns the numeric id left by the last break into its
    // package:type/name form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
