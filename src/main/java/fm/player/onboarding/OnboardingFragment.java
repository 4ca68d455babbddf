/*
 * Runs first-launch onboarding inside a full-screen, non-cancelable dialog with three pages: topic
 * tags, suggested series and play-later episodes. LoadChannels builds the shuffled topic list for
 * mSelectedLangCode, then one LoadSubchannels per topic fills mChannelsSubchannels, which the
 * OnboardingTopicSelected handler uses to insert related tags. Continue or skip asks ServiceHelper
 * to create a tourist account, and the TouristUserCreationEvent handler either finishes or starts
 * parallel loads of app-matched series, 20 suggestions, a 100-series reserve pool and, in one A/B
 * variant, popular episodes, all sharing mSuggestionsSeries, mSuggestionsMoreSeries and mEpisodes.
 * Confirming suggestions may first create up to three categories, counted down through
 * mCreateCategoryListener, before subscribing checked series and then showing the episodes page or
 * calling done(). Both event handlers depend on the EventBus registration held only between
 * onResume and onPause.
 */
package fm.player.onboarding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.ABTesting;
import fm.player.analytics.FA;
import fm.player.catalogue2.EpisodesRecyclerAdapter;
import fm.player.channels.UpdateChannelTask;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.onboarding.generated.OnboardingChannelsGenerated;
import fm.player.ui.MainActivity;
import fm.player.ui.asynctask.LoadMoreEpisodes;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shows only during Onboarding
 */
public class OnboardingFragment extends DialogFragment {


    /**
     * Log tag for the fragment; LoadSubchannels declares its own TAG, which hides this one inside
     * that class.
     */
    private static final String TAG = OnboardingFragment.class.getSimpleName();

    /**
     * Topic IDs for which LoadSubchannels requests the topic's own subchannels; every other topic
     * goes through the ancestor lookup instead. Membership is checked with List.contains on the
     * string ID.
     */
    private static final List<String> CHANNELS_IDS_WITH_SUBCHANNELS = Arrays.asList(new String[]{
            "7",
            "18",
            "4066679",
            "662",
            "932125",
            "1131",
    });

    private static final List<String> CHANNELS_IDS_NO_SUBCHANNELS = Arrays.asList(new String[]{
            "19",
            "20",
            "11",
            "25",
            "8",
            "236528",
            "827",
            "820",
            "818",
    });

    /**
     * Bundle key written by newInstance(boolean) and read back in onCreate.
     */
    private static final String ARG_PRESELECT_ALL_TOPICS = "ARG_PRESELECT_ALL_TOPICS";

    /**
     * Filled from ARG_PRESELECT_ALL_TOPICS in onCreate; stays false when the fragment has no
     * arguments or was built with the no-argument newInstance.
     */
    private boolean mIsStarredForScreenshotDecorating;


