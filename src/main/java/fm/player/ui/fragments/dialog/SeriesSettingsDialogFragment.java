/*
 * Shows one podcast series' settings in a dialog and lets the user choose which of their managed
 * categories (channels) the series is subscribed in, or create a new category. The factory methods
 * put arguments in a Bundle, onCreate reads them, and onCreateDialog inflates the layout, binds
 * the views and seeds state from MemCache through init. Then onResume registers for bus events and
 * starts three cursor loaders; each result in onLoadFinished refreshes the shared mManagedChannels
 * list and rebuilds the category pills through initManagedChannelsSubscribedStatus and
 * setChannels. Taps only change the in-memory isSubscribed flags and the pending id lists, which
 * unsubscribeOnClose applies to storage in onPause.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.channels.CategoriesSuggestions;
import fm.player.channels.CategoriesSuggestionsAdapter;
import fm.player.channels.ChannelUiUtils;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesCursorLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogSeriesSettingsBinding;
import fm.player.eventsbus.Events;
import fm.player.sync.fetch.SeriesFetchDialogFragment;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SeriesDetailSettingsView;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;


/**
 * Receives the results of three cursor loaders keyed by the LOADER_ ids and routes each to its own
 * branch of onLoadFinished; it also receives bus events through the onEvent methods while resumed.
 */
