/*
 * Binds the dialog_app_update layout, whose root is a RelativeLayout, to typed references: a close
 * icon, a content scroll view, a plain view with id fake_status_bar, a next button, and
 * privacy-policy and terms-of-service text views. bind checks the six ids in field order and stops
 * at the first one missing. inflate passes its freshly inflated root to bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class DialogAppUpdateBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageViewTintBodyText1Color close;

  public final ScrollView contentScrollView;

  /**
   * This field is typed only as View, so bind applies no cast to it and accepts any view class the
   * layout declares for that id.
   */
  public final View fakeStatusBar;

  public final TextViewMedium nextButton;

  public final TextViewRegularBodyText2 privacyPolicy;

  public final TextViewRegularBodyText2 termsOfService;

  private DialogAppUpdateBinding(RelativeLayout rootView,
      ImageViewTintBodyText1Color close, ScrollView contentScrollView,
      View fakeStatusBar, TextViewMedium nextButton,
      TextViewRegularBodyText2 privacyPolicy,
      TextViewRegularBodyText2 termsOfService) {
    this.rootView = rootView;
    this.close = close;
    this.contentScrollView = contentScrollView;
    this.fakeStatusBar = fakeStatusBar;
    this.nextButton = nextButton;
    this.privacyPolicy = privacyPolicy;
    this.termsOfService = termsOfService;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogAppUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAppUpdateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true and is added with addView
    // afterwards. This keeps the parent's layout params while still passing the inflated root, not
    // the parent, to bind.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAppUpdateBinding bind(View rootView) {
    int id;
    missingId: {
      // Each cast below assumes the layout declares that id with a matching class. A different
      // type throws ClassCastException here instead of reaching the null check.
      id = R.id.close;
      ImageViewTintBodyText1Color close = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextViewMedium nextButton = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextViewRegularBodyText2 privacyPolicy = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextViewRegularBodyText2 termsOfService = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      // This line runs only when none of the six lookups returned null, and the root must be a
      // RelativeLayout for this cast to succeed.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, close, contentScrollView,
          fakeStatusBar, nextButton, privacyPolicy, termsOfService);
    }
    // For example, if next_button is absent, then close, content_scroll_view and fake_status_bar
    // have already passed, id equals the next_button id, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
