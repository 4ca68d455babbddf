/*
 * Binds the featured podcasts series item layout to typed fields for its icon, sponsored badge,
 * subscribe button, tags and title. The inflate overloads create the tree and hand its root to
 * bind. bind checks the five children in order and builds the holder only if none is missing.
 * Otherwise it reports the first missing id through ActivityChecks.fail. getRoot returns the root
 * view the binding was built from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class FeaturedPodcastsSeriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewTextPlaceholder icon;

  @NonNull
  public final SponsoredContentBadge sponsoredContentBadge;

  @NonNull
  public final SubscribeButton subscribeButton;

  @NonNull
  public final TextViewRegularBodyText2 tags;

  @NonNull
  public final TextViewMediumBodyText1 title;

  /**
   * Private, so every instance comes from bind with all children already checked non-null.
   */
  private FeaturedPodcastsSeriesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewTextPlaceholder icon,
      @NonNull SponsoredContentBadge sponsoredContentBadge,
      @NonNull SubscribeButton subscribeButton, @NonNull TextViewRegularBodyText2 tags,
      @NonNull TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.icon = icon;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.subscribeButton = subscribeButton;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedPodcastsSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedPodcastsSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false. attachToParent
    // true with a null parent makes the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.featured_podcasts_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedPodcastsSeriesItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id pointing at the first child not
      // found. For example, a missing subscribe_button gives a message ending in
      // id/subscribe_button.
      id = R.id.icon;
      ImageViewTextPlaceholder icon = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      SponsoredContentBadge sponsoredContentBadge =
          (SponsoredContentBadge) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      SubscribeButton subscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.tags;
      TextViewRegularBodyText2 tags = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root element to be one; otherwise
      // ClassCastException is thrown.
      return new FeaturedPodcastsSeriesItemBinding((ConstraintLayout) rootView, icon,
          sponsoredContentBadge, subscribeButton, tags, title);
    }
    // The fallthrough path after a break turns the stored id into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when ActivityChecks.fail returns instead of ending the call.
    return null;
  }
}
