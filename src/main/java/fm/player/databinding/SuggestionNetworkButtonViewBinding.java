/*
 * Binds the network suggestion button layout, whose root is the custom NetworkButtonView and whose
 * required children include a CircleImageView and a ConstraintLayout container. Inflation inflates
 * the layout detached and adds it to the parent only on request. bind then resolves five ids in
 * order and either builds the binding or reports the first missing id and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.ui.views.NetworkButtonView;

import unnamed.ActivityChecks;

public final class SuggestionNetworkButtonViewBinding implements ViewBinding {
  @NonNull
  private final NetworkButtonView rootView;

  @NonNull
  public final TextView buttonFollow;

  /**
   * Typed as CircleImageView rather than a plain ImageView, so the icon view in the layout must be
   * that class or the cast in bind throws.
   */
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final TextView textFollowers;

  @NonNull
  public final TextView textTitle;

  private SuggestionNetworkButtonViewBinding(@NonNull NetworkButtonView rootView,
      @NonNull TextView buttonFollow, @NonNull CircleImageView icon,
      @NonNull ConstraintLayout innerContainer, @NonNull TextView textFollowers,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.icon = icon;
    this.innerContainer = innerContainer;
    this.textFollowers = textFollowers;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NetworkButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionNetworkButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionNetworkButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params for the NetworkButtonView root; attaching
    // is left to addView so it happens only on request.
    View root = inflater.inflate(R.layout.suggestion_network_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionNetworkButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      // This is the first lookup, so if button_follow is absent the report names it even when
      // other children are missing too.
      id = R.id.button_follow;
      TextView buttonFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inner_container;
      ConstraintLayout innerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.text_followers;
      TextView textFollowers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFollowers == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to NetworkButtonView happens only after all five children are found, so a wrong
      // root type shows up as ClassCastException, not as a missing-view report.
      return new SuggestionNetworkButtonViewBinding((NetworkButtonView) rootView, buttonFollow, icon,
          innerContainer, textFollowers, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