    /**
     * The framework recreates fragments through this no-argument constructor, so setting the style
     * here gives every instance, including recreated ones, the same theme.
     */
    public OnboardingFragment() {
        // Required empty public constructor
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusFalse);
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // super.onCreateDialog returns the dialog before any content view is set, which is
        // required because Window.requestFeature fails once content has been added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // handle "back" button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                boolean result = false;
                // Reacting only to the non-canceled ACTION_UP means one back press finishes the
                // host activity once, instead of firing for both the down and up events. Because
                // the fragment is not cancelable, back would otherwise do nothing, so this
                // listener is the only way back leaves onboarding.
                if (i == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP && !event.isCanceled()) {
                    getActivity().finish();
                    result = true;
                }
                // Returning false for every other key lets the dialog process it normally; true
                // consumes the back release.
                return result;
            }
        });

        return dialog;
    }

    /**
     * @return A new instance of fragment OnboardingFragment.
     */
    public static OnboardingFragment newInstance() {
        // An empty Bundle is still attached, so getArguments() is non-null and onCreate reads the
        // preselect flag as false.
        OnboardingFragment fragment = new OnboardingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @return A new instance of fragment OnboardingFragment.
     */
    public static OnboardingFragment newInstance(boolean preselectAllTopics) {
        // Same as the no-argument factory but stores the flag, which onCreate copies into
        // mIsStarredForScreenshotDecorating.
        OnboardingFragment fragment = new OnboardingFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_PRESELECT_ALL_TOPICS, preselectAllTopics);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disables dismissal by back press or outside touch; the key listener in onCreateDialog
        // handles back by finishing the activity instead.
        setCancelable(false);

        Bundle args = getArguments();
        // Arguments are null only when the fragment was created with the constructor directly
        // rather than a newInstance factory.
        if (args != null) {
            mIsStarredForScreenshotDecorating = args.getBoolean(ARG_PRESELECT_ALL_TOPICS, false);
        }

        // Logged on each onCreate call, so a recreated fragment reports the display again.
        FA.onboardingDisplayed(getContext());

    }

    //region Views

    @Bind(R.id.fragment_onboarding_star_channels)
    View mChannelsView;
    /**
     * Disabled together with mChannelsContinue while a tourist account is being created, and
     * re-enabled when the creation event arrives.
     */
    @Bind(R.id.channels_login)
    View mChannelsLogin;
    @Bind(R.id.channels_terms_privacy)
    TextView mChannelsTermsPrivacy;
    @Bind(R.id.channels_title)
    View mChannelsTitle;
    @Bind(R.id.channels_tags)
    FlowLayout mChannelsTags;
    @Bind(R.id.channels_tags_scroll_container)
    View mChannelsTagsScrollContainer;
    /**
     * Its click handler is channelsContinue; it stays disabled from the tap until
     * TouristUserCreationEvent is received.
     */
    @Bind(R.id.channels_continue)
    View mChannelsContinue;
    /**
     * Spinner shown while the tourist account is created and while suggestions load after it;
     * hidden again by the event handler.
     */
    @Bind(R.id.channels_progress)
    View mChannelsProgress;

    @Bind(R.id.fragment_onboarding_subscribed_series)
    View mSuggestionsView;
    @Bind(R.id.suggestions_title)
    View mSuggestionsTitle;
    /**
     * Its label switches between "continue" and "done" once suggestions load, depending on whether
     * the play-later episodes page will follow.
     */
    @Bind(R.id.suggestions_continue_or_done)
    TextView mSuggestionsContinueOrDone;
    /**
     * Holds mSuggestionsAdapter plus a footer "show more" button that is created in code, not in
     * the layout.
     */
    @Bind(R.id.suggestions_list_series)
    ObservableListView mSuggestionsSeriesList;
    @Bind(R.id.suggestions_progress)
    View mSuggestionsProgress;

    @Bind(R.id.fragment_onboarding_episodes)
    View mEpisodesView;
    @Bind(R.id.episodes_title)
    View mEpisodesTitle;
    @Bind(R.id.episodes_list)
    RecyclerView mEpisodesList;
    /**
     * Receives a spanned string in onCreateView so an arrow icon can appear inside the description
     * text.
     */
    @Bind(R.id.episodes_play_later_desc)
    TextView mEpisodesPlayLaterDesc;



    //endregion


    //region Common (not view related) variables


    /**
     * Selected language code for filter topics and episodes catalogs (for example "en").
     */
    private String mSelectedLangCode = "en";

    //endregion



    private boolean canShowLanguage() {
        // Gates the automatic language choice in onViewCreated; the episode loader calls the same
        // helper directly.
        return LanguagesHelper.isCurrentLanguageSupported();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Binding must happen before any view field is touched. After ButterKnife.unbind in
        // onDestroyView these fields are null, which is why async callbacks below check views or
        // getContext() before using them.
        ButterKnife.bind(this, v);

        // The terms string is HTML; LinkMovementMethod makes its links clickable inside the
        // TextView, and LoadChannels later applies the themed link color.
        mChannelsTermsPrivacy.setText(Html.fromHtml(getResources().getString(R.string.onboard_terms_privacy)));
        mChannelsTermsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the topics page is visible at first; the suggestions and episodes pages are shown
        // later by visibility changes and animations.
        mSuggestionsView.setVisibility(View.GONE);
        mEpisodesView.setVisibility(View.GONE);

        // Passes the description, the "[token-icon]" marker and an arrow ImageSpan to
        // StringUtils.setSpanBetweenTokens; BufferType.SPANNABLE keeps the span on the TextView.
        mEpisodesPlayLaterDesc.setText(
                StringUtils.setSpanBetweenTokens(getString(R.string.onboarding_fragment_episodes_desc),
                "[token-icon]",
                new ImageSpan(getContext(), R.drawable.ic_arrow_forward_white_18dp)), TextView.BufferType.SPANNABLE);

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Switches the topic language only when the app language is supported and the generated
        // topic table has an entry for it. For example, a device in "fr" with "fr" in LANGUAGES
        // selects "fr"; otherwise mSelectedLangCode stays "en".
        if (canShowLanguage()) {
            String langCode =  LocaleHelper.getLanguage();
            if (OnboardingChannelsGenerated.LANGUAGES.contains(langCode)) {
                changeLanguage(langCode);
            }
        }

        // Must run after the language choice, since LoadChannels reads mSelectedLangCode in its
        // background step.
        initChannels();
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes LoadChannels.onPostExecute skip its view work, because by then
        // ButterKnife has unbound and the view fields are null.
        if (mChannelsLoadChannelsTask != null) {
            mChannelsLoadChannelsTask.cancel(true);
        }

        super.onDestroyView();

        // Clears all bound view fields; code that runs after this point has to cope with null
        // views.
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The two onEventMainThread handlers only receive events posted while the fragment is
        // registered, between onResume and onPause.
        EventBus.getDefault().register(this);

        // The orientation stays locked while the fragment is resumed and is released in onPause.
        DeviceAndNetworkUtils.lockOrientation(getActivity());

        Alog.v(TAG, "onResume: ");


    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause mirrors the registration in onResume, so the EventBus
        // never holds a paused fragment.
        EventBus.getDefault().unregister(this);

        DeviceAndNetworkUtils.unlockOrientation(getActivity());

        // Stops the long-press countdown, so onTick and onFinish cannot show toasts or start an
        // activity after the fragment has paused.
        if (mExperimentalSettingsCountDownTimer != null) {
            mExperimentalSettingsCountDownTimer.cancel();
        }
        super.onPause();
    }

    //region Introduction screen methods

    private void initChannels() {
        // Kept in a field so onDestroyView can cancel it before its results reach unbound views.
        mChannelsLoadChannelsTask = new LoadChannels(getActivity());
        mChannelsLoadChannelsTask.execute();
    }

    //endregion

    //region Episodes screen methods

    @OnClick(R.id.episodes_skip)
    void episodesSkip() {
        // Leaving from the episodes page only starts the main screen; the series were already
        // subscribed in subscribeSuggestions before this page appeared.
        FA.onboardingSkip(getContext(), "onboarding_play_later_episodes");

        done();
    }

    //endregion

    //region Suggestions screen methods

    @OnClick(R.id.suggestions_skip)
    void suggestionsSkip() {
        // Skipping here makes no subscriptions, because subscribeSuggestions never runs; the
        // tourist account has already been created by then.
        FA.onboardingSkip(getContext(), "onboarding_series_suggestions");

        done();
    }

    //endregions

    //region Topics selection screen methods

    @OnClick(R.id.channels_skip)
    void channelsSkip() {
        FA.onboardingSkip(getContext(), "onboarding_topics");

        // create empty tourist, just to pass selected language to onboarding, so episode / series catalogs
        // are localized to selected language code

        if (DeviceAndNetworkUtils.isOnline(getContext())) {

            // Uses the device language rather than mSelectedLangCode, falling back to "en" when
            // the generated table has no topics for that language.
            String langCode = LocaleHelper.getLanguage();
            langCode = OnboardingChannelsGenerated.LANGUAGES.contains(langCode) ? langCode : "en";
            // Read by the TouristUserCreationEvent handler, which then calls done() instead of
            // loading suggestions.
            mChannelsSkipPressed = true;
            mChannelsProgress.setVisibility(View.VISIBLE);
            mChannelsLogin.setEnabled(false);
            mChannelsContinue.setEnabled(false);
            // An empty topic list still creates the account and carries the language code, as the
            // comment above describes.
            ServiceHelper.getInstance(getContext()).createTourist(new ArrayList<ChannelOnboard>(), langCode);

        } else {
            // When offline nothing is disabled and mChannelsSkipPressed is not set, so the user
            // can retry.
            Toast.makeText(getContext(), R.string.alert_no_network_connection, Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.channels_login)
    void login() {
        // Opens login on top; this fragment remains underneath.
        Intent i = LoginActivity.newInstance(getActivity(), true);
        startActivity(i);
    }


    @OnClick(R.id.channels_continue)
    void channelsContinue() {
        // Mirrors channelsSkip, but sends the topics the user selected and uses mSelectedLangCode
        // as the language.
        if (DeviceAndNetworkUtils.isOnline(getActivity())) {
            mChannelsProgress.setVisibility(View.VISIBLE);
            mChannelsLogin.setEnabled(false);
            mChannelsContinue.setEnabled(false);

            // Counts selected IDs that appear in mChannelsSubchannelsIds, meaning tags added from
            // a subchannel list. For example, three selected IDs of which two came from loaded
            // subchannels give a count of 2. Subchannels whose LoadSubchannels result has not
            // arrived yet are not counted.
            int subchannelsCount = 0;
            for (String id : mChannelsSelectedChannelsIDs) {
                if (mChannelsSubchannelsIds.contains(id)) {
                    subchannelsCount++;
                }
            }
            FA.touristSelectedSubchannelsCount(getContext(), subchannelsCount);
            // Progress and disabled buttons stay in place until TouristUserCreationEvent
            // re-enables them.
            ServiceHelper.getInstance(getActivity()).createTourist(mChannelsSelectedChannels, mSelectedLangCode);
        } else {
            Toast.makeText(getActivity(), R.string.alert_no_network_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Change language to one, for which we have at least some topics.
     * langCode Two letter language code ("en", "fr", "sv", "da", "cs" etc.).
     */
    private void changeLanguage(String langCode) {
        // Only stores the code; it takes effect if called before LoadChannels reads it, and it is
        // also the language sent with the selected topics.
        mSelectedLangCode = langCode;
    }

    //endregion

    //region Server api requests methods

    /**
     * Show next page after you created tourist.
     */
    public void onEventMainThread(Events.TouristUserCreationEvent event) {
        // Controls are re-enabled first, so after a failed creation the user can press Continue or
        // Skip again.
        mChannelsProgress.setVisibility(View.INVISIBLE);
        mChannelsLogin.setEnabled(true);
        mChannelsContinue.setEnabled(true);

        if (event.created) {

            if (mChannelsSkipPressed) {
                // dismiss onboarding dialog
                done();
            } else {

                // On the continue path the controls are disabled again, because the topics page
                // stays on screen until suggestions finish loading and slide it away.
                mChannelsProgress.setVisibility(View.VISIBLE);
                mChannelsLogin.setEnabled(false);
                mChannelsContinue.setEnabled(false);

                // These loads run in parallel and can finish in any order. App matches append to
                // mSuggestionsSeries whenever they arrive, suggestionsLoadSeries switches pages,
                // and suggestionsLoadMoreSeries fills the reserve pool. Whichever of the last two
                // finishes later is the one that can top the list up to 20.
                suggestionsLoadSeriesMatches();

                suggestionsLoadSeries();
                suggestionsLoadMoreSeries();

                // Popular episodes are prefetched only in this A/B variant; they land in mEpisodes
                // and are later used to fill the episodes page up to 7 items.
                if (ABTesting.retentionOnboardingWithPlayLater(getContext())) {
                    episodesLoadEpisodes();
                }
            }
        } else {
            // Failure only shows a toast; the controls were already re-enabled above.
            Toast.makeText(getActivity(), getResources().getString(R.string.onboarding_tourist_error), Toast.LENGTH_LONG).show();
        }
    }



    //endregions

    //region Series matches

    private void suggestionsLoadSeriesMatches() {
        // Starts one task per installed-app match, passing the series lookup as the first
        // parameter and the package name as the second.
        ArrayList<ExistingApps.ExistingApp> apps = ExistingApps.getMatchesSeriesWithExistingApps(getContext());
        final Context appContext = getActivity().getApplicationContext();
        for (ExistingApps.ExistingApp app : apps) {

            new OnboardingAsyncTask<String, Void, Series>() {
                @Override
                protected Series doInBackground(String... lookups) {

                    // The application context was captured before the task started, so the
                    // background step does not need the fragment to stay attached.
                    Context context = appContext;
                    PlayerFmApi api = new PlayerFmApiImpl(context);
                    Series series = api.getSeriesByUrl(lookups[0]);
                    // A matched series arrives pre-checked, and analytics records which package
                    // matched which series lookup.
                    if (series != null) {
                        series.isSubscribed = true;
                        FA.seriesMatchesApp(context, lookups[1], series.lookup);
                    }

                    return series;
                }

                @Override
                protected void onPostExecute(Series series) {
                    super.onPostExecute(series);

                    // Skips a series already in the list. When the adapter does not exist yet, the
                    // series waits in mSuggestionsSeries and appears once suggestionsLoadSeries
                    // builds the adapter over that same list.
                    if (series!=null && !mSuggestionsSeries.contains(series)) {
                        mSuggestionsSeries.add(series);
                        if (mSuggestionsAdapter != null) {
                            mSuggestionsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }.execute(app.series.lookup, app.packageName);

        }

    }

    //endregions

    //region Suggestions screen (subscribed series)

    private OnboardingSeriesAdapter mSuggestionsAdapter;

    /**
     * The list that backs mSuggestionsAdapter. App matches, the initial suggestions, the top-up
     * from the pool and the "show more" button all add to this same instance.
     */
    private ArrayList<Series> mSuggestionsSeries = new ArrayList<>();

    /**
     * Reserve pool from the 100-series request. suggestionsMore removes every entry it visits,
     * whether or not it adds it, and the "show more" footer is hidden once the pool is empty.
     */
    private ArrayList<Series> mSuggestionsMoreSeries = new ArrayList<>();
    // footer button of the suggestions list, created in code
    TextView mSuggestionsMoreButton;


    /**
     * Shared by every LoadMoreEpisodes started for suggested series; the counter it maintains is
     * only written to the log.
     */
    LoadMoreEpisodes.LoadMoreTaskCallback mSuggestionsLoadCallback = new LoadMoreEpisodes.LoadMoreTaskCallback() {
        @Override
        public void onPreExecute() {
            // Incremented for each episode prefetch that starts.
            mSuggestionsSeriesLoadCounter++;
            Alog.v(TAG, "suggestionsSyncSuggestedSeries onPreExecute: mSuggestionsSeriesLoadCounter: " + mSuggestionsSeriesLoadCounter);
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onPostExecute(int itemsSaved) {
            // Decremented when a prefetch finishes.
            mSuggestionsSeriesLoadCounter--;
            Alog.v(TAG, "suggestionsSyncSuggestedSeries onPostExecute: mSuggestionsSeriesLoadCounter: " + mSuggestionsSeriesLoadCounter);
        }
    };

    /**
     * Number of episode prefetches still running, as tracked by mSuggestionsLoadCallback.
     */
    int mSuggestionsSeriesLoadCounter =0;

    /**
     * Load suggested series for selected categories.
     */
    private void suggestionsLoadSeries() {

        // Captured on the main thread while the activity is attached, for use on the background
        // thread.
        final Context appContext = getActivity().getApplicationContext();

        new OnboardingAsyncTask<Void, Void, ArrayList<Series>>() {



            @Override
            protected ArrayList<Series> doInBackground(Void... voids) {

                Context context = appContext;
                ArrayList<Series> items = new ArrayList<>();
                PlayerFmApi api = new PlayerFmApiImpl(context);

                // Selected topic IDs joined with commas become part of the catalogue path; the
                // request uses the device language and a limit of 20 series.
                String channels = StringUtils.arrayToSeparetedString(mChannelsSelectedChannelsIDs, ",");
                String catUrl = "https://player.fm/" + LocaleHelper.getLanguage() + "/guru/channels-" + channels + ".json?series_detail=full&series_limit=20";

                // get 20 series max
                Channel category = api.getCatalogueSeries(catUrl, null, 0);

                // A missing category or series list yields an empty result rather than null.
                if (category != null && category.series != null) {

                    // Every suggested series starts checked, so confirming without changes
                    // subscribes all of them.
                    for (Series series: category.series) {
                        series.isSubscribed = true;

                    }
                    items.addAll(category.series);


                }

                return items;
            }

            @Override
            protected void onPostExecute(ArrayList<Series> series) {
                super.onPostExecute(series);

                // The fragment may have detached while the request ran; in that case
                // getResources() and the views are unusable, so nothing is done.
                if (getContext() == null) {
                    return;
                }

                // This view can be null after the view is destroyed; its label depends on whether
                // the episodes page follows.
                if (mSuggestionsContinueOrDone != null) {
                    if (ABTesting.retentionOnboardingWithPlayLater(getContext())) {
                        mSuggestionsContinueOrDone.setText(getResources().getString(R.string.login_existing_account_warning_action_continue));
                    } else {
                        mSuggestionsContinueOrDone.setText(getResources().getString(R.string.onboarding_done));
                    }
                }

                // not enough suggested series, fill up from additional series. For example, with
                // 14 series it requests 6 more, and the added ones are marked subscribed as well.
                if (series != null && series.size() < 20) {
                    // Pulls from the pool into this local result, not into mSuggestionsSeries. If
                    // the pool has not loaded yet nothing is added, and suggestionsLoadMoreSeries
                    // tops up mSuggestionsSeries later instead.
                    suggestionsMore(20 - series.size(), series);
                    for (Series serie : series) {
                        serie.isSubscribed = true;
                    }
                }

                Alog.v(TAG, "onPostExecute: suggestions loaded");
                // An empty result reaches here only when the request returned nothing and the pool
                // could not fill it, in which case onboarding ends.
                if (series == null || series.isEmpty()) {
                    // no suggestions, finish onboarding
                    done();
                } else {

                    // Prefetches the latest episodes of each series so the episodes page later has
                    // them.
                    suggestionsSyncSuggestedSeries(series);

                    // hide categories and show suggested series
                    Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.onboarding_slide_out_left);
                    Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.onboarding_slide_in_right);
                    out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The topics page is removed only after its slide-out finishes, so it
                            // stays visible while it moves.
                            mChannelsView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // The suggestions page must be visible before its slide-in animation starts,
                    // or it would not be drawn.
                    mSuggestionsView.setVisibility(View.VISIBLE);

                    mChannelsView.startAnimation(out);
                    mSuggestionsView.startAnimation(in);
                    // Removes series already present, such as app matches, then puts the first
                    // three results at the front and the rest after the existing entries. For
                    // example, existing [M1] and results [A,B,C,D,E] become [A,B,C,M1,D,E].
                    series.removeAll(mSuggestionsSeries);
                    if (series.size() > 3) {
                        mSuggestionsSeries.addAll(0, series.subList(0, 3));
                        mSuggestionsSeries.addAll(series.subList(3, series.size()));
                    } else {
                        mSuggestionsSeries.addAll(series);
                    }



                    // The adapter wraps mSuggestionsSeries itself, so later additions appear after
                    // notifyDataSetChanged. It also receives the selected topics, and its
                    // subscribe listener does nothing.
                    mSuggestionsAdapter = new OnboardingSeriesAdapter(getContext(), mSuggestionsSeries, "Onboarding", "Onboarding", new OnboardingSeriesAdapter.SubscribeListener() {
                        @Override
                        public void onSubscribeStatusChanged(String lookup, boolean subscribed) {
                        }
                    }, mChannelsSelectedChannels);
                    mSuggestionsSeriesList.setAdapter(mSuggestionsAdapter);


                    // show more button
                    mSuggestionsMoreButton = new TextView(getContext());
                    mSuggestionsMoreButton.setText(R.string.catalogue_carousel_show_more);
                    mSuggestionsMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            suggestionsMore(20, mSuggestionsSeries);

                            // track show more clicks
                            FA.onboardingSuggestionsMore(getContext());
                        }
                    });
                    mSuggestionsMoreButton.setGravity(Gravity.CENTER);
                    mSuggestionsMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // Fixed at 80 dp; suggestionsUpdateMoreButton sets the same height back when
                    // the button becomes visible again.
                    mSuggestionsMoreButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 80)));
                    mSuggestionsSeriesList.addFooterView(mSuggestionsMoreButton);

                    // show or hide the more button
                    suggestionsUpdateMoreButton();
                }

            }

        }.execute();
    }

    /**
     * Load latest episodes for each series, so when user later clicks next page, we do not wait for episodes to load
     */
    private void suggestionsSyncSuggestedSeries(ArrayList<Series> series) {

        // One prefetch per series, each counted through mSuggestionsLoadCallback.
        Alog.v(TAG, "suggestionsSyncSuggestedSeries: size: " + series.size());
        for (Series serie: series) {

            // Starts from offset 0 for each series; the meaning of the final false argument is
            // defined by LoadMoreEpisodes.
            new LoadMoreEpisodes(getActivity(), mSuggestionsLoadCallback, serie.id, serie.lookup, 0, false).execute();

        }
    }

    /**
     * Hide add more button if there are no available series for user to add, collapsing its height.
     */
    private void suggestionsUpdateMoreButton() {
        // The button exists only after the suggestions page is built, and the pool can finish
        // loading before that.
        if (mSuggestionsMoreButton == null) return;

        if (!mSuggestionsMoreSeries.isEmpty()) {
            mSuggestionsMoreButton.setVisibility(View.VISIBLE);
            // Restores the 80 dp height when the pool still has series.
            mSuggestionsMoreButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 80)));

        } else {
            mSuggestionsMoreButton.setVisibility(View.GONE);
            // Setting the height to 0 together with GONE collapses the footer row, so no empty gap
            // is left at the end of the list.
            mSuggestionsMoreButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        }
    }

    /**
     * Load additional series for selected categories.
     */
    private void suggestionsLoadMoreSeries() {

        // Captured on the main thread for the background request.
        final Context appContext = getActivity().getApplicationContext();
        new OnboardingAsyncTask<Void, Void, ArrayList<Series>>() {

            @Override
            protected ArrayList<Series> doInBackground(Void... voids) {
                Context context = appContext;
                PlayerFmApi api = new PlayerFmApiImpl(context);

                String channels = StringUtils.arrayToSeparetedString(mChannelsSelectedChannelsIDs, ",");
                // Same request as suggestionsLoadSeries but with a limit of 100 series, to form
                // the reserve pool.
                String catUrl =  "https://player.fm/" + LocaleHelper.getLanguage() + "/guru/channels-" + channels + ".json?series_detail=full&series_limit=100";

                ArrayList<Series> series = new ArrayList<Series>();
                Channel category = api.getCatalogueSeries(catUrl, null, 0);
                if (category != null && category.series != null) {
                    // On failure the pool is an empty list, never null, which hides the "show
                    // more" footer.
                    series = category.series;
                }

                return series;
            }

            @Override
            protected void onPostExecute(ArrayList<Series> series) {
                super.onPostExecute(series);

                // If the fragment has detached, the pool is discarded and no views are touched.
                if (getContext() == null) {
                    return;
                }

                // Replaces the pool. The pool may contain series already shown; suggestionsMore
                // skips and drops those.
                mSuggestionsMoreSeries = series;
                suggestionsUpdateMoreButton();

                // fill suggestions up to 20 series
                if (mSuggestionsSeries != null && mSuggestionsSeries.size() < 20) {
                    suggestionsMore(20 - mSuggestionsSeries.size(), mSuggestionsSeries);
                    for (Series serie : mSuggestionsSeries) {
                        serie.isSubscribed = true;
                    }
                    // The adapter is null until the suggestions page is built, and that page then
                    // reads the already-filled list.
                    if (mSuggestionsAdapter != null) {
                        mSuggestionsAdapter.notifyDataSetChanged();
                    }
                }

            }
        }.execute();
    }


    /**
     * Add up to count series from additional series list (if exists and it is not empty), to current list, if not already there.
     */
    private void suggestionsMore(int count, ArrayList<Series> series) {
        // Does nothing when the pool is null or empty, or when the target list is null.
        if (mSuggestionsMoreSeries != null && !mSuggestionsMoreSeries.isEmpty() && series != null) {
            int added = 0;
            Iterator<Series> it = mSuggestionsMoreSeries.iterator();
            // Stops once count series are added or the pool runs out. For example, with count 2,
            // pool [A,B,C,D] and target already holding B, A is added, B is dropped, C is added,
            // and the pool ends as [D].
            while (it.hasNext() && added < count) {
                Series newSeries = it.next();
                // Duplicates are not added but are still removed below, so they are never offered
                // again.
                if (!series.contains(newSeries)) {
                    series.add(newSeries);
                    Alog.v(TAG, "suggestionsMore: add series: " + (added )+ " " + newSeries.title);
                    // load latest episodes
                    new LoadMoreEpisodes(getActivity(), mSuggestionsLoadCallback, newSeries.id, newSeries.lookup, 0, false).execute();
                    // Only series actually added count toward the limit.
                    added ++;
                }
                // remove anyway
                it.remove();
            }
            if (mSuggestionsAdapter != null) {
                mSuggestionsAdapter.notifyDataSetChanged();
            }

            // May hide the footer now that the pool has shrunk.
            suggestionsUpdateMoreButton();
        }
    }


    @OnClick(R.id.suggestions_continue_or_done)
    void suggestionsContinueOrDone() {

        // subscribe topics
        // onboarding topics
        ArrayList<ChannelOnboard> mChannelsSelectedChannels = this.mChannelsSelectedChannels;
        ArrayList<ChannelOnboard> subscribedCategories = new ArrayList<>();

        // find matches (tags) and add topics
        Alog.v(TAG, "suggestionsContinueOrDone: find matches");
        // Only checked series influence which categories are created.
        List<Series> series = mSuggestionsAdapter.getSeries();
        for (Series serie : series) {
            if (!serie.isSubscribed) {
                continue;
            }

            // Each tag of each checked series is compared with each selected topic;
            // matchesFeaturedChannel decides whether they match.
            for (Tag tag: serie.tags) {
                for (ChannelOnboard onb: mChannelsSelectedChannels) {
                    // The topic title is changed in place on the shared object before matching, so
                    // the new title is also what UpdateChannelTask later receives.
                    if ("Daily News".equalsIgnoreCase(onb.title)) {
                        onb.title = "News";
                    }

                    if (tag.matchesFeaturedChannel(onb)) {
                        Alog.v(TAG, "suggestionsContinueOrDone: subscribe matches: " + " series: " + serie.title + " category: " + onb.title + " tag: " + tag.title);
                        // Each topic is added once, but its count rises on every match, so one
                        // series with two matching tags adds 2.
                        if (!subscribedCategories.contains(onb)) {
                            subscribedCategories.add(onb);
                        }
                        onb.subscriptionsCount++;
                    }
                }
            }
        }

        // sort categories based on how many subscribes they got
        Collections.sort(subscribedCategories, new Comparator<ChannelOnboard>() {
            @Override
            public int compare(ChannelOnboard lhs, ChannelOnboard rhs) {
                return Integer.compare(rhs.subscriptionsCount, lhs.subscriptionsCount);
            }
        });



        // take only the ones that have at least 3 subscribes and max 3 categories
        ArrayList<ChannelOnboard> finalCategories = new ArrayList<>();
        // Keeps at most three topics, each with at least 3 matches. Counts [5,4,3,2] keep the
        // first three, and counts [6,2,1] keep only one.
        for (ChannelOnboard channel :  subscribedCategories) {
            if (channel.subscriptionsCount >= 3 && finalCategories.size() < 3) {
                finalCategories.add(channel);
            }
        }

        // create channels

        Alog.v(TAG, "suggestionsContinueOrDone: create categories");
        // Set before any task starts, because mCreateCategoryListener decrements it once per
        // finished task and subscribes when it reaches zero. For example, 3 categories need 3
        // onFinished calls before subscribeSuggestions runs once.
        mCategoriesCount = finalCategories.size();
        if (mCategoriesCount > 0) {
            mSuggestionsProgress.setVisibility(View.VISIBLE);
            for (ChannelOnboard category : finalCategories) {
                // Creates one category per chosen topic, using its title and short title and
                // reporting back through mCreateCategoryListener.
                UpdateChannelTask task = new UpdateChannelTask(getContext(), null, true, null, category.title, category.shortTitle, null, false, mCreateCategoryListener, "subscription");
                task.execute();
            }
        } else {
            // subscribe suggested series
            subscribeSuggestions();
        }
    }

    /**
     * Subscribe all selected series and continue to next onboarding page.
     */
    private void subscribeSuggestions() {
        Alog.v(TAG, "subscribeSuggestions: ");
        // Reads the adapter's list so the user's check and uncheck changes decide what gets
        // subscribed.
        ArrayList<Series> series = mSuggestionsAdapter.getSeries();
        // The A/B flag is read before subscribing and decides the final step below.
        boolean retentionOnboardingWithPlayLater = ABTesting.retentionOnboardingWithPlayLater(getContext());
        int subscribed = 0;
        for (Series serie : series) {
            if (serie.isSubscribed) {
                subscribed++;
                Alog.v(TAG, "OnboardingSubscriben suggestionsContinueOrDone: subscribe series: " + serie.title);

                // Subscribes each checked series, counting them for analytics.
                SeriesUtils.subscribeOnboarding(getContext(), serie, "onboarding", false);
            }
        }

        Alog.v(TAG, "suggestionsContinueOrDone: subscribed count: " + subscribed);
        FA.onboardingSuggestionsSubscriptionsCount(getContext(), subscribed);

        // mark flag, we have subscribed series by default
        PrefUtils.setDismissKeepSubscriptions(getContext());
        EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideClearOption());

        // In the play-later variant the episodes page follows; otherwise onboarding ends here.
        if (retentionOnboardingWithPlayLater) {
            // show play later episodes page, need this for A/B test
            episodesShowPage();
        } else {
            done();
        }

    }

    @OnClick(R.id.suggestions_check_all)
    void suggestionsAddAll() {
        // Checks every series through the adapter; subscribeSuggestions later reads the checked
        // state.
        mSuggestionsAdapter.addAll();
    }

    @OnClick(R.id.suggestions_uncheck_all)
    void suggestionsRemoveAll() {
        // Unchecks every series; continuing afterwards subscribes none and creates no category.
        mSuggestionsAdapter.removeAll();
    }


    // number of categories still being created
    private int mCategoriesCount;

    /**
     * Counts finished category creations and subscribes suggested series once all are done.
     */
    UpdateChannelTask.UpdateChannelListener mCreateCategoryListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {

        }

        @Override
        public void onFinished() {
            // Each finished creation decrements the count once.
            mCategoriesCount--;
            Alog.v(TAG, "suggestionsContinueOrDone onFinished: remaining categories to create: " + mCategoriesCount);
            // this is a hack to synchronize "multi update tasks"
            if (mCategoriesCount <= 0) {
                mSuggestionsProgress.setVisibility(View.INVISIBLE);

                subscribeSuggestions();
            }
        }

        @Override
        public void onError(int resId) {
        }
    };

    //endregion



    //region Episodes screen (suggested episodes)

    private ArrayList<Episode> mEpisodes = new ArrayList<>(5);



    /**
     * Fetches popular featured-topic episodes, scores them and sorts them; the result is
     * prefetched before the episodes page exists.
     */
    private void episodesLoadEpisodes() {
        final Context appContext = getActivity().getApplicationContext();
        new OnboardingAsyncTask<Void, Void, ArrayList<Episode>>() {

            @Override
            protected ArrayList<Episode> doInBackground(Void... voids) {
                Context context = appContext;
                ArrayList<Episode> items = new ArrayList<>();

                PlayerFmApi api = new PlayerFmApiImpl(context);

                StringUtils.arrayToSeparetedString(mChannelsSelectedChannelsIDs, ",");
                // Requests up to 20 popular episodes in mSelectedLangCode.
                String catUrl =  "https://player.fm/" + mSelectedLangCode + "/featured/topics.json?episode_detail=full&episode_limit=20&redirect=false";

                // When the device language is supported, the first "/en/" path segment is swapped
                // for it. This changes the URL only if mSelectedLangCode is "en": "en" with device
                // "de" becomes "de", while "fr" stays unchanged.
                if (LanguagesHelper.isCurrentLanguageSupported()) {
                    String langCode =  LocaleHelper.getLanguage();
                    catUrl = catUrl.replaceFirst("/" + "en" + "/", "/" + langCode + "/");
                }

                Channel category = api.getCatalogueEpisodes(catUrl, "popular", 0);
                if (category != null && category.episodes != null) {

                    items.addAll(category.episodes);

                }
                // assign score
                for (Episode episode : items) {
                    // Each episode is prepared with calculate() before EpisodesScore assigns its
                    // score.
                    episode.calculate(context);
                    EpisodesScore.assignEpisodeScore(episode);
                }
                // sort based on score, highest at beginning
                Collections.sort(items, new Comparator<Episode>() {
                    @Override
                    public int compare(Episode lhs, Episode rhs) {
                        return Integer.compare(rhs.score, lhs.score);
                    }

                });

                return items;
            }

            @Override
            protected void onPostExecute(ArrayList<Episode> episodes) {
                super.onPostExecute(episodes);

                // Once the episodes page has an adapter, these results are merged into mEpisodes
                // without duplicates, stopping when it holds 7. Before that, all results are kept
                // as the fill-up source for episodesLoadEpisodesWithScore.
                if (mEpisodesList != null && mEpisodesList.getAdapter() != null) {
                    for (Episode episode : episodes) {
                        if (mEpisodes.size() >= 7) {
                            break;
                        }
                        if (!mEpisodes.contains(episode)) {
                            mEpisodes.add(episode);
                        }
                    }
                    mEpisodesList.getAdapter().notifyDataSetChanged();
                } else {
                    mEpisodes.addAll(episodes);
                }
            }
        }.execute();
    }

    /**
     * SORT BY SCORE from real subscribed episodes
     * @param series
     */
    private void episodesLoadEpisodesWithScore(final ArrayList<Series> series) {


        // Only checked series contribute episodes.
        ArrayList<String> seriesIds = new ArrayList<>();
        for (Series serie : series) {
            if (serie.isSubscribed) {
                seriesIds.add(serie.id);
            }
        }

        Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries execute before ");
        // Captured on the main thread before the background query.
        final Context appContext = getActivity().getApplicationContext();
        new OnboardingAsyncTask<ArrayList<String>, Void, ArrayList<Episode>>() {

            @Override
            protected ArrayList<Episode> doInBackground(ArrayList<String>[] params) {


                Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries start ");
                Context context = appContext;
                ArrayList<String> seriesIds = params[0];

                long start = System.currentTimeMillis();
                // Loads the latest episodes of the given series through QueryHelper; the time
                // taken is logged.
                ArrayList<Episode> items = QueryHelper.getLatestEpisodesFromSeries(context, seriesIds);
                Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries query total: " + (System.currentTimeMillis() - start));

                // assign score
                start = System.currentTimeMillis();
                for (Episode episode : items) {
                    EpisodesScore.assignEpisodeScore(episode);
                }
                Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries: assignEpisodeScore time: " + (System.currentTimeMillis() - start));

                start = System.currentTimeMillis();
                // sort based on score, highest at beginning
                Collections.sort(items, new Comparator<Episode>() {
                    @Override
                    public int compare(Episode lhs, Episode rhs) {
                        return Integer.compare(rhs.score, lhs.score);
                    }

                });
                Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries: sort time: " + (System.currentTimeMillis() - start));
                for (Episode episode : items) {
                    Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries: score: " + episode.score + " title: " + episode.title);
                }

                // get only 7
                ArrayList<Episode> episodes = new ArrayList<>(items);
                if (items.size() > 7) {
                    episodes = new ArrayList<>(episodes.subList(0, 7));
                }


                return episodes;
            }

            @Override
            protected void onPostExecute(ArrayList<Episode> episodes) {
                super.onPostExecute(episodes);

                int count = episodes.size();
                // Fills the gap from the prefetched popular episodes, starting at their front. For
                // example, 4 scored episodes take up to 3 from mEpisodes; if mEpisodes is empty,
                // the page shows 4.
                if (count < 7) {
                    // fill up to 7 episodes
                    episodes.addAll(mEpisodes.subList(0, Math.min(7 - count, mEpisodes.size())));
                }
                // From here on mEpisodes is the displayed list, so a later episodesLoadEpisodes
                // result merges into it up to 7.
                mEpisodes = episodes;

                // The adapter is set up for onboarding: no play-later toast, no header, and no
                // opening of episode details on tap.
                EpisodesRecyclerAdapter episodesRecyclerAdapter = new EpisodesRecyclerAdapter();
                episodesRecyclerAdapter.setHidePlayLaterToast(true);
                episodesRecyclerAdapter.setRecyclerView(mEpisodesList);
                episodesRecyclerAdapter.setShowEpisodesDivider(true);

                episodesRecyclerAdapter.setViewName("Onboarding");
                episodesRecyclerAdapter.setHeaderView(null);

                episodesRecyclerAdapter.setOnboardingStyle(true);

                episodesRecyclerAdapter.setDisableOpeningEpisodeDetail(true);

                // The list gets its layout manager and adapter only here; before this,
                // episodesLoadEpisodes takes its append path.
                mEpisodesList.setLayoutManager(new LinearLayoutManager(getContext()));
                mEpisodesList.setHasFixedSize(true);
                mEpisodesList.setAdapter(episodesRecyclerAdapter);

                // The adapter receives mEpisodes and is refreshed to show it.
                episodesRecyclerAdapter.setEpisodes(mEpisodes);
                episodesRecyclerAdapter.notifyDataSetChanged();

            }
        }.execute(seriesIds);

        Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries execute after ");
        // Reads the shared executor's queue size and active thread count for the log only.
        int queued = ((ThreadPoolExecutor)OnboardingAsyncTask.THREAD_POOL_EXECUTOR).getQueue().size();
        int active = ((ThreadPoolExecutor)OnboardingAsyncTask.THREAD_POOL_EXECUTOR).getActiveCount();
        Alog.v(TAG, "doInBackground: getLatestEpisodesFromSeries execute after queued: " + queued + " active: " + active);
    }

    /**
     * Switches from suggestions to episodes without animation, and stores swipe settings before
     * loading the episodes.
     */
    private void episodesShowPage() {

        mSuggestionsView.setVisibility(View.GONE);
        mEpisodesView.setVisibility(View.VISIBLE);

        Settings.getInstance(getContext()).setSwipeEpisodeEnabled(true);
        // Sets the right swipe action to 2 and saves it; the left action is set only when Done is
        // pressed.
        Settings.getInstance(getContext()).setSwipeActionRight(2);
        Settings.getInstance(getContext()).save();

        // Passes the whole suggestions list; only checked series are used in the query.
        episodesLoadEpisodesWithScore(mSuggestionsSeries);
    }

    @OnClick(R.id.episodes_done)
    void episodesDone() {
        // Skipping this page leaves the left swipe action unchanged; only Done sets and saves it.
        Settings.getInstance(getContext()).setSwipeActionLeft(1);
        Settings.getInstance(getContext()).save();
        done();
    }

    //endregions

    //region Topics related selection in onboarding list of topics

    /**
     * Load subchannels for every visible channel (tag) on onboarding screen.
     */
    class LoadSubchannels extends OnboardingAsyncTask<Void, Void, ArrayList<fm.player.data.io.models.Channel>> {

        /**
         * Hides the fragment's TAG, so log lines from this class carry their own tag.
         */
        private static final String TAG = "LoadSubchannels";


        private Context mContext;
        private String mChannelId;
        private String mLanguageCode;
        private boolean mHasSubchannels;

        public LoadSubchannels(Context context, String channelId, String languageCode, boolean hasSubchannels) {
            super();
            // Keeps only the application context, since the task may finish after the fragment's
            // view is gone.
            mContext = context.getApplicationContext();
            mChannelId = channelId;
            mLanguageCode = languageCode;
            mHasSubchannels = hasSubchannels;
        }

        @Override
        protected ArrayList<fm.player.data.io.models.Channel> doInBackground(Void... voids) {

            Alog.v(TAG, "doInBackground: load subchannels for id: " + mChannelId);
            // Topics in CHANNELS_IDS_WITH_SUBCHANNELS request their own subchannels from the
            // featured catalogue for the given language.
            if (mHasSubchannels) {
                PlayerFmApi api = new PlayerFmApiImpl(mContext);

                String catUrl =  "https://player.fm/" + mLanguageCode + "/featured/" + mChannelId + ".json";
                Channel category = api.getCatalogueSubchannels(catUrl);
                if (category != null) {
                    // Returns the topic's subchannel list, which may itself be null or empty;
                    // onPostExecute handles both.
                    return category.subChannels;
                }
            } else {
                PlayerFmApi api = new PlayerFmApiImpl(mContext);

                // get ancestors
                String catUrl =  "https://player.fm/" + mLanguageCode + "/featured/" + mChannelId + ".json";
                // Every other topic first loads its ancestors, then lists the subchannels of the
                // last ancestor.
                Channel category = api.getCatalogueAncestors(catUrl);
                if (category != null && category.ancestors != null && !category.ancestors.isEmpty()) {

                    // The last entry of ancestors is used as the top parent. An empty ancestors
                    // list is skipped and gives no subchannels.
                    Channel topParentChannel = category.ancestors.get(category.ancestors.size() - 1);
                    // Requests the subchannels of that ancestor in the same language.
                    category = api.getCatalogueSubchannels("https://player.fm/" + mLanguageCode + "/featured/" + topParentChannel.id + ".json");
                    if (category != null) {
                        return category.subChannels;
                    }
                }
            }


            // Returned when either request fails or nothing was found; onPostExecute then only
            // logs.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<fm.player.data.io.models.Channel> channels) {
            super.onPostExecute(channels);
            // Results are stored only when non-empty, under the topic ID, and each subchannel ID
            // is added to the flat list used by channelsContinue. If the user selects the topic
            // before this runs, no subchannels are shown for that selection.
            if (channels != null && channels.size() > 0) {

                Alog.v(TAG, "onPostExecute: subchannels for id: " + mChannelId + " count: " + channels.size());
                mChannelsSubchannels.put(mChannelId, channels);
                for (Channel channel : channels) {
                    mChannelsSubchannelsIds.add(channel.id);
                }
            } else {
                Alog.v(TAG, "onPostExecute: no subchannels for id: " + mChannelId);
            }
        }
    }



    /**
     * Cancelled in onDestroyView; replaced only through initChannels.
     */
    private LoadChannels mChannelsLoadChannelsTask;

    /**
     * Set only by channelsSkip when online, and read by the tourist creation handler.
     */
    private boolean mChannelsSkipPressed;


    /**
     * Maps a topic ID to its loaded subchannels; filled by LoadSubchannels and read by the
     * OnboardingTopicSelected handler.
     */
    private HashMap<String, ArrayList<Channel>> mChannelsSubchannels = new HashMap<>();
    /**
     * Contains only IDs of subchannels
     */
    private ArrayList<String> mChannelsSubchannelsIds = new ArrayList<>();


    /**
     * Load topics for selected language (for example "en") from the generated list in
     * OnboardingChannelsGenerated.java
     */
    class LoadChannels extends OnboardingAsyncTask<Void, Void, ArrayList<ChannelOnboard>> {


        /**
         * Application context taken in the constructor; the background step reads
         * mSelectedLangCode from the fragment.
         */
        Context mContext;

        public LoadChannels(Context context) {
            super();
            mContext = context.getApplicationContext();
        }

        @Override
        protected ArrayList<ChannelOnboard> doInBackground(Void... voids) {

            ArrayList<ChannelOnboard> items = new ArrayList<>();

            // Reads the generated topic array for mSelectedLangCode, which onViewCreated sets only
            // to codes listed in LANGUAGES or leaves at "en".
            Channel[] channels = OnboardingChannelsGenerated.CHANNELS.get(mSelectedLangCode);
            for (Channel channel: channels) {
                // OnboardingExclusions filters topics by language and slug before they are shown.
                if (OnboardingExclusions.isTopicAvailable(mSelectedLangCode, channel.slug)) {
                    items.add(new ChannelOnboard(channel.id, channel.title(), channel.shortTitleExact(), channel.slug, false, false));
                }
            }

            // shuffle channels so names are not sorted alphabetically
            Collections.shuffle(items);

            // move first channels to be first again
            if (items.indexOf(new ChannelOnboard("18")) > 0) {
                Collections.swap(items, items.indexOf(new ChannelOnboard("18")), 0);
            }
            if (items.indexOf(new ChannelOnboard("19")) > 0) {
                Collections.swap(items, items.indexOf(new ChannelOnboard("19")), 1);
            }
            // and last
            int lastIndex = items.size() - 1;
            if (items.indexOf(new ChannelOnboard("827")) > 0) {
                Collections.swap(items, items.indexOf(new ChannelOnboard("827")), lastIndex - 2);
            }
            if (items.indexOf(new ChannelOnboard("820")) > 0) {
                Collections.swap(items, items.indexOf(new ChannelOnboard("820")), lastIndex - 1);
            }
            if (items.indexOf(new ChannelOnboard("818")) > 0) {
                Collections.swap(items, items.indexOf(new ChannelOnboard("818")), lastIndex);
            }


            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ChannelOnboard> channels) {
            super.onPostExecute(channels);
            // After onDestroyView cancels the task, the view fields are null, so the whole view
            // update is skipped.
            if (!isCancelled()) {
                mChannelsTags.setVisibility(View.VISIBLE);
                mChannelsTagsScrollContainer.setVisibility(View.VISIBLE);

                // Link color for the terms text comes from the theme's primary color attribute.
                int linkTextColor = ColorUtils.getThemedColor(getActivity(),
                        R.attr.themedPrimaryColor);
                mChannelsTermsPrivacy.setLinkTextColor(linkTextColor);

                // Recorded so the OnboardingTopicSelected handler never adds a topic tag twice.
                mVisibleChannels.addAll(channels);
                // Adds the topic tags to the flow layout. The three selection lists passed here
                // are the ones channelsContinue and the suggestion loaders read later.
                OnboardingUiUtils.addChannelsTags(getContext(), mChannelsTags, channels, new ArrayList<>(), mChannelsSelectedChannels, mChannelsSelectedChannelsIDs, mChannelsSelectedChannelsTitles, false, null);

                // Load subchannels for each channel
                for (ChannelOnboard channel : channels) {
                    // One subchannel load per shown topic; the fixed ID list decides which of the
                    // two lookup strategies is used.
                    new LoadSubchannels(getContext(), channel.id, mSelectedLangCode, CHANNELS_IDS_WITH_SUBCHANNELS.contains(channel.id)).execute();
                }

            }
        }

    }

    /**
     * Onboarding channel (topic) selected categories.
     */
    private ArrayList<ChannelOnboard> mChannelsSelectedChannels = new ArrayList<>();

    /**
     * See {@link OnboardingUiUtils#addChannelsTags}.
     */
    private ArrayList<String> mChannelsSelectedChannelsIDs = new ArrayList<>();

    /**
     * See {@link OnboardingUiUtils#addChannelsTags}.
     */
    private ArrayList<String> mChannelsSelectedChannelsTitles = new ArrayList<>();

    /**
     * Currently visible topics, so topics already shown are not added again.
     */
    private ArrayList<ChannelOnboard> mVisibleChannels = new ArrayList<>();

    /**
     * Handles a topic selection by inserting subchannel tags next to the selected tag. It does
     * nothing until LoadSubchannels has stored a list for that topic ID.
     */
    public void onEventMainThread(Events.OnboardingTopicSelected event) {
        if (mChannelsSubchannels.get(event.channelId) != null) {
            ArrayList<Channel> subChannels = mChannelsSubchannels.get(event.channelId);

            ArrayList<ChannelOnboard> channelsSubset = new ArrayList<>();
            int addedChannels = 0;
            for (Channel channel : subChannels) {
                // Built from the ID, title and short title; mVisibleChannels.contains decides
                // whether it is already shown.
                ChannelOnboard channelOnboard = new ChannelOnboard(channel.id, channel.title(), channel.shortTitleExact());
                if (!mVisibleChannels.contains(channelOnboard)) {
                    channelsSubset.add(channelOnboard);
                    mVisibleChannels.add(channelOnboard);
                    addedChannels++;
                }
                // make maximum of 6 subchannels
                if (addedChannels >= 6) {
                    break;
                }
            }
            // add subchannels next to channel user selected
            OnboardingUiUtils.addChannelsTags(getContext(), mChannelsTags, channelsSubset, new ArrayList<>(), mChannelsSelectedChannels, mChannelsSelectedChannelsIDs, mChannelsSelectedChannelsTitles, true, event.channelId);
        }
    }

    //endregion

    //region Experimental settings

    private CountDownTimer mExperimentalSettingsCountDownTimer;
    /**
     * True while any page title is held down, so the countdown works from all three pages.
     */
    private boolean isTitlePressed() {
        return mChannelsTitle.isPressed() || mSuggestionsTitle.isPressed() || mEpisodesTitle.isPressed();
    }

    /**
     * Holding a title for 5 seconds opens experimental settings. A CountDownTimer ticks every
     * second and aborts as soon as no title is pressed.
     */
    @OnLongClick({R.id.channels_title, R.id.suggestions_title, R.id.episodes_title})
    boolean experimentalSettings() {
        mExperimentalSettingsCountDownTimer = new CountDownTimer( 5000, 1000) {

            public void onTick(long millisUntilFinished) {
                Alog.v("", "countdown " + millisUntilFinished + " pressed: " + isTitlePressed());

                // cancel() stops future ticks, but the rest of this tick still runs, so one last
                // toast may appear.
                if (!isTitlePressed()) {
                    cancel();
                }

                Toast t = null;
                // Toasts start once less than 4000 ms remain and show whole seconds by integer
                // division; 3400 ms left shows "3".
                if (millisUntilFinished < 4000) {
                    t = Toast.makeText(getActivity(), "" + millisUntilFinished / 1000, Toast.LENGTH_SHORT);
                }

                if (t != null) {
                    final Toast tf = t;
                    t.show();

                    // hide the Toast after 1 second
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tf.cancel();
                        }
                    }, 1000);
                }

            }

            // Runs only if the countdown was not cancelled, and still checks that a title is held.
            public void onFinish() {
                Alog.v("", "countdown onFinish");
                if (isTitlePressed()) {
                    // The preference is saved before the settings activity starts.
                    App.getSharedPreferences(getActivity()).edit().putBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", true).apply();
                    Intent intent = new Intent(getActivity(), ExperimentalSettingsActivity.class);
                    startActivity(intent);
                }
            }
        }.start();

        // Returning true consumes the long press, so no click follows on release.
        return true;
    }

    /**
     * Every exit path (skips, an empty suggestion list, or the last page) ends here: start the
     * main screen, finish the host activity, and apply the custom transition.
     */
    private void done() {
        Intent i = new Intent(getContext(), MainActivity.class);
        startActivity(i);

        getActivity().finish();

        // Called after finish() so the custom animation replaces the default one for this
        // transition.
        getActivity().overridePendingTransition(R.anim.onboarding_finished_slide_in_right, R.anim.onboarding_finished_slide_out_left);

    }

    //endregion
}