public class SeriesSettingsDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids shared by onCreateLoader and onLoadFinished; each id selects both the cursor
     * query and the code that consumes its rows.
     */
    private static final int LOADER_MANAGED_CHANNELS = 1;
    private static final int LOADER_MANAGED_SUBSCRIBED_CHANNELS = 2;
    private static final int LOADER_SERIES_SETTINGS = 3;

    /**
     * Also passed as the source tag to the SeriesUtils subscribe and unsubscribe calls made when
     * the dialog pauses.
     */
    private static final String TAG = "SeriesSettingsDialogFragment";

    /**
     * Bundle keys written by the newInstance factories and read back once in onCreate.
     */
    private static final String ARG_DISPLAYED_AFTER_SUBSCRIBE = "ARG_DISPLAYED_AFTER_SUBSCRIBE";
    private static final String ARG_PARENT_CATEGORY_TITLE = "ARG_PARENT_CATEGORY_TITLE";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SERIES_TITLE = "ARG_SERIES_TITLE";
    private static final String ARG_CREATE_CATEGORY = "ARG_CREATE_CATEGORY";
    private static final String ARG_DISPLAY_WITHOUT_SUBSCRIBE_AND_CATEGORY = "ARG_DISPLAY_WITHOUT_SUBSCRIBE_AND_CATEGORY";
    private static final String ARG_LAUNCHED_FROM_SERIES_DETAIL_SCREEN = "ARG_LAUNCHED_FROM_SERIES_DETAIL_SCREEN";
    private static final String ARG_SERIES_RSS_FEED = "ARG_SERIES_RSS_FEED";
    private static final String ARG_SERIES_SHARE_URL = "ARG_SERIES_SHARE_URL";
    private static final String ARG_SERIES_SUBSCRIBED = "ARG_SERIES_SUBSCRIBED";
    private static final String ARG_SERIES_TAGS_JSON = "ARG_SERIES_TAGS_JSON";
    private static final String ARG_SERIES_TAGGINGS_JSON = "ARG_SERIES_TAGGINGS_JSON";


    TextView mTitle;

    LinearLayout mSeriesContainer;
    ImageViewTextPlaceholder mSeriesImageView;
    ScrollView mContentScrollView;
    View mSettingsBottomGradientContentPadding;
    View mSettingsBottomGradient;
    TextView mSeriesTitleView;
    SeriesDetailSettingsView mSettingsView;

    View mCategoriesContainer;
    ViewGroup mCategories;

    View mSettingsContainer;
    View mMarkAllPlayed;
    View mUpdateSeriesOrReportProblem;
    AppCompatCheckBox mAlwaysShowCheckbox;

    TextView mSubscribedStatusDescription;
    TextView mSubscribedStatusCategories;

    LinearLayout mBottomButtonsContainer;
    TextView mActionButtonFollowUnfollow;
    TextView mActionPositive;

    AppCompatEditText mNewCategoryName;
    AppCompatCheckBox mNewCategoryPublic;
    FlowLayout mNewCategoryNameSuggestionsFlow;
    View mNewCategoryContainer;

    /**
     * Becomes true after the first pill tap; from then on subscribeUserAction no longer drops the
     * general category automatically when another one is picked.
     */
    private boolean mFirstSubscribeExecuted;
    /**
     * Set once a category has been picked automatically after subscribing, so later refreshes do
     * not pick it again.
     */
    private boolean mAutoSubscribeDone;
    private String mSeriesId;
    private String mSeriesTitle;
    private boolean mDisplayedAfterSubscribe;
    private String mParentCategoryTitle;
    private boolean mOnlyCreateCategory;
    private boolean mShowWithoutSubscribeAndCategory;
    private boolean mLaunchedFromSeriesDetailScreen;
    private String mSeriesRSSFeed;
    /**
     * Share url forwarded unchanged to SeriesFetchDialogFragment by updateSeriesOrReportProblem.
     */
    private String mSeroesShareUrl;
    private boolean mSeriesIsSubscribed;
    private String mSeriesTagsJson;
    private String mSeriesTaggingsJson;
    /**
     * The one list instance behind every pill, count and status text; it is handed to mSuggestions
     * in onCreate, so it is only cleared and refilled, never reassigned, and the Channel objects'
     * isSubscribed flags are changed in place.
     */
    private ArrayList<Channel> mManagedChannels = new ArrayList<>();
    private CategoriesSuggestions mSuggestions = new CategoriesSuggestions();
    /**
     * Makes sure tag suggestions are set only once, either from the tag arguments in init or from
     * the series settings cursor, whichever comes first.
     */
    private boolean mSuggestionsFromTagsSet;
    /**
     * Set when the user expands the collapsed pill list, so that updateSubscribedStatus does not
     * collapse it again on the next refresh.
     */
    private boolean mCategoriesExpanded;

    private CategoriesSuggestionsAdapter mSuggestionsAdapter;

    /**
     * True while the create-category panel is shown; it switches the positive, negative and IME
     * Done actions between creating a category and dismissing.
     */
    private boolean mIsCreateCategory;

    // Series settings
    private int mDownloadLimit;
    /**
     * Download order, rank and notification flag come from the series settings cursor and are then
     * kept current by bus events.
     */
    private int mDownloadOrder;
    private int mRank;
    private boolean mNewEpisodesNotification;
    /**
     * Category ids the series was subscribed in when the dialog opened: first guessed from
     * MemCache or the prime channel in init, then replaced by the subscribed-channels loader.
     */
    private ArrayList<String> mInitiallySubscribedIds = new ArrayList<>();
    /**
     * Changes waiting for onPause; subscribe and unsubscribe keep the two lists disjoint and free
     * of duplicates.
     */
    private ArrayList<String> mUnsubscribeAfterCloseChannelIds = new ArrayList<>();
    private ArrayList<String> mSubscribeAfterCloseChannelIds = new ArrayList<>();
    /**
     * Ids removed by the follow/unfollow button, so that a second press restores exactly those
     * categories; a pill tap clears it.
     */
    private ArrayList<String> mSubscribeToggleCache = new ArrayList<>();

    /**
     * Full factory used when the caller knows the subscription state and tags; every value goes
     * into the argument Bundle so it survives fragment re-creation.
     */
    public static SeriesSettingsDialogFragment newInstance(String seriesId, String seriesTitle, boolean displayedAfterSubscribe, String parentCategoryTitle, boolean launchedFromSeriesDetailScreen, String seriesRSSFeed, String seriesShareUrl, boolean seriesSubscribed, String tagsJson, String taggingsJson) {

        SeriesSettingsDialogFragment f = new SeriesSettingsDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        args.putString(ARG_SERIES_TITLE, seriesTitle);
        args.putBoolean(ARG_DISPLAYED_AFTER_SUBSCRIBE, displayedAfterSubscribe);
        args.putString(ARG_PARENT_CATEGORY_TITLE, parentCategoryTitle);
        args.putBoolean(ARG_LAUNCHED_FROM_SERIES_DETAIL_SCREEN, launchedFromSeriesDetailScreen);
        args.putString(ARG_SERIES_RSS_FEED, seriesRSSFeed);
        args.putString(ARG_SERIES_SHARE_URL, seriesShareUrl);
        args.putBoolean(ARG_SERIES_SUBSCRIBED, seriesSubscribed);
        args.putString(ARG_SERIES_TAGS_JSON, tagsJson);
        args.putString(ARG_SERIES_TAGGINGS_JSON, taggingsJson);

        f.setArguments(args);
        return f;
    }

    /**
     * Passes false for launched-from-detail and null feed and share url, so the mark-played and
     * update rows stay hidden.
     */
    public static SeriesSettingsDialogFragment newInstance(String seriesId, String seriesTitle, boolean displayedAfterSubscribe, String parentCategoryTitle, boolean seriesSubscribed, String tagsJson, String taggingsJson) {
        return newInstance(seriesId, seriesTitle, displayedAfterSubscribe, parentCategoryTitle, false, null, null, seriesSubscribed, tagsJson, taggingsJson);
    }

    /**
     * Create-category-only mode: there is no series id, onResume opens the create panel, a
     * successful create dismisses the dialog, and onPause skips the pending subscription changes.
     */
    public static SeriesSettingsDialogFragment newInstanceCreateCategory() {

        SeriesSettingsDialogFragment f = new SeriesSettingsDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE_CATEGORY, true);

        f.setArguments(args);
        return f;
    }

    /**
     * Settings-only mode: onCreateDialog and init hide the follow button, the status description
     * and the categories container.
     */
    public static SeriesSettingsDialogFragment newInstanceNoSubscribeOrCategory(String seriesId, String seriesTitle) {

        SeriesSettingsDialogFragment f = new SeriesSettingsDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        args.putString(ARG_SERIES_TITLE, seriesTitle);
        args.putBoolean(ARG_DISPLAY_WITHOUT_SUBSCRIBE_AND_CATEGORY, true);

        f.setArguments(args);
        return f;
    }

    /**
     * Copies every argument into fields before any view exists; missing keys fall back to null,
     * false or the defaults given here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mSeriesId = args.getString(ARG_SERIES_ID);
        // A missing title becomes a single space, as in create-category mode where no title is
        // passed.
        mSeriesTitle = args.getString(ARG_SERIES_TITLE, " ");
        mDisplayedAfterSubscribe = args.getBoolean(ARG_DISPLAYED_AFTER_SUBSCRIBE);
        mParentCategoryTitle = args.getString(ARG_PARENT_CATEGORY_TITLE);
        mOnlyCreateCategory = args.getBoolean(ARG_CREATE_CATEGORY);
        mShowWithoutSubscribeAndCategory = args.getBoolean(ARG_DISPLAY_WITHOUT_SUBSCRIBE_AND_CATEGORY, false);
        mLaunchedFromSeriesDetailScreen = args.getBoolean(ARG_LAUNCHED_FROM_SERIES_DETAIL_SCREEN, false);
        mSeriesRSSFeed = args.getString(ARG_SERIES_RSS_FEED, null);
        mSeroesShareUrl = args.getString(ARG_SERIES_SHARE_URL, null);
        mSeriesIsSubscribed = args.getBoolean(ARG_SERIES_SUBSCRIBED, false);
        mSeriesTagsJson = args.getString(ARG_SERIES_TAGS_JSON, null);
        mSeriesTaggingsJson = args.getString(ARG_SERIES_TAGGINGS_JSON, null);

        // Hands over the list instance itself, so later refills of mManagedChannels are visible to
        // the suggestions without another call.
        mSuggestions.setManagedChannels(mManagedChannels);
    }

    /**
     * Builds the themed dialog around the inflated layout. The order of steps matters: bindViews
     * must run before anything touches the view fields, and setupSuggestionsAdapter must run
     * before init because init may call updateSuggestions, which uses mSuggestionsAdapter. Buttons
     * needing getDialog() cannot be changed here because the dialog is only returned at the end.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_series_settings, null);
        builder.customView(dialogContent, false);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        bindViews(DialogSeriesSettingsBinding.bind(dialogContent));

        // Runs on every layout pass, so it also reacts when the pills expand or collapse: with a
        // 400px viewport and 600px of content the gradient and its padding show, and with 600px of
        // content in an 800px viewport they are gone.
        mContentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibleHeight = mContentScrollView.getHeight();
                // A scroll view without a child counts as zero content height, which always hides
                // the gradient.
                int contentHeight = mContentScrollView.getChildAt(0) != null ? mContentScrollView.getChildAt(0).getHeight() : 0;

                if (visibleHeight < contentHeight) {
                    mSettingsBottomGradientContentPadding.setVisibility(View.VISIBLE);
                    mSettingsBottomGradient.setVisibility(View.VISIBLE);
                } else {
                    mSettingsBottomGradientContentPadding.setVisibility(View.GONE);
                    mSettingsBottomGradient.setVisibility(View.GONE);
                }
            }
        });

        mActionPositive.setTextColor(ActiveTheme.getAccentColor(getContext()));

        // The whole categories section is hidden when the stored user id equals "-1" and shown
        // otherwise.
        if ("-1".equals(Settings.getInstance(getContext()).getUserId())) {
            mCategoriesContainer.setVisibility(View.GONE);
        } else {
            mCategoriesContainer.setVisibility(View.VISIBLE);
        }

        mSettingsView.setActivity(getActivity());

        Drawable bgDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.gradient_white, ActiveTheme.getBackgroundColor(getContext()));
        mSettingsBottomGradient.setBackground(bgDrawable);

        // Mark-all-played and update/report rows appear only when the full factory was called with
        // launchedFromSeriesDetailScreen set.
        if (mLaunchedFromSeriesDetailScreen) {
            mMarkAllPlayed.setVisibility(View.VISIBLE);
            mUpdateSeriesOrReportProblem.setVisibility(View.VISIBLE);
        } else {
            mMarkAllPlayed.setVisibility(View.GONE);
            mUpdateSeriesOrReportProblem.setVisibility(View.GONE);
        }

        // Initial visibility only; updateSubscribedStatus, which init calls, can change
        // mCategories and the status description again.
        if (mDisplayedAfterSubscribe && !mShowWithoutSubscribeAndCategory) {
            mCategories.setVisibility(View.VISIBLE);
        } else {
            mCategories.setVisibility(View.GONE);
        }

        if (mDisplayedAfterSubscribe || mShowWithoutSubscribeAndCategory) {
            mSubscribedStatusDescription.setVisibility(View.GONE);
        } else {
            mSubscribedStatusDescription.setVisibility(View.VISIBLE);
        }

        if (mShowWithoutSubscribeAndCategory) {
            mActionButtonFollowUnfollow.setVisibility(View.GONE);
        } else {
            mActionButtonFollowUnfollow.setVisibility(View.VISIBLE);
        }

        // The keyboard's Done key does the same as the positive button: create the typed category
        // while the panel is open, otherwise dismiss.
        mNewCategoryName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mIsCreateCategory) {
                        createCategory();
                    } else {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // The create panel starts hidden; showCreateCategory is the only place that opens it.
        mNewCategoryContainer.setVisibility(View.GONE);

        mSeriesTitleView.setText(mSeriesTitle);
        loadSeriesImage();

        // The dialog cannot be cancelled by back or an outside tap through the builder; closing
        // goes through dismiss calls so onPause still applies the pending changes.
        builder.cancelListener(null);
        builder.dismissListener(null);
        builder.cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (mIsCreateCategory) {
                    createCategory();
                } else {
                    dismiss();
                }
            }
        });
        // In create mode the negative button only closes the panel and returns to the settings;
        // outside it, it dismisses.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (mIsCreateCategory) {
                    showCreateCategory(false);
                } else {
                    dismiss();
                }
            }
        });

        // Defaults must be in place before init and before the series settings cursor replaces
        // them.
        loadDefaultSettings();

        // The adapter must exist before init, because init can call updateSuggestions.
        setupSuggestionsAdapter();
        init();

        int color = ActiveTheme.getAccentColor(getContext());

        builder.positiveColor(color);
        builder.titleColor(color);
        builder.contentColor(color);

        // The builder's colors and listeners must be final here; the MaterialDialog reads them at
        // construction.
        MaterialDialog dialog = builder.build();

        TextView title = dialog.getTitleView();

        // Long series titles get at most two lines, ending in an ellipsis.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);

        if (dialog.getWindow() != null) {
            // Touches that reach the window's decor view without a child view handling them
            // dismiss the dialog and are consumed.
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View paramView,
                                       MotionEvent paramMotionEvent) {
                    dismiss();
                    return true;
                }
            });
            dialog.getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // do nothing.
                }
            });

        }

        return dialog;
    }

    /**
     * Copies the binding's views into fields and wires the click handlers; every click goes
     * through DebouncingOnClickListener.wrap.
     */
    private void bindViews(DialogSeriesSettingsBinding mBinding) {
        mTitle = mBinding.title;
        mSeriesContainer = mBinding.containerSeries;
        mSeriesImageView = mBinding.seriesImage;
        mSeriesTitleView = mBinding.seriesTitle;
        mSettingsView = mBinding.seriesSettings;

        mAlwaysShowCheckbox = mBinding.alwaysShowWhenSubscribe;

        mSettingsContainer = mBinding.settingsContainer;
        mMarkAllPlayed = mBinding.markAllPlayed;
        mUpdateSeriesOrReportProblem = mBinding.updateSeriesOrReportProblem;
        mSubscribedStatusCategories = mBinding.subscribedStatusCategories;
        mSubscribedStatusDescription = mBinding.subscribedStatusDescription;

        mCategoriesContainer = mBinding.categoriesContainer;
        mCategories = mBinding.categories;

        mNewCategoryName = mBinding.newCategoryName;
        mNewCategoryPublic = mBinding.newCategoryPublic;
        mNewCategoryContainer = mBinding.newCategoryContainer;
        mNewCategoryNameSuggestionsFlow = mBinding.newCategoryNameSuggestionsFlow;

        mContentScrollView = mBinding.contentScrollView;
        mSettingsBottomGradientContentPadding = mBinding.settingsBottomGradientContentPadding;
        mSettingsBottomGradient = mBinding.settingsBottomGradient;

        mBottomButtonsContainer = mBinding.bottomButtonsContainer;
        mActionButtonFollowUnfollow = mBinding.actionButtonFollowUnfollow;
        mActionPositive = mBinding.actionButtonPositive;

        mActionPositive.setOnClickListener(DebouncingOnClickListener.wrap(view -> onPositiveButton()));

        // The checkbox writes the setting and saves it at once, not when the dialog closes.
        mBinding.alwaysShowWhenSubscribe.setOnCheckedChangeListener((buttonView, isChecked) -> showSeriesDialogSettingsChange(isChecked));

        mBinding.newCategoryPublicRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> newCategoryPublic()));
        mBinding.subscribedStatusDescription.setOnClickListener(DebouncingOnClickListener.wrap(view -> expandCategories()));
        mBinding.subscribedStatusCategories.setOnClickListener(DebouncingOnClickListener.wrap(view -> toggleCategories()));
        mBinding.actionButtonFollowUnfollow.setOnClickListener(DebouncingOnClickListener.wrap(view -> toggleSubscribe()));
        mBinding.markAllPlayed.setOnClickListener(DebouncingOnClickListener.wrap(view -> markAllPlayed()));
        mBinding.updateSeriesOrReportProblem.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSeriesOrReportProblem()));
    }

    /**
     * Loads the series row on the disk IO executor, then applies the image on the main thread;
     * context and view are captured on the main thread before leaving it. Nothing happens without
     * a series id.
     */
    private void loadSeriesImage() {
        if (mSeriesId != null) {
            Context context = getContext();
            ImageViewTextPlaceholder imageView = mSeriesImageView;
            if (context != null && imageView != null) {
                AppExecutors.getINSTANCE().getDiskIO().execute(() -> handleFetchSeriesForImage(context, imageView));
            }
        }
    }

    /**
     * Runs on the disk IO thread; when no series row is found the image is simply left unset.
     */
    private void handleFetchSeriesForImage(Context context, ImageViewTextPlaceholder imageView) {
        Series s = QueryHelper.getSeries(context, mSeriesId);
        if (s != null) {
            AppExecutors.getINSTANCE().getMainThread().execute(() -> handleApplySeriesImage(imageView, context, s));
        }
    }

    private void handleApplySeriesImage(ImageViewTextPlaceholder imageView, Context context, Series s) {
        // The check skips the load if the fragment was detached meanwhile or the field now holds a
        // different view than the one captured, so a late task never writes into a newer dialog.
        if (isAdded() && getActivity() != null && mSeriesImageView != null && mSeriesImageView == imageView) {
            ImageFetcher.getInstance(context).loadImage(mSeriesId, s.imageURL(), s.imageUrlBase(), s.imageUrlSuffix(), imageView);
        }
    }

    /**
     * Registers for bus events and starts the three loaders on every resume; their results arrive
     * in onLoadFinished.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);

        getLoaderManager().initLoader(LOADER_SERIES_SETTINGS, null, this);
        getLoaderManager().initLoader(LOADER_MANAGED_CHANNELS, null, this);
        getLoaderManager().initLoader(LOADER_MANAGED_SUBSCRIBED_CHANNELS, null, this);

        // Opened here rather than in onCreateDialog because showCreateCategory casts and changes
        // getDialog(), which exists only after onCreateDialog returns.
        if (mOnlyCreateCategory) {
            showCreateCategory(true);
        }
    }

    /**
     * Applies the pending subscription changes on every pause unless in create-only mode, then
     * stops receiving bus events.
     */
    @Override
    public void onPause() {
        if (!mOnlyCreateCategory) {
            unsubscribeOnClose();
        }
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Seeds the pills synchronously from settings, arguments and MemCache, so the dialog shows
     * plausible state before the loaders answer; the loaders later overwrite it.
     */
    private void init() {
        boolean showDialog = Settings.getInstance(getContext()).isShowSeriesSettingsDialog();
        mAlwaysShowCheckbox.setChecked(showDialog);

        if (mShowWithoutSubscribeAndCategory) {
            mCategoriesContainer.setVisibility(View.GONE);
        }

        mSettingsView.setIsSubscribed(mSeriesIsSubscribed);
        updateSubscribedStatus();

        boolean loadManaged = false;

        // Tag arguments feed the suggestions once; if they are absent, the series settings cursor
        // supplies the tags later.
        if (!mSuggestionsFromTagsSet && (!TextUtils.isEmpty(mSeriesTagsJson) || !TextUtils.isEmpty(mSeriesTaggingsJson))) {
            mSuggestions.setSuggestionsFromTags(mSeriesTagsJson, mSeriesTaggingsJson);
            mSuggestionsFromTagsSet = true;
            loadManaged = true;
        }

        ArrayList<Channel> managedChannels = MemCache.getManagedChannelsIncludingGeneral(getContext());

        // Only the first time, while the list is empty; cached channels get their flags cleared so
        // subscription state comes solely from mInitiallySubscribedIds and the pending lists.
        if (mManagedChannels.isEmpty()) {
            if (managedChannels != null) {
                for (Channel channel : managedChannels) {
                    if (channel.isSubscribed) {
                        channel.isSubscribed = false;
                    }
                }
                mManagedChannels.addAll(managedChannels);
            }
            updateSuggestions();
            loadManaged = true;
        }

        ArrayList<String> channelIds = null;

        // A copy is taken so that later clears and adds do not touch the cached list.
        ArrayList<String> cacheChannelIds = MemCache.getSeriesSubscribedChannelsIds(getContext(), mSeriesId);
        if (cacheChannelIds != null) {
            channelIds = new ArrayList<>(cacheChannelIds);
        }
        
        // A series known to be subscribed but with no cached categories is assumed to be in the
        // user's prime channel; for example seriesSubscribed true and an empty cache gives
        // [primeChannelId].
        if (mSeriesIsSubscribed && (channelIds == null || channelIds.isEmpty())) {
            channelIds = new ArrayList<>();
            channelIds.add(Settings.getInstance(getContext()).getUserPrimeChannelId());
        }

        // An empty or null result leaves mInitiallySubscribedIds unchanged.
        if (channelIds != null && !channelIds.isEmpty()) {
            mInitiallySubscribedIds.clear();
            mInitiallySubscribedIds.addAll(channelIds);
            loadManaged = true;
        }

        // The sort and the pill rebuild run only when the suggestions, the list or the initial ids
        // changed above.
        if (loadManaged) {
            initManagedChannelsSubscribedStatus();
        }
    }

    /**
     * Applies the initial and pending subscription state to the managed categories and, when shown after subscribing,
     * pre-selects the parent category or the first category matching the series tags.
     * Then sorts the categories: subscribed first, then those matching the series tags, then by title.
     * The general category is placed first when subscribed, otherwise last.
     */
    private void initManagedChannelsSubscribedStatus() {
        // Flags are rebuilt from mInitiallySubscribedIds on every call; the pending lists below
        // then override them.
        for (Channel managedChannel : mManagedChannels) {
            managedChannel.isSubscribed = mInitiallySubscribedIds.contains(managedChannel.id);
        }

        // Pending user changes override the stored state, so a reload from a loader never undoes a
        // tap made before it arrived.
        for (Channel managedChannel : mManagedChannels) {
            if (mSubscribeAfterCloseChannelIds.contains(managedChannel.id)) {
                managedChannel.isSubscribed = true;
            } else if (mUnsubscribeAfterCloseChannelIds.contains(managedChannel.id)) {
                managedChannel.isSubscribed = false;
            }
        }

        // Right after subscribing, one category is picked automatically: the one whose title or
        // short title equals the parent category title, otherwise the first whose tags match;
        // picking one takes the series out of the general category.
        if (mDisplayedAfterSubscribe && !mShowWithoutSubscribeAndCategory && !mAutoSubscribeDone) {
            boolean subscribedToAtLeastOne = false;

            if (!TextUtils.isEmpty(mParentCategoryTitle)) {
                for (Channel managedChannel : mManagedChannels) {
                    if (mParentCategoryTitle.equals(managedChannel.title) || mParentCategoryTitle.equals(managedChannel.shortTitle)) {
                        managedChannel.shortTitle();
                        subscribe(managedChannel);
                        subscribedToAtLeastOne = true;
                        if (getGeneralChannel() != null) {
                            unsubscribe(getGeneralChannel());
                        }
                        break;
                    }
                }
            }

            // Runs only when no parent-title match was found or no parent title was given.
            if (!subscribedToAtLeastOne) {
                for (Channel managedChannel : mManagedChannels) {
                    if (mSuggestions.tagsContainsChannel(managedChannel)) {
                        managedChannel.shortTitle();
                        subscribe(managedChannel);
                        subscribedToAtLeastOne = true;
                        if (getGeneralChannel() != null) {
                            unsubscribe(getGeneralChannel());
                        }
                        break;
                    }
                }
            }
            mAutoSubscribeDone = subscribedToAtLeastOne;
        }

        final int size = mManagedChannels.size();
        // Sort all but the last category
        if (size > 2) {
            // Sorts the subList view in place, so mManagedChannels itself is reordered. Example:
            // subscribed "Tech", tag-matched "News" and plain "Bio" and "Art" become Tech, News,
            // Art, Bio.
            Collections.sort(mManagedChannels.subList(0, size - 1), new Comparator<Channel>() {
                @Override
                public int compare(Channel c1, Channel c2) {
                    int result = Boolean.compare(c2.isSubscribed, c1.isSubscribed);
                    if (result == 0) {
                        result = Boolean.compare(mSuggestions.tagsContainsChannel(c2), mSuggestions.tagsContainsChannel(c1));
                    }
                    if (result == 0) {
                        result = c1.shortTitle().compareTo(c2.shortTitle());
                    }
                    return result;
                }
            });
        }

        // Whatever the sort did, the general category is moved: to the front when subscribed,
        // otherwise to the end.
        Channel generalChannel = getGeneralChannel();
        if (generalChannel != null) {
            mManagedChannels.remove(generalChannel);
            if (generalChannel.isSubscribed) {
                mManagedChannels.add(0, generalChannel);
            } else {
                mManagedChannels.add(generalChannel);
            }
        }

        // Rebuilds all pills and status texts from the final order.
        setChannels(mManagedChannels);

        mSettingsView.setIsSubscribed(isSubscribedAtLeastOne());
    }

    /**
     * Counts raised flags across the whole list; used for the plural status text and for the
     * multiple-category check.
     */
    private int getSubscribedCount() {
        final int size = mManagedChannels.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Channel channel = mManagedChannels.get(i);
            if (channel.isSubscribed) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scans the whole list rather than stopping at the first match; the result is the same either
     * way.
     */
    private boolean isSubscribedAtLeastOne() {
        final int size = mManagedChannels.size();
        boolean subscribed = false;
        for (int i = 0; i < size; i++) {
            Channel channel = mManagedChannels.get(i);
            if (channel.isSubscribed) {
                subscribed = true;
            }
        }
        return subscribed;
    }

    private boolean isSubscribedInMultipleCategories() {
        return getSubscribedCount() > 1;
    }

    /**
     * True only when exactly one category is subscribed and it is the general one; for example
     * general plus "Tech" gives false.
     */
    private boolean isOnlyGeneralSubscribed() {
        boolean generalSubscribed = false;
        final int size = mManagedChannels.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Channel channel = mManagedChannels.get(i);
            if (channel.isSubscribed) {
                count++;
                if (ChannelUtils.isGeneralChannel(channel, getContext())) {
                    generalSubscribed = true;
                }
            }
        }
        return count == 1 && generalSubscribed;
    }

    /**
     * True when the dialog opened with the series in no category.
     */
    private boolean isInitiallyNotSubscribed() {
        return mInitiallySubscribedIds.size() == 0;
    }

    /**
     * True when the only initial id is the user's prime channel id from Settings.
     */
    private boolean isInitiallyOnlyGeneralSubscribed() {
        return mInitiallySubscribedIds.size() == 1 && mInitiallySubscribedIds.contains(Settings.getInstance(getContext()).getUserPrimeChannelId());
    }

    /**
     * Placeholder download settings, used until the series settings cursor supplies the stored
     * values.
     */
    private void loadDefaultSettings() {
        mDownloadLimit = Settings.getInstance(getContext()).download().getKeepOfflinePerSeriesDefault();
        mDownloadOrder = 0;
    }

    /**
     * Returns the last general channel in the list, or null when there is none; callers other than
     * subscribeUserAction check for null.
     */
    private Channel getGeneralChannel() {
        Channel generalChannel = null;
        for (Channel channel : mManagedChannels) {
            if (ChannelUtils.isGeneralChannel(channel, getContext())) {
                generalChannel = channel;
            }
        }
        return generalChannel;
    }

    /**
     * Builds the adapter that filters suggestions by the typed name. Typing starts an asynchronous
     * filter whose completion rebuilds the suggestion flow through mFilterListener.
     */
    private void setupSuggestionsAdapter() {
        mSuggestionsAdapter = new CategoriesSuggestionsAdapter(getContext(), mSuggestions.getSuggestions(), true);
        mSuggestionsAdapter.setListener(new CategoriesSuggestionsAdapter.Listener() {
            @Override
            public void onSuggestionClicked(CategoriesSuggestions.Suggestion suggestion) {
                // A tapped suggestion is created right away with its own title and short title,
                // honouring the public checkbox.
                createCategory(suggestion, mNewCategoryPublic.isChecked());
            }
        });
        mSuggestionsAdapter.setSuggestions(mSuggestions);
        mSuggestionsAdapter.setCategoryName(mNewCategoryName);

        mNewCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSuggestionsAdapter.getFilter().filter(s.toString(), mFilterListener);
            }
        });
    }

    /**
     * Runs after each filter pass, so the suggestion flow always shows the adapter's current
     * filtered items.
     */
    Filter.FilterListener mFilterListener = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            updateSuggestions();
        }
    };

    /**
     * Rebuilds the suggestion flow from scratch by asking the adapter for fresh views with no
     * recycling; it does nothing when the fragment has no context.
     */
    private void updateSuggestions() {
        Context context = getContext();
        if (context != null) {
            mSuggestionsAdapter.notifyDataSetChanged();

            mNewCategoryNameSuggestionsFlow.removeAllViews();

            int padding4 = UiUtils.dpToPx(getContext(), 4);

            for (int i = 0; i < mSuggestionsAdapter.getCount(); i++) {
                View v = mSuggestionsAdapter.getView(i, null, null);

                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                // Each suggestion pill gets 4dp top and bottom and 8dp on the right; for example
                // dpToPx(4) of 12px gives a right margin of 24px.
                params.setMargins(0, padding4, padding4 + padding4, padding4);
                mNewCategoryNameSuggestionsFlow.addView(v, params);
            }
        }
    }

    /**
     * Swaps between the create panel and the settings container and relabels the dialog buttons to
     * match; it needs the MaterialDialog from getDialog(), so it may only run once the dialog
     * exists.
     */
    private void showCreateCategory(boolean show) {
        if (show) {
            mIsCreateCategory = true;
            mNewCategoryContainer.setVisibility(View.VISIBLE);
            mNewCategoryName.setVisibility(View.VISIBLE);
            mSettingsContainer.setVisibility(View.GONE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.subscribe_category_category_create);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setText(R.string.cancel);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.VISIBLE);

            // The create panel has its own title; closing the panel restores the series title.
            getDialog().setTitle(R.string.subscribe_category_add_category);
        } else {
            mIsCreateCategory = false;
            mNewCategoryContainer.setVisibility(View.GONE);
            mSettingsContainer.setVisibility(View.VISIBLE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.GONE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);

            getDialog().setTitle(mSeriesTitle);

            // Closing the panel also hides the soft keyboard that the name field may have opened.
            KeyboardUtil.hideKeyboard(getContext(), mSettingsContainer.getWindowToken());
        }
    }

    /**
     * Creates a category from the typed name with the current public checkbox value.
     */
    private void createCategory() {
        createCategory(null, mNewCategoryPublic.isChecked());
    }

    /**
     * Validates the name and starts the asynchronous create task; the result comes back through
     * mUpdateChannelListener. Suggestions skip validation and carry their own short title.
     */
    private void createCategory(CategoriesSuggestions.Suggestion suggestion, boolean isPublic) {
        String title = null;
        String shortTitle = null;
        if (suggestion != null) {
            title = suggestion.title;
            shortTitle = suggestion.shortTitle;
        } else {
            // The trimmed name must have at least two characters: " a " becomes "a" and shows the
            // minimum-length error with 2 filled in, while "ab" is accepted.
            title = mNewCategoryName.getText().toString().trim();

            if (TextUtils.isEmpty(title) || (title.length() < 2)) {
                mNewCategoryName.setError(Phrase.from(this, R.string.error_min_password_length)
                        .put("minimum_password_length", String.valueOf(2))
                        .format());
                return;
            }
        }

        UpdateChannelTask task = new UpdateChannelTask(getContext(), getActivity(), true, null, title, shortTitle, null, isPublic, mUpdateChannelListener, "subscription");
        task.execute();
    }

    /**
     * Handles the create task's result while the dialog may or may not still be attached.
     */
    UpdateChannelTask.UpdateChannelListener mUpdateChannelListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {
            if (isAdded()) {
                if (mOnlyCreateCategory) {
                    dismiss();
                } else {
                    // The new category is queued for subscription and flagged at once; reloading
                    // the managed channels then brings it into the list, and
                    // initManagedChannelsSubscribedStatus keeps it selected through the pending
                    // list.
                    mSubscribeAfterCloseChannelIds.add(channel.id);
                    subscribeUserAction(new Channel(channel.id, channel.title, true));
                    getLoaderManager().initLoader(LOADER_MANAGED_CHANNELS, null, SeriesSettingsDialogFragment.this);

                    if (mIsCreateCategory) {
                        showCreateCategory(false);
                        mNewCategoryName.setText(null);
                    }
                }
            }

            // Posted even when the fragment is detached, so other screens still learn about the
            // new category.
            EventBus.getDefault().post(new Events.NewCategoryCreated(channel.id, channel.slug));
        }

        @Override
        public void onError(int statusCode) {
            if (isAdded()) {
                // Status 403 shows the title-taken error; every other failure shows the generic
                // error on the name field.
                if (statusCode == 403) {
                    mNewCategoryName.setError(getString(R.string.subscribe_category_title_taken));
                } else {
                    mNewCategoryName.setError(getString(R.string.common_error));
                }
            }
        }

        @Override
        public void onFinished() {
        }
    };

    public void onPositiveButton() {
        dismiss();
    }

    /**
     * Rebuilds the pill area from scratch in a fixed order: category pills, featured tag
     * suggestions, then a "new category" pill. Each category tap calls back into this method to
     * redraw the selection.
     */
    private void setChannels(ArrayList<Channel> channels) {
        mCategories.removeAllViews();

        int accentColor = ActiveTheme.getAccentColor(getContext());
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        Drawable notSelectedDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_add_white_18dp, accentColor);
        Drawable selectedDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_done_white_18dp, backgroundColor);

        int padding8 = UiUtils.dpToPx(getContext(), 8);
        int padding6 = UiUtils.dpToPx(getContext(), 6);
        int padding4 = UiUtils.dpToPx(getContext(), 4);

        ArrayList<String> selectedTitles = new ArrayList<>();

        // With one category or none there are no category pills and the description text is left
        // as it was; only suggestions and the "new category" pill appear.
        if (channels.size() > 1) {
            for (Channel channel : channels) {

                final String title = channel.shortTitle();

                if (channel.isSubscribed) {
                    selectedTitles.add(title);
                }

                Drawable strokeBoldDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke_bold, accentColor);
                Drawable strokeDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, accentColor);
                Drawable selectedDrawableBg = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);

                // FrameLayout takes the size of its larger child, so the invisible bold copy keeps
                // the pill as wide as the bold text whichever typeface the visible text uses.
                final FrameLayout viewLayout = new FrameLayout(getContext());
                final TextView view = new TextViewRegular(getContext());
                final TextViewRegular viewBold = new TextViewRegular(getContext());
                viewBold.setTypeface(Typefaces.getAppFontBold(getContext()));
                viewBold.setVisibility(View.INVISIBLE);
                viewLayout.addView(view);
                viewLayout.addView(viewBold);
                viewLayout.setMinimumWidth(padding8 * 6);

                ChannelUiUtils.setupPill(getContext(), view, title);
                ChannelUiUtils.setupPill(getContext(), viewBold, title);

                // The view's selected state mirrors isSubscribed, so it decides the action; the
                // tap also clears the follow/unfollow memory and marks the first tap done.
                viewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!viewLayout.isSelected()) {
                            subscribeUserAction(channel);
                        } else {
                            unsubscribe(channel);
                        }
                        mSubscribeToggleCache.clear();
                        mFirstSubscribeExecuted = true;

                        updateSubscribedStatus();
                        setChannels(mManagedChannels);
                    }
                });
                // A long press opens the category's own settings screen; the general category has
                // no long press.
                if (!ChannelUtils.isGeneralChannel(channel, getContext())) {
                    viewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Intent intent = ChannelSettingsActivity.newIntent(getContext(), channel.title, null, channel.id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                            return true;
                        }
                    });
                }

                viewLayout.setSelected(channel.isSubscribed);

                boolean isSuggested = mSuggestions.tagsContainsChannel(channel);

                // A category matching the series tags but not yet subscribed shows in bold as a
                // hint.
                if (isSuggested && !channel.isSubscribed) {
                    view.setTypeface(Typefaces.getAppFontBold(getContext()));
                } else {
                    view.setTypeface(Typefaces.getAppFontRegular(getContext()));
                }

                ChannelUiUtils.updatePillBackground(getContext(), view, isSuggested ? strokeBoldDrawable : strokeDrawable, selectedDrawableBg,
                        notSelectedDrawable, selectedDrawable, viewLayout, backgroundColor);

                ChannelUiUtils.updatePillBackground(getContext(), viewBold, isSuggested ? strokeBoldDrawable : strokeDrawable, selectedDrawableBg,
                        notSelectedDrawable, selectedDrawable, viewLayout);

                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, padding6, padding4 + padding4, padding4);
                mCategories.addView(viewLayout, params);
            }

            // The collapsed description lists the subscribed short titles, for example "Tech,
            // News".
            String categoriesTitles = StringUtils.arrayToCommaSeparetedString(selectedTitles);
            mSubscribedStatusDescription.setText(categoriesTitles);
        }

        // Each featured tag suggestion becomes a pill that creates a non-public category from it
        // on tap.
        ArrayList<CategoriesSuggestions.Suggestion> tagsSuggestions = mSuggestions.getFeaturedTagsSuggestions();

        for (CategoriesSuggestions.Suggestion suggestion : tagsSuggestions) {
            final FrameLayout viewLayout = new FrameLayout(getContext());
            final AppCompatTextView view = new TextViewBodyText2(getContext());
            viewLayout.addView(view);
            viewLayout.setMinimumWidth(padding8 * 6);

            ChannelUiUtils.setupPill(getContext(), view, suggestion.shortTitle());

            Drawable strokeDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, ActiveTheme.getBodyText2Color(getContext()));

            viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createCategory(suggestion, false);
                }
            });

            viewLayout.setBackground(strokeDrawable);

            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_add_white_18dp, ActiveTheme.getBodyText2Color(getContext())), null);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding6, padding4 + padding4, padding4);

            mCategories.addView(viewLayout, params);
        }

        {
            // The final pill opens the create-category panel.
            final FrameLayout viewLayout = new FrameLayout(getContext());
            final TextViewBodyText2 view = new TextViewBodyText2(getContext());
            viewLayout.addView(view);
            viewLayout.setMinimumWidth(padding8 * 6);

            final int sizeSp = 14;
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            view.setPaddingRelative(padding8 + padding6,
                    padding8, padding8 + padding6, padding8);
            view.setText(R.string.subscribe_category_new_category);

            Drawable strokeDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, ActiveTheme.getBodyText2Color(getContext()));

            viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCreateCategory(true);
                }
            });

            viewLayout.setBackground(strokeDrawable);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding6, padding4 + padding4, padding4);

            mCategories.addView(viewLayout, params);
        }

        // Runs after every rebuild so the counts, the button label and the collapse state match
        // the new flags.
        updateSubscribedStatus();
    }

    /**
     * Records a pending unsubscribe and drops any pending subscribe for the same id. Example:
     * subscribing A then unsubscribing A leaves A only in the unsubscribe list, so closing issues
     * an unsubscribe for A.
     */
    private void unsubscribe(Channel channel) {
        channel.isSubscribed = false;
        mSubscribeAfterCloseChannelIds.remove(channel.id);
        if (!mUnsubscribeAfterCloseChannelIds.contains(channel.id)) {
            mUnsubscribeAfterCloseChannelIds.add(channel.id);
        }
        updateSettings();
    }

    /**
     * Mirror of unsubscribe: raises the flag, drops any pending unsubscribe and adds the id once.
     */
    private void subscribe(Channel channel) {
        channel.isSubscribed = true;
        mUnsubscribeAfterCloseChannelIds.remove(channel.id);
        if (!mSubscribeAfterCloseChannelIds.contains(channel.id)) {
            mSubscribeAfterCloseChannelIds.add(channel.id);
        }
        updateSettings();
    }

    /**
     * Before the first pill tap, picking a category while only the general one is selected
     * replaces general; for example {General} and a tap on "Tech" gives {Tech}, while the same tap
     * later gives {General, Tech}.
     */
    private void subscribeUserAction(Channel channel) {
        boolean isOnlyGeneralSubscribed = isOnlyGeneralSubscribed();
        if (!mFirstSubscribeExecuted && isOnlyGeneralSubscribed) {
            unsubscribe(getGeneralChannel());
        }
        subscribe(channel);
    }

    /**
     * Writes the pending changes through SeriesUtils, subscribes first and unsubscribes second;
     * the lists are not cleared here.
     */
    private void unsubscribeOnClose() {

        for (String id : mSubscribeAfterCloseChannelIds) {
            SeriesUtils.subscribeSingleThread(getContext(), mSeriesId, mSeriesTitle, TAG, false, id);
        }

        for (String id : mUnsubscribeAfterCloseChannelIds) {
            SeriesUtils.unsubscribeNoWarningNoMessageSingleThread(getContext(), mSeriesId, TAG, id);
        }

        // Nothing subscribed and at least as many categories unsubscribed as were initially subscribed: mark the series as not subscribed in MemCache.
        if (mSubscribeAfterCloseChannelIds.isEmpty() && !mUnsubscribeAfterCloseChannelIds.isEmpty() && mUnsubscribeAfterCloseChannelIds.size() >= mInitiallySubscribedIds.size()) {
            MemCache.setSeriesSubscribed(getContext(), mSeriesId, false);
        }
    }

    /**
     * Refreshes the count text, the follow/unfollow label and the collapse state from the current
     * flags.
     */
    private void updateSubscribedStatus() {

        boolean isSubscribedAtLeastOne = isSubscribedAtLeastOne();
        int subscribedCount = getSubscribedCount();

        if (subscribedCount > 0) {
            mSubscribedStatusCategories.setText(Phrase.from(getResources().getQuantityString(R.plurals.subscribed_in_categories, getSubscribedCount()))
                    .put("categories_count", getSubscribedCount())
                    .format());
        } else {
            mSubscribedStatusCategories.setText(R.string.subscribed_in_none);
        }

        if (isSubscribedAtLeastOne) {
            mActionButtonFollowUnfollow.setText(R.string.series_unfollow);
        } else {
            mActionButtonFollowUnfollow.setText(R.string.series_follow);
        }

        if (!mShowWithoutSubscribeAndCategory) {
            // The pills collapse to the description only when the series started in something
            // other than nothing or just the general category, was not just subscribed, and the
            // user has not expanded them; for example opening from the series screen with {Tech,
            // News} shows "Tech, News" collapsed.
            if (!isInitiallyNotSubscribed() && !isInitiallyOnlyGeneralSubscribed() && !mDisplayedAfterSubscribe && !mCategoriesExpanded) {
                mCategories.setVisibility(View.GONE);
                mSubscribedStatusDescription.setVisibility(View.VISIBLE);
                mSettingsView.updateCategoriesDividerForSeriesSettingsDialog(true);
            } else {
                mCategories.setVisibility(View.VISIBLE);
                mSubscribedStatusDescription.setVisibility(View.GONE);
                mSettingsView.updateCategoriesDividerForSeriesSettingsDialog(false);
            }
        }
    }

    /**
     * Lets the settings view enable or disable its subscription-dependent rows and reload the sort
     * order after any change.
     */
    private void updateSettings() {
        mSettingsView.setIsSubscribed(isSubscribedAtLeastOne());
        if (mSeriesId != null) {
            mSettingsView.loadSortOrderSettings(mSeriesId);
        }
    }

    /**
     * When offline the check shows a toast and nothing else happens; otherwise this dialog hands
     * over to the fetch dialog and closes, which also applies the pending changes in onPause.
     */
    public void updateSeriesOrReportProblem() {
        Context context = getContext();

        if (!DeviceAndNetworkUtils.isOnlineShowToast(context) || getActivity() == null) {
            return;
        }

        DialogFragment fragment = SeriesFetchDialogFragment.newInstance(mSeriesId, mSeriesTitle, mSeriesRSSFeed, mSeroesShareUrl);
        DialogFragmentUtils.showDialog(fragment, "SeriesFetchDialogFragment", getActivity());

        dismiss();
    }

    /**
     * Only expands; the flag keeps later status refreshes from collapsing the list again.
     */
    public void expandCategories() {
        mSubscribedStatusDescription.setVisibility(View.GONE);
        mCategories.setVisibility(View.VISIBLE);
        mCategoriesExpanded = true;
        mSettingsView.updateCategoriesDividerForSeriesSettingsDialog(false);
    }

    /**
     * Flips between the pill list and the one-line description; the categories divider shows only
     * while collapsed.
     */
    public void toggleCategories() {
        int categoriesVisibility;
        int subscribedStatusDescriptionVisibility;
        boolean categoriesExpanded;

        if (mCategoriesExpanded) {
            categoriesVisibility = View.GONE;
            subscribedStatusDescriptionVisibility = View.VISIBLE;
            categoriesExpanded = false;
        } else {
            categoriesVisibility = View.VISIBLE;
            subscribedStatusDescriptionVisibility = View.GONE;
            categoriesExpanded = true;
        }

        mSubscribedStatusDescription.setVisibility(subscribedStatusDescriptionVisibility);
        mCategories.setVisibility(categoriesVisibility);
        mCategoriesExpanded = categoriesExpanded;
        mSettingsView.updateCategoriesDividerForSeriesSettingsDialog(!mCategoriesExpanded);
    }

    /**
     * Unfollow unsubscribes every category and remembers them; the next follow restores exactly
     * those, or the general category when nothing was remembered. Example: {Tech, News} unfollowed
     * then followed gives {Tech, News} again.
     */
    public void toggleSubscribe() {
        boolean isSubscribed = isSubscribedAtLeastOne();
        if (isSubscribed) {
            for (Channel channel : mManagedChannels) {
                if (channel.isSubscribed) {
                    unsubscribe(channel);
                    mSubscribeToggleCache.add(channel.id);
                }
            }
            expandCategories();
        } else {
            for (Channel channel : mManagedChannels) {
                if (!mSubscribeToggleCache.isEmpty()) {
                    if (mSubscribeToggleCache.contains(channel.id)) {
                        subscribe(channel);
                    }
                } else {
                    if (ChannelUtils.isGeneralChannel(channel, getContext())) {
                        subscribe(channel);
                    }
                }
            }
            mSubscribeToggleCache.clear();
        }
        updateSubscribedStatus();
        setChannels(mManagedChannels);
    }

    /**
     * Hands over to the mark-played dialog and closes this one.
     */
    public void markAllPlayed() {
        DialogFragment fragment = MarkEpisodesPlayedDialogFragment.newInstance(mSeriesTitle, mSeriesId);
        DialogFragmentUtils.showDialog(fragment, "MarkEpisodesPlayedDialogFragment", getActivity());

        dismiss();
    }

    /**
     * The whole row flips the checkbox, not only the box itself.
     */
    public void newCategoryPublic() {
        mNewCategoryPublic.setChecked(!mNewCategoryPublic.isChecked());
    }

    /**
     * Persists immediately and notifies other screens, independently of the dialog's close.
     */
    public void showSeriesDialogSettingsChange(boolean checkboxValue) {
        Settings.getInstance(getContext()).setShowSeriesSettingsDialog(checkboxValue);
        Settings.getInstance(getContext()).save();

        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
    }

    /**
     * Returns null for an id that is not one of the three LOADER_ constants.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_MANAGED_CHANNELS:
                return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(getActivity());
            case LOADER_MANAGED_SUBSCRIBED_CHANNELS:
                return ChannelCursorLoaderHelper.getMannagedChannelIsSubscribedCursorLoader(getActivity(), mSeriesId);
            case LOADER_SERIES_SETTINGS:
                return SeriesCursorLoaderHelper.getSeriesSettings(getContext(), mSeriesId);
        }
        return null;
    }

    /**
     * Each branch parses its cursor into fields and then refreshes the pills, so the three loaders
     * may finish in any order.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case LOADER_MANAGED_CHANNELS:

                // An empty or null cursor leaves the current list in place; the status pass below
                // still runs.
                if (data != null && data.moveToFirst()) {

                    mManagedChannels.clear();
                    Channel primeChannel = null;

                    int channelIdColumnIndex = data.getColumnIndex("channel_id");
                    int titleColumnIndex = data.getColumnIndex("channel_title");
                    int shortTitleColumnIndex = data.getColumnIndex("channel_short_title");

                    while (!data.isAfterLast()) {
                        Channel mannagedChannel = new Channel();
                        mannagedChannel.id = data.getString(channelIdColumnIndex);
                        mannagedChannel.title = data.getString(titleColumnIndex);
                        mannagedChannel.shortTitle = data.getString(shortTitleColumnIndex);

                        data.getString(2);

                        // The general channel gets its display name from resources, loses its
                        // short title and is appended last, after all other categories.
                        if (ChannelUtils.isGeneralChannel(mannagedChannel, getContext())) {
                            mannagedChannel.title = getString(R.string.subscribe_category_prime_channel_name);
                            mannagedChannel.shortTitle = null;
                            primeChannel = mannagedChannel;
                        } else {
                            mManagedChannels.add(mannagedChannel);
                        }

                        data.moveToNext();
                    }

                    if (primeChannel != null) {
                        mManagedChannels.add(primeChannel);
                    }

                    updateSuggestions();
                }

                getLoaderManager().destroyLoader(LOADER_MANAGED_CHANNELS);

                initManagedChannelsSubscribedStatus();

                break;

            case LOADER_MANAGED_SUBSCRIBED_CHANNELS:

                // Cleared even when the cursor is empty, so "no rows" means the series is in no
                // category.
                mInitiallySubscribedIds.clear();

                if (data != null && data.moveToFirst()) {

                    int channelIdColumnIndex = data.getColumnIndex("channel_id");
                    int seriesIdColumnIndex = data.getColumnIndex("series_id");

                    while (!data.isAfterLast()) {
                        String channelId = data.getString(channelIdColumnIndex);
                        // A row marks a subscription when its series_id column is non-null.
                        boolean isSubscribed = !data.isNull(seriesIdColumnIndex);

                        if (isSubscribed) {
                            mInitiallySubscribedIds.add(channelId);
                        }

                        data.moveToNext();
                    }
                }

                getLoaderManager().destroyLoader(LOADER_MANAGED_SUBSCRIBED_CHANNELS);

                initManagedChannelsSubscribedStatus();

                break;

            case LOADER_SERIES_SETTINGS:

                if (data != null && data.moveToFirst()) {

                    int downloadLimitColumnIndex = data.getColumnIndex("series_settings_download_limit");
                    int downloadOrderColumnIndex = data.getColumnIndex("series_settings_download_order");
                    int rankColumnIndex = data.getColumnIndex("series_settings_rank");
                    int spaceSaverColumnIndex = data.getColumnIndex("series_settings_space_saver_enabled");

                    // A null or -1 download limit falls back to the per-series default from
                    // settings; for example -1 with a default of 5 gives 5.
                    int downloadLimit = !data.isNull(downloadLimitColumnIndex) && (data.getInt(downloadLimitColumnIndex) != -1) ? data.getInt(downloadLimitColumnIndex) : Settings.getInstance(getContext()).download().getKeepOfflinePerSeriesDefault();
                    // A null order becomes 0 and a null rank becomes 3; the space saver counts as
                    // enabled when null or 1.
                    int downloadOrder = data.isNull(downloadOrderColumnIndex) ? 0 : data.getInt(downloadOrderColumnIndex);
                    mDownloadLimit = downloadLimit;
                    mDownloadOrder = downloadOrder;
                    mNewEpisodesNotification = data.getInt(data.getColumnIndex("series_settings_notifications_enabled")) == 1;
                    // The stored title replaces the argument title and becomes the dialog title
                    // below.
                    mSeriesTitle = data.getString(data.getColumnIndex("series_title"));
                    mRank = data.isNull(rankColumnIndex) ? 3 : data.getInt(rankColumnIndex);
                    boolean spaceSaverEnabled = data.isNull(spaceSaverColumnIndex) || data.getInt(spaceSaverColumnIndex) == 1;

                    // Tags come from the cursor only when no tag arguments were given, and the
                    // pills are re-sorted with them.
                    if (!mSuggestionsFromTagsSet) {
                        String tagsJson = data.getString(data.getColumnIndex("series_tags_json"));
                        String taggingsJson = data.getString(data.getColumnIndex("series_taggings_json"));

                        mSuggestions.setSuggestionsFromTags(tagsJson, taggingsJson);
                        mSuggestionsFromTagsSet = true;
                        initManagedChannelsSubscribedStatus();
                    }

                    updateSuggestions();

                    if (getDialog() != null) {
                        getDialog().setTitle(mSeriesTitle);
                    }

                    if (mSeriesId != null) {
                        mSettingsView.loadSortOrderSettings(mSeriesId);
                    }

                    mSettingsView.setDownloadSettings(mDownloadLimit, mDownloadOrder);
                    mSettingsView.setRank(mRank);
                    mSettingsView.setIsSubscribed(isSubscribedAtLeastOne());
                    mSettingsView.setNotificationsEnabled(mNewEpisodesNotification);
                    mSettingsView.setSeriesId(mSeriesId);
                    mSettingsView.setSeriesTitle(mSeriesTitle);
                    mSettingsView.setSpaceSaverEnabled(spaceSaverEnabled);
                }

                // Requested even when the cursor had no row; cached suggestions arrive through
                // mListener.
                mSuggestions.loadCategoriesSuggestionsFromCache(getContext(), mListener);

                break;
        }
    }

    /**
     * Redraws the suggestion flow whenever the cached category suggestions change.
     */
    private CategoriesSuggestions.Listener mListener = new CategoriesSuggestions.Listener() {
        @Override
        public void onUpdate() {
            updateSuggestions();
        }
    };

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Bus handlers run only between onResume and onPause; sort order changes reload for this
     * series without checking the event's series.
     */
    public void onEvent(final Events.SortOrderChanged event) {
        if (mSeriesId != null) {
            mSettingsView.loadSortOrderSettings(mSeriesId);
        }
    }

    /**
     * Only events for this series update the download settings shown; the order from the last
     * update is kept.
     */
    public void onEvent(final Events.SeriesDownloadsLimitChanged event) {
        if (mSeriesId != null && mSeriesId.equals(event.seriesId)) {
            mDownloadLimit = event.limit;
            mSettingsView.setDownloadSettings(mDownloadLimit, mDownloadOrder);
        }
    }

    /**
     * Keeps the current limit and changes only the order shown.
     */
    public void onEvent(final Events.SeriesDownloadsOrderChanged event) {
        if (mSeriesId != null && mSeriesId.equals(event.seriesId)) {
            mDownloadOrder = event.order;
            mSettingsView.setDownloadSettings(mDownloadLimit, mDownloadOrder);
        }
    }

    /**
     * Updates only the rank shown in the settings view for this series.
     */
    public void onEvent(final Events.SeriesRankChanged event) {
        if (mSeriesId != null && mSeriesId.equals(event.seriesId)) {
            mSettingsView.setRank(event.rank);
        }
    }
}
