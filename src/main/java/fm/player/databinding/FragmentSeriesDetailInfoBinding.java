/*
 * Binds the fragment_series_detail_info layout, a LinearLayout root holding header images, title,
 * stats, subscribe controls, sort controls and a search field. bind resolves twenty-seven IDs in
 * alphabetical order, and twenty-five of them are stored as views directly. network_button_view
 * and series_info_view are found as plain views and passed to NetworkButtonViewBinding.bind and
 * ViewSeriesDetailInfoBinding.bind, so the result exposes their bindings rather than raw views.
 * Every ID is required: the first absent one is named through ActivityChecks.fail, and bind
 * returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SortOrderButton;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class FragmentSeriesDetailInfoBinding implements ViewBinding {
    /**
     * This root is private; getRoot returns it typed as LinearLayout, and bind casts rootView to
     * that type only when building the result.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewRegular authorAndOwner;

    @NonNull
    public final ImageViewTextPlaceholder backgroundImage;

    @NonNull
    public final ImageViewTintAccentColor clearSearchEditText;

    /**
     * This is held as a ViewStub, so the views it stands for are not bound here. If callers
     * inflate it, the stub is removed from its parent and this field still points at the detached
     * stub.
     */
    @NonNull
    public final ViewStub fetchStatusArchivedContainer;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final FrameLayout infoViewToggleButton;

    @NonNull
    public final ImageViewTintBodyText1Color infoViewToggleButtonIcon;

    @NonNull
    public final FrameLayout logoOverlay;

    @NonNull
    public final ImageViewTextPlaceholder logoThumb;

    @NonNull
    public final ProgressBarTintAccentColor materialProgressBar;

    /**
     * This is a nested binding built from the network_button_view subtree, not a view, so its
     * child views are reached through its own fields.
     */
    @NonNull
    public final NetworkButtonViewBinding networkButtonView;

    @NonNull
    public final ImageView playVideoImageView;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final EditTextTintAccentColorBodyText1Color searchEditText;

    /**
     * Like networkButtonView, this is a nested binding for the series_info_view subtree rather
     * than the raw view.
     */
    @NonNull
    public final ViewSeriesDetailInfoBinding seriesInfoView;

    @NonNull
    public final TextView showPlayedInfo;

    @NonNull
    public final SortOrderButton sortOrderButton;

    @NonNull
    public final LinearLayout sortOrderContainer;

    @NonNull
    public final TextView sortOrderInfo;

    @NonNull
    public final LinearLayout statsContainer;

    @NonNull
    public final ImageView statsEpisodesIcon;

    @NonNull
    public final TextViewMedium statsEpisodesText;

    @NonNull
    public final ImageView statsSubscribersIcon;

    @NonNull
    public final TextViewMedium statsSubscribersText;

    @NonNull
    public final SubscribeButton subscribeButton;

    @NonNull
    public final TextViewMedium subscribeStatus;

    @NonNull
    public final TextViewBold title;

    /**
     * The constructor is private and only assigns fields. bind is the only path that creates
     * instances, so each looked-up view has passed a null check before this runs.
     */
    private FragmentSeriesDetailInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextViewRegular authorAndOwner,
            @NonNull ImageViewTextPlaceholder backgroundImage,
            @NonNull ImageViewTintAccentColor clearSearchEditText,
            @NonNull ViewStub fetchStatusArchivedContainer,
            @NonNull ConstraintLayout headerContainer, @NonNull FrameLayout infoViewToggleButton,
            @NonNull ImageViewTintBodyText1Color infoViewToggleButtonIcon,
            @NonNull FrameLayout logoOverlay, @NonNull ImageViewTextPlaceholder logoThumb,
            @NonNull ProgressBarTintAccentColor materialProgressBar,
            @NonNull NetworkButtonViewBinding networkButtonView,
            @NonNull ImageView playVideoImageView, @NonNull FrameLayout searchContainer,
            @NonNull EditTextTintAccentColorBodyText1Color searchEditText,
            @NonNull ViewSeriesDetailInfoBinding seriesInfoView, @NonNull TextView showPlayedInfo,
            @NonNull SortOrderButton sortOrderButton,
            @NonNull LinearLayout sortOrderContainer, @NonNull TextView sortOrderInfo,
            @NonNull LinearLayout statsContainer, @NonNull ImageView statsEpisodesIcon,
            @NonNull TextViewMedium statsEpisodesText, @NonNull ImageView statsSubscribersIcon,
            @NonNull TextViewMedium statsSubscribersText,
            @NonNull SubscribeButton subscribeButton, @NonNull TextViewMedium subscribeStatus,
            @NonNull TextViewBold title) {
        this.rootView = rootView;
        this.authorAndOwner = authorAndOwner;
        this.backgroundImage = backgroundImage;
        this.clearSearchEditText = clearSearchEditText;
        this.fetchStatusArchivedContainer = fetchStatusArchivedContainer;
        this.headerContainer = headerContainer;
        this.infoViewToggleButton = infoViewToggleButton;
        this.infoViewToggleButtonIcon = infoViewToggleButtonIcon;
        this.logoOverlay = logoOverlay;
        this.logoThumb = logoThumb;
        this.materialProgressBar = materialProgressBar;
        this.networkButtonView = networkButtonView;
        this.playVideoImageView = playVideoImageView;
        this.searchContainer = searchContainer;
        this.searchEditText = searchEditText;
        this.seriesInfoView = seriesInfoView;
        this.showPlayedInfo = showPlayedInfo;
        this.sortOrderButton = sortOrderButton;
        this.sortOrderContainer = sortOrderContainer;
        this.sortOrderInfo = sortOrderInfo;
        this.statsContainer = statsContainer;
        this.statsEpisodesIcon = statsEpisodesIcon;
        this.statsEpisodesText = statsEpisodesText;
        this.statsSubscribersIcon = statsSubscribersIcon;
        this.statsSubscribersText = statsSubscribersText;
        this.subscribeButton = subscribeButton;
        this.subscribeStatus = subscribeStatus;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means no layout params come from a parent, and the root is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own LinearLayout root, which
        // is what bind expects.
        View root = inflater.inflate(R.layout.fragment_series_detail_info, parent, false);
        // Attaching happens only here; attachToParent true requires a non-null parent, or addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind performs 27 lookups in sequence, so the ID it reports is always the first absent one in
     * this alphabetical order, even when several are missing.
     */
    public static FragmentSeriesDetailInfoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it naming the view that failed.
            // For example, if author_and_owner and background_image are found but
            // clear_search_edit_text is not, R.id.clear_search_edit_text is reported.
            id = R.id.author_and_owner;
            TextViewRegular authorAndOwner = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (authorAndOwner == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageViewTextPlaceholder backgroundImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.clear_search_edit_text;
            ImageViewTintAccentColor clearSearchEditText = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (clearSearchEditText == null) {
                break missingId;
            }

            id = R.id.fetch_status_archived_container;
            // Only the stub's presence is checked here; its own layout is neither inflated nor
            // bound.
            ViewStub fetchStatusArchivedContainer = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (fetchStatusArchivedContainer == null) {
                break missingId;
            }

            id = R.id.header_container;
            ConstraintLayout headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.info_view_toggle_button;
            FrameLayout infoViewToggleButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoViewToggleButton == null) {
                break missingId;
            }

            id = R.id.info_view_toggle_button_icon;
            ImageViewTintBodyText1Color infoViewToggleButtonIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
            if (infoViewToggleButtonIcon == null) {
                break missingId;
            }

            id = R.id.logo_overlay;
            FrameLayout logoOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (logoOverlay == null) {
                break missingId;
            }

            id = R.id.logo_thumb;
            ImageViewTextPlaceholder logoThumb = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
            if (logoThumb == null) {
                break missingId;
            }

            id = R.id.material_progress_bar;
            ProgressBarTintAccentColor materialProgressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (materialProgressBar == null) {
                break missingId;
            }

            id = R.id.network_button_view;
            // This view is found untyped because it is passed straight to the nested binding
            // rather than stored itself.
            View _networkButtonView = ViewBindings.findChildViewById(rootView, id);
            if (_networkButtonView == null) {
                break missingId;
            }
            // The found subtree is wrapped in its own binding, and the result is stored without a
            // further null check.
            NetworkButtonViewBinding networkButtonView = NetworkButtonViewBinding.bind(_networkButtonView);

            id = R.id.play_video_image_view;
            ImageView playVideoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playVideoImageView == null) {
                break missingId;
            }

            id = R.id.search_container;
            FrameLayout searchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            EditTextTintAccentColorBodyText1Color searchEditText = (EditTextTintAccentColorBodyText1Color) ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.series_info_view;
            View _seriesInfoView = ViewBindings.findChildViewById(rootView, id);
            if (_seriesInfoView == null) {
                break missingId;
            }
            // This follows the same pattern as networkButtonView: id still holds
            // R.id.series_info_view, and the nested binding replaces the raw view in the result.
            ViewSeriesDetailInfoBinding seriesInfoView = ViewSeriesDetailInfoBinding.bind(_seriesInfoView);

            id = R.id.show_played_info;
            TextView showPlayedInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (showPlayedInfo == null) {
                break missingId;
            }

            id = R.id.sort_order_button;
            SortOrderButton sortOrderButton = (SortOrderButton) ViewBindings.findChildViewById(rootView, id);
            if (sortOrderButton == null) {
                break missingId;
            }

            id = R.id.sort_order_container;
            LinearLayout sortOrderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sortOrderContainer == null) {
                break missingId;
            }

            id = R.id.sort_order_info;
            TextView sortOrderInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sortOrderInfo == null) {
                break missingId;
            }

            id = R.id.stats_container;
            LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statsContainer == null) {
                break missingId;
            }

            id = R.id.stats_episodes_icon;
            ImageView statsEpisodesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statsEpisodesIcon == null) {
                break missingId;
            }

            id = R.id.stats_episodes_text;
            TextViewMedium statsEpisodesText = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
            if (statsEpisodesText == null) {
                break missingId;
            }

            id = R.id.stats_subscribers_icon;
            ImageView statsSubscribersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statsSubscribersIcon == null) {
                break missingId;
            }

            id = R.id.stats_subscribers_text;
            TextViewMedium statsSubscribersText = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
            if (statsSubscribersText == null) {
                break missingId;
            }

            id = R.id.subscribe_button;
            SubscribeButton subscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }

            id = R.id.subscribe_status;
            TextViewMedium subscribeStatus = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
            if (subscribeStatus == null) {
                break missingId;
            }

            // If only this final lookup fails, all 26 earlier views were found and are discarded,
            // and the message names title.
            id = R.id.title;
            TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly. Several
            // neighbours share a type, such as the two ImageViewTextPlaceholder, the TextView and
            // the TextViewMedium fields, so a swap would still compile and bind the wrong views.
            return new FragmentSeriesDetailInfoBinding((LinearLayout) rootView, authorAndOwner, backgroundImage, clearSearchEditText, fetchStatusArchivedContainer, headerContainer, infoViewToggleButton, infoViewToggleButtonIcon, logoOverlay, logoThumb, materialProgressBar, networkButtonView, playVideoImageView, searchContainer, searchEditText, seriesInfoView, showPlayedInfo, sortOrderButton, sortOrderContainer, sortOrderInfo, statsContainer, statsEpisodesIcon, statsEpisodesText, statsSubscribersIcon, statsSubscribersText, subscribeButton, subscribeStatus, title);
        }
        // This is reached only through a break; getResourceName converts the failing numeric ID
        // into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // If ActivityChecks.fail returns, the caller receives null rather than a binding.
        return null;
    }
}
