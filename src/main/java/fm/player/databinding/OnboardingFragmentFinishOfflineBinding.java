/*
 * Gives typed access to the onboarding_fragment_finish_offline layout: a title, description and
 * image, a retry text, a try-later button, and a send-notification row with its checkbox. inflate
 * creates the tree and passes the root to bind. bind resolves eight required children by id in
 * order and builds the binding only when all of them exist; a missing child is reported by
 * resource name through ActivityChecks.fail. The root layout is stored twice, once privately for
 * getRootView and once in the public rootView field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class OnboardingFragmentFinishOfflineBinding implements ViewBinding {
  /**
   * Private copy of the root, returned by getRootView. It is the very object that the public
   * rootView field also holds.
   */
  private final LinearLayout rootLayout;

  public final View center;

  public final TextViewBodyText2 description;

  public final ImageView image;

  public final TextViewBodyText2 retry;

  /**
   * The same LinearLayout as rootLayout, exposed publicly; bind passes rootView_ for both
   * constructor arguments.
   */
  public final LinearLayout rootView;

  public final LinearLayout sendNotification;

  public final CheckBoxTintAccentColor sendNotificationCheckbox;

  public final TextViewBodyText1 title;

  public final ButtonTintAccentColor tryLater;

  private OnboardingFragmentFinishOfflineBinding(LinearLayout rootLayout, View center,
      TextViewBodyText2 description, ImageView image, TextViewBodyText2 retry,
      LinearLayout rootView, LinearLayout sendNotification,
      CheckBoxTintAccentColor sendNotificationCheckbox, TextViewBodyText1 title,
      ButtonTintAccentColor tryLater) {
    this.rootLayout = rootLayout;
    this.center = center;
    this.description = description;
    this.image = image;
    this.retry = retry;
    this.rootView = rootView;
    this.sendNotification = sendNotification;
    this.sendNotificationCheckbox = sendNotificationCheckbox;
    this.title = title;
    this.tryLater = tryLater;
  }

  public LinearLayout getRootView() {
    return rootLayout;
  }

  public View getRoot() {
    return getRootView();
  }

  public static OnboardingFragmentFinishOfflineBinding inflate(LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  public static OnboardingFragmentFinishOfflineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching happens through addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.onboarding_fragment_finish_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingFragmentFinishOfflineBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center;
      // center is bound as a plain View, so any view type carrying that id satisfies this step.
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewBodyText2 description =
          (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.retry;
      TextViewBodyText2 retry = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The root cast happens between the retry and send_notification lookups. A root that is not
      // a LinearLayout therefore throws ClassCastException before the later children are checked,
      // and no missing-id message is produced for them.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.send_notification;
      LinearLayout sendNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendNotification == null) {
        break missingId;
      }

      id = R.id.send_notification_checkbox;
      CheckBoxTintAccentColor sendNotificationCheckbox =
          (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (sendNotificationCheckbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBodyText1 title = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_later;
      ButtonTintAccentColor tryLater =
          (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (tryLater == null) {
        break missingId;
      }

      // rootView_ fills both the private rootLayout parameter and the public rootView parameter.
      return new OnboardingFragmentFinishOfflineBinding(rootView_, center, description, image,
          retry, rootView_, sendNotification, sendNotificationCheckbox, title, tryLater);
    }
    // The id still set from the failed lookup is named in the message; null is returned when fail
    // returns normally.
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
