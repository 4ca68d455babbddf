/*
 * Shows one series as a list item or card and wires its subscribe, open and long-press actions.
 * The mode setters (discover carousel, series-info carousel, catalogue, recommendation, search
 * suggestion, stats) must run before setSeriesData, because that method reads them to pick colors,
 * corner rounding, listeners and analytics. onFinishInflate binds the child views once;
 * setSeriesData then fills them and rebuilds every listener, and it is called again through
 * mSubscribeListener whenever the subscription state changes. Sponsored-series impressions are
 * recorded once per newly bound series, or held in mPendingSeriesImpression while tracking is
 * delayed or the view is detached, and flushed on attach or when the delay is lifted. A foreground
 * drawable is managed by hand: it is sized, drawn over the children and kept in step with the
 * view's state.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.common.LanguagesHelper;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.io.models.Series;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;


public class SeriesItemView extends RelativeLayout {
    private static final String TAG = "SeriesItemView";

    /**
     * Called after the subscription state of the bound series changes; the one instance below
     * responds by binding the current series again.
     */
    public interface SubscribeListener {
        void onSubscribe();
    }

    /**
     * Root clickable area; setSeriesData sets its listeners without a null check, so the layout
     * must contain R.id.series_item.
     */
    View mSeriesItem;
    public TextView status;
    public View shadow;
    public TextView mTitle;
    public View mTitleAndAuthorContainer;
    public TextView mAuthorOrOwner;
    public TextViewCircle episodesCount;
    /**
     * Used without null checks in onFinishInflate, setSeriesData and setItemWidth, so
     * R.id.image_wrapper must exist in every layout this view is inflated with.
     */
    public ImageViewTextPlaceholder image;
    public TextView showScore;
    public TextView allScore;
    public View menu;
    public ImageView menuIcon;

    View mSponsoredContentBadge;

    RoundedCornersFrameLayout roundedImageBorder;

    public View mSubscribeButtonContainer;
    SubscribeButton mSubscribeButton;

    /**
     * Series color at 25% alpha, computed only in the carousel, catalogue and recommendation
     * modes; in plain list mode it keeps its previous value, initially 0.
     */
    private int mBorderColor;

    // Store the foreground drawable explicitly.
    private Drawable mForegroundSelector;
    /**
     * Last bound series; its id tells whether the next bind is a new series and is matched against
     * incoming subscription events.
     */
    private Series mSeries;

    /**
     * elapsedRealtime of the last accepted item click, used to drop repeat taps within one second.
     */
    private long mLastClickTime = 0;

    private boolean mIsDiscoverCarouselItem;
    private boolean mIsSeriesInfoCarouselItem;
    private boolean mIsCatalogue;
    private boolean mIsRecomendation;
    /**
     * Set when a series with a different id is bound and cleared once its impression is recorded
     * or queued, so binding the same series again (for example after a subscribe) does not count a
     * second impression.
     */
    private boolean mTrackImpressions;
    private boolean mDelayImpressionsTracking;
    private boolean mIsAttachedToWindow;
    /**
     * Subscribe state read by the click handler; it is flipped before the subscribe or unsubscribe
     * request is sent, and setSeriesData resets it from the model.
     */
    private boolean mSubscribed;
    private boolean mShowStats = false;
    private boolean mIsSearchSuggestion;
    private String mParentCategoryTitle;

    View mStatsContainer;
    ImageView mStatsSubscribersIcon;
    TextView mStatsSubscribersText;
    ImageView mStatsEpisodesIcon;
    TextView mStatsEpisodesText;

    /**
     * Binding mSeries again refreshes the menu icon, subscribe button and listeners from the
     * series' current isSubscribed value.
     */
    private SubscribeListener mSubscribeListener = new SubscribeListener() {
        @Override
        public void onSubscribe() {
            if (mSeries != null) {
                setSeriesData(mSeries);
            }
        }
    };

    /**
     * Sponsored series whose impression is waiting until tracking is no longer delayed and the
     * view is attached; null when nothing is queued.
     */
    private Series mPendingSeriesImpression = null;

    public SeriesItemView(Context context) {
        super(context);
        init();
    }

    public SeriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeriesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * The mode flags are plain fields, and the setters can only be called on this instance after
     * inflation, so at this point all of them are still false.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bindViews();

        // Because of that, inflating from XML normally turns rounding off here, and setSeriesData
        // turns it back on for the card modes.
        if (!mIsDiscoverCarouselItem && !mIsSeriesInfoCarouselItem && !mIsCatalogue && !mIsRecomendation) {
            // We don't want rounded corners in the default series list
            image.setRoundedCorners(false);
        }

        // Series card must always be a square
        image.setSquare(true);

        // Each text view checks the current language on its own and is set explicitly to RTL or
        // LTR, so text direction follows the app language and not the content.
        if (mTitle != null) {
            boolean isRtl = LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext());
            if (isRtl) {
                mTitle.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            } else {
                mTitle.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            }
        }

        if (mAuthorOrOwner != null) {
            boolean isRtl = LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext());
            if (isRtl) {
                mAuthorOrOwner.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            } else {
                mAuthorOrOwner.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            }
        }

        if (showScore != null) {
            boolean isRtl = LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext());
            if (isRtl) {
                showScore.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            } else {
                showScore.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            }
        }
        if (allScore != null) {
            boolean isRtl = LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext());
            if (isRtl) {
                allScore.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            } else {
                allScore.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            }
        }

        // The button takes its colors from the active theme, and its tick size is converted from
        // 14dp to pixels for the current screen density.
        if (mSubscribeButton != null) {
            mSubscribeButton.setButtonColorsValue(ActiveTheme.getBackgroundColor(getContext()), ActiveTheme.getPlayButtonColor(getContext()));
            mSubscribeButton.setTickSize(UiUtils.dpToPx(getContext(), 14f));
        }
    }

    /**
     * findViewById returns null for any id the inflated layout lacks; most of these fields are
     * null-checked later, except mSeriesItem and image.
     */
    private void bindViews() {
        mSeriesItem = findViewById(R.id.series_item);
        status = findViewById(R.id.status);
        showScore = findViewById(R.id.showScore);
        allScore = findViewById(R.id.allScore);
        episodesCount = findViewById(R.id.episodes_count);
        shadow = findViewById(R.id.shadow);
        menu = findViewById(R.id.menu);
        menuIcon = findViewById(R.id.menu_icon);
        roundedImageBorder = findViewById(R.id.image_wrapper_border);
        image = findViewById(R.id.image_wrapper);
        mTitle = findViewById(R.id.title);
        mTitleAndAuthorContainer = findViewById(R.id.title_and_author_container);
        mAuthorOrOwner = findViewById(R.id.author_or_owner);
        mSponsoredContentBadge = findViewById(R.id.sponsored_content_badge);
        mSubscribeButtonContainer = findViewById(R.id.subscribe_button_container);
        mSubscribeButton = findViewById(R.id.subscribe_button);
        mStatsContainer = findViewById(R.id.stats_container);
        mStatsSubscribersIcon = findViewById(R.id.stats_subscribers_icon);
        mStatsSubscribersText = findViewById(R.id.stats_subscribers_text);
        mStatsEpisodesIcon = findViewById(R.id.stats_episodes_icon);
        mStatsEpisodesText = findViewById(R.id.stats_episodes_text);
    }

    public void setIsDiscoverCarouselItem(boolean isDiscoverCarouselItem) {
        mIsDiscoverCarouselItem = isDiscoverCarouselItem;
    }

    public void setShowStats(boolean showStats) {
        mShowStats = showStats;
    }

    /**
     * Unlike setDelayImpressionsTracking, this only stores the delay flag and does not flush a
     * queued impression.
     */
    public void setSeriesInfoCarouselItem(boolean isSeriesInfoCarouselItem, boolean delayImpressionsTracking) {
        mIsSeriesInfoCarouselItem = isSeriesInfoCarouselItem;
        mDelayImpressionsTracking = delayImpressionsTracking;
    }

    public void setIsCatalogue(boolean isCatalogue, boolean delayImpressionsTracking) {
        mIsCatalogue = isCatalogue;
        mDelayImpressionsTracking = delayImpressionsTracking;
    }

    public void setIsRecommendation(boolean isRecommendation) {
        mIsRecomendation = isRecommendation;
    }

    /**
     * Turning the delay off records a queued impression right away, provided the view is attached.
     */
    public void setDelayImpressionsTracking(boolean delayImpressionsTracking) {
        mDelayImpressionsTracking = delayImpressionsTracking;

        if (!mDelayImpressionsTracking) {
            trackPendingSeriesImpression();
        }
    }

    /**
     * series must be non-null. Every listener is created again on each call and captures this
     * series, its id and its title, so views that are recycled always act on the series most
     * recently bound.
     */
    public void setSeriesData(final Series series) {

        // Example: binding id "a" and then "a" again leaves mTrackImpressions as it was; binding
        // "b" afterwards sets it to true again.
        boolean isNewSeries = mSeries == null || !mSeries.id.equals(series.id);
        if (isNewSeries) {
            mTrackImpressions = true;
        }
        mSeries = series;

        final String seriesId = series.id;
        final String imageURL = series.imageURL();
        final String imageBase = series.imageUrlBase();
        final String imageSuffix = series.imageUrlSuffix();
        final String latestPublishedAt = series.stats != null ? series.stats.latestPublishedAt : null;
        final String seriesTitle  = series.title;
        final boolean isSubscribed = series.isSubscribed;
        mSubscribed = isSubscribed;
        final String colorOne = series.color1();
        final String colorTwo = series.color2();
        boolean isSponsoredContent = series.isSponsoredContent();
        if (menuIcon != null) {
            if (mSubscribed) {
                menuIcon.setImageResource(R.drawable.ic_check_circle_white_24dp);
            } else {
                menuIcon.setImageResource(R.drawable.ic_add_circle_outline_white_24dp);
            }
        }
        if (mSubscribeButton != null) {
            mSubscribeButton.setSubscribed(mSubscribed);
        }

        // The episode count view is always hidden here.
        if (episodesCount != null) {
            episodesCount.setVisibility(INVISIBLE);
        }

        // Card modes get rounded corners again, since onFinishInflate turned rounding off before
        // the flags were set.
        if (mIsDiscoverCarouselItem || mIsSeriesInfoCarouselItem || mIsCatalogue || mIsRecomendation) {
            image.setRoundedCorners(true);
        }

        image.setPlaceholderText(seriesTitle, colorOne, colorTwo);

        // Plain list mode: a non-white series color is blended with white using a ratio of 0.9 and
        // then passed through fixVeryLightColor to tint the title. If the color is white, or ends
        // up white, green_500 is used instead.
        int intColor = ColorUtils.getColor(null, colorOne, colorTwo);
        if (!mIsDiscoverCarouselItem && !mIsSeriesInfoCarouselItem && !mIsCatalogue && !mIsRecomendation) {
            if (intColor != Color.WHITE) {
                intColor = ColorUtils.blendColors(intColor, Color.WHITE, 0.9f);
                intColor = ColorUtils.fixVeryLightColor(intColor);
            }
            if (mTitle != null) {
                if (intColor != Color.WHITE) {
                    mTitle.setBackgroundColor(intColor);
                } else {
                    mTitle.setBackgroundColor(getResources().getColor(R.color.green_500));
                }
            }
        } else {
            // Card modes: white is replaced by grey_500 before the alpha is lowered to 0.25. The
            // result colors the image border and is kept for getBorderColor.
            int intAlphaColor = intColor;
            if (intColor == Color.WHITE) {
                intAlphaColor = getResources().getColor(R.color.grey_500);
            }
            mBorderColor = ColorUtils.adjustAlpha(intAlphaColor, 0.25f);
            if (roundedImageBorder != null) {
                roundedImageBorder.setCardBackgroundColor(mBorderColor);
            }
        }

        // INVISIBLE keeps the status row's space in the layout when the series has no
        // latest-published date.
        if (status != null) {
            if (!TextUtils.isEmpty(latestPublishedAt)) {
                status.setText(DateTimeUtils.getTimeAgo(getContext(), latestPublishedAt));
                status.setVisibility(VISIBLE);
            } else {
                status.setVisibility(INVISIBLE);
            }
        }

        // The image fetcher receives the series id along with the full URL and its base/suffix
        // parts, and loads into the image wrapper.
        ImageFetcher.getInstance(getContext()).loadImage(seriesId, imageURL, imageBase, imageSuffix, image);

        setTitle(seriesTitle);

        // The network name is preferred over the author, and the series title is used when both
        // are empty. The text is dimmed to 70% white except in the two carousel modes.
        if (mAuthorOrOwner != null) {
            if (!mIsDiscoverCarouselItem && !mIsSeriesInfoCarouselItem) {
                mAuthorOrOwner.setTextColor(ColorUtils.adjustAlpha(Color.WHITE, 0.7f));
            }

            final String owner = series.author;
            final String network = series.network != null ? series.network.name : null;
            String authorOrOwner = !TextUtils.isEmpty(network) ? network : owner;
            if (TextUtils.isEmpty(authorOrOwner)) {
                authorOrOwner = seriesTitle;
            }
            mAuthorOrOwner.setText(authorOrOwner);
            mAuthorOrOwner.setVisibility(View.VISIBLE);
        }

        if (mIsDiscoverCarouselItem) {
            showAllScore(series);
        }

        // Stats use the theme's body text color for both the text and the icon tint. The container
        // is set GONE when stats are off, so a recycled view does not keep stats from an earlier
        // bind.
        if (mShowStats) {
            int color = ActiveTheme.getBodyText1Color(getContext());

            if (mStatsSubscribersText != null) {
                mStatsSubscribersText.setText(NumberUtils.getPrettyCount(series.numberOfSubscriptions()));
                mStatsSubscribersText.setTextColor(color);
            }

            if (mStatsEpisodesText != null) {
                mStatsEpisodesText.setText(NumberUtils.getPrettyCount(series.numberOfEpisodes()));
                mStatsEpisodesText.setTextColor(color);
            }

            if (mStatsSubscribersIcon != null) {
                mStatsSubscribersIcon.setColorFilter(color);
            }

            if (mStatsEpisodesIcon != null) {
                mStatsEpisodesIcon.setColorFilter(color);
            }

            if (mStatsContainer != null) {
                mStatsContainer.setVisibility(VISIBLE);
            }
        } else {
            if (mStatsContainer != null) {
                mStatsContainer.setVisibility(GONE);
            }
        }


        // Toggles the subscription. Subscribing goes through subscribe(), which also sets
        // series.isSubscribed. Unsubscribing clears mSubscribed, posts the click event and asks
        // SeriesUtils to unsubscribe; its callback writes the result into the captured series and
        // binds again. Both branches also bind again right away through mSubscribeListener.
        OnClickListener subscribeClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSubscribed) {
                    subscribe(series);
                } else {
                    mSubscribed = false;
                    EventBus.getDefault().post(new Events.SubscribeToSeriesClickEvent(false));
                    SeriesUtils.unsubscribe(getContext(), seriesId, seriesTitle, "Series grid view",
                            new SeriesUtils.SubscribeSeriesListener() {
                                @Override
                                public void onSubscribeStarted() {
                                }

                                @Override
                                public void onSubscribe(String seriesId, boolean isSubscribed) {
                                    if (series != null) {
                                        series.isSubscribed = isSubscribed;
                                    }
                                    if (mSubscribeListener != null) {
                                        mSubscribeListener.onSubscribe();
                                    }
                                }

                                @Override
                                public void onSubscribeFinished() {
                                }
                            }, mSeries.subscribedChannelsCount);
                }
                if (mSubscribeListener != null) {
                    mSubscribeListener.onSubscribe();
                }
            }
        };

        if (menu != null) {
            menu.setOnClickListener(subscribeClick);
        }

        if (menuIcon != null) {
            menuIcon.setOnClickListener(subscribeClick);
        }

        if (mSubscribeButton != null) {
            mSubscribeButton.setOnClickListener(subscribeClick);
        }

        // The third event argument is the subscribe state captured when the listener was created,
        // inverted. The fourth is the live state read from mSeries when the long press happens.
        OnLongClickListener categoriesClick = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, !isSubscribed, mSeries.isSubscribed, series.getTagsToJson(), series.getTaggingsToJson(), mParentCategoryTitle));
                return true;
            }
        };

        if (menu != null) {
            menu.setOnLongClickListener(categoriesClick);
        }

        // Series-info carousel and catalogue items do not attach the categories long press to the
        // menu icon.
        if (menuIcon != null && !mIsSeriesInfoCarouselItem && !mIsCatalogue) {
            menuIcon.setOnLongClickListener(categoriesClick);
        }

        // The debounce compares against the last accepted click only. Example: clicks at 5000 ms
        // and 5600 ms mean the second is dropped; a third at 6100 ms is accepted, because 6100 −
        // 5000 = 1100 is at least 1000.
        mSeriesItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String source = null;

                // A source string and click analytics are set only for sponsored series in the
                // related-series or catalogue modes; in every other case the source passed on is
                // null.
                if (isSponsoredContent) {
                    if (mIsSeriesInfoCarouselItem) {
                        CampaignsAnalytics.relatedSeriesSponsoredContentClickedSeries(series);
                        source = "related_series";
                    } else if (mIsCatalogue) {
                        CampaignsAnalytics.catalogueSponsoredContentClickedSeries(series);
                        source = "catalogue";
                    }
                }

                if (mIsSearchSuggestion) {
                    EventBus.getDefault().post(new Events.ClearSearchFocus());
                }

                // Posted as a sticky event, so a subscriber that registers after this post still
                // receives the already loaded series object.
                EventBus.getDefault().postSticky(series);

                SeriesUtils.openSeries(getContext(), seriesId, null,  SeriesItemView.this, mParentCategoryTitle, source);
            }
        });

        // Returning true consumes the long press, so the normal click does not follow when the
        // finger is released.
        if (!mIsSearchSuggestion && !mIsDiscoverCarouselItem && !mIsSeriesInfoCarouselItem) {
            mSeriesItem.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, mSeries.isSubscribed, series.getTagsToJson(), series.getTaggingsToJson(), mParentCategoryTitle));
                    return true;
                }
            });
        }

        // Replaces the menu's long-click listener. For an unsubscribed series it shows categories
        // with the subscribe flag set, subscribes at once and switches the icon to the check mark.
        // menuIcon is assumed to exist whenever menu does.
        if (menu != null) {
            menu.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (series.isSubscribed) {
                        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, mSeries.isSubscribed, series.getTagsToJson(), series.getTaggingsToJson(), mParentCategoryTitle));
                    } else {
                        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, true, mSeries.isSubscribed, series.getTagsToJson(), series.getTaggingsToJson(), mParentCategoryTitle));
                        subscribe(series);
                        menuIcon.setImageResource(R.drawable.ic_check_circle_white_24dp);
                    }
                    return true;
                }
            });
        }

        if (mSponsoredContentBadge != null) {
            mSponsoredContentBadge.setVisibility(isSponsoredContent ? View.VISIBLE : View.GONE);
        }

        // Only sponsored series in the series-info carousel or the catalogue are counted. The
        // impression is queued while tracking is delayed or the view is detached, and
        // mTrackImpressions is then cleared so rebinding the same series does not queue or record
        // it again.
        if ((mIsSeriesInfoCarouselItem || mIsCatalogue) && isSponsoredContent && (mTrackImpressions || isNewSeries)) {
            // Track sponsored series carousel impression
            if (mDelayImpressionsTracking || !mIsAttachedToWindow) {
                mPendingSeriesImpression = series;
            } else {
                trackSeriesImpression(series);
            }
            mTrackImpressions = false;
        }
    }

    /**
     * Scores appear only when the show-scores preference is on; otherwise both views are set GONE.
     * A score of exactly 0 shows "no data", and other values are formatted to six decimals in the
     * default locale, for example 0.1234567 becomes "Total Score: 0.123457".
     */
    private void showAllScore(Series series) {
        if (showScore != null && allScore != null) {

            if (!mIsDiscoverCarouselItem) {
                showScore.setTextColor(ColorUtils.adjustAlpha(Color.WHITE, 0.7f));
                allScore.setTextColor(ColorUtils.adjustAlpha(Color.WHITE, 0.7f));
            }

            boolean showScores = PrefUtils.isShowScores(getContext());
            if (showScores) {
                showScore.setVisibility(View.VISIBLE);
                allScore.setVisibility(View.VISIBLE);
                showScore.setText(series.recommendationsScore.getScore() == 0 ? "no data" : String.format("Total Score: %.6f", series.recommendationsScore.getScore()));
                allScore.setText(series.recommendationsScore.scoreFactors() != null ? series.recommendationsScore.scoreFactors() + "" : "no data");
            } else {
                showScore.setVisibility(View.GONE);
                allScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the series as subscribed locally and in the model before SeriesUtils runs, so the
     * rebind that follows shows the subscribed state at once. Sponsored series also log a
     * mode-specific subscribe event. Recommendation items additionally insert a currency
     * transaction of 10 asynchronously.
     */
    private void subscribe(Series series) {
        mSubscribed = true;
        EventBus.getDefault().post(new Events.SubscribeToSeriesClickEvent(true));
        series.isSubscribed = true;
        SeriesUtils.subscribe(getContext(), series, "Series grid view", true, mParentCategoryTitle);

        if (series.isSponsoredContent()) {
            if (mIsSeriesInfoCarouselItem) {
                CampaignsAnalytics.relatedSeriesSponsoredContentSubscribeSeries(series);
            } else if (mIsCatalogue) {
                CampaignsAnalytics.catalogueSponsoredContentSubscribeSeries(series);
            }
        }
        if (mIsRecomendation) {
            CurrencyTransaction transaction = new CurrencyTransaction(10, "Subscribed from suggestions");
            CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getContext(), transaction);
        }
    }

    /**
     * Records the queued impression only when both conditions hold (not delayed and attached),
     * then clears it so the impression is recorded exactly once.
     */
    private void trackPendingSeriesImpression() {
        if (!mDelayImpressionsTracking && mIsAttachedToWindow && mPendingSeriesImpression != null) {
            trackSeriesImpression(mPendingSeriesImpression);
            mPendingSeriesImpression = null;
        }
    }

    /**
     * The series-info carousel takes precedence over the catalogue; with neither flag set, nothing
     * is recorded.
     */
    private void trackSeriesImpression(Series series) {
        if (mIsSeriesInfoCarouselItem) {
            CampaignsAnalytics.relatedSeriesSponsoredContentImpressionSeries(series);
        } else if (mIsCatalogue) {
            CampaignsAnalytics.catalogueSponsoredContentImpressionSeries(series);
        }
    }

    /**
     * The registration check avoids registering twice if the view is attached again. The queued
     * impression is flushed after the attached flag is set, because trackPendingSeriesImpression
     * requires it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;

        // EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        trackPendingSeriesImpression();
    }

    /**
     * Unregisters before super so that no subscription events reach a detached view; impressions
     * from binds made while detached stay queued.
     */
    @Override
    public void onDetachedFromWindow() {
        mIsAttachedToWindow = false;

        // EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Ignores events for other series. A series counts as subscribed if the event says so or its
     * subscribed count is above zero, for example subscribed=false with subscribedCount=2 gives
     * true. It binds again only when the state actually changes, which also sets mSubscribed from
     * the model.
     */
    public void onEventMainThread(Events.SubscribtionChangeEvent event) {

        if (mSeries == null || TextUtils.isEmpty(mSeries.id) || !mSeries.id.equals(event.seriesId)) {
            return;
        }

        final boolean subscribed = event.subscribed || event.subscribedCount > 0;
        if (mSeries.isSubscribed != subscribed) {
            mSeries.isSubscribed = subscribed;
            if (mSubscribeButton != null) {
                mSubscribeButton.setSubscribed(subscribed);
            }
            if (mSubscribeListener != null) {
                mSubscribeListener.onSubscribe();
            }
        }
    }

    /**
     * Only series-info carousel items follow this delay; other modes ignore the event.
     */
    public void onEvent(Events.RelatedSeriesDelayImpressionTracking event) {
        if (mIsSeriesInfoCarouselItem) {
            setDelayImpressionsTracking(event.delay);
        }
    }

    public void setParentCategoryTitle(String parentCategoryTitle) {
        mParentCategoryTitle = parentCategoryTitle;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * The title also becomes the content description, so accessibility services read the title
     * even in layouts without a title view.
     */
    public void setTitle(String title) {
        setContentDescription(title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Makes the image a width × width square and gives the sponsored badge and subscribe container
     * the same width. It edits the existing layout params in place.
     */
    public void setItemWidth(int width) {

        ViewGroup.LayoutParams imageWrapperLayoutParams;
        imageWrapperLayoutParams = image.getLayoutParams();
        imageWrapperLayoutParams.width = width;
        imageWrapperLayoutParams.height = width;

        if (mSponsoredContentBadge != null) {
            ViewGroup.LayoutParams sponsoredContentBadgeLayoutParams = mSponsoredContentBadge.getLayoutParams();
            sponsoredContentBadgeLayoutParams.width = width;
        }

        if (mSubscribeButtonContainer != null) {
            ViewGroup.LayoutParams subscribeButtonLayoutParams = mSubscribeButtonContainer.getLayoutParams();
            subscribeButtonLayoutParams.width = width;
        }
    }

    /**
     * The same spacing on all four sides forms the gap between neighbouring items in a grid.
     */
    public void setGridSpacing(int spacing) {
        setPadding(spacing, spacing, spacing, spacing);
    }

    /**
     * Keeps the foreground drawable covering the whole view, padding included.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mForegroundSelector != null) {
            mForegroundSelector.setBounds(0, 0, w, h);
        }
    }

    /**
     * Drawing after the children puts the foreground on top of them, for example as a
     * pressed-state overlay.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mForegroundSelector != null) {
            mForegroundSelector.draw(canvas);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundSelector != null) {
            mForegroundSelector.jumpToCurrentState();
        }
    }

    /**
     * Passes the pressed/focused state on, so a stateful foreground can change its look.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForegroundSelector != null && mForegroundSelector.isStateful()) {
            mForegroundSelector.setState(getDrawableState());
        }
    }

    /**
     * Lets the foreground's invalidate and schedule callbacks through, which animated state
     * changes need.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || (who == mForegroundSelector);
    }

    /**
     * Replaces the foreground by hand: the old drawable's callback is removed and its scheduled
     * frames are cancelled; the new one receives this view as callback and the current drawable
     * state. willNotDraw is cleared while a foreground exists and set again when it is removed.
     * Setting the same drawable again does nothing.
     */
    @Override
    public void setForeground(Drawable drawable) {

        if (mForegroundSelector != drawable) {
            if (mForegroundSelector != null) {
                mForegroundSelector.setCallback(null);
                unscheduleDrawable(mForegroundSelector);
            }

            mForegroundSelector = drawable;

            if (drawable != null) {
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Search-suggestion items clear the search focus when opened and get no long-press categories
     * action on the item.
     */
    public void setSearchSuggestion(boolean isSearchSuggestion) {
        mIsSearchSuggestion = isSearchSuggestion;
    }
}
