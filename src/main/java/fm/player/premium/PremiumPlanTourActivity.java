/*
 * Shows a membership-specific tour of premium features: it picks the user's plan, sets the
 * screen's title and description, and fills a container with one tour row per feature the plan
 * includes. onCreate binds the views, sets one plan flag from the stored membership, and calls
 * afterViews, which themes the screen, starts the uncompressed-episodes loader and builds the rows
 * through a setup method and setupSections. onResume checks the membership again and rebuilds when
 * the plan has changed. A stats panel is shown collapsed to a height worked out from its first
 * cards, and the user can expand it. Loader results fill a path map that the space-saver dialog
 * receives.
 */
package fm.player.premium;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.channels.playlists.CreatePlaylistDialogFragment;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.io.models.Membership;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivityPremiumPlanTourBinding;
import fm.player.eventsbus.Events;
import fm.player.stats.PremiumStatsPresenter;
import fm.player.stats.PremiumStatsView;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.customviews.StatsCardView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.connection.HowOftenToUpdateDialogFragment;
import fm.player.ui.settings.downloads.DownloadSettingsActivity;
import fm.player.ui.settings.downloads.DownloadsCompressionDialogFragment;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.ThemeEditorActivity;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;


public class PremiumPlanTourActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "PremiumPlanTourActivity";
    private static final String ARG_CHECK_LOGGED_IN = "ARG_CHECK_LOGGED_IN";

    /**
     * Loader id that onCreateLoader and onLoadFinished switch on; any other id gets no loader and
     * no result handling.
     */
    private static final int LOADER_UNCOMPRESSED_EPISODES_PATHS = 1;

    /**
     * View references copied from the binding in bindViews before afterViews runs, so later
     * methods use them without null checks.
     */
    View mRootView;
    TextView mDescription;
    LinearLayout mFeaturesToursContainer;
    /**
     * Feature rows, assigned only when setupSections shows that feature; any row whose feature the
     * plan lacks stays null, which the ReloadSettings handler checks for mFetch and mSpaceSaver.
     */
    PremiumFeatureTourItem mTurboSync;
    PremiumFeatureTourItem mSpaceSaver;
    PremiumFeatureTourItem mCustomThemes;
    PremiumFeatureTourItem mSearch;
    PremiumFeatureTourItem mPlayLists;
    PremiumFeatureTourItem mBookmarks;
    PremiumFeatureTourItem mFetch;
    PremiumFeatureTourItem mPowerDownloading;
    PremiumFeatureTourItem mPowerPlayback;
    PremiumFeatureTourItem mManageLocalMedia;
    PremiumFeatureTourItem mRecommendations;
    PremiumFeatureTourItem mSupport;
    ScrollView mScrollView;
    LinearLayout mScrollViewChild;
    FrameLayout mPremiumStatsContainer;
    PremiumStatsView mPremiumStatsView;
    View mPremiumStatsBottomGradient;
    FrameLayout mPremiumStatsExpand;
    ImageViewTintAccentColor mPremiumStatsExpandBtnIcon;
    TextView mPremiumStatsExpandBtnTitle;
    TextView mPromoButtonManageMemberships;

    /**
     * Read once in onCreate from ARG_CHECK_LOGGED_IN, false when the intent has no extra, as with
     * newIntent(Context).
     */
    private boolean mCheckLoggedIn;
    /**
     * Plan flags: the else-if chains in onCreate and onResume set at most one of them, and
     * onResume clears the others when it switches plans. afterViews picks its setup method from
     * them.
     */
    private boolean mPremiumPlan;
    private boolean mGooglePlayPassPlan;
    private boolean mPatronPlan;
    private boolean mProPlan;
    private boolean mGoldPlan;
    /**
     * Set when the manage-membership screen is opened, so the next onResume scrolls back to the
     * top and clears it.
     */
    private boolean mResetScrollPositionOnResume;
    /**
     * Maps episode_id to episode_local_url for every row of the uncompressed-episodes cursor; it
     * stays null until the first non-empty result arrives.
     */
    private HashMap<String, String> mNotCompressedDownloadsPathMap;
    
    /**
     * Runs from onCreate and again from onResume whenever the plan changes, so every step here
     * must be safe to repeat: the rows are rebuilt through setupSections, which clears the
     * container first. The membership argument is not read; the plan flags set by the caller
     * decide the setup method. When no flag is set, as with a null membership or an unrecognised
     * plan, no setup method runs and the feature container stays empty.
     */
    private void afterViews(Membership membership) {
        int bg = ActiveTheme.getBackgroundColor(getContext());
        setStatusBarColor(bg);
        setActionBarColor(bg);
        setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
        setActionBarTextColor(ActiveTheme.getBodyText1Color(this));

        // The toolbar shadow is linked to scrolling only when both views exist and the found view
        // really is a ScrollView.
        View v = findViewById(R.id.scroll_view);
        View toolbarShadow = findViewById(R.id.toolbar_actionbar_shadow);
        if (toolbarShadow != null && v instanceof ScrollView) {
            setupToolbarShadowShowOnScroll((ScrollView)v, toolbarShadow);
        }

        // Passes this activity together with the id that onCreateLoader recognises.
        getSupportLoaderManager().initLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS, null, this);

        // The root view now paints the theme background, so the window background is cleared.
        mRootView.setBackgroundColor(bg);
        getWindow().setBackgroundDrawable(null);

        // Google Play Pass members get the same premium setup, but without the manage-membership
        // button.
        if (mPremiumPlan) {
            setupPremium();
        } else if (mGooglePlayPassPlan) {
            setupPremium();
            mPromoButtonManageMemberships.setVisibility(View.GONE);
        } else if (mGoldPlan) {
            setupGold();
        } else if (mProPlan) {
            setupPro();
        } else if (mPatronPlan) {
            setupPatron();
        }

        // Happens only when the caller asked for the check and the stored settings report a
        // tourist login.
        if (mCheckLoggedIn && Settings.getInstance(this).isLoggedInAsTourist()) {
            EventBus.getDefault().post(new Events.LoginPromptEvent());
        }

        // The CHANGING transition makes the scroll child animate changes in size that do not come
        // from adding or removing children, such as the stats container growing in
        // expandStatsView.
        if (mScrollViewChild.getLayoutTransition() != null) {
            mScrollViewChild.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        // The gradient drawable is tinted with the background color so the collapsed stats fade
        // into the page.
        Drawable gradient = ImageUtils.getColoredDrawable(getContext(), R.drawable.gradient_center_white, ActiveTheme.getBackgroundColor(getContext()));
        mPremiumStatsBottomGradient.setBackground(gradient);
        mDescription.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, ActiveTheme.getAccentSecondaryColor(getContext())));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        Drawable pill = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);
        mPremiumStatsExpand.setBackground(pill);
        // Icon and title of the expand pill share one text color chosen for contrast against the
        // accent fill.
        int color = ColorUtils.getColoredButtonTextColor(getContext(), accentColor);
        mPremiumStatsExpandBtnIcon.tint(color);
        mPremiumStatsExpandBtnTitle.setTextColor(color);

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mPromoButtonManageMemberships, false);
    }

    /**
     * Copies binding fields into the member references and wires the two click handlers. Both
     * handlers go through DebouncingOnClickListener.wrap.
     */
    private void bindViews(ActivityPremiumPlanTourBinding b) {
        mRootView = b.rootView;
        mScrollView = b.scrollView;
        mScrollViewChild = b.scrollViewChild;
        mPremiumStatsContainer = b.premiumStatsContainer;
        mPremiumStatsView = b.premiumStats;
        mPremiumStatsBottomGradient = b.premiumStatsContainerBottomGradient;
        mPremiumStatsExpand = b.premiumStatsContainerExpandContainer;
        mPremiumStatsExpandBtnIcon = b.expandCollapseButtonIcon;
        mPremiumStatsExpandBtnTitle = b.premiumStatsContainerExpand;
        mDescription = b.planDescriptionTour;
        mFeaturesToursContainer = b.featuresToursContainer;
        mPromoButtonManageMemberships = b.promoButtonManageMembership;

        mPromoButtonManageMemberships.setOnClickListener(DebouncingOnClickListener.wrap(this::onPromoManageMembershipClicked));
        b.premiumStatsContainerExpandClickContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onExpandStatsClicked));
    }

    /**
     * Each show method does nothing when show is false; when true, it builds the row for its
     * feature key and appends it, so the order of calls in setupSections is the order on screen.
     */
    private void showTurboSync(boolean show) {
        if (show) {
            mTurboSync = getViewForFeatureTour("super-sync");
            mFeaturesToursContainer.addView(mTurboSync);
        }
    }

    /**
     * The active-feature button is shown when the stored downloads compression is anything other
     * than 0; the ReloadSettings handler applies the same test later.
     */
    private void showSpaceSaver(boolean show) {
        if (show) {
            mSpaceSaver = getViewForFeatureTour("space-saver");
            mFeaturesToursContainer.addView(mSpaceSaver);

            if (Settings.getInstance(this).getDownloadsCompression() != 0) {
                mSpaceSaver.showActiveFeatureButton(true);
            }
            mSpaceSaver.setVisibility(View.VISIBLE);
        }
    }

    private void showCustomThemes(boolean show) {
        if (show) {
            mCustomThemes = getViewForFeatureTour("themes");
            mFeaturesToursContainer.addView(mCustomThemes);
        }
    }

    private void showSearch(boolean show) {
        if (show) {
            mSearch = getViewForFeatureTour("personal-search");
            mFeaturesToursContainer.addView(mSearch);
        }
    }

    /**
     * Draws the playlists icon in the body text color and scales it to a square of text_size_micro
     * pixels, so it sits inline with the tour text.
     */
    private void showPlayLists(boolean show) {
        if (show) {
            mPlayLists = getViewForFeatureTour("playlists");
            mFeaturesToursContainer.addView(mPlayLists);

            Bitmap bmp = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bottom_nav_playlists, ActiveTheme.getBodyText1Color(getContext())));
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_micro);
            bmp = Bitmap.createScaledBitmap(bmp, size, size, false);

            // The string's placeholder is rewritten into a word between start and end tokens so
            // StringUtils.setSpanBetweenTokens2 can put the image span over it. The span is built
            // with an offset of -6 here and -8 for bookmarks.
            String text = getResources().getString(R.string.premium_feature_play_lists_description_tour)
                    .replace("{playlist-icon}", "{start-icon}icon{end-icon}");
            CharSequence spannable = StringUtils.setSpanBetweenTokens2(text, "{start-icon}", new CenteredImageSpan(getContext(), bmp, -6));

            mPlayLists.setTourText(spannable);
        }
    }

    /**
     * Same inline-icon treatment as showPlayLists, with the bookmark icon, the bookmarks
     * placeholder and an offset of -8.
     */
    private void showBookmarks(boolean show) {
        if (show) {
            mBookmarks = getViewForFeatureTour("bookmarks");
            mFeaturesToursContainer.addView(mBookmarks);

            Bitmap bmp = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmarks_20dp, ActiveTheme.getBodyText1Color(getContext())));
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_micro);
            bmp = Bitmap.createScaledBitmap(bmp, size, size, false);

            String text = getResources().getString(R.string.premium_feature_bookmarks_description_tour)
                    .replace("{bookmark-icon}", "{start-icon}icon{end-icon}");
            CharSequence spannable = StringUtils.setSpanBetweenTokens2(text, "{start-icon}", new CenteredImageSpan(getContext(), bmp, -8));

            mBookmarks.setTourText(spannable);
        }
    }

    private void showFetch(boolean show) {
        if (show) {
            mFetch = getViewForFeatureTour("turbo-fetch");
            mFeaturesToursContainer.addView(mFetch);

            // Marks the fetch row active only when the stored update interval equals exactly
            // 900000L, the same constant the ReloadSettings handler compares against.
            if (Settings.getInstance(getContext()).getUpdateInterval() == 900000L) {
                mFetch.showActiveFeatureButton(true);
            }
        }
    }

    private void showPowerDownloading(boolean show) {
        if (show) {
            mPowerDownloading = getViewForFeatureTour("power-downloading");
            mFeaturesToursContainer.addView(mPowerDownloading);
        }
    }

    private void showPowerPlayback(boolean show) {
        if (show) {
            mPowerPlayback = getViewForFeatureTour("power-playback");
            mFeaturesToursContainer.addView(mPowerPlayback);
        }
    }

    private void showManageLocalMedia(boolean show) {
        if (show) {
            mManageLocalMedia = getViewForFeatureTour("media-playlist");
            mFeaturesToursContainer.addView(mManageLocalMedia);
        }
    }

    private void showRecommendations(boolean show) {
        if (show) {
            mRecommendations = getViewForFeatureTour("recommendations");
            mFeaturesToursContainer.addView(mRecommendations);
        }
    }

    private void showVipSupport(boolean show) {
        if (show) {
            mSupport = getViewForFeatureTour("vip");
            mFeaturesToursContainer.addView(mSupport);
        }
    }

    /**
     * Convenience overload; passing 0 as titleOverride means every case keeps its default title.
     */
    private PremiumFeatureTourItem getViewForFeatureTour(String feature) {
        return getViewForFeatureTour(feature, 0);
    }
    
    /**
     * Maps a feature key to its icon, title, description, tour description and tour button
     * resources, plus the action for the tour button. A non-zero titleOverride replaces only the
     * title. An unknown key, like "more-to-come", leaves every id 0 and the listener null.
     * "recognition" and "insider" share a case, as do "no-ads" and "vip"; recommendations and vip
     * set no tour description. Every row gets the same fixed numeric constructor arguments.
     */
    private PremiumFeatureTourItem getViewForFeatureTour(String feature, int titleOverride) {

        int iconResId = 0;
        int titleResId = 0;
        int descriptionResId = 0;
        int descriptionTourResId = 0;
        int buttonTitleTourResId = 0;
        View.OnClickListener onClickFeatureTour = null;

        switch (feature) {
            case "super-sync":
                iconResId = R.drawable.icon_play_sync;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_turbo_sync_title;
                descriptionResId = R.string.premium_feature_turbo_sync_description_v2;
                descriptionTourResId = R.string.premium_feature_turbo_sync_description_tour;
                break;

            case "space-saver":
                iconResId = R.drawable.icon_space_saver;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_space_saver_title;
                descriptionResId = R.string.premium_feature_space_saver_description;
                descriptionTourResId = R.string.premium_feature_space_saver_description_tour;
                buttonTitleTourResId = R.string.premium_feature_space_saver_button_tour;
                // Passes the current compression setting and mNotCompressedDownloadsPathMap as
                // they are when clicked, so before the loader delivers rows the map argument is
                // null.
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadsCompressionDialogFragment dialogFragment =
                                DownloadsCompressionDialogFragment.newInstance(null, Settings.getInstance(getContext()).getDownloadsCompression(), mNotCompressedDownloadsPathMap);
                        dialogFragment.show(getSupportFragmentManager(), "DownloadsCompressionDialogFragment");
                    }
                };
                break;

            case "themes":
                iconResId = R.drawable.icon_themes;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_custom_themes_title;
                descriptionResId = R.string.premium_feature_custom_themes_description;
                descriptionTourResId = R.string.premium_feature_custom_themes_description_tour;
                buttonTitleTourResId = R.string.premium_feature_custom_themes_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityNoAnimation(ThemeEditorActivity.newIntentPremiumPlanTour(getContext()));
                    }
                };
                break;

            case "personal-search":
                iconResId = R.drawable.icon_search;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_search_title;
                descriptionResId = R.string.premium_feature_search_description;
                descriptionTourResId = R.string.premium_feature_search_description_tour;
                buttonTitleTourResId = R.string.premium_feature_search_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes back to MainActivity with a tour-specific action string rather than
                        // opening a search screen directly.
                        Intent intent = new Intent(PremiumPlanTourActivity.this, MainActivity.class);
                        intent.setAction("ACTION_PREMIUM_TOUR_SHOW_PERSONAL_SEARCH");
                        startActivityNoAnimation(intent);
                    }
                };
                break;

            case "turbo-fetch":
                iconResId = R.drawable.icon_fetch;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_fetch_title_v2;
                descriptionResId = R.string.premium_feature_fetch_description;
                descriptionTourResId = R.string.premium_feature_fetch_description_tour;
                buttonTitleTourResId = R.string.premium_feature_fetch_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HowOftenToUpdateDialogFragment dialogFragment = HowOftenToUpdateDialogFragment.newInstance();
                        dialogFragment.show(getSupportFragmentManager(), "HowOftenToUpdateDialogFragment");
                    }
                };
                break;

            case "power-downloading":
                iconResId = R.drawable.icon_power_downloading;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_power_downloading_title;
                descriptionResId = R.string.premium_feature_power_downloading_description;
                descriptionTourResId = R.string.premium_feature_power_downloading_description_tour;
                buttonTitleTourResId = R.string.premium_feature_power_downloading_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), DownloadSettingsActivity.class);
                        startActivityNoAnimation(intent);
                    }
                };
                break;

            case "power-playback":
                iconResId = R.drawable.icon_power_playback;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_power_playback_title;
                descriptionResId = R.string.premium_feature_power_playback_description;
                descriptionTourResId = R.string.premium_feature_power_playback_description_tour;
                buttonTitleTourResId = R.string.premium_feature_power_playback_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PlaybackSettingsActivity.class);
                        startActivityNoAnimation(intent);
                    }
                };
                break;

            case "media-playlist":
                iconResId = R.drawable.icon_media_playlist;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_manage_local_media_title;
                descriptionResId = R.string.premium_feature_manage_local_media_description;
                descriptionTourResId = R.string.premium_feature_manage_local_media_description_tour;
                buttonTitleTourResId = R.string.premium_feature_manage_local_media_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreatePlaylistDialogFragment dialogFragment = CreatePlaylistDialogFragment.newInstanceLocalPlaylist();
                        DialogFragmentUtils.showDialog(dialogFragment, "CreatePlaylistDialogFragment", PremiumPlanTourActivity.this);
                    }
                };
                break;

            case "bookmarks":
                iconResId = R.drawable.icon_bookmark;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_bookmarks_title;
                descriptionResId = R.string.premium_feature_bookmarks_description;
                descriptionTourResId = R.string.premium_feature_bookmarks_description_tour;
                buttonTitleTourResId = 0;
                onClickFeatureTour = null;
                break;

            case "playlists":
                iconResId = R.drawable.icon_playlists;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_play_lists_title;
                descriptionResId = R.string.premium_feature_play_lists_description;
                descriptionTourResId = R.string.premium_feature_play_lists_description_tour;
                buttonTitleTourResId = R.string.premium_feature_play_lists_button_tour;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreatePlaylistDialogFragment dialogFragment = CreatePlaylistDialogFragment.newInstance();
                        DialogFragmentUtils.showDialog(dialogFragment, "CreatePlaylistDialogFragment", PremiumPlanTourActivity.this);
                    }
                };
                break;

            case "recommendations":
                iconResId = R.drawable.icon_recommendations;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_recommendations_title;
                descriptionResId = R.string.premium_feature_recommendations_description;
                buttonTitleTourResId = R.string.premium_tour_button_open_help;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PremiumPlanTourActivity.this, MainActivity.class);
                        intent.setAction("ACTION_PREMIUM_TOUR_SHOW_HELP_SCREEN");
                        startActivityNoAnimation(intent);
                    }
                };
                break;

            case "backup":
                iconResId = R.drawable.icon_cloud_backup;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_backup_title_v2;
                descriptionResId = R.string.premium_feature_backup_description;
                descriptionTourResId = R.string.premium_feature_backup_description_tour;
                buttonTitleTourResId = 0;
                onClickFeatureTour = null;
                break;

            case "recognition":
            case "insider":
                iconResId = R.drawable.icon_insider;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_insider_title;
                descriptionResId = R.string.premium_feature_insider_description;
                descriptionTourResId = 0;
                buttonTitleTourResId = 0;
                onClickFeatureTour = null;
                break;

            case "no-ads":
            case "vip":
                iconResId = R.drawable.icon_vip;
                titleResId = titleOverride != 0 ? titleOverride : R.string.premium_feature_support_title;
                descriptionResId = R.string.premium_feature_support_description;
                buttonTitleTourResId = R.string.premium_tour_button_open_help;
                onClickFeatureTour = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PremiumPlanTourActivity.this, MainActivity.class);
                        intent.setAction("ACTION_PREMIUM_TOUR_SHOW_HELP_SCREEN");
                        startActivityNoAnimation(intent);
                    }
                };
                break;

            case "more-to-come":
                iconResId = 0;
                titleResId = 0;
                descriptionResId = 0;
                descriptionTourResId = 0;
                buttonTitleTourResId = 0;
                onClickFeatureTour = null;
                break;
        }

        // The feature key is passed on together with the resolved ids, so rows with all-zero ids
        // are still built and added.
        PremiumFeatureTourItem premiumFeature = new PremiumFeatureTourItem(this, feature, iconResId, 0, 1000, 1000, 1000, 1000, 48, 48, titleResId, descriptionResId, descriptionTourResId, buttonTitleTourResId, onClickFeatureTour);
        return premiumFeature;
    }

    /**
     * The slide transition is set right after super.finish so it replaces the default exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_plan_tour);

        bindViews(ActivityPremiumPlanTourBinding.bind(getContentRoot()));

        mCheckLoggedIn = getIntent().getBooleanExtra(ARG_CHECK_LOGGED_IN, false);

        // Plan checks run in a fixed order and stop at the first match, so a plan name accepted by
        // more than one MembershipUtils check sets only the earliest flag. A null membership
        // leaves all flags false.
        Membership membership = Settings.getInstance(getContext()).getUserMembership();
        if (membership != null) {
            String plan = membership.plan.name;

            if (MembershipUtils.isPlayerFMPremiumMember(plan)) {
                mPremiumPlan = true;
            } else if (MembershipUtils.isGooglePlayPassMember(plan)) {
                mGooglePlayPassPlan = true;
            } else if (MembershipUtils.isPlatinumMember(plan)) {
                mPatronPlan = true;
            } else if (MembershipUtils.isProMember(plan)) {
                mProPlan = true;
            } else if (MembershipUtils.isGoldMember(plan)) {
                mGoldPlan = true;
            }
        }

        // Stats bottom gradient and expand pill start invisible and are faded in by the delayed
        // runnable below unless the layout listener has hidden them by then.
        afterViews(membership);
        mPremiumStatsBottomGradient.setVisibility(View.INVISIBLE);
        mPremiumStatsExpand.setVisibility(View.INVISIBLE);
        mPremiumStatsView.setActionButtonsColor(ActiveTheme.getBodyText2Color(getContext()));
        PremiumStatsPresenter tourStatsPresenter = new PremiumStatsPresenter(this, mPremiumStatsView);
        tourStatsPresenter.loadStats(new PremiumStatsPresenter.StatsLoadedListener() {
            @Override
            public void onStatsLoaded() {
                // With no stat cards the whole stats container is removed from layout.
                ArrayList<StatsCardView> statsViews = mPremiumStatsView.getStatsViews();
                if (statsViews == null || statsViews.isEmpty()) {
                    mPremiumStatsContainer.setVisibility(View.GONE);
                } else {
                    // Heights are only known after layout, so the listener waits for the first
                    // global layout and removes itself at once so the sizing runs a single time.
                    mPremiumStatsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            mPremiumStatsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The first card uses its measured height and the next two their
                            // laid-out height; missing cards count as 0.
                            int height1 = statsViews.get(0).getMeasuredHeight();
                            int height2 = 0;
                            int height3 = 0;
                            if (statsViews.size() > 2) {
                                height2 = statsViews.get(1).getHeight();
                                height3 = statsViews.get(2).getHeight();
                            } else if (statsViews.size() > 1) {
                                height2 = statsViews.get(1).getHeight();
                            }

                            boolean isH740dpConfig = getResources().getBoolean(R.bool.is_h740dp_config);
                            // For two or fewer cards, whatever the configuration flag, the panel
                            // is shown in full: an 8dp bottom margin, accent action buttons and no
                            // gradient or expand pill, the same end state expandStatsView
                            // produces.
                            if ((isH740dpConfig && statsViews.size() <= 2) || statsViews.size() <= 2) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPremiumStatsView.getLayoutParams();
                                layoutParams.bottomMargin = UiUtils.dpToPx(getContext(), 8);
                                mPremiumStatsView.setLayoutParams(layoutParams);
                                mPremiumStatsView.setActionButtonsColor(ActiveTheme.getAccentColor(getContext()));
                                mPremiumStatsBottomGradient.setVisibility(View.GONE);
                                mPremiumStatsExpand.setVisibility(View.GONE);

                                return;
                            }

                            // Collapsed height is the first card plus 34dp, plus half the second
                            // card, or on h740dp configurations the whole second card and half the
                            // third, plus 50dp. Example at 1px per dp with cards of 200, 180 and
                            // 160: 200+34=234, then 90+234=324, then 374; on h740dp
                            // 180+80+234=494, then 544. Halves use integer division.
                            if (height1 > 0 && height2 > 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPremiumStatsContainer.getLayoutParams();
                                layoutParams.height = height1 + UiUtils.dpToPx(getContext(), 34);
                                if (isH740dpConfig) {
                                    layoutParams.height = height2 + height3 / 2 + layoutParams.height;
                                } else {
                                    layoutParams.height = height2 / 2 + layoutParams.height;
                                }
                                layoutParams.height = UiUtils.dpToPx(getContext(), 50) + layoutParams.height;
                                mPremiumStatsContainer.setLayoutParams(layoutParams);
                            }
                        }
                    });

                }
            }
        });

        // Description and feature rows start hidden and fade in over 500ms after a 400ms delay on
        // the main looper.
        mDescription.setVisibility(View.INVISIBLE);
        mFeaturesToursContainer.setVisibility(View.INVISIBLE);

        int delay = 400;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                AnimationsUtils.fadeIn(mDescription, 500);
                AnimationsUtils.fadeIn(mFeaturesToursContainer, 500);

                // Skipped when the layout listener or expandStatsView has already set either stats
                // view to GONE.
                if (mPremiumStatsBottomGradient.getVisibility() != View.GONE && mPremiumStatsExpand.getVisibility() != View.GONE) {
                    AnimationsUtils.fadeIn(mPremiumStatsBottomGradient, 400);
                    AnimationsUtils.fadeIn(mPremiumStatsExpand, 400);
                }
            }
        }, delay);
    }

    /**
     * Patron, premium and pro descriptions are a short plan text followed by a space and the
     * shared learn-more text; gold uses one full string.
     */
    private void setupPatron() {
        setTitle(R.string.premium_plan_patron_title);
        String descriptionStart = getResources().getString(R.string.premium_plan_patron_description_tour_short);
        String learnMore = getResources().getString(R.string.premium_plan_tour_learn_more);
        String description = descriptionStart + " " + learnMore;
        mDescription.setText(description);

        setupSections();
    }

    private void setupPremium() {
        setTitle(R.string.premium_plan);
        String descriptionStart = getResources().getString(R.string.premium_plan_premium_description_tour_short);
        String learnMore = getResources().getString(R.string.premium_plan_tour_learn_more);
        String description = descriptionStart + " " + learnMore;
        mDescription.setText(description);

        setupSections();
    }

    private void setupPro() {
        setTitle(R.string.premium_plan_pro_title);
        String descriptionStart = getResources().getString(R.string.premium_plan_pro_description_tour_short);
        String learnMore = getResources().getString(R.string.premium_plan_tour_learn_more);
        String description = descriptionStart + " " + learnMore;
        mDescription.setText(description);

        setupSections();
    }

    private void setupGold() {
        setTitle(R.string.premium_plan_gold_title);
        mDescription.setText(R.string.premium_plan_gold_description_tour);

        setupSections();
    }

    /**
     * Clears the container first, because afterViews can run more than once and would otherwise
     * stack duplicate rows. Each PremiumFeatures check decides whether its row is shown; the call
     * order fixes the row order.
     */
    private void setupSections() {

        mFeaturesToursContainer.removeAllViews();

        showTurboSync(PremiumFeatures.fullSync(this));
        showSpaceSaver(PremiumFeatures.spaceSaver(this));
        showCustomThemes(PremiumFeatures.themes(this));
        showSearch(PremiumFeatures.search(this));
        showFetch(PremiumFeatures.fetch(this));
        showPlayLists(PremiumFeatures.playlists(this));
        showBookmarks(PremiumFeatures.bookmarks(this));
        showPowerDownloading(PremiumFeatures.downloading(this));
        showPowerPlayback(PremiumFeatures.playback(this));
        showManageLocalMedia(PremiumFeatures.filesystemPlaylists(this));
        showVipSupport(PremiumFeatures.support(this));
        showRecommendations(PremiumFeatures.recommendations(this));
    }

    /**
     * setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NO_ANIMATION.
     */
    private void startActivityNoAnimation(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PremiumPlanTourActivity.class);
    }
    /**
     * The extra makes afterViews check for a tourist login.
     */
    public static Intent newIntent(Context context, boolean checkLoggedIn) {
        Intent intent = new Intent(context, PremiumPlanTourActivity.class);
        intent.putExtra(ARG_CHECK_LOGGED_IN, checkLoggedIn);
        return intent;
    }

    private void onPromoManageMembershipClicked(View view) {
        promoViewMembershipClicked();
    }

    /**
     * Sets the scroll-reset flag before leaving, so when the user comes back, onResume shows the
     * refreshed tour from the top.
     */
    public void promoViewMembershipClicked() {
        mResetScrollPositionOnResume = true;
        startActivityNoAnimation(BillingActivity.newIntentManageMembership(getContext(), "PremiumPlanTourActivity"));
    }

    private void onExpandStatsClicked(View view) {
        expandStatsView();
    }

    /**
     * Drops the fixed collapsed height for WRAP_CONTENT and hides the gradient and pill, so the
     * full stats panel shows. With the CHANGING transition enabled in afterViews the scroll child
     * animates the growth.
     */
    public void expandStatsView() {

        mPremiumStatsView.setActionButtonsColor(ActiveTheme.getAccentColor(getContext()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPremiumStatsContainer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mPremiumStatsContainer.setLayoutParams(layoutParams);

        mPremiumStatsBottomGradient.setVisibility(View.GONE);
        mPremiumStatsExpand.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mPremiumStatsView.getLayoutParams();
        layoutParams2.bottomMargin = UiUtils.dpToPx(getContext(), 8);
        mPremiumStatsView.setLayoutParams(layoutParams2);
    }

    /**
     * Only LOADER_UNCOMPRESSED_EPISODES_PATHS has a loader; other ids return null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_UNCOMPRESSED_EPISODES_PATHS:
                return EpisodesCursorLoaderHelper.getUncompressedUnPlayedEpisodesPathsCursorLoader(this);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case LOADER_UNCOMPRESSED_EPISODES_PATHS:
                // A null cursor leaves the current map untouched, so an earlier result, or null,
                // remains. An empty cursor gives an empty map.
                if (cursor != null) {
                    cursor.moveToFirst();
                    // The row count sizes the new map. A repeated episode_id keeps the local URL
                    // of its last row, because put overwrites.
                    int count = cursor.getCount();
                    int episodeIdColumnIndex = cursor.getColumnIndex("episode_id");
                    int episodeLocalUrlColumnIndex = cursor.getColumnIndex("episode_local_url");

                    mNotCompressedDownloadsPathMap = new HashMap<>(count);

                    // Column indexes are looked up once before the loop. The loop stops when the
                    // cursor passes its last row, and every step calls moveToNext, so each row is
                    // read exactly once.
                    while (!cursor.isAfterLast()) {
                        String episodeId = cursor.getString(episodeIdColumnIndex);
                        String episodeLocalUrl = cursor.getString(episodeLocalUrlColumnIndex);

                        mNotCompressedDownloadsPathMap.put(episodeId, episodeLocalUrl);
                        cursor.moveToNext();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button goes through finish so the slide-out transition is applied.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Also runs right after onCreate; the flags it checks were just set from the same membership,
     * so the first resume does not rebuild. After a plan change made elsewhere, such as on the
     * billing screen, it switches the flags and reruns all of afterViews. A null or unrecognised
     * membership leaves the current tour as it is.
     */
    @Override
    public void onResume() {
        super.onResume();

        Membership membership = Settings.getInstance(getContext()).getUserMembership();
        if (membership != null) {
            String memberPlan = membership.plan.name;
            if (MembershipUtils.isPlayerFMPremiumMember(memberPlan)) {
                if (!mPremiumPlan) {
                    mPremiumPlan = true;
                    mPatronPlan = false;
                    mProPlan = false;
                    mGoldPlan = false;
                    mGooglePlayPassPlan = false;

                    afterViews(membership);
                }
            } else if (MembershipUtils.isGooglePlayPassMember(memberPlan)) {
                if (!mGooglePlayPassPlan) {
                    mGooglePlayPassPlan = true;
                    mPremiumPlan = false;
                    mPatronPlan = false;
                    mProPlan = false;
                    mGoldPlan = false;

                    afterViews(membership);
                }
            } else if (MembershipUtils.isPlatinumMember(memberPlan)) {
                if (!mPatronPlan) {
                    mPatronPlan = true;
                    mPremiumPlan = false;
                    mProPlan = false;
                    mGoldPlan = false;
                    mGooglePlayPassPlan = false;

                    afterViews(membership);
                }
            } else if (MembershipUtils.isProMember(memberPlan)) {
                if (!mProPlan) {
                    mProPlan = true;
                    mPremiumPlan = false;
                    mPatronPlan = false;
                    mGoldPlan = false;
                    mGooglePlayPassPlan = false;

                    afterViews(membership);
                }
            } else if (MembershipUtils.isGoldMember(memberPlan)) {
                if (!mGoldPlan) {
                    mGoldPlan = true;
                    mPremiumPlan = false;
                    mPatronPlan = false;
                    mProPlan = false;
                    mGooglePlayPassPlan = false;

                    afterViews(membership);
                }
            }
        }

        // Only happens after the manage-membership screen was opened from here; the flag is
        // cleared before scrolling so it applies once.
        if (mResetScrollPositionOnResume) {
            mResetScrollPositionOnResume = false;
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Opens the feature's tour dialog only when PremiumFeaturesHelper knows a tour for that id and
     * DeviceAndNetworkUtils.isOnlineShowToast returns true.
     */
    public void onEventMainThread(Events.OpenFeatureTour event) {
        String feature = event.getFeatureId();
        if (PremiumFeaturesHelper.featureTourExists(feature) && DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
            FeatureTourDialogFragment dialogFragment = FeatureTourDialogFragment.newInstance(feature);
            DialogFragmentUtils.showDialog(dialogFragment, "FeatureTourDialogFragment", this);
        }
    }

    /**
     * Refreshes the active-feature buttons on the fetch and space-saver rows after a settings
     * change, using the same tests as showFetch and showSpaceSaver. The null checks cover plans
     * whose setup never created those rows. Settings are saved at the end, whether or not any row
     * exists.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ReloadSettings event) {
        if (mFetch != null) {
            long interval = Settings.getInstance(getContext()).getUpdateInterval();
            mFetch.showActiveFeatureButton(interval == 900000L);
        }

        if (mSpaceSaver != null) {
            int compression = Settings.getInstance(this).getDownloadsCompression();
            mSpaceSaver.showActiveFeatureButton(compression != 0);
        }
        Settings.getInstance(this).save();
    }
}
