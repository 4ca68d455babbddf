/*
 * Binds the discover_hero_view_pager_series_item layout, a HeroSeriesItem root holding a
 * background image, series image and title, creator title, sponsored badge and subscribe button,
 * along with a content container. inflate produces the tree and delegates to bind. bind resolves
 * seven child ids in field order and reports the first one that is absent. The root appears both
 * as rootView and as heroSeriesItem.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.discover.HeroSeriesItem;

import unnamed.ActivityChecks;

public final class DiscoverHeroViewPagerSeriesItemBinding implements ViewBinding {
  private final HeroSeriesItem rootView;

  public final ImageViewTextPlaceholder backgroundImage;

  public final RelativeLayout contentContainer;

  public final TextViewRegular creatorTitle;

  /**
   * Same object as getRoot(). It comes from casting the root, not from an id lookup.
   */
  public final HeroSeriesItem heroSeriesItem;

  public final ImageViewTextPlaceholder seriesImage;

  public final TextViewMedium seriesTitle;

  public final TextViewRegular sponsoredContentBadge;

  public final SubscribeButton subscribeButton;

  /**
   * Only bind calls this, passing the resolved views in parameter order, so any change to the
   * parameter list must be matched there.
   */
  private DiscoverHeroViewPagerSeriesItemBinding(HeroSeriesItem rootView,
      ImageViewTextPlaceholder backgroundImage,
      RelativeLayout contentContainer, TextViewRegular creatorTitle,
      HeroSeriesItem heroSeriesItem, ImageViewTextPlaceholder seriesImage,
      TextViewMedium seriesTitle, TextViewRegular sponsoredContentBadge,
      SubscribeButton subscribeButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentContainer = contentContainer;
    this.creatorTitle = creatorTitle;
    this.heroSeriesItem = heroSeriesItem;
    this.seriesImage = seriesImage;
    this.seriesTitle = seriesTitle;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.subscribeButton = subscribeButton;
  }

  @Override
  public HeroSeriesItem getRoot() {
    return rootView;
  }

  public static DiscoverHeroViewPagerSeriesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverHeroViewPagerSeriesItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so a true flag
    // needs a non-null parent. bind then runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.discover_hero_view_pager_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverHeroViewPagerSeriesItemBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order: background_image, content_container, creator_title, then the
      // root cast, then series_image, series_title, sponsored_content_badge and subscribe_button.
      id = R.id.background_image;
      ImageViewTextPlaceholder backgroundImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.creator_title;
      TextViewRegular creatorTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (creatorTitle == null) {
        break missingId;
      }

      // A root that is not a HeroSeriesItem throws ClassCastException here, after three lookups
      // have already succeeded, instead of reaching the missing-id report.
      HeroSeriesItem heroSeriesItem = (HeroSeriesItem) rootView;

      id = R.id.series_image;
      ImageViewTextPlaceholder seriesImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (seriesImage == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewMedium seriesTitle = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      TextViewRegular sponsoredContentBadge = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      SubscribeButton subscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The root is cast a second
      // time for rootView and is the same object as heroSeriesItem.
      return new DiscoverHeroViewPagerSeriesItemBinding((HeroSeriesItem) rootView, backgroundImage,
          contentContainer, creatorTitle, heroSeriesItem, seriesImage, seriesTitle,
          sponsoredContentBadge, subscribeButton);
    }
    // For example, if series_title is absent, id was last set to R.id.series_title, so the message
    // names that resource. If ActivityChecks.fail returns, bind returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
