/*
 * Gives typed access to the views of the dialog_full_screen_promo layout. inflate builds the
 * layout, and bind resolves six child IDs under the root and casts the root to RelativeLayout. If
 * any ID is absent, bind reports it through ActivityChecks.fail; otherwise it builds the binding.
 * The private rootView_ and the public rootView hold the same root, which getRoot returns.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class DialogFullScreenPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextViewBlack actionButton;

  /**
   * A plain ImageView, so any ImageView subclass with this ID passes bind's cast.
   */
  @NonNull
  public final ImageView closeDialogButton;

  @NonNull
  public final TextViewRegular description;

  /**
   * Typed as View, so bind keeps the lookup result without a cast and only checks that it exists.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView image;

  /**
   * bind fills this with the root it was given, not with a child lookup, so it equals rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextViewBold title;

  private DialogFullScreenPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewBlack actionButton, @NonNull ImageView closeDialogButton,
      @NonNull TextViewRegular description, @NonNull View fakeStatusBar, @NonNull ImageView image,
      @NonNull RelativeLayout rootView2, @NonNull TextViewBold title) {
    this.rootView_ = rootView;
    this.actionButton = actionButton;
    this.closeDialogButton = closeDialogButton;
    this.description = description;
    this.fakeStatusBar = fakeStatusBar;
    this.image = image;
    this.rootView = rootView2;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView_;
  }

  @NonNull
  public static DialogFullScreenPromoBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // Each step records its ID before looking it up, so a break leaves id naming the absent view.
    // For example, a missing image leaves id equal to R.id.image, and the five views already found
    // are discarded.
    missingId: {
      id = R.id.action_button;
      TextViewBlack actionButton = (TextViewBlack) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      ImageView closeDialogButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewRegular description = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast before the title lookup. A root that is not a RelativeLayout throws
      // ClassCastException here even if title is also missing.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.title;
      TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFullScreenPromoBinding((RelativeLayout) rootView, actionButton,
          closeDialogButton, description, fakeStatusBar, image, rootView2, title);
    }
    // Runs only after a break. It builds the failure message from the resource name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFullScreenPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation rather than by the inflater, so bind always receives the
    // inflated root. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_full_screen_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
