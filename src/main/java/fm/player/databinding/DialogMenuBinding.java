/*
 * Binds the dialog_menu layout, which holds a title, a subtitle and a LinearLayout that holds the
 * menu options. inflate creates the tree and passes it to bind. bind resolves menu_options,
 * subtitle and title under the root, then wraps them, or reports the first one missing by resource
 * name through ActivityChecks.fail. The root is cast to LinearLayout, the same type as
 * menuOptions, but it is a separate view.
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
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the option rows. This holder only exposes it; the rows themselves are not looked
   * up or held here.
   */
  @NonNull
  public final LinearLayout menuOptions;

  @NonNull
  public final TextViewBodyText2 subtitle;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuOptions,
      @NonNull TextViewBodyText2 subtitle, @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.menuOptions = menuOptions;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters; attaching happens through
    // addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in the order menu_options, subtitle, title; when several are missing, the earliest
    // in that order is the one named.
    missingId: {
      id = R.id.menu_options;
      LinearLayout menuOptions = ViewBindings.findChildViewById(rootView, id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewBodyText2 subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogMenuBinding((LinearLayout) rootView, menuOptions, subtitle, title);
    }
    // getResourceName converts the failing id to its package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
