/*
 * Shows an onboarding step that lists suggested series, lets the user toggle subscriptions one at
 * a time or all at once, and pages in more suggestions from a preloaded pool. The presenter pushes
 * suggestion lists in through onSeriesSuggestionsUpdated or onSeriesSuggestionsRestored. These
 * split the list into a visible list and a reserve list, build the adapter, and attach it to the
 * list view either at once or after a short post. Every toggle flows back to the presenter through
 * seriesSelected, and selections made before the page is shown are replayed from onPageSelected or
 * on the first adapter build. Header panels float over the list: a zero-height placeholder header
 * is resized to their measured heights, scroll offsets slide them up, and the first row hidden
 * below the fold is computed once and handed to the presenter. Sponsored-series impressions are
 * queued until the page is first selected.
 */
package fm.player.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.databinding.OnboardingFragmentSeriesSuggestionBinding;
import fm.player.onboarding.models.UserOnboard;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SeriesSuggestionsFragment extends OnboardingFragmentBase implements IOnboardingView {

    /**
     * Keeps the first 23 characters of the 25-character class name; substring would throw if the
     * simple name were ever shorter than 23.
     */
    private static final String TAG = SeriesSuggestionsFragment.class.getSimpleName().substring(0, 23);

    /**
     * The first 20 suggestions are shown immediately, and each press of the More button appends up
     * to another 20 from the reserve list.
     */
    private final int SERIES_PER_PAGE = 20;
    /**
     * Suggestions beyond the first 100 are dropped when the list is split.
     */
    private final int SERIES_TOTAL = 100;

    private OnboardingPresenter mPresenter;
    RelativeLayout mRootView;
    View mHeaderContainer;
    View mSuggestionsTitle;
    View mSuggestionsButtonsShadow;
    FrameLayout mSuggestionsEmailRecommendations;
    CheckBox mSuggestionsEmailRecommendationsCheckbox;
    View mAddAllButton;
    View mRemoveAllButton;
    ObservableListView mSuggestionsSeriesList;
    ProgressBar mLoadingProgress;
    RelativeLayout mButtonsContainer;

    /**
     * Visible suggestions; this same list object is handed to the adapter, and the More button
     * appends into it before notifyDataSetChanged.
     */
    private ArrayList<Series> mSuggestionsSeries = new ArrayList<>();
    /**
     * Reserve pool of non-sponsored suggestions past the first page; entries are removed as the
     * More button consumes them.
     */
    private ArrayList<Series> mSuggestionsMoreSeries = new ArrayList<>();
    private OnboardingSeriesAdapter mSuggestionsAdapter;
    private TextView mSuggestionsMoreButton;
    private FrameLayout mFooterContainer;
    private FrameLayout mHeaderFakeView;
    /**
     * Last translation applied to the floating panels, always between -mEmailRecommendationsHeight
     * and 0; used to skip redundant setTranslationY calls.
     */
    private int mLastScrollY;
    private int mListSeriesItemFirstInvisiblePosition;
    private int mSeriesItemHeight = 0;
    private int mEmailRecommendationsHeight;
    private int mButtonsContainerHeight;
    private boolean mIsLastStep;
    /**
     * Set when the page is selected before any adapter exists, so the first adapter build replays
     * pre-checked series to the presenter.
     */
    private boolean mSetInitialSeriesWhenLoaded = false;
    /**
     * Once true, sponsored impressions are reported directly instead of being queued.
     */
    private boolean mPageWasSelected = false;
    /**
     * Runs on the main thread so posted runnables can touch views; its queue is cleared in
     * onDestroy and before any direct adapter assignment.
     */
    private Handler mSuggestionsSeriesListAdapterHandler = new Handler(Looper.getMainLooper());
    /**
     * Sponsored series seen before the page was selected, kept without duplicates and flushed by
     * reportPendingSponsoredContentImpressions.
     */
    private ArrayList<Series> mPendingSeriesImpressions = new ArrayList<>();

    public SeriesSuggestionsFragment() {
        mListSeriesItemFirstInvisiblePosition = -1; // not set yet
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance and its fields (lists, adapter, cached position) across
        // configuration changes while the views are rebuilt, which is what lets
        // onSeriesSuggestionsRestored reuse mSuggestionsSeries.
        setRetainInstance(true);

        // A throwaway row is measured once so that calculateFirstInvisibleSeriesItemPosition can
        // divide the visible list height by a single row height.
        SearchSeriesItem item = new SearchSeriesItem(getContext(), "dummy", null, null, true, false, false, false);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mSeriesItemHeight = item.getMeasuredHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_fragment_series_suggestion, container, false);
        OnboardingFragmentSeriesSuggestionBinding binding = OnboardingFragmentSeriesSuggestionBinding.bind(view);
        // The fields must be bound here, before onViewCreated runs afterViews, which dereferences
        // them without null checks.
        bindViews(binding);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        afterViews();
    }

    @Override
    public void onDestroy() {
        // prevent executing queued runnables accessing views, that are not available
        mSuggestionsSeriesListAdapterHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Interface callbacks that have no work to do on this screen.
     */
    @Override
    public void onSubchannelsLoaded() {
    }

    @Override
    public void onChannelsRestored() {
    }

    @Override
    public void onChannelsLoaded() {
    }

    @Override
    public void onSeriesSuggestionsUpdated(ArrayList<Series> series) {
        // The spinner is hidden before the context check, so it also disappears when the fragment
        // is detached.
        if (mLoadingProgress != null) {
            mLoadingProgress.setVisibility(View.GONE);
        }
        if (getContext() == null) {
            return;
        }

        // Both lists are rebuilt from scratch on every update. For example, with 25 incoming
        // series where index 22 is sponsored, the visible list gets 21 and the reserve gets 4.
        mSuggestionsSeries.clear();
        mSuggestionsMoreSeries.clear();
        int index = 0;
        for (Series suggestionsSerie : series) {
            if (index >= SERIES_TOTAL) {
                break; // we don't need more than 100 series
            }

            // show SERIES_PER_PAGE first series
            if (index < SERIES_PER_PAGE) {
                mSuggestionsSeries.add(suggestionsSerie);
            } else {
                // Sponsored series past the first page still go straight into the visible list
                // instead of waiting behind the More button.
                if (suggestionsSerie.isSponsoredContent()) {
                    mSuggestionsSeries.add(suggestionsSerie);
                } else {
                    // lets put the rest of series into extra list that we are going to show when user pushes 'More' button
                    mSuggestionsMoreSeries.add(suggestionsSerie);
                }
            }

            index++;
        }

        // True only the first time an adapter is built, so replaying pre-selected series cannot
        // happen twice.
        boolean initialSubscription = mSuggestionsAdapter == null;
        // The adapter is rebuilt on every update around the same visible list; each toggle is
        // logged and forwarded to the presenter immediately.
        mSuggestionsAdapter = new OnboardingSeriesAdapter(getContext(), mSuggestionsSeries, "Onboarding", "Onboarding", new OnboardingSeriesAdapter.SubscribeListener() {
            @Override
            public void onSubscribeStatusChanged(Series series, boolean subscribed) {
                // subscribe or unsubscribe right away
                if (series != null) {
                    FA.onboardingSeriesSuggestionsSelectionChanged(getContext());
                    mPresenter.seriesSelected(series, subscribed);
                }
            }
        }, mPresenter.getChannelsSelectedChannels(), mSponsoredContentImpressionListener);

        // Covers onPageSelected having run before any suggestions arrived; the flag is reset so
        // the replay runs once.
        if (initialSubscription && mSetInitialSeriesWhenLoaded) {
            mSetInitialSeriesWhenLoaded = false;
            for (Series s : mSuggestionsAdapter.getSeries()) {
                if (s.isSubscribed) {
                    // simulate unsubscribe/subscribe to "on" all series that user selected before series were downloaded
                    mPresenter.seriesSelected(s, true);
                }
            }
        }

        if (mSuggestionsSeriesList != null) {
            // first remove any pending callbacks to set adapter, we will use this instead and prevent from stacking callbacks
            mSuggestionsSeriesListAdapterHandler.removeCallbacksAndMessages(null);

            // lets set the adapter right away
            mSuggestionsSeriesList.setAdapter(mSuggestionsAdapter);
        } else {
            // list view is not available yet, set the adapter later
            mSuggestionsSeriesListAdapterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // need to check if view is still valid since this post could be queued, when view was already destroyed
                    if (mSuggestionsSeriesList != null && mSuggestionsAdapter != null) {
                        mSuggestionsSeriesList.setAdapter(mSuggestionsAdapter);
                    }
                }
            }, 300);
        }

        // Shows or hides the More button for the newly split reserve list.
        suggestionsUpdateMoreButton();
    }

    @Override
    public void onSeriesSuggestionsRestored(ArrayList<Series> series) {
        if (mLoadingProgress != null) {
            mLoadingProgress.setVisibility(View.GONE);
        }
        if (getContext() == null) {
            return;
        }

        // With a retained instance, a non-empty list means this fragment already split suggestions
        // earlier. The incoming list is then ignored, and only the adapter is rebuilt around the
        // existing data.
        if (!mSuggestionsSeries.isEmpty()) { // reuse the suggestions this fragment already loaded, otherwise restore them from presenter
            mSuggestionsAdapter = new OnboardingSeriesAdapter(getContext(), mSuggestionsSeries, "Onboarding", "Onboarding", new OnboardingSeriesAdapter.SubscribeListener() {
                @Override
                public void onSubscribeStatusChanged(Series series, boolean subscribed) {
                    // subscribe or unsubscribe right away
                    if (series != null) {
                        FA.onboardingSeriesSuggestionsSelectionChanged(getContext());
                        mPresenter.seriesSelected(series, subscribed);
                    }
                }
            }, mPresenter.getChannelsSelectedChannels(), mSponsoredContentImpressionListener);

            // set the adapter with a short delay
            mSuggestionsSeriesListAdapterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // need to check if view is still valid since this post could be queued, when view was already destroyed
                    if (mSuggestionsSeriesList != null && mSuggestionsAdapter != null) {
                        mSuggestionsSeriesList.setAdapter(mSuggestionsAdapter);
                    }
                }
            }, 300);

            suggestionsUpdateMoreButton();
        } else {
            // Nothing has been kept locally, so the restored list is processed as a fresh update.
            onSeriesSuggestionsUpdated(series);
        }

    }

    /**
     * Called by onboarding activity when page get selected.
     */
    public void onPageSelected(UserOnboard userOnboard, boolean fragmentChanged) {
        // From now on, sponsored impressions go out directly instead of being queued.
        mPageWasSelected = true;

        if (getContext() != null) {
            // Records onboarding phase 6 as a user property, along with a visit event for this
            // screen.
            FA.setUserPropertyOnboardingPhase(getContext(), 6);
            FA.onboardingVisitedScreenSeries(getContext());
        }

        // add series that user selected while this screen was not visible
        if (mSuggestionsAdapter != null) {
            for (Series s : mSuggestionsAdapter.getSeries()) {
                if (s.isSubscribed) {
                    // simulate unsubscribe/subscribe to "on" all series that user selected before series were downloaded
                    mPresenter.seriesSelected(s, true);
                }
            }
        } else {
            mSetInitialSeriesWhenLoaded = true;
        }

        if (mSuggestionsEmailRecommendations != null) {
            boolean visible = mSuggestionsEmailRecommendations.getVisibility() == View.VISIBLE;
            // The opt-in panel is shown only when the fragment did not change and the presenter
            // allows it; otherwise a visible panel is hidden and the header placeholder shrinks
            // back to the buttons height.
            if (!fragmentChanged && mPresenter.showSignupForEmailsOptIn()) {
                // only show if is not already visible
                if (!visible) {
                    // The email stored in Settings takes precedence and is pushed to the activity
                    // if the onboarding data lacks one; otherwise the onboarding email is used. If
                    // neither is non-empty, the panel stays hidden.
                    String userEmail = Settings.getInstance(getContext()).getUserEmail();

                    if (userEmail != null && !userEmail.isEmpty()) {
                        // pass the stored email to onboarding activity if it does not have one yet
                        if (TextUtils.isEmpty(userOnboard.email) && getActivity() instanceof OnboardingActivity) {
                            ((OnboardingActivity) getActivity()).setUserEmail(userEmail);
                        }
                    } else {
                        userEmail = userOnboard.email;
                    }

                    if (userEmail != null && !userEmail.isEmpty()) {
                        // The layout listener is registered before the panel becomes visible, so
                        // the next layout pass measures its real height and grows the header
                        // placeholder.
                        invalidateEmailRecommendationsView();
                        mSuggestionsEmailRecommendations.setVisibility(View.VISIBLE);
                        mSuggestionsEmailRecommendationsCheckbox.setChecked(userOnboard.emailRecommendations);
                    }
                }
            } else {
                if (visible) {
                    mSuggestionsEmailRecommendations.setVisibility(View.GONE);
                    mLastScrollY = 0;
                    mSuggestionsEmailRecommendations.setTranslationY(0);
                    mButtonsContainer.setTranslationY(0);
                    mSuggestionsButtonsShadow.setTranslationY(0);
                    updateHeaderFakeViewHeight();
                }
            }
        }

        // Flushes impressions queued before the first selection.
        reportPendingSponsoredContentImpressions();
    }

    public void setPresenter(OnboardingPresenter presenter) {
        mPresenter = presenter;
    }

    private void bindViews(OnboardingFragmentSeriesSuggestionBinding binding) {
        mRootView = binding.rootView;
        mHeaderContainer = binding.headerContainer;
        mSuggestionsTitle = binding.headerTitle;
        mSuggestionsEmailRecommendations = binding.suggestionsEmailRecommendations;
        mSuggestionsEmailRecommendationsCheckbox = binding.signupForEmailsCheckbox;
        mAddAllButton = binding.suggestionsAddAll;
        mRemoveAllButton = binding.suggestionsRemoveAll;
        mSuggestionsButtonsShadow = binding.suggestionsButtonsShadow;
        mSuggestionsSeriesList = binding.suggestionsListSeries;
        mLoadingProgress = binding.loadingProgress;
        mButtonsContainer = binding.suggestionsButtonsContainer;

        View backButton = binding.navigationUp;
        // Debounced wrappers keep rapid double taps from running navigation or bulk add and remove
        // twice.
        backButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> navigateBack()));
        binding.suggestionsEmailRecommendations.setOnClickListener(DebouncingOnClickListener.wrap(v -> emailRecommendationsClicked()));
        binding.suggestionsAddAll.setOnClickListener(DebouncingOnClickListener.wrap(v -> suggestionsAddAll()));
        binding.suggestionsRemoveAll.setOnClickListener(DebouncingOnClickListener.wrap(v -> suggestionsRemoveAll()));
    }

    private void afterViews() {
        // A list header with zero initial height acts as spacer under the floating header panels.
        // updateHeaderFakeViewHeight later sets it to their combined height so the first row
        // starts below them.
        mHeaderFakeView = new FrameLayout(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mHeaderFakeView.setLayoutParams(params);
        int backgroundColor = ActiveTheme.getBackgroundCanvasColor(getContext());
        mHeaderContainer.setBackgroundColor(backgroundColor);
        // The opt-in panel starts hidden; only onPageSelected can reveal it.
        mSuggestionsEmailRecommendations.setVisibility(View.GONE);
        mSuggestionsEmailRecommendations.setBackgroundColor(backgroundColor);
        int accentSecondaryColor = ActiveTheme.getAccentSecondaryColor(getContext());
        mAddAllButton.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_8dp, accentSecondaryColor));
        mRemoveAllButton.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_8dp, accentSecondaryColor));

        updateButtonsContainerBackground();
        invalidateEmailRecommendationsView();

        // One-shot listener that records the buttons bar height after its first layout and sizes
        // the spacer header from it.
        mButtonsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mButtonsContainerHeight = mButtonsContainer.getHeight();
                mButtonsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateHeaderFakeViewHeight();
            }
        });

        // create more button and put it in footer view
        setupMoreButton();
        // setupMoreButton has just put the new button into the old footer when one exists, so it
        // is detached here first; adding a view that already has a parent to the new footer would
        // throw.
        if (mFooterContainer != null) {
            mFooterContainer.removeView(mSuggestionsMoreButton);
        }

        mFooterContainer = new FrameLayout(getContext());
        mFooterContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterContainer.addView(mSuggestionsMoreButton);
        mFooterContainer.setBackgroundColor(backgroundColor);
        mSuggestionsSeriesList.addFooterView(mFooterContainer);

        // Added as not selectable, so taps on the spacer do nothing.
        mSuggestionsSeriesList.addHeaderView(mHeaderFakeView, null, false);
        mSuggestionsSeriesList.setDivider(null);
        mSuggestionsSeriesList.setDividerHeight(0);
        // While the opt-in panel is shown, the panels slide up with the list until the panel is
        // fully hidden. With a panel height of 120, scrollY 50 gives -50, scrollY 200 clamps to
        // -120, and scrollY -10 (overscroll) gives 0.
        mSuggestionsSeriesList.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (mSuggestionsEmailRecommendations.getVisibility() == View.VISIBLE) {
                    int newScrollY = -scrollY;
                    if (scrollY > mEmailRecommendationsHeight) {
                        newScrollY = -mEmailRecommendationsHeight;
                    } else if (scrollY < 0) {
                        newScrollY = 0;
                    }
                    if (mLastScrollY != newScrollY) {
                        mLastScrollY = newScrollY;
                        mSuggestionsEmailRecommendations.setTranslationY(newScrollY);
                        mButtonsContainer.setTranslationY(newScrollY);
                        mSuggestionsButtonsShadow.setTranslationY(newScrollY);
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

        // The top gradient above the buttons is tinted to the theme background so the list fades
        // under the bar.
        Drawable gradientBackgroundTop = getResources().getDrawable(R.drawable.gradient_white_top);
        Drawable gradientBackgroundTopColored = ImageUtils.getColoredDrawable(gradientBackgroundTop, backgroundColor);
        mSuggestionsButtonsShadow.setBackground(gradientBackgroundTopColored);

        setIsLastStep(mIsLastStep);

        // Either re-sends the position cached by a retained instance or schedules measuring it
        // after the list is laid out.
        calculateFirstInvisibleSeriesItemPosition();
    }

    private void invalidateEmailRecommendationsView() {
        // One-shot measurement after the next layout. A height of zero leaves the spacer and the
        // cached position untouched.
        mSuggestionsEmailRecommendations.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mEmailRecommendationsHeight = mSuggestionsEmailRecommendations.getHeight();
                mSuggestionsEmailRecommendations.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mEmailRecommendationsHeight > 0) {
                    updateHeaderFakeViewHeight();
                    // header height changed, so the position must be measured again
                    mListSeriesItemFirstInvisiblePosition = -1;
                    calculateFirstInvisibleSeriesItemPosition();
                }
            }
        });
    }

    /**
     * The target is the buttons bar height, plus the panel height when the panel is visible; for
     * example, 120 + 60 gives a 180 px spacer. Removing and re-adding the header forces the list
     * to pick up the changed layout params, and this is done only when the height actually
     * differs.
     */
    private void updateHeaderFakeViewHeight() {
        int height = mHeaderFakeView.getLayoutParams().height;
        int toHeight = 0;
        if (mSuggestionsEmailRecommendations != null && mSuggestionsEmailRecommendations.getVisibility() == View.VISIBLE) {
            toHeight = mEmailRecommendationsHeight + mButtonsContainerHeight;
        } else {
            toHeight = mButtonsContainerHeight;
        }
        if (toHeight != height) {
            mHeaderFakeView.getLayoutParams().height = toHeight;
            mSuggestionsSeriesList.removeHeaderView(mHeaderFakeView);
            mSuggestionsSeriesList.addHeaderView(mHeaderFakeView, null, false);
        }
    }

    private void updateButtonsContainerBackground() {
        Context context = getContext();
        if (context != null) {
            mButtonsContainer.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(context));
        }
    }

    /**
     * Only stores the value; afterViews re-applies it after the views are rebuilt.
     */
    public void setIsLastStep(boolean isLastStep) {
        mIsLastStep = isLastStep;
    }

    private void calculateFirstInvisibleSeriesItemPosition() {
        // position is already known
        if (mListSeriesItemFirstInvisiblePosition != -1) {
            if (mPresenter != null) {
                mPresenter.setSeriesSuggestionsFirstInvisiblePosition(mListSeriesItemFirstInvisiblePosition);
            }
        } else {
            // first time this was called. When list view is created, lets find first invisible item
            mSuggestionsSeriesList.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mSuggestionsSeriesList.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            // The number of whole rows that fit below the spacer equals the index
                            // of the first row not fully visible. For a 1000 px list, a 180 px
                            // header and 160 px rows, 820 / 160 floors to 5, so rows 0 to 4 fit.
                            int height = mSuggestionsSeriesList.getHeight();
                            int headerHeight = mHeaderFakeView.getHeight();
                            int seriesItemsHeight = height - headerHeight;
                            mListSeriesItemFirstInvisiblePosition = seriesItemsHeight / mSeriesItemHeight;

                            if (mPresenter != null) {
                                mPresenter.setSeriesSuggestionsFirstInvisiblePosition(mListSeriesItemFirstInvisiblePosition);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the footer button in code: 90dp tall, accent-coloured bold caps text raised by 1dp
     * padding, and the theme's selectable background for touch feedback. It does nothing without a
     * context.
     */
    public void setupMoreButton() {
        final Context context = getContext();
        if (context != null) {
            mSuggestionsMoreButton = new TextView(context);
            mSuggestionsMoreButton.setTextColor(ActiveTheme.getAccentColor(context));
            mSuggestionsMoreButton.setText(R.string.load_more);
            mSuggestionsMoreButton.setAllCaps(true);
            mSuggestionsMoreButton.setTypeface(mSuggestionsMoreButton.getTypeface(), Typeface.BOLD);
            mSuggestionsMoreButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mSuggestionsMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int moveButtonTextUp = UiUtils.dpToPx(context, 1);
            mSuggestionsMoreButton.setPadding(0, moveButtonTextUp, 0, 0);
            mSuggestionsMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each press moves up to SERIES_PER_PAGE series from the reserve into the
                    // visible list.
                    addMoreSeriesFromPreloadedSuggestion(SERIES_PER_PAGE, mSuggestionsSeries);
                    FA.onboardingSuggestionsMore(context);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 90));
            mSuggestionsMoreButton.setLayoutParams(params);
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            mSuggestionsMoreButton.setBackgroundResource(typedValue.resourceId);

            // When a footer already exists, its old button is replaced by the new one and the
            // footer is recoloured.
            if (mFooterContainer != null) {
                mFooterContainer.removeAllViews();
                mFooterContainer.addView(mSuggestionsMoreButton);
                mFooterContainer.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(context));
            }
        }
    }

    private void suggestionsUpdateMoreButton() {
        if (mSuggestionsMoreButton != null) {
            // hide the button when there is not enough series to add
            if (mSuggestionsMoreSeries == null || mSuggestionsMoreSeries.isEmpty()) {
                if (mSuggestionsMoreButton != null) {
                    mSuggestionsMoreButton.setVisibility(View.GONE);
                }
            } else {
                // Only reserve entries not already visible (as judged by contains) count toward
                // paging. With fewer than 10 of them, the button is hidden even though some could
                // still be added.
                int moreSeriesUnique = 0; // count only those that are not already in suggestions list
                for (Series series : mSuggestionsMoreSeries) {
                    if (!mSuggestionsSeries.contains(series)) {
                        moreSeriesUnique++;
                    }
                }
                if (moreSeriesUnique < SERIES_PER_PAGE / 2) {
                    if (mSuggestionsMoreButton != null) {
                        mSuggestionsMoreButton.setVisibility(View.GONE);
                    }
                } else {
                    if (mSuggestionsMoreButton != null) {
                        mSuggestionsMoreButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void addMoreSeriesFromPreloadedSuggestion(int howMany, ArrayList<Series> suggestions) {
        if (mSuggestionsMoreSeries != null && !mSuggestionsMoreSeries.isEmpty() && suggestions != null) {
            // Every visited reserve entry is removed, whether it was added or was already visible,
            // and the loop stops once howMany entries have been added. For example, 25 reserve
            // entries whose first 3 are duplicates: 23 are visited and removed, 20 are added, and
            // 2 remain, so the button then hides.
            Iterator<Series> iterator = mSuggestionsMoreSeries.iterator();
            int addedCount = 0;
            while (iterator.hasNext() && addedCount < howMany) {
                Series series = iterator.next();
                if (!suggestions.contains(series)) {
                    // Newly revealed non-sponsored series start unchecked; sponsored ones keep
                    // whatever subscribed flag they already carry.
                    if (!series.isSponsoredContent()) {
                        series.isSubscribed = false;
                    }
                    suggestions.add(series);

                    // call regardless of whether the series is sponsored or not
                    mPresenter.seriesSelected(series, series.isSubscribed);
                    addedCount++;
                }
                iterator.remove();
            }

            if (mSuggestionsAdapter != null) {
                mSuggestionsAdapter.notifyDataSetChanged();
            }
            // Recounts the remaining reserve to decide whether More stays visible.
            suggestionsUpdateMoreButton();
        }
    }

    public void emailRecommendationsClicked() {
        // A tap anywhere on the panel flips the checkbox by hand and passes the new state to the
        // presenter.
        boolean checked = !mSuggestionsEmailRecommendationsCheckbox.isChecked();
        mSuggestionsEmailRecommendationsCheckbox.setChecked(checked);
        mPresenter.receiveEmailRecommendations(checked);
    }

    public void suggestionsAddAll() {
        if (mSuggestionsAdapter != null) {
            // Checkbox animations start on the visible rows before the adapter changes every
            // series, and then the whole list is sent to the presenter in a single call.
            animateListViewCheckboxes(true);
            mSuggestionsAdapter.addAll();
            mPresenter.seriesSelected(mSuggestionsAdapter.getSeries(), true);
        }
    }

    public void suggestionsRemoveAll() {
        if (mSuggestionsAdapter != null) {
            // Mirrors suggestionsAddAll: it animates the visible rows, clears every series in the
            // adapter, and reports the full list as unselected.
            animateListViewCheckboxes(false);
            mSuggestionsAdapter.removeAll();
            mPresenter.seriesSelected(mSuggestionsAdapter.getSeries(), false);
        }
    }

    private void animateListViewCheckboxes(boolean show) {
        if (mSuggestionsSeriesList != null) {
            int firstVisible = mSuggestionsSeriesList.getFirstVisiblePosition();
            int lastVisible = mSuggestionsSeriesList.getLastVisiblePosition();
            // Child indices are relative to the first visible position, so 0 to visibleItems
            // covers each row on screen. Header and footer children fail the instanceof check and
            // are skipped.
            int visibleItems = lastVisible - firstVisible;
            for (int i = 0; i <= visibleItems; i++) {
                View item = mSuggestionsSeriesList.getChildAt(i);
                if (item != null && item instanceof SearchSeriesItem) {
                    ((SearchSeriesItem) item).animateCheckbox(show);
                }
            }
        }
    }

    public void navigateBack() {
        ((OnboardingActivity) getActivity()).previousSlide();
    }

    private void reportPendingSponsoredContentImpressions() {
        // Sends every queued impression, then empties the queue so a later selection does not
        // report them again.
        for (Series series : mPendingSeriesImpressions) {
            CampaignsAnalytics.onboardingSponsoredContentImpressionSeries(series);
        }
        mPendingSeriesImpressions.clear();
    }

    /**
     * Callback to report impressions for sponsored content podcast.
     * Keep in mind that this could be called when screen is not visible to user so report
     * those impressions when page gets selected
     */
    private SearchSeriesItem.SponsoredContentImpressionListener mSponsoredContentImpressionListener = series -> {
        // Before the first page selection, a series is queued at most once, however often its row
        // reports an impression.
        if (mPageWasSelected) {
            CampaignsAnalytics.onboardingSponsoredContentImpressionSeries(series);
        } else {
            if (!mPendingSeriesImpressions.contains(series)) {
                mPendingSeriesImpressions.add(series);
            }
        }
    };


    @Override
    public void invalidateTheme() {
        // Returns early when the fragment is detached or its views were never created, because the
        // recolouring below dereferences view fields without checks.
        if (!isAdded() || mRootView == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        updateButtonsContainerBackground();

        if (mSuggestionsMoreButton != null) {
            mSuggestionsMoreButton.setTextColor(ActiveTheme.getAccentColor(context));
        }

        // Reapplies the same background and gradient tints that afterViews set, using the current
        // theme colours.
        int backgroundColor = ActiveTheme.getBackgroundCanvasColor(context);
        mHeaderContainer.setBackgroundColor(backgroundColor);
        mFooterContainer.setBackgroundColor(backgroundColor);
        Drawable gradientBackgroundTop = getResources().getDrawable(R.drawable.gradient_white_top);
        Drawable gradientBackgroundTopColored = ImageUtils.getColoredDrawable(gradientBackgroundTop, backgroundColor);
        mSuggestionsButtonsShadow.setBackground(gradientBackgroundTopColored);

        // Hands the root view to the base class for theme refresh of the rest of the hierarchy.
        invalidateScreen(mRootView);
    }
}
