/*
 * Gives typed access to the four required children of the player_native_ad_view layout, whose root
 * is a FrameLayout. inflate builds the tree and passes its root to bind. bind looks up
 * body_text_view, cta_button, options_view and title_text_view in that order and constructs the
 * binding only if all of them are found. The first missing id is turned into a resource name and
 * reported through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class PlayerNativeAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewRegular bodyTextView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final TextViewBold titleTextView;

  private PlayerNativeAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegular bodyTextView, @NonNull Button ctaButton,
      @NonNull FrameLayout optionsView, @NonNull TextViewBold titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.ctaButton = ctaButton;
    this.optionsView = optionsView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the ad layout itself;
    // addView below does any attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.player_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNativeAdViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so the failure code can name the first child that was
    // missing.
    int id;
    missingId: {
      id = R.id.body_text_view;
      TextViewRegular bodyTextView = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewBold titleTextView = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All four children are non-null here. The cast throws ClassCastException if bind was given
      // a root that is not a FrameLayout.
      return new PlayerNativeAdViewBinding((FrameLayout) rootView, bodyTextView, ctaButton,
          optionsView, titleTextView);
    }
    // For example, if cta_button is absent, the search stops there with id equal to
    // R.id.cta_button, and options_view and title_text_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
