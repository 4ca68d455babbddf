/*
 * Shows one podcast Series as a row in search results, search suggestions, catalogue lists or
 * onboarding, using one of three layouts chosen in the constructor. bind copies the Series into
 * shared fields, fills the views that the chosen layout contains, and finally syncs the subscribe
 * button or checkbox with the Series flag and a caller-supplied list of subscribed ids. Debounced
 * click listeners route taps to openSeries, openSeriesWithDescription and the subscribe toggles,
 * which read the fields bind set, so bind must run before any click. The mode flags and setters
 * such as setIsCatalogue, setSelectedChannels and setExecuteSubsribe change what bind reports and
 * what clicks do, so they need to be set first. onEventMainThread keeps the subscribed state in
 * step with external subscription changes.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.common.LocaleHelper;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;


public class SearchSeriesItem extends FrameLayout {

    /**
     * Collapsed height of the description; openSeriesWithDescription switches between this and
     * Integer.MAX_VALUE, and bind resets to it so a reused row never stays expanded.
     */
    private static final int DESCRIPTION_LINES = 3;
    // Abbreviations whose periods do not end a sentence
    private static final String[] ABBREVIATIONS = {
        "Dr.", "Prof.", "Mr.", "Mrs.", "Ms.", "Jr.", "Ph.D.", "Ing.", "St.", "U.S.A."
    };

    private static final String TAG = "SearchSeriesItem";

    /**
     * Set only by the constructor; selects the suggestion layout and the stricter separator rules
     * in invalidateSeparators.
     */
    private boolean mIsSearchSuggestions;

    TextView mTitle;

    TextView mSeriesFeed;

    View mSubscribersSeparator;

    View mAverageDurationSeparator;

    TextView mSubscribers;

    TextView mTimeAgo;

    TextView mAverageDuration;

    TextView mAverageDurationAndReleaseInterval;

    SubscribeButton mSubscribeUnsubscribe;

    CheckBox mSubscribeUnsibscribeCheckBox;

    View mSubscribeUnsibscribeCheckBoxContainer;

    ImageViewTextPlaceholder mIcon;

    View mItem;

    TextView mSeriesDescription;

    View mDivider;

    TextView mTag;

    TextView mFlag;

    TextView mLanguageName;

    TextView mAuthorOrOwner;

    View mSponsoredContentBadge;

    /**
     * mSeriesTitle and mSeriesId are copied from the Series on every bind and used for content
     * descriptions, analytics and navigation.
     */
    String mSeriesTitle;
    String mSeriesId;
    Series mSeries;
    SeriesUtils.SubscribeSeriesListener mSubscribeListener;
    /**
     * When false, subscribe and unsubscribe only change local state and notify mSubscribeListener,
     * without calling SeriesUtils; a tap on the row then goes to openSeriesWithDescription instead
     * of opening the series.
     */
    boolean mExecuteSubsribe = true;
    private boolean mIsSearch;
    private boolean mIsSearchAutocomplete;
    private boolean mIsCatalogue;
    /**
     * Set by bind whenever a different series id arrives and cleared once a sponsored impression
     * has been reported, so rebinding the same series does not report it again.
     */
    private boolean mTrackImpressions;

    boolean mIsOnboarding;
    String mChannelTitle;
    Uri mChannelUri;
    String mAnalyticsActionSource;
    /**
     * Supplied by bind; invalidateSubscribe shows the series as subscribed if its id is in this
     * list even when Series.isSubscribed is false.
     */
    ArrayList<String> mSubscribedSeriesIds;
    private String mSearchQuery;
    /**
     * -1 when the short bind overload is used; forwarded to FA.searchSubscribe together with
     * mSearchQuery.
     */
    private int mPosition;
    /**
     * The tags and taggings JSON are captured at bind time so the long-press event can carry them
     * without touching the Series again.
     */
    private String mSeriesTagsJson;
    private String mSeriesTaggingsJson;
    private SponsoredContentImpressionListener mSponsoredContentImpressionListener;

    /**
     * Starts empty, so during onboarding no tagging matches until setSelectedChannels supplies
     * channels.
     */
    private ArrayList<ChannelOnboard> mSelectedChannels;

    /**
     * Used only in onboarding mode, where bind hands sponsored impressions to this listener
     * instead of calling CampaignsAnalytics.
     */
    public interface SponsoredContentImpressionListener {
        void sponsoredSeriesImpression(Series series);
    }

    /**
     * Standalone variant: not onboarding, not search, not a suggestion, and it paints its own
     * theme background.
     */
    public SearchSeriesItem(Context context, String channelTitle, String actionSource, Uri channelUri) {
        this(context, channelTitle, actionSource, channelUri, false, false, false, true);
    }

    /**
     * Search-result variant; isStandalone is false, so the background stays unpainted.
     */
    public SearchSeriesItem(Context context, String channelTitle, String actionSource, Uri channelUri, boolean isSearch) {
        this(context, channelTitle, actionSource, channelUri, false, isSearch, false, false);
    }

    public SearchSeriesItem(Context context, String channelTitle, String actionSource, Uri channelUri, boolean isOnboarding, boolean isSearch, boolean isSearchSuggestions, boolean isStandalone) {
        super(context);
        mIsSearch = isSearch;
        mIsSearchSuggestions = isSearchSuggestions;
        mIsOnboarding = isOnboarding;
        mChannelTitle = channelTitle;
        mChannelUri = channelUri;
        mAnalyticsActionSource = actionSource;
        mSelectedChannels = new ArrayList<>();

        // Onboarding takes precedence over suggestions; for example isOnboarding true with
        // isSearchSuggestions true still inflates onboarding_series_item.
        int layoutId = isOnboarding ? R.layout.onboarding_series_item :
                isSearchSuggestions ? R.layout.search_series_suggestion_item :
                        R.layout.search_series_item;

        // Inflating with this as root attaches the layout, so containerView is this view itself.
        View containerView = LayoutInflater.from(context).inflate(layoutId, this);
        // Must follow inflation. Lookups return null for ids the chosen layout lacks, which is why
        // most views are null-checked later; mItem, mTitle and mIcon are used without checks, so
        // every layout has to provide them.
        bindViews();

        // INVISIBLE keeps the divider's space in the layout while hiding it.
        if (mDivider != null) {
            mDivider.setVisibility(View.INVISIBLE);
        }

        // Clears the description click listener that bindViews just installed, along with its
        // background.
        if (mSeriesDescription != null) {
            mSeriesDescription.setClickable(false);
            mSeriesDescription.setFocusable(false);
            mSeriesDescription.setOnClickListener(null);
            mSeriesDescription.setBackground(null);
        }

        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());
        // Only standalone rows get an opaque theme background on both the item and the container.
        if (isStandalone) {
            mItem.setBackgroundColor(backgroundColor);
            containerView.setBackgroundColor(backgroundColor);
        }
        UiUtils.setSelectableForegroundIfDarkBackground(getContext(), mItem, false);

        if (mSubscribeUnsibscribeCheckBoxContainer != null) {
            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mSubscribeUnsibscribeCheckBoxContainer);
        }

        // The button is themed from the background and accent colors; the shadow offsets and the
        // tick size are given in dp and converted to pixels here.
        if (mSubscribeUnsubscribe != null) {
            int accentColor = ActiveTheme.getAccentColor(getContext());
            mSubscribeUnsubscribe.setButtonColors(
                    backgroundColor,
                    accentColor,
                    accentColor,
                    backgroundColor,
                    accentColor);
            mSubscribeUnsubscribe.showShadow(accentColor, 0.2f, UiUtils.dpToPx(getContext(), 4.0f), UiUtils.dpToPx(getContext(), 3.0f), false);
            mSubscribeUnsubscribe.setTickSize(UiUtils.dpToPx(getContext(), 18.0f));
        }
    }

    /**
     * Every tap handler is wrapped in DebouncingOnClickListener; the long-press handler is not
     * wrapped and returns the value of subscribeLongAction.
     */
    private void bindViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mSeriesFeed = (TextView) findViewById(R.id.series_feed);
        mSubscribersSeparator = findViewById(R.id.subscribers_count_separator_left);
        mSubscribers = (TextView) findViewById(R.id.subscribers_count);
        mTimeAgo = (TextView) findViewById(R.id.time_ago);
        mAverageDurationSeparator = findViewById(R.id.average_duration_separator_left);
        mAverageDuration = (TextView) findViewById(R.id.average_duration);
        mAverageDurationAndReleaseInterval = (TextView) findViewById(R.id.average_duration_and_release_interval);
        mSubscribeUnsubscribe = (SubscribeButton) findViewById(R.id.subscribe_unsubscribe);
        mIcon = (ImageViewTextPlaceholder) findViewById(R.id.icon_series);
        mItem = findViewById(R.id.item);
        mSeriesDescription = (TextView) findViewById(R.id.series_description);
        mSubscribeUnsibscribeCheckBox = (CheckBox) findViewById(R.id.subscribe_unsubscribe_checkbox);
        mSubscribeUnsibscribeCheckBoxContainer = findViewById(R.id.subscribe_unsubscribe_checkbox_container);
        mTag = (TextView) findViewById(R.id.tag);
        mFlag = (TextView) findViewById(R.id.flag);
        mLanguageName = (TextView) findViewById(R.id.language_name);
        mDivider = findViewById(R.id.divider);
        mAuthorOrOwner = (TextView) findViewById(R.id.author_or_owner);
        mSponsoredContentBadge = findViewById(R.id.sponsored_content_badge);

        mItem.setOnClickListener(DebouncingOnClickListener.wrap(view -> openSeries()));
        if (mSeriesDescription != null) {
            mSeriesDescription.setOnClickListener(DebouncingOnClickListener.wrap(view -> openSeriesWithDescription()));
        }
        if (mSubscribeUnsubscribe != null) {
            mSubscribeUnsubscribe.setOnClickListener(DebouncingOnClickListener.wrap(view -> subscribeUnsubscribe()));
            mSubscribeUnsubscribe.setOnLongClickListener(view -> subscribeLongAction());
        }
        // Looks up the same id as mSubscribeUnsibscribeCheckBoxContainer; tapping anywhere in that
        // container toggles the subscription.
        View checkBoxContainer = findViewById(R.id.subscribe_unsubscribe_checkbox_container);
        if (checkBoxContainer != null) {
            checkBoxContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> subscribeUnsubscribeCheckbox()));
        }
    }

    /**
     * Joins sentences from the start of the text until the accumulated text is at least 50
     * characters long and the sentence just added has no listed abbreviation. For example, "Hi. "
     * is 4 characters, so the loop continues; adding a 57-character second sentence reaches 61 and
     * stops. If the total never reaches 50, the whole text comes back. An empty description gives
     * no sentence and returns null.
     */
    private String experimentGetFirstDescriptionSentence(String description) {
        BreakIterator iterator = BreakIterator.getSentenceInstance(Locale.getDefault());
        iterator.setText(description);
        int start = iterator.first();
        int end = iterator.next();
        String sentenceResult = null;
        // BreakIterator.next returns DONE after the last boundary, so the loop ends at the end of
        // the text even when the length condition is never met.
        while (end != BreakIterator.DONE) {
            String sentence = description.substring(start, end);
            if (sentenceResult == null) {
                sentenceResult = sentence;
            } else {
                sentenceResult += sentence;
            }
            // Only the newest sentence is checked: a sentence break the iterator placed after
            // "Dr." forces one more sentence to be appended, so the name is not cut off.
            if (sentenceResult.length() >= 50 && !hasAbbreviation(sentence)) {
                break;
            }
            start = end;
            end = iterator.next();
        }
        return sentenceResult;
    }

    /**
     * A null or empty sentence counts as having no abbreviation.
     */
    private static boolean hasAbbreviation(String sentence) {
        if (sentence == null || sentence.isEmpty()) {
            return false;
        }
        for (String abbreviation : ABBREVIATIONS) {
            if (sentence.contains(abbreviation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Separator visibility depends on the neighbours' current visibility and on their text not
     * being empty, so bind calls this again after each neighbour is updated. Example in
     * suggestions: subscribers and time ago present but no average duration shows the subscribers
     * separator and hides the average-duration separator.
     */
    private void invalidateSeparators() {
        if (mIsSearchSuggestions) {
            // In search suggestions: subscribers separator needs subscribers and at least one of time ago / average duration,
            // average duration separator needs both average duration and time ago
            boolean isTimeAgoVisible = mTimeAgo != null && mTimeAgo.getVisibility() == VISIBLE && !TextUtils.isEmpty(mTimeAgo.getText());
            boolean isAverageDurationVisible = mAverageDuration != null && mAverageDuration.getVisibility() == VISIBLE && !TextUtils.isEmpty(mAverageDuration.getText());
            boolean isSubscribersVisible = mSubscribers != null && mSubscribers.getVisibility() == VISIBLE && !TextUtils.isEmpty(mSubscribers.getText());

            if (mSubscribersSeparator != null) {
                mSubscribersSeparator.setVisibility((isSubscribersVisible && (isTimeAgoVisible || isAverageDurationVisible)) ?
                        VISIBLE : GONE);
            }

            if (mAverageDurationSeparator != null) {
                mAverageDurationSeparator.setVisibility((isAverageDurationVisible && isTimeAgoVisible) ?
                        VISIBLE : GONE);
            }
        } else if (mTimeAgo != null && mSubscribers != null && mSubscribersSeparator != null) {
            //in other cases - mTimeAgo and mSubscribers - show separator only when both are present
            boolean isSubscribersVisible = mSubscribers.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mSubscribers.getText());
            boolean isTimeAgoVisible = mTimeAgo.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mTimeAgo.getText());
            mSubscribersSeparator.setVisibility((isSubscribersVisible && isTimeAgoVisible) ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * The subscribed state is shown only when the user is logged in or in onboarding, and the
     * series is flagged subscribed or its id is in mSubscribedSeriesIds; a logged-out search row
     * always shows "subscribe". Needs mSeries and mSubscribedSeriesIds, so it works only after
     * bind.
     */
    private void invalidateSubscribe(boolean withAnimation) {
        if ((Settings.getInstance(getContext()).isLoggedIn() || mIsOnboarding)
                && (mSeries.isSubscribed || mSubscribedSeriesIds.contains(mSeries.id))) {
            if (mSubscribeUnsubscribe != null) mSubscribeUnsubscribe.setSubscribed(true);
            if (mSubscribeUnsibscribeCheckBox != null) {
                mSubscribeUnsibscribeCheckBox.setChecked(true);
                // Accessibility text is the title followed by the state string, set on both the
                // checkbox and its tappable container.
                mSubscribeUnsibscribeCheckBox.setContentDescription(mSeriesTitle + " " + getResources().getString(R.string.search_series_item_subscribed));
                mSubscribeUnsibscribeCheckBoxContainer.setContentDescription(mSeriesTitle + " " + getResources().getString(R.string.search_series_item_subscribed));
            }

        } else {
            if (mSubscribeUnsubscribe != null) mSubscribeUnsubscribe.setSubscribed(false);
            if (mSubscribeUnsibscribeCheckBox != null) {
                mSubscribeUnsibscribeCheckBox.setChecked(false);
                mSubscribeUnsibscribeCheckBox.setContentDescription(mSeriesTitle + " " + getResources().getString(R.string.search_series_item_subscribe));
                mSubscribeUnsibscribeCheckBoxContainer.setContentDescription(mSeriesTitle + " " + getResources().getString(R.string.search_series_item_subscribe));
            }
        }
    }

    /**
     * Shared by openSeries and openSeriesWithDescription: a tap at elapsed 5000 ms followed by one
     * at 5600 ms is ignored because 600 < 1000.
     */
    private long mLastClickTime = 0;

    /**
     * Updates the Series flag, the listener and the button before any persistence, so the UI
     * changes right away; the persistence and analytics steps run only when mExecuteSubsribe is
     * true.
     */
    private void subscribe() {

        if (mSeries != null) {
            mSeries.isSubscribed = true;
        }

        if (mSubscribeListener != null) {
            mSubscribeListener.onSubscribe(mSeriesId, true);
        }

        if (mSubscribeUnsubscribe != null) mSubscribeUnsubscribe.setSubscribed(true);
        if (mExecuteSubsribe) {

            if (mIsSearchAutocomplete) {
                EventBus.getDefault().post(new Events.ClearSearchFocus());
            }
            // The series row is inserted before SeriesUtils.subscribe is called with it.
            SeriesUtils.insertSeriesIntoDb(getContext(), mSeries);
            SeriesUtils.subscribe(getContext(), mSeries, mAnalyticsActionSource, true);

            // Sponsored-subscribe analytics fire only in search or catalogue mode; when both flags
            // are set, the search event wins.
            if (mIsSearch || mIsCatalogue) {
                if (mSeries != null && mSeries.isSponsoredContent()) {
                    if (mIsSearch) {
                        CampaignsAnalytics.searchSponsoredContentSubscribeSeries(mSeries);
                    } else if (mIsCatalogue) {
                        CampaignsAnalytics.catalogueSponsoredContentSubscribeSeries(mSeries);
                    }
                }
            }

            if (mIsSearch) {

                FA.searchSubscribe(getContext(), mSeriesId, mPosition, mSearchQuery, mIsSearchAutocomplete);

                // Only subscriptions made from search record this transaction, with amount 10 and
                // a fixed label, inserted asynchronously.
                CurrencyTransaction currencyTransaction = new CurrencyTransaction
                        (10, "Subscribed from search");
                CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(
                        getContext(), currencyTransaction);
            }
        }
    }

    /**
     * When mExecuteSubsribe is true, the button and Series.isSubscribed are not changed here; they
     * change only when SeriesUtils.unsubscribe calls back onSubscribe. mSubscribeListener is still
     * told about the unsubscribe immediately.
     */
    private void unsubscribe() {
        if (mSubscribeListener != null) {
            mSubscribeListener.onSubscribe(mSeriesId, false);
        }

        if (mExecuteSubsribe) {

            SeriesUtils.unsubscribe(getContext(), mSeriesId, mSeriesTitle, mAnalyticsActionSource, new SeriesUtils.SubscribeSeriesListener() {
                @Override
                public void onSubscribeStarted() {
                    //noop
                }

                @Override
                public void onSubscribe(String seriesId, boolean subscribed) {
                    if (mSubscribeUnsubscribe != null) mSubscribeUnsubscribe.setSubscribed(subscribed);
                    if (mSeries != null) {
                        mSeries.isSubscribed = subscribed;
                    }
                }

                @Override
                public void onSubscribeFinished() {
                    //noop
                }
            }, mSeries.subscribedChannelsCount);

        } else {
            if (mSubscribeUnsubscribe != null) mSubscribeUnsubscribe.setSubscribed(false);
            if (mSeries != null) {
                mSeries.isSubscribed = false;
            }
        }

    }

    /**
     * Plain bind: position -1, no search query, not autocomplete, impression tracking on.
     */
    public void bind(Series series, Settings settings, final ArrayList<String> subscribedSeriesIds) {
        bind(series, settings, subscribedSeriesIds, -1, null, false);
    }

    public void bind(Series series, Settings settings, ArrayList<String> subscribedSeriesIds, int position, String searchQuery, boolean isSearchAutocomplete) {
        bind(series, settings, subscribedSeriesIds, position, searchQuery, isSearchAutocomplete, true);
    }

    /**
     * Fills every view from the series and records the click context (position, query,
     * autocomplete), so it must run before any tap reaches the click handlers.
     */
    public void bind(Series series, Settings settings, final ArrayList<String> subscribedSeriesIds, int position, String searchQuery, boolean isSearchAutocomplete, boolean trackDataTransparency) {
        if (mSeriesDescription != null) {
            mSeriesDescription.setMaxLines(DESCRIPTION_LINES);
        }

        // Compared before mSeriesId is overwritten; the first bind counts as changed because
        // mSeriesId is still empty.
        boolean isSeriesChanged = TextUtils.isEmpty(mSeriesId) || !mSeriesId.equals(series.id);
        if (isSeriesChanged) {
            mTrackImpressions = true;
        }

        mSeries = series;
        mSubscribedSeriesIds = subscribedSeriesIds;
        mPosition = position;
        mSearchQuery = searchQuery;
        mIsSearchAutocomplete = isSearchAutocomplete;
        mSeriesId = series.id;
        mSeriesTitle = series.title;
        mTitle.setText(mSeriesTitle);

        // Hidden first so a reused row does not keep the previous series' text; the branches below
        // show it again only when they have text for it.
        if (mSeriesDescription != null) {
            mSeriesDescription.setVisibility(View.GONE);
        }

        mSeriesTagsJson = series.getTagsToJson();
        mSeriesTaggingsJson = series.getTaggingsToJson();

        if (mIsOnboarding) {

            if (mSponsoredContentBadge != null) {
                mSponsoredContentBadge.setVisibility(series.isSponsoredContent() ? VISIBLE : GONE);
            }

            if (mTag != null) {
                // The tag and the sponsored badge share space: the tag is shown only when the
                // badge is not visible.
                boolean hasSponsoredContentBadge = mSponsoredContentBadge != null && mSponsoredContentBadge.getVisibility() == VISIBLE;
                mTag.setVisibility(hasSponsoredContentBadge ? GONE : VISIBLE);

                // Tag text comes from the series reason; failing that, from the first tagging
                // whose tag is non-null and which matches any selected channel; failing that, the
                // default onboarding string. For example, with no reason and no selected channels,
                // the default string is shown.
                String tag = series.getReason();
                if (tag == null) {
                    ArrayList<Tagging> taggings = series.getTaggings();
                    if (taggings != null) {
                        taggingsLoop:
                        for (Tagging tagging : taggings) {
                            Tag seriesTag = tagging.tag;
                            if (seriesTag != null) {
                                for (ChannelOnboard channel : mSelectedChannels) {
                                    if (tagging.matchesFeaturedChannel(channel)) {
                                        tag = seriesTag.title;
                                        break taggingsLoop;
                                    }
                                }
                            }

                        }
                    }
                }
                tag = tag == null ? getResources().getString(R.string.onboarding_series_tag_default) : tag;
                mTag.setText(tag);

            }

            if (!TextUtils.isEmpty(series.description) && mSeriesDescription != null) {
                mSeriesDescription.setFocusable(false);
                mSeriesDescription.setClickable(false);
                mSeriesDescription.setBackground(null);

                // English gets the shortened sentence text with up to 10 lines; other languages
                // get the full stripped description limited to DESCRIPTION_LINES as set at the top
                // of bind.
                boolean isLanguageEn = LocaleHelper.getLanguage().equals("en");
                if (isLanguageEn) {
                    mSeriesDescription.setMaxLines(10);
                    mSeriesDescription.setText(StringUtils.replaceDoubleNewLineWithSingle(StringUtils.stripHtml(experimentGetFirstDescriptionSentence(series.description))));
                } else {
                    mSeriesDescription.setText(StringUtils.replaceDoubleNewLineWithSingle(StringUtils.stripHtml(series.description)));
                }
                mSeriesDescription.setVisibility(View.VISIBLE);
            }

            if (mFlag != null) {
                String countryCode = series.getCountryCode();
                if (TextUtils.isEmpty(countryCode)) {
                    mFlag.setVisibility(GONE);
                } else {
                    mFlag.setVisibility(VISIBLE);
                    mFlag.setText(StringUtils.getFlag(countryCode));
                }
            }

            if (mLanguageName != null) {
                String languageName = series.getLanguageName();
                if (!TextUtils.isEmpty(languageName)) {
                    languageName = "(" + languageName + ")";
                    mLanguageName.setText(languageName);
                    mLanguageName.setVisibility(VISIBLE);
                } else {
                    mLanguageName.setVisibility(GONE);
                }
            }

            // Counts from 1 to 10 show a fixed phrase except in autocomplete; counts above 10 use
            // the plural resource with NumberUtils.getPrettyCount. Anything else hides the view,
            // so autocomplete with 5 subscribers shows nothing, and 0 always shows nothing.
            if (mSubscribers != null) {
                int count = series.numberOfSubscriptions();
                if (count > 0 && count <= 10 && !mIsSearchAutocomplete) {
                    mSubscribers.setVisibility(VISIBLE);
                    mSubscribers.setText(R.string.series_followers_count_1_to_10);
                } else {
                    if (count > 10) {
                        mSubscribers.setVisibility(View.VISIBLE);
                        CharSequence subscribers = Phrase.from(getResources().getQuantityText(R.plurals.series_followers_count, count))
                                .put("count", NumberUtils.getPrettyCount(count))
                                .format();
                        mSubscribers.setText(subscribers);
                    } else {
                        mSubscribers.setVisibility(View.GONE);
                    }
                }
                invalidateSeparators();
            }

            // Onboarding reports sponsored impressions through
            // mSponsoredContentImpressionListener; mTrackImpressions is cleared even when no
            // listener is set.
            if (trackDataTransparency && series != null && series.isSponsoredContent() && (mTrackImpressions || isSeriesChanged)) {
                if (mSponsoredContentImpressionListener != null) {
                    mSponsoredContentImpressionListener.sponsoredSeriesImpression(mSeries);
                }
                mTrackImpressions = false; //set so we dont trigger this piece again from view bind
            }

        } else {
            // Same subscriber-count rule as the onboarding branch.
            if (mSubscribers != null) {
                int count = series.numberOfSubscriptions();
                if (count > 0 && count <= 10 && !mIsSearchAutocomplete) {
                    mSubscribers.setVisibility(VISIBLE);
                    mSubscribers.setText(R.string.series_followers_count_1_to_10);
                } else {
                    if (count > 10) {
                        mSubscribers.setVisibility(View.VISIBLE);
                        CharSequence subscribers = Phrase.from(getResources().getQuantityText(R.plurals.series_followers_count, count))
                                .put("count", NumberUtils.getPrettyCount(count))
                                .format();
                        mSubscribers.setText(subscribers);
                    } else {
                        mSubscribers.setVisibility(View.GONE);
                    }
                }
                invalidateSeparators();
            }

            if (mSeriesFeed != null) {
                // The feed URL is shown only for series flagged hasDuplicate, so that duplicates
                // can be told apart.
                mSeriesFeed.setVisibility(series.hasDuplicate && !mIsOnboarding ? View.VISIBLE : View.GONE);
                mSeriesFeed.setText(series.url());
            }

            // Latest episode time ago, average duration and release interval
            if (mTimeAgo != null && mAverageDurationAndReleaseInterval != null) {
                // Missing stats clear the texts, which also lets invalidateSeparators hide the
                // separators next to them.
                if (series.stats != null) {
                    mTimeAgo.setText(DateTimeUtils.getTimeAgoShort(getContext(), series.stats.latestPublishedAt));
                    mAverageDurationAndReleaseInterval.setText(DateTimeUtils.getSeriesDurationAndReleaseInterval(getContext(), series.stats.averageDuration, series.stats.averageInterval));
                } else {
                    mTimeAgo.setText(null);
                    mAverageDurationAndReleaseInterval.setText(null);
                }
                invalidateSeparators();

            } else if (mTimeAgo != null) {
                if (series.stats != null) {
                    mTimeAgo.setText(DateTimeUtils.getTimeAgoShort(getContext(), series.stats.latestPublishedAt));
                } else {
                    mTimeAgo.setText(null);
                }
                invalidateSeparators();
            }

            // The view becomes visible whenever stats exist, even if the duration text is null;
            // invalidateSeparators then still treats the empty text as not visible.
            if (mAverageDuration != null) {
                if (series.stats != null) {
                    String readableDuration = DateTimeUtils.secondsToDurationTextOrNull(getContext(), series.stats.averageDuration, true);
                    mAverageDuration.setText(readableDuration);
                    mAverageDuration.setVisibility(VISIBLE);
                } else {
                    mAverageDuration.setVisibility(View.GONE);
                }
                invalidateSeparators();
            }

            // A sponsored series shows the badge and gives its parent 3 dp of top padding;
            // otherwise the badge is hidden and the parent's padding goes back to zero. All four
            // padding sides are overwritten.
            if (mSponsoredContentBadge != null) {
                int paddingTopPx = 0;

                boolean isSponsoredContent = series.isSponsoredContent();
                if (isSponsoredContent) {
                    mSponsoredContentBadge.setVisibility(VISIBLE);
                    paddingTopPx = UiUtils.dpToPx(getContext(), 3.0f);
                } else {
                    mSponsoredContentBadge.setVisibility(GONE);
                }

                if (mSponsoredContentBadge.getParent() instanceof ViewGroup) {
                    ViewGroup parentContainer = (ViewGroup) mSponsoredContentBadge.getParent();
                    parentContainer.setPadding(0, paddingTopPx, 0, 0);
                }
            }


            if (!TextUtils.isEmpty(series.description) && mSeriesDescription != null) {
                mSeriesDescription.setVisibility(View.VISIBLE);
                mSeriesDescription.setText(StringUtils.replaceDoubleNewLineWithSingle(StringUtils.stripHtml(series.description)));
            }

            // An archived series replaces the description with a warning line: a tinted icon
            // scaled to 19 dp, the archived string, and when a replacement exists a second line
            // naming the replacement title.
            if (series.isArchived() && mSeriesDescription != null) {
                mSeriesDescription.setVisibility(View.VISIBLE);
                Drawable drawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_warning_white, ActiveTheme.getBodyText2Color(getContext()));
                Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
                int size = UiUtils.dpToPx(getContext(), 19);
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);

                String text = "{start-icon}warningicon{end-icon} " + getResources().getString(R.string.series_detail_archived);
                if (series.archived.replacement != null) {
                    text = text + "\n"
                            + Phrase.from(this, R.string.series_detail_archived_replaced)
                                    .put("series_title", series.archived.replacement.title)
                                    .format();
                }
                // tokens and spansSet pair up by index: the image span goes with {start-icon} and
                // the bold plus underline spans go with {start-bold}.
                String[] tokens = new String[]{"{start-icon}", "{start-bold}"};
                CharacterStyle[][] spansSet = new CharacterStyle[][]{
                        {new CenteredImageSpan(getContext(), bitmap, -3)},
                        {new StyleSpan(Typeface.BOLD), new UnderlineSpan()}
                };
                CharSequence formattedState = StringUtils.setMultiSpansBetweenTokens2(text, tokens, spansSet);
                mSeriesDescription.setText(formattedState);
            }

            // Applied again after the text changes so the description stays collapsed and
            // non-interactive on this path.
            if (mSeriesDescription != null) {
                mSeriesDescription.setMaxLines(DESCRIPTION_LINES);
                mSeriesDescription.setClickable(false);
                mSeriesDescription.setFocusable(false);
            }

            // The network name, when present, takes precedence over the author. This must run
            // after the subscriber count, because a visible count adds a middle-dot separator
            // before the name.
            if (mAuthorOrOwner != null) {
                String authorOrOwner = series.author;
                String channelTitle = series.network == null ? null : series.network.name;
                if (!TextUtils.isEmpty(channelTitle)) {
                    authorOrOwner = channelTitle;
                }

                if (!TextUtils.isEmpty(authorOrOwner)) {
                    boolean isSubscribersVisible = mSubscribers != null && !TextUtils.isEmpty(mSubscribers.getText()) && mSubscribers.getVisibility() == VISIBLE;
                    if (isSubscribersVisible) {
                        authorOrOwner = " \u00b7 " + authorOrOwner;
                    }
                    mAuthorOrOwner.setText(authorOrOwner);
                    mAuthorOrOwner.setVisibility(VISIBLE);
                } else {
                    mAuthorOrOwner.setVisibility(GONE);
                }
            }

            // Sponsored impressions are reported only in search or catalogue mode, once per new
            // series, with search taking precedence when both flags are set.
            if (trackDataTransparency && (mIsSearch || mIsCatalogue)) {
                if (series != null && series.isSponsoredContent() && (mTrackImpressions || isSeriesChanged)) {
                    if (mIsSearch) {
                        CampaignsAnalytics.searchSponsoredContentImpressionSeries(mSeries);
                    } else if (mIsCatalogue) {
                        CampaignsAnalytics.catalogueSponsoredContentImpressionSeries(mSeries);
                    }
                    mTrackImpressions = false; //set so we dont trigger this piece again from view bind
                }
            }
        }

        // The placeholder shows the title in the series colors until ImageFetcher delivers the
        // image, which is keyed by the series id.
        mIcon.setPlaceholderText(mSeriesTitle, series.color1(), series.color2());
        ImageFetcher.getInstance(getContext()).loadImage(
                series.id,
                series.imageURL(),
                series.imageUrlBase(),
                series.imageUrlSuffix(),
                mIcon);

        // Runs last so the subscribe control reflects the newly stored mSeries and
        // mSubscribedSeriesIds.
        invalidateSubscribe(false);
    }

    /**
     * Returns the inner item view, not this FrameLayout.
     */
    public View getView() {
        return mItem;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The series counts as subscribed if the event says so or reports a subscribedCount above 0;
     * for example subscribed false with count 2 still gives true. The controls are redrawn only
     * when that differs from the stored flag. Needs a prior bind, since mSeries is read directly.
     */
    public void onEventMainThread(Events.SubscribtionChangeEvent event) {
        if (!TextUtils.isEmpty(mSeries.id) && mSeries.id.equals(event.seriesId)) {
            boolean isSubscribed = event.subscribed || event.subscribedCount > 0;
            if (isSubscribed != mSeries.isSubscribed) {
                mSeries.isSubscribed = isSubscribed;
                invalidateSubscribe(true);
            }
        }
    }

    /**
     * In onboarding, a tap on the row toggles the subscription instead of navigating. Otherwise,
     * with execution on, the 1-second debounce applies, the series is written to the database and
     * then opened; with execution off, the tap is handled by openSeriesWithDescription.
     */
    public void openSeries() {
        if (mIsOnboarding) {

            subscribeUnsubscribeCheckbox();

        } else {

            if (mExecuteSubsribe) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (mIsSearchAutocomplete) {
                    EventBus.getDefault().post(new Events.ClearSearchFocus());
                }
                SeriesUtils.insertSeriesIntoDb(getContext(), mSeries);
                EventBus.getDefault().postSticky(mSeries);

                // Stays null unless the series is sponsored and the row is in search or catalogue
                // mode; then it names that source for SeriesUtils.openSeries.
                String sponsoredContentSource = null;
                if (mIsSearch || mIsCatalogue) {
                    if (mSeries != null && mSeries.isSponsoredContent()) {
                        if (mIsSearch) {
                            CampaignsAnalytics.searchSponsoredContentClickedSeries(mSeries);
                            sponsoredContentSource = "search";
                        } else if (mIsCatalogue) {
                            CampaignsAnalytics.catalogueSponsoredContentClickedSeries(mSeries);
                            sponsoredContentSource = "catalogue";
                        }
                    }
                }

                SeriesUtils.openSeries(getContext(), mSeriesId, mChannelUri, mIcon, mChannelTitle, sponsoredContentSource);
            } else {
                openSeriesWithDescription();
            }
        }
    }

    /**
     * An archived series with a replacement opens the replacement's detail screen, subject to the
     * 1-second debounce. Anything else toggles the description: from 3 lines to Integer.MAX_VALUE,
     * then back to 3 because MAX_VALUE is greater than DESCRIPTION_LINES.
     */
    public void openSeriesWithDescription() {
        if (mSeries.isArchived() && mSeries.archived.replacement != null) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (mIsSearchAutocomplete) {
                EventBus.getDefault().post(new Events.ClearSearchFocus());
            }
            Series replacement = mSeries.archived.replacement;
            EventBus.getDefault().postSticky(replacement);
            getContext().startActivity(SeriesDetailActivity.createIntent(getContext(), replacement.id, null, replacement.title));
        } else {
            if (mSeriesDescription.getMaxLines() > DESCRIPTION_LINES) {
                mSeriesDescription.setMaxLines(DESCRIPTION_LINES);
            } else {
                mSeriesDescription.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Decides from Series.isSubscribed, whereas subscribeUnsubscribe decides from the button's own
     * state.
     */
    public void subscribeUnsubscribeCheckbox() {
        if (mSeries.isSubscribed) {
            unsubscribe();
        } else {
            subscribe();
        }

        if (mIsOnboarding) {
            if (mSeries != null && mSeries.isSponsoredContent()) {
                CampaignsAnalytics.onboardingSponsoredContentClickedSeries(mSeries);
            }
        }
    }

    /**
     * Passes the inverse and the current subscription flag together with the JSON captured at
     * bind; returning true consumes the long press.
     */
    public boolean subscribeLongAction() {
        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(mSeriesId, mSeriesTitle, !mSeries.isSubscribed, mSeries.isSubscribed, mSeriesTagsJson, mSeriesTaggingsJson, null));
        return true;
    }

    public void subscribeUnsubscribe() {
        if (mSubscribeUnsubscribe.isSubscribed()) {
            unsubscribe();
        } else {
            subscribe();
        }
    }

    public void setDividerVisible(boolean visible) {
        if (mDivider != null) {
            mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void animateCheckbox(boolean checked) {
    }

    /**
     * Takes effect on the next subscribe, unsubscribe or row tap.
     */
    public void setExecuteSubsribe(boolean value) {
        mExecuteSubsribe = value;
    }

    public void setSubscribeListener(SeriesUtils.SubscribeSeriesListener listener) {
        this.mSubscribeListener = listener;
    }

    /**
     * Must be called before bind in onboarding mode, because the tag is resolved during bind.
     */
    public void setSelectedChannels(ArrayList<ChannelOnboard> channels) {
        this.mSelectedChannels = channels;
    }

    /**
     * Read by bind for impressions and by the click paths for sponsored analytics, so it should be
     * set before bind.
     */
    public void setIsCatalogue(boolean isCatalogue) {
        this.mIsCatalogue = isCatalogue;
    }

    public void setSponsoredContentImpressionListener(SponsoredContentImpressionListener listener) {
        mSponsoredContentImpressionListener = listener;
    }
}
