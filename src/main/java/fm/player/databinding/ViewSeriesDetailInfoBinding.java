/*
 * Binds the children of the view_series_detail_info layout, whose root is the custom
 * SeriesDetailInfoView, into one object with a final field for each of twenty-four required
 * children. Both inflate overloads end in bind, and a caller may also call bind directly on an
 * existing root. bind looks up each id in alphabetical order of its name and builds the binding
 * only if all twenty-four are found. Otherwise it reports the first missing id by name through
 * ActivityChecks.fail. Each child is cast to its exact declared class as it is found, except the
 * two typed as plain View.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.wefika.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.ui.customviews.SeriesDetailInfoView;
import fm.player.ui.themes.views.TextViewBlackBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import unnamed.ActivityChecks;

public final class ViewSeriesDetailInfoBinding implements ViewBinding {
  /**
   * Typed as SeriesDetailInfoView, so the layout's root element must be that custom view; getRoot
   * returns it with that type.
   */
  @NonNull
  private final SeriesDetailInfoView rootView;

  /**
   * Placeholder views such as this ShimmerFrameLayout and its carousel container are bound
   * alongside the real content views. This class only holds the references and sets no visibility
   * on any of them.
   */
  @NonNull
  public final ShimmerFrameLayout contentPlaceholder;

  @NonNull
  public final LinearLayout contentPlaceholderCarouselContainer;

  @NonNull
  public final TextViewRegularBodyText1 description;

  @NonNull
  public final FrameLayout descriptionContainer;

  /**
   * Declared as plain View, so bind stores the lookup result without a cast and accepts any view
   * class under fade_overlay.
   */
  @NonNull
  public final View fadeOverlay;

  @NonNull
  public final FrameLayout fadeOverlayContainer;

  /**
   * links and links2 are separate views of the same type; swapping them in the constructor call
   * would still compile, so only the argument order in bind keeps each in its field.
   */
  @NonNull
  public final TextViewRegularBodyText1 links;

  @NonNull
  public final TextViewRegularBodyText1 links2;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final FlowLayout monetizationContainer;

  @NonNull
  public final TextViewRegularBodyText1 monetizationLink;

  @NonNull
  public final LinearLayout monetizationLinkContainer;

  /**
   * The lookup uses R.id.pochaser_rating_bar, so the layout id must keep this spelling even though
   * the neighbouring podchaserRating uses podchaser.
   */
  @NonNull
  public final MaterialRatingBar pochaserRatingBar;

  @NonNull
  public final TextViewRegularBodyText1 pochaserRatingText;

  @NonNull
  public final LinearLayout podchaserRating;

  @NonNull
  public final FlowLayout podchaserRatingAndLinksContainer;

  /**
   * Held as ObservableRecyclerView; the cast in bind throws ClassCastException if the layout
   * places another RecyclerView class under this id.
   */
  @NonNull
  public final ObservableRecyclerView relatedSeriesRecyclerView;

  @NonNull
  public final LinearLayout relatedSeriesViewContainer;

  @NonNull
  public final CircleImageView relatedSeriesViewImage;

  @NonNull
  public final TextViewBlackBodyText1 relatedSeriesViewTitle;

  @NonNull
  public final FrameLayout seriesInfoViewContainer;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final HorizontalScrollView tagsScrollView;

  /**
   * Plain View like fadeOverlay, and the last lookup in bind, so it is reported missing only when
   * all twenty-three earlier ids were found.
   */
  @NonNull
  public final View unsubscribedSeriesExtraBottomPadding;

  private ViewSeriesDetailInfoBinding(@NonNull SeriesDetailInfoView rootView,
      @NonNull ShimmerFrameLayout contentPlaceholder,
      @NonNull LinearLayout contentPlaceholderCarouselContainer,
      @NonNull TextViewRegularBodyText1 description,
      @NonNull FrameLayout descriptionContainer, @NonNull View fadeOverlay,
      @NonNull FrameLayout fadeOverlayContainer, @NonNull TextViewRegularBodyText1 links,
      @NonNull TextViewRegularBodyText1 links2, @NonNull LinearLayout mainContentContainer,
      @NonNull FlowLayout monetizationContainer, @NonNull TextViewRegularBodyText1 monetizationLink,
      @NonNull LinearLayout monetizationLinkContainer,
      @NonNull MaterialRatingBar pochaserRatingBar,
      @NonNull TextViewRegularBodyText1 pochaserRatingText,
      @NonNull LinearLayout podchaserRating,
      @NonNull FlowLayout podchaserRatingAndLinksContainer,
      @NonNull ObservableRecyclerView relatedSeriesRecyclerView,
      @NonNull LinearLayout relatedSeriesViewContainer,
      @NonNull CircleImageView relatedSeriesViewImage,
      @NonNull TextViewBlackBodyText1 relatedSeriesViewTitle,
      @NonNull FrameLayout seriesInfoViewContainer, @NonNull LinearLayout tagsContainer,
      @NonNull HorizontalScrollView tagsScrollView,
      @NonNull View unsubscribedSeriesExtraBottomPadding) {
    this.rootView = rootView;
    this.contentPlaceholder = contentPlaceholder;
    this.contentPlaceholderCarouselContainer = contentPlaceholderCarouselContainer;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.fadeOverlay = fadeOverlay;
    this.fadeOverlayContainer = fadeOverlayContainer;
    this.links = links;
    this.links2 = links2;
    this.mainContentContainer = mainContentContainer;
    this.monetizationContainer = monetizationContainer;
    this.monetizationLink = monetizationLink;
    this.monetizationLinkContainer = monetizationLinkContainer;
    this.pochaserRatingBar = pochaserRatingBar;
    this.pochaserRatingText = pochaserRatingText;
    this.podchaserRating = podchaserRating;
    this.podchaserRatingAndLinksContainer = podchaserRatingAndLinksContainer;
    this.relatedSeriesRecyclerView = relatedSeriesRecyclerView;
    this.relatedSeriesViewContainer = relatedSeriesViewContainer;
    this.relatedSeriesViewImage = relatedSeriesViewImage;
    this.relatedSeriesViewTitle = relatedSeriesViewTitle;
    this.seriesInfoViewContainer = seriesInfoViewContainer;
    this.tagsContainer = tagsContainer;
    this.tagsScrollView = tagsScrollView;
    this.unsubscribedSeriesExtraBottomPadding = unsubscribedSeriesExtraBottomPadding;
  }

  /**
   * Narrows the ViewBinding return type to SeriesDetailInfoView, so callers reach the custom
   * view's own methods without casting.
   */
  @Override
  @NonNull
  public SeriesDetailInfoView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the attach branch is skipped and no parent-derived layout
   * params are created.
   */
  @NonNull
  public static ViewSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. LayoutInflater can then size the root's
    // layout params from parent yet still return the root itself rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_series_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so on a missing id the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's SeriesDetailInfoView root, both for the final cast and so every
   * child id resolves beneath it.
   */
  @NonNull
  public static ViewSeriesDetailInfoBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path after a break knows which id was being
    // looked up.
    int id;
    // Each step stores the id, looks it up, and breaks on null; the first missing id ends the
    // search. For example, if links2 and tags_container are both absent, the break happens at
    // links2, id still holds R.id.links2, and tags_container is never checked.
    missingId: {
      id = R.id.content_placeholder;
      ShimmerFrameLayout contentPlaceholder = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPlaceholder == null) {
        break missingId;
      }
      id = R.id.content_placeholder_carousel_container;
      LinearLayout contentPlaceholderCarouselContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPlaceholderCarouselContainer == null) {
        break missingId;
      }
      id = R.id.description;
      TextViewRegularBodyText1 description = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.description_container;
      FrameLayout descriptionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }
      id = R.id.fade_overlay;
      // No cast here, since the field is a plain View; only a null result fails this step.
      View fadeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fadeOverlay == null) {
        break missingId;
      }
      id = R.id.fade_overlay_container;
      FrameLayout fadeOverlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fadeOverlayContainer == null) {
        break missingId;
      }
      id = R.id.links;
      TextViewRegularBodyText1 links = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (links == null) {
        break missingId;
      }
      id = R.id.links2;
      TextViewRegularBodyText1 links2 = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (links2 == null) {
        break missingId;
      }
      id = R.id.main_content_container;
      LinearLayout mainContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }
      id = R.id.monetization_container;
      FlowLayout monetizationContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (monetizationContainer == null) {
        break missingId;
      }
      id = R.id.monetization_link;
      TextViewRegularBodyText1 monetizationLink = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (monetizationLink == null) {
        break missingId;
      }
      id = R.id.monetization_link_container;
      LinearLayout monetizationLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monetizationLinkContainer == null) {
        break missingId;
      }
      id = R.id.pochaser_rating_bar;
      MaterialRatingBar pochaserRatingBar = (MaterialRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (pochaserRatingBar == null) {
        break missingId;
      }
      id = R.id.pochaser_rating_text;
      TextViewRegularBodyText1 pochaserRatingText = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (pochaserRatingText == null) {
        break missingId;
      }
      id = R.id.podchaser_rating;
      LinearLayout podchaserRating = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (podchaserRating == null) {
        break missingId;
      }
      id = R.id.podchaser_rating_and_links_container;
      FlowLayout podchaserRatingAndLinksContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (podchaserRatingAndLinksContainer == null) {
        break missingId;
      }
      id = R.id.related_series_recycler_view;
      ObservableRecyclerView relatedSeriesRecyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (relatedSeriesRecyclerView == null) {
        break missingId;
      }
      id = R.id.related_series_view_container;
      LinearLayout relatedSeriesViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedSeriesViewContainer == null) {
        break missingId;
      }
      id = R.id.related_series_view_image;
      CircleImageView relatedSeriesViewImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (relatedSeriesViewImage == null) {
        break missingId;
      }
      id = R.id.related_series_view_title;
      TextViewBlackBodyText1 relatedSeriesViewTitle = (TextViewBlackBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (relatedSeriesViewTitle == null) {
        break missingId;
      }
      id = R.id.series_info_view_container;
      FrameLayout seriesInfoViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoViewContainer == null) {
        break missingId;
      }
      id = R.id.tags_container;
      LinearLayout tagsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }
      id = R.id.tags_scroll_view;
      HorizontalScrollView tagsScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tagsScrollView == null) {
        break missingId;
      }
      id = R.id.unsubscribed_series_extra_bottom_padding;
      View unsubscribedSeriesExtraBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribedSeriesExtraBottomPadding == null) {
        break missingId;
      }
      // Reached only when every lookup returned a view; the rootView cast throws
      // ClassCastException if bind received a root of another class.
      return new ViewSeriesDetailInfoBinding((SeriesDetailInfoView) rootView,
          contentPlaceholder, contentPlaceholderCarouselContainer, description, descriptionContainer,
          fadeOverlay, fadeOverlayContainer, links, links2, mainContentContainer,
          monetizationContainer, monetizationLink, monetizationLinkContainer, pochaserRatingBar,
          pochaserRatingText, podchaserRating, podchaserRatingAndLinksContainer,
          relatedSeriesRecyclerView, relatedSeriesViewContainer, relatedSeriesViewImage,
          relatedSeriesViewTitle, seriesInfoViewContainer, tagsContainer, tagsScrollView,
          unsubscribedSeriesExtraBottomPadding);
    }
    // Reached only through a break; getResourceName maps the stored int id to its
    // package:type/entry name, so the message names the view that was missing.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
