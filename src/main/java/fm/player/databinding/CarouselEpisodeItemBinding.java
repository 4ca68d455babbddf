/*
 * Binds the carousel_episode_item layout, whose root is an EpisodesCarouselItemView, to typed
 * fields for seven of its child views. Either inflate overload creates the layout unattached, adds
 * it to a parent only on request, and passes the new root to bind. bind looks up the seven child
 * ids in order and builds the binding only when all are found; otherwise the first missing id is
 * reported by name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.EpisodesCarouselItemView;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class CarouselEpisodeItemBinding implements ViewBinding {
  /**
   * The root view which is the same one provided in {@link #getRoot()}.
   */
  private final EpisodesCarouselItemView rootView;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final RelativeLayout contentContainer;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout episodeClickContainer;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final ImageViewTextPlaceholder iconSeries;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout iconSeriesContainer;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout play;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final TextViewBodyText1 seriesTitle;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final TextViewBoldBodyText1 title;

  /**
   * Takes the root already cast to EpisodesCarouselItemView, so getRoot can return that type and
   * callers need no cast of their own.
   */
  private CarouselEpisodeItemBinding(EpisodesCarouselItemView rootView, RelativeLayout contentContainer,
      FrameLayout episodeClickContainer, ImageViewTextPlaceholder iconSeries,
      FrameLayout iconSeriesContainer, FrameLayout play, TextViewBodyText1 seriesTitle,
      TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.episodeClickContainer = episodeClickContainer;
    this.iconSeries = iconSeries;
    this.iconSeriesContainer = iconSeriesContainer;
    this.play = play;
    this.seriesTitle = seriesTitle;
    this.title = title;
  }

  @Override
  public EpisodesCarouselItemView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams; use the
   * three-argument form when the item's container is known.
   */
  public static CarouselEpisodeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CarouselEpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams; attachToRoot is
    // always false here, so the returned view is the new item root rather than parent.
    View root = inflater.inflate(R.layout.carousel_episode_item, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the value handed to bind; when attachToParent is
      // true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an EpisodesCarouselItemView because the success path casts it; any other type
   * throws ClassCastException, but only after all seven lookups have succeeded.
   */
  public static CarouselEpisodeItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress so that a break reports that exact id; for example, a
      // null play view leaves id at R.id.play after the first four lookups pass.
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.episode_click_container;
      FrameLayout episodeClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeClickContainer == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      id = R.id.icon_series_container;
      FrameLayout iconSeriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconSeriesContainer == null) {
        break missingId;
      }

      id = R.id.play;
      FrameLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewBodyText1 seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CarouselEpisodeItemBinding((EpisodesCarouselItemView) rootView, contentContainer,
          episodeClickContainer, iconSeries, iconSeriesContainer, play, seriesTitle, title);
    }
    // Only a break reaches this point; the resource name of the first missing id goes into the
    // message, and null is returned if ActivityChecks.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
