/*
 * Binds the dialog_link_actions layout to typed fields for its title, description, button
 * container and the copy, open and share text buttons. Both inflate overloads load the layout and
 * call bind. bind finds the six children in a fixed order and constructs the binding only when all
 * are present. The first absent id ends the search and is reported by its resource name, so a
 * returned binding never has a null field.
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
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class DialogLinkActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextViewBoldTintAccentColor copyButton;

  @NonNull
  public final TextViewRegularBodyText1 description;

  @NonNull
  public final TextViewBoldTintAccentColor openButton;

  @NonNull
  public final TextViewBoldTintAccentColor shareButton;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogLinkActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextViewBoldTintAccentColor copyButton,
      @NonNull TextViewRegularBodyText1 description,
      @NonNull TextViewBoldTintAccentColor openButton,
      @NonNull TextViewBoldTintAccentColor shareButton, @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.copyButton = copyButton;
    this.description = description;
    this.openButton = openButton;
    this.shareButton = shareButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root, and parent only provides
    // matching layout params; attaching is done below.
    View root = inflater.inflate(R.layout.dialog_link_actions, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so it names the view that was missing. For example, with
    // buttons_container and copy_button present but description absent, the error names
    // description and open_button, share_button and title are never checked.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons_container);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.copy_button;
      TextViewBoldTintAccentColor copyButton = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.copy_button);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewRegularBodyText1 description = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextViewBoldTintAccentColor openButton = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.open_button);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextViewBoldTintAccentColor shareButton = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.share_button);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException even if
      // all six children exist.
      return new DialogLinkActionsBinding((LinearLayout) rootView, buttonsContainer, copyButton,
          description, openButton, shareButton, title);
    }
    // getResourceName gives the full package:type/entry name, appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Present for Java's return rule; reached only if throwNullPointer returns normally.
    return null;
  }
}
