/*
 * Wraps an inflated episode-detail "about" layout whose root is a LinearLayout, holding typed
 * references to its scroll view, main content container, top image and nine link groups. Control
 * always ends in bind: the inflate overloads build the view tree from
 * R.layout.view_episode_detail_about and hand the root to bind. bind looks up each child by id in
 * a fixed order, then either builds the binding or reports the first id it could not find. A
 * binding never changes after construction and holds nothing but view references.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

/**
 * All public fields are final and set once by the private constructor, which only bind calls after
 * every lookup has returned non-null, so a constructed binding never holds a null view reference.
 */
public final class ViewEpisodeDetailAboutBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; it is the top of the view tree, not one
     * of the looked-up children.
     */
    private final LinearLayout rootView;

    /**
     * Each link group is three views sharing a name prefix: a LinearLayout container, a
     * TextViewBoldBodyText1 title and a TextViewBodyText2 link text. All three are required, so a
     * layout that omits any one of them makes bind take its failure path.
     */
    public final TextViewBodyText2 episodeDownloadLink;

    public final LinearLayout episodeDownloadLinkContainer;

    public final TextViewBoldBodyText1 episodeDownloadLinkTitle;

    /**
     * The top image and its rounded-corner frame are kept as separate fields, so callers can act
     * on either the image or its enclosing container.
     */
    public final ImageViewTextPlaceholder episodeImageBigTop;

    public final RoundedCornersFrameLayout episodeImageBigTopContainer;

    public final TextViewBodyText2 episodeImageLink;

    public final LinearLayout episodeImageLinkContainer;

    public final TextViewBoldBodyText1 episodeImageLinkTitle;

    public final TextViewBodyText2 episodeRawLink;

    public final LinearLayout episodeRawLinkContainer;

    public final TextViewBoldBodyText1 episodeRawLinkTitle;

    public final LinearLayout mainContentContainer;

    public final TextViewBodyText2 playerFmLink;

    public final LinearLayout playerFmLinkContainer;

    public final TextViewBoldBodyText1 playerFmLinkTitle;

    public final TextViewBodyText2 publisherLink;

    public final LinearLayout publisherLinkContainer;

    public final TextViewBoldBodyText1 publisherLinkTitle;

    public final TextViewBodyText2 publisherSeriesLink;

    public final LinearLayout publisherSeriesLinkContainer;

    public final TextViewBoldBodyText1 publisherSeriesLinkTitle;

    public final ScrollView scrollView;

    public final TextViewBodyText2 seriesImageLink;

    public final LinearLayout seriesImageLinkContainer;

    public final TextViewBoldBodyText1 seriesImageLinkTitle;

    public final TextViewBodyText2 seriesMonetizationLink;

    public final LinearLayout seriesMonetizationLinkContainer;

    public final TextViewBoldBodyText1 seriesMonetizationLinkTitle;

    public final TextViewBodyText2 seriesRssFeedLink;

    public final LinearLayout seriesRssFeedLinkContainer;

    public final TextViewBoldBodyText1 seriesRssFeedLinkTitle;

    /**
     * Takes the root first and then the 31 child views in the same alphabetical order as the
     * fields. bind passes its locals by position, so swapping two parameters of the same type here
     * without changing that call would silently swap views instead of failing to compile.
     */
    private ViewEpisodeDetailAboutBinding(LinearLayout rootView,
            TextViewBodyText2 episodeDownloadLink,
            LinearLayout episodeDownloadLinkContainer,
            TextViewBoldBodyText1 episodeDownloadLinkTitle,
            ImageViewTextPlaceholder episodeImageBigTop,
            RoundedCornersFrameLayout episodeImageBigTopContainer,
            TextViewBodyText2 episodeImageLink,
            LinearLayout episodeImageLinkContainer,
            TextViewBoldBodyText1 episodeImageLinkTitle,
            TextViewBodyText2 episodeRawLink,
            LinearLayout episodeRawLinkContainer,
            TextViewBoldBodyText1 episodeRawLinkTitle,
            LinearLayout mainContentContainer, TextViewBodyText2 playerFmLink,
            LinearLayout playerFmLinkContainer,
            TextViewBoldBodyText1 playerFmLinkTitle,
            TextViewBodyText2 publisherLink,
            LinearLayout publisherLinkContainer,
            TextViewBoldBodyText1 publisherLinkTitle,
            TextViewBodyText2 publisherSeriesLink,
            LinearLayout publisherSeriesLinkContainer,
            TextViewBoldBodyText1 publisherSeriesLinkTitle, ScrollView scrollView,
            TextViewBodyText2 seriesImageLink,
            LinearLayout seriesImageLinkContainer,
            TextViewBoldBodyText1 seriesImageLinkTitle,
            TextViewBodyText2 seriesMonetizationLink,
            LinearLayout seriesMonetizationLinkContainer,
            TextViewBoldBodyText1 seriesMonetizationLinkTitle,
            TextViewBodyText2 seriesRssFeedLink,
            LinearLayout seriesRssFeedLinkContainer,
            TextViewBoldBodyText1 seriesRssFeedLinkTitle) {
        this.rootView = rootView;
        this.episodeDownloadLink = episodeDownloadLink;
        this.episodeDownloadLinkContainer = episodeDownloadLinkContainer;
        this.episodeDownloadLinkTitle = episodeDownloadLinkTitle;
        this.episodeImageBigTop = episodeImageBigTop;
        this.episodeImageBigTopContainer = episodeImageBigTopContainer;
        this.episodeImageLink = episodeImageLink;
        this.episodeImageLinkContainer = episodeImageLinkContainer;
        this.episodeImageLinkTitle = episodeImageLinkTitle;
        this.episodeRawLink = episodeRawLink;
        this.episodeRawLinkContainer = episodeRawLinkContainer;
        this.episodeRawLinkTitle = episodeRawLinkTitle;
        this.mainContentContainer = mainContentContainer;
        this.playerFmLink = playerFmLink;
        this.playerFmLinkContainer = playerFmLinkContainer;
        this.playerFmLinkTitle = playerFmLinkTitle;
        this.publisherLink = publisherLink;
        this.publisherLinkContainer = publisherLinkContainer;
        this.publisherLinkTitle = publisherLinkTitle;
        this.publisherSeriesLink = publisherSeriesLink;
        this.publisherSeriesLinkContainer = publisherSeriesLinkContainer;
        this.publisherSeriesLinkTitle = publisherSeriesLinkTitle;
        this.scrollView = scrollView;
        this.seriesImageLink = seriesImageLink;
        this.seriesImageLinkContainer = seriesImageLinkContainer;
        this.seriesImageLinkTitle = seriesImageLinkTitle;
        this.seriesMonetizationLink = seriesMonetizationLink;
        this.seriesMonetizationLinkContainer = seriesMonetizationLinkContainer;
        this.seriesMonetizationLinkTitle = seriesMonetizationLinkTitle;
        this.seriesRssFeedLink = seriesRssFeedLink;
        this.seriesRssFeedLinkContainer = seriesRssFeedLinkContainer;
        this.seriesRssFeedLinkTitle = seriesRssFeedLinkTitle;
    }

    /**
     * Returns the root stored at construction; repeated calls return the same instance.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a parent and is not
     * attached anywhere; the caller must add getRoot() to a hierarchy itself.
     */
    public static ViewEpisodeDetailAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called on it
     * directly; with a null parent that call throws NullPointerException.
     */
    public static ViewEpisodeDetailAboutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can still derive layout
        // parameters from it, while attaching is left to the explicit addView below. This keeps
        // root as the inflated layout's own top view rather than the parent, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.view_episode_detail_about, parent, false);
        // Attaching happens before bind, so if bind fails the view has already been added to the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root whose descendants carry these ids, not only on views produced by inflate
     * above. Each lookup result is cast to its declared widget type, so a view with the right id
     * but an incompatible class throws ClassCastException rather than taking the missing-id path.
     */
    public static ViewEpisodeDetailAboutBinding bind(View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so the
        // failure code after the block can still read which id was being searched when the block
        // was left.
        int id;
        // Breaking out of this labeled block skips the return and lands on the failure code below,
        // giving one shared error path for all 31 lookups instead of a separate report at each
        // check.
        missingId: {
            // Lookups run in alphabetical order of the field names, and the first null stops the
            // search. If both episode_raw_link and publisher_link were absent, only
            // episode_raw_link would be reported, since it is searched earlier.
            id = R.id.episode_download_link;
            TextViewBodyText2 episodeDownloadLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            // The cast passes null through unchanged, so a missing view reaches this test rather
            // than failing in the cast.
            if (episodeDownloadLink == null) {
                break missingId;
            }

            id = R.id.episode_download_link_container;
            LinearLayout episodeDownloadLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (episodeDownloadLinkContainer == null) {
                break missingId;
            }

            id = R.id.episode_download_link_title;
            TextViewBoldBodyText1 episodeDownloadLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (episodeDownloadLinkTitle == null) {
                break missingId;
            }

            id = R.id.episode_image_big_top;
            ImageViewTextPlaceholder episodeImageBigTop = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
            if (episodeImageBigTop == null) {
                break missingId;
            }

            id = R.id.episode_image_big_top_container;
            RoundedCornersFrameLayout episodeImageBigTopContainer = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (episodeImageBigTopContainer == null) {
                break missingId;
            }

            id = R.id.episode_image_link;
            TextViewBodyText2 episodeImageLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (episodeImageLink == null) {
                break missingId;
            }

            id = R.id.episode_image_link_container;
            LinearLayout episodeImageLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (episodeImageLinkContainer == null) {
                break missingId;
            }

            id = R.id.episode_image_link_title;
            TextViewBoldBodyText1 episodeImageLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (episodeImageLinkTitle == null) {
                break missingId;
            }

            id = R.id.episode_raw_link;
            TextViewBodyText2 episodeRawLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (episodeRawLink == null) {
                break missingId;
            }

            id = R.id.episode_raw_link_container;
            LinearLayout episodeRawLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (episodeRawLinkContainer == null) {
                break missingId;
            }

            id = R.id.episode_raw_link_title;
            TextViewBoldBodyText1 episodeRawLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (episodeRawLinkTitle == null) {
                break missingId;
            }

            id = R.id.main_content_container;
            LinearLayout mainContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContentContainer == null) {
                break missingId;
            }

            id = R.id.player_fm_link;
            TextViewBodyText2 playerFmLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (playerFmLink == null) {
                break missingId;
            }

            id = R.id.player_fm_link_container;
            LinearLayout playerFmLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (playerFmLinkContainer == null) {
                break missingId;
            }

            id = R.id.player_fm_link_title;
            TextViewBoldBodyText1 playerFmLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (playerFmLinkTitle == null) {
                break missingId;
            }

            id = R.id.publisher_link;
            TextViewBodyText2 publisherLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (publisherLink == null) {
                break missingId;
            }

            id = R.id.publisher_link_container;
            LinearLayout publisherLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (publisherLinkContainer == null) {
                break missingId;
            }

            id = R.id.publisher_link_title;
            TextViewBoldBodyText1 publisherLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (publisherLinkTitle == null) {
                break missingId;
            }

            id = R.id.publisher_series_link;
            TextViewBodyText2 publisherSeriesLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (publisherSeriesLink == null) {
                break missingId;
            }

            id = R.id.publisher_series_link_container;
            LinearLayout publisherSeriesLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (publisherSeriesLinkContainer == null) {
                break missingId;
            }

            id = R.id.publisher_series_link_title;
            TextViewBoldBodyText1 publisherSeriesLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (publisherSeriesLinkTitle == null) {
                break missingId;
            }

            // scroll_view is a required child found by id like the others, and it is checked
            // between the publisher and series groups. Its place in the sequence follows name
            // order, not its place in the view tree.
            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.series_image_link;
            TextViewBodyText2 seriesImageLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesImageLink == null) {
                break missingId;
            }

            id = R.id.series_image_link_container;
            LinearLayout seriesImageLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (seriesImageLinkContainer == null) {
                break missingId;
            }

            id = R.id.series_image_link_title;
            TextViewBoldBodyText1 seriesImageLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (seriesImageLinkTitle == null) {
                break missingId;
            }

            id = R.id.series_monetization_link;
            TextViewBodyText2 seriesMonetizationLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesMonetizationLink == null) {
                break missingId;
            }

            id = R.id.series_monetization_link_container;
            LinearLayout seriesMonetizationLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (seriesMonetizationLinkContainer == null) {
                break missingId;
            }

            id = R.id.series_monetization_link_title;
            TextViewBoldBodyText1 seriesMonetizationLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (seriesMonetizationLinkTitle == null) {
                break missingId;
            }

            id = R.id.series_rss_feed_link;
            TextViewBodyText2 seriesRssFeedLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesRssFeedLink == null) {
                break missingId;
            }

            id = R.id.series_rss_feed_link_container;
            LinearLayout seriesRssFeedLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (seriesRssFeedLinkContainer == null) {
                break missingId;
            }

            id = R.id.series_rss_feed_link_title;
            TextViewBoldBodyText1 seriesRssFeedLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (seriesRssFeedLinkTitle == null) {
                break missingId;
            }

            // Reached only when all 31 lookups succeeded. The root is cast to LinearLayout here,
            // so a root of another type throws ClassCastException only after every child has been
            // found.
            return new ViewEpisodeDetailAboutBinding((LinearLayout) rootView, episodeDownloadLink,
                    episodeDownloadLinkContainer, episodeDownloadLinkTitle, episodeImageBigTop,
                    episodeImageBigTopContainer, episodeImageLink, episodeImageLinkContainer,
                    episodeImageLinkTitle, episodeRawLink, episodeRawLinkContainer,
                    episodeRawLinkTitle, mainContentContainer, playerFmLink, playerFmLinkContainer,
                    playerFmLinkTitle, publisherLink, publisherLinkContainer, publisherLinkTitle,
                    publisherSeriesLink, publisherSeriesLinkContainer, publisherSeriesLinkTitle,
                    scrollView, seriesImageLink, seriesImageLinkContainer, seriesImageLinkTitle,
                    seriesMonetizationLink, seriesMonetizationLinkContainer,
                    seriesMonetizationLinkTitle, seriesRssFeedLink, seriesRssFeedLinkContainer,
                    seriesRssFeedLinkTitle);
        }
        // Reached only through a break, so id is the one whose lookup returned null.
        // getResourceName turns it into the package:type/entry form, for example a name ending in
        // id/series_rss_feed_link when that view is absent, giving a readable message instead of a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name; what happens next is
        // decided by ActivityChecks.fail.
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // If fail returns normally, bind yields null, and both inflate overloads pass that null on
        // to their callers.
        return null;
    }
}
