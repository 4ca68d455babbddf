/*
 * Binds the dialog_import_feed_access_unknown layout to an object whose final fields hold its
 * title, description, button container and four text buttons, so callers reach them without
 * repeated lookups. Both inflate overloads load the layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order and builds the binding only once all seven are
 * found. The first missing id stops the search and is reported by resource name, so a partly
 * filled binding is never returned.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText2;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogImportFeedAccessUnknownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBoldBodyText2 buttonCancel;

  @NonNull
  public final TextViewBoldTintAccentColor buttonPrivate;

  @NonNull
  public final TextViewBoldTintAccentColor buttonPublic;

  @NonNull
  public final TextViewBoldTintAccentColor buttonUnsure;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogImportFeedAccessUnknownBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBoldBodyText2 buttonCancel, @NonNull TextViewBoldTintAccentColor buttonPrivate,
      @NonNull TextViewBoldTintAccentColor buttonPublic,
      @NonNull TextViewBoldTintAccentColor buttonUnsure, @NonNull LinearLayout buttonsContainer,
      @NonNull TextViewBodyText1 description, @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPrivate = buttonPrivate;
    this.buttonPublic = buttonPublic;
    this.buttonUnsure = buttonUnsure;
    this.buttonsContainer = buttonsContainer;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DialogImportFeedAccessUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportFeedAccessUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. attachToRoot is
    // always false, so inflate returns the layout root rather than the parent, and attaching is
    // done on the next lines instead.
    View root = inflater.inflate(R.layout.dialog_import_feed_access_unknown, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportFeedAccessUnknownBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view. For example, if button_cancel is found but button_private is not, the message
    // names button_private and the later ids are never checked.
    missingId: {
      id = R.id.button_cancel;
      TextViewBoldBodyText2 buttonCancel = (TextViewBoldBodyText2) ViewBindings.findChildViewById(rootView, R.id.button_cancel);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_private;
      TextViewBoldTintAccentColor buttonPrivate = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.button_private);
      if (buttonPrivate == null) {
        break missingId;
      }

      id = R.id.button_public;
      TextViewBoldTintAccentColor buttonPublic = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.button_public);
      if (buttonPublic == null) {
        break missingId;
      }

      id = R.id.button_unsure;
      TextViewBoldTintAccentColor buttonUnsure = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.button_unsure);
      if (buttonUnsure == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons_container);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException even when every child is present.
      return new DialogImportFeedAccessUnknownBinding((LinearLayout) rootView, buttonCancel,
          buttonPrivate, buttonPublic, buttonUnsure, buttonsContainer, description, title);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/button_unsure, and this is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Java needs a return value on this path; it is reached only if throwNullPointer returns
    // normally.
    return null;
  }
}
