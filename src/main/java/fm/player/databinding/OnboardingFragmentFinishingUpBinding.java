/*
 * Binds the onboarding_fragment_finishing_up layout: an app icon, a plain center view, a sync
 * message with its info text, and a user details text. Inflation goes through bind, which looks up
 * five required children by id in order. The binding is constructed only when each child is found;
 * otherwise the first missing one is reported through ActivityChecks.fail. The RelativeLayout root
 * is kept both as the private rootLayout and as the public rootView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class OnboardingFragmentFinishingUpBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final ImageView appIcon;

  public final View center;

  public final RelativeLayout rootView;

  public final TextViewBodyText1 syncMessage;

  public final TextViewBodyText2 syncMessageInfo;

  public final TextViewBodyText2 userDetails;

  private OnboardingFragmentFinishingUpBinding(RelativeLayout rootLayout, ImageView appIcon,
      View center, RelativeLayout rootView, TextViewBodyText1 syncMessage,
      TextViewBodyText2 syncMessageInfo, TextViewBodyText2 userDetails) {
    this.rootLayout = rootLayout;
    this.appIcon = appIcon;
    this.center = center;
    this.rootView = rootView;
    this.syncMessage = syncMessage;
    this.syncMessageInfo = syncMessageInfo;
    this.userDetails = userDetails;
  }

  /**
   * Returns the private rootLayout, which is the same object as the public rootView field.
   */
  public RelativeLayout getRootView() {
    return rootLayout;
  }

  public View getRoot() {
    return getRootView();
  }

  public static OnboardingFragmentFinishingUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingFragmentFinishingUpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent only supplies layout params, and addView must have a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_fragment_finishing_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingFragmentFinishingUpBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // Cast after the app_icon and center lookups. A root of another type throws
      // ClassCastException here, before sync_message, sync_message_info and user_details are
      // looked up.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.sync_message;
      TextViewBodyText1 syncMessage =
          (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (syncMessage == null) {
        break missingId;
      }

      id = R.id.sync_message_info;
      TextViewBodyText2 syncMessageInfo =
          (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (syncMessageInfo == null) {
        break missingId;
      }

      id = R.id.user_details;
      TextViewBodyText2 userDetails =
          (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break missingId;
      }

      // rootView_ is passed twice, once for rootLayout and once for rootView.
      return new OnboardingFragmentFinishingUpBinding(rootView_, appIcon, center, rootView_,
          syncMessage, syncMessageInfo, userDetails);
    }
    // Names the first missing view by resource name; null is returned if fail returns normally.
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
