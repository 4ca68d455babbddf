/*
 * Shows a dialog that checks whether a series' feed has changed and then either waits for the
 * server update or offers the user ways out. onCreateDialog binds the layout, and afterViews
 * starts two background jobs. The first is SeriesFetchHelper.fetchSeries, whose main-thread
 * callback switches between the waiting text and the failure panel. The second downloads the raw
 * feed into mSeriesFeed for the feed viewer. A SeriesUpdateCheckResult event for the same series
 * closes the dialog early, a 15-second timeout closes it with a notice, and onDestroy clears both
 * main-thread handlers so queued view updates do not run after the fragment is gone.
 */
package fm.player.sync.fetch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.databinding.DialogSeriesFetchBinding;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportActivity;
import fm.player.premium.MembershipUtils;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

public class SeriesFetchDialogFragment extends DialogFragment{

    private static final String TAG = "SeriesFetchDialogFragment";

    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SERIES_TITLE = "ARG_SERIES_TITLE";
    private static final String ARG_SERIES_FEED_URL = "ARG_SERIES_FEED_URL";
    private static final String ARG_SERIES_SHARE_URL = "ARG_SERIES_SHARE_URL";

    private String mSeriesId;
    private String mSeriesTitle;
    private String mSeriesFeedUrl;
    private String mSeriesShareUrl;

    /**
     * Raw feed text written by fetchSeriesFeed on the network executor; it stays null until that
     * finishes, so showFeed does nothing before then or when the download returned nothing.
     */
    private String mSeriesFeed;

    /**
     * Holds only the 15-second give-up task, so that task can be cleared on its own when an update
     * arrives without touching the minimum-display task in mMainThreadHandler.
     */
    private Handler mSeriesUpdateCheckTimeout = new Handler(Looper.getMainLooper());
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    View mCheckingForUpdatesContainer;

    TextView mCheckingForUpdatesDescription;

    View mUpdateFailedContainer;

    View mShowFeed;

    TextView mFeedUrl;

    TextView mReportProblem;

    /**
     * Set at the start of afterViews; the no-update branch measures the two-second minimum display
     * time from here.
     */
    private long mDialogCreatedTimeStamp;

    /**
     * Arguments go through a Bundle so the framework can recreate the fragment with the same
     * values; onCreate reads them back, and missing arguments leave all four fields null.
     */
    public static SeriesFetchDialogFragment newInstance(String seriesId, String seriesTitle, String seriesFeedUrl, String seriesShareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERIES_ID, seriesId);
        bundle.putString(ARG_SERIES_TITLE, seriesTitle);

        bundle.putString(ARG_SERIES_FEED_URL, seriesFeedUrl);
        bundle.putString(ARG_SERIES_SHARE_URL, seriesShareUrl);

        SeriesFetchDialogFragment seriesFetchDialogFragment = new SeriesFetchDialogFragment();
        seriesFetchDialogFragment.setArguments(bundle);
        return seriesFetchDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The e check keeps k from being called twice for the same fragment; onDestroy pairs it
        // with n.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Bundle args = getArguments();
        if (args != null) {
            mSeriesId = args.getString(ARG_SERIES_ID);
            mSeriesTitle = args.getString(ARG_SERIES_TITLE);
            mSeriesFeedUrl = args.getString(ARG_SERIES_FEED_URL);
            mSeriesShareUrl = args.getString(ARG_SERIES_SHARE_URL);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder alertDialogBuilder =new MaterialDialog.Builder(getActivity());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        alertDialogBuilder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        // Views are bound before afterViews runs because afterViews reads the bound fields and
        // starts work whose callbacks update them.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_series_fetch, null);
        bindViews(DialogSeriesFetchBinding.bind(view));
        afterViews();

        alertDialogBuilder.customView(view, true);
        // The series title becomes the dialog title.
        alertDialogBuilder.title(mSeriesTitle);

        return alertDialogBuilder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Clearing both handlers stops a pending timeout from dismissing, or a delayed panel swap
        // from changing views, after the fragment is destroyed.
        mSeriesUpdateCheckTimeout.removeCallbacksAndMessages(null);
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }

    private void afterViews() {

        mDialogCreatedTimeStamp = System.currentTimeMillis();

        mCheckingForUpdatesContainer.setVisibility(View.VISIBLE);
        mUpdateFailedContainer.setVisibility(View.GONE);

        // Underlining marks the URL as clickable; it opens the same feed viewer as the show-feed
        // button.
        mFeedUrl.setPaintFlags(mFeedUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Premium members see a contact-support label, and reportProblem takes the matching path
        // for them.
        mReportProblem.setText(MembershipUtils.isPremiumMember(getContext()) ? R.string.contact_support : R.string.series_detail_report_problem);

        // skipCheck is false, so the helper shows no up-to-date toast when the feed is unchanged;
        // the dialog shows its own failure panel instead.
        SeriesFetchHelper.fetchSeries(
            getContext().getApplicationContext(),
            mSeriesId,
            mSeriesTitle,
            false,
            new SeriesFetchHelper.ISeriesFetchFeedCheckResult() {
                @Override
                public void onCompletion(String seriesId, boolean canFetch) {

                    // Callbacks for any other series id are ignored.
                    if (mSeriesId.equals(seriesId)) {
                        if (canFetch) {
                            // feed changed: wait for the update, give up with a notice after a timeout
                            mCheckingForUpdatesDescription.setText(R.string.feed_updated_fetching_now);
                            // Removing an earlier timeout first means at most one give-up task is
                            // pending.
                            mSeriesUpdateCheckTimeout.removeCallbacksAndMessages(null);
                            mSeriesUpdateCheckTimeout.postDelayed(
                                    () -> {
                                        mCheckingForUpdatesDescription.setText(R.string.series_update_delayed);
                                        if (getContext() != null) {
                                            App.getApp().showToast(getContext().getResources().getString(R.string.series_update_delayed), false, false);
                                        }
                                        // isAdded guards dismiss for a fragment that has already
                                        // left its activity; an IllegalStateException, such as one
                                        // thrown after state was saved, is only logged.
                                        if (isAdded()) {
                                            try {
                                                dismiss();
                                            } catch (IllegalStateException e) {
                                                Alog.e(TAG, e.getMessage());
                                            }
                                        }
                                    },
                                    15000);
                        } else {
                            long currentTimeStamp = System.currentTimeMillis();
                            long timeDiff = currentTimeStamp - mDialogCreatedTimeStamp;

                            // keep the checking state visible for at least two seconds
                            if (timeDiff < 2000) {
                                // If the check answers after 500 ms, the swap is posted 1500 ms
                                // later, so the checking state stays visible for 2000 ms in total.
                                mMainThreadHandler.postDelayed(
                                        () -> {
                                            mCheckingForUpdatesContainer.setVisibility(View.GONE);
                                            mUpdateFailedContainer.setVisibility(View.VISIBLE);
                                        },
                                        2000 - timeDiff
                                );
                            } else {
                                mCheckingForUpdatesContainer.setVisibility(View.GONE);
                                mUpdateFailedContainer.setVisibility(View.VISIBLE);
                            }

                        }

                    }

                }
            });

        // The raw feed is fetched only when a feed URL was passed; otherwise both feed views are
        // hidden because there is nothing to show.
        if (!TextUtils.isEmpty(mSeriesFeedUrl)) {
            mFeedUrl.setText(mSeriesFeedUrl);
            AppExecutors.getINSTANCE().getNetworkIO().execute(this::fetchSeriesFeed);
        } else {
            mFeedUrl.setVisibility(View.GONE);
            mShowFeed.setVisibility(View.GONE);
        }
    }

    private void onShowFeedClick(View view) {

        showFeed();

    }

    private void onFeedUrlClick(View view) {

        showFeed();

    }

    private void onSearchAlternativeClick(View view) {

        searchSeriesAlternative();

    }

    private void onReportProblemClick(View view) {

        reportProblem();

    }

    private void onImportAnotherFeedClick(View view) {

        importAnotherFeed();

    }

    /**
     * Every click goes through DebouncingOnClickListener.wrap; the URL text and the show-feed
     * button both end in showFeed.
     */
    private void bindViews(DialogSeriesFetchBinding bind) {
        mCheckingForUpdatesContainer = bind.checkingForUpdatesContainer;
        mCheckingForUpdatesDescription = bind.checkingForUpdatesDescription;
        mUpdateFailedContainer = bind.updateFailedContainer;
        mShowFeed = bind.showFeed;
        mFeedUrl = bind.feedUrl;
        mReportProblem = bind.reportProblem;
        mShowFeed.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowFeedClick));
        bind.feedUrl.setOnClickListener(DebouncingOnClickListener.wrap(this::onFeedUrlClick));
        bind.searchAlternative.setOnClickListener(DebouncingOnClickListener.wrap(this::onSearchAlternativeClick));
        bind.importAnotherFeed.setOnClickListener(DebouncingOnClickListener.wrap(this::onImportAnotherFeedClick));
        bind.reportProblem.setOnClickListener(DebouncingOnClickListener.wrap(this::onReportProblemClick));
    }

    private void hideFeedViews() {
        mFeedUrl.setVisibility(View.GONE);
        mShowFeed.setVisibility(View.GONE);
    }

    /**
     * Runs on the network executor, so it must not touch views directly; an empty result hides the
     * feed views through a main-thread post.
     */
    private void fetchSeriesFeed() {

        PlayerFmApiImpl api = new PlayerFmApiImpl(getContext());

        mSeriesFeed = api.getSeriesFeed(mSeriesFeedUrl);

        if (TextUtils.isEmpty(mSeriesFeed)) {
            new Handler(Looper.getMainLooper()).post(this::hideFeedViews);
        }
    }

    /**
     * Only a seriesUpdated result for this dialog's series ends it. The timeout is removed first
     * so it cannot show the delayed notice afterwards, then the update toast is shown and the
     * dialog is dismissed. A result with seriesUpdated false changes nothing.
     */
    public void onEventMainThread(Events.SeriesUpdateCheckResult result) {

        if (result.seriesId.equals(mSeriesId)) {

            if (result.seriesUpdated) {
                mSeriesUpdateCheckTimeout.removeCallbacksAndMessages(null);
                App.getApp().showToast(getContext().getResources().getString(R.string.update_received), false, false);
                dismissAllowingStateLoss();
            }
        }
    }

    public void reportProblem() {
        // The context is captured before dismiss so the background report still has one after the
        // fragment detaches.
        final Context context = getContext();
        if (MembershipUtils.isPremiumMember(context)) {
            String numericUrl = "https://podcasts.example/series/" + mSeriesId;
            String template = getResources().getString(R.string.report_problem_template_series);
            template = StringUtils.replaceNewLinePlaceholder(template);

            // Fills the named placeholders of the series template; report_body is a separator line
            // below which the user writes.
            String reportBody = (String) Phrase.from(template)
                    .put("series_title", mSeriesTitle)
                    .put("series_id", mSeriesId)
                    .put("share_url", mSeriesShareUrl)
                    .put("numeric_url", numericUrl)
                    .put("report_body", "\n\n\n----------\n")
                    .format();

            getActivity().startActivity(ReportProblemActivity.newIntent(getActivity(), reportBody));
        } else {
            AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
                sendSeriesProblemReport(context);
            });
        }
        // The dialog closes on both paths, right after the report screen opens or after the
        // background send is queued.
        dismiss();
    }
    private void sendSeriesProblemReport(Context context) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        // A toast confirms only a successful send; a false result is silent.
        if (api.reportSeriesProblem(mSeriesId, "type: manual, reason: user request")) {
            Resources res = context.getResources();
            App.getApp().showToast(res.getString(R.string.series_report_problem_sent), false, false);
        }
    }

    public void searchSeriesAlternative() {

        // Opens search preset with the series title so the user can look for another listing, then
        // closes the dialog.
        Intent intent = SearchActivity.newInstancePresetSearch(getActivity(), mSeriesTitle);
        startActivity(intent);

        dismiss();

    }

    public void importAnotherFeed() {

        Intent intent = new Intent(getActivity(), ImportActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION opens the import screen without a transition.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(intent);

        dismiss();
    }

    public void showFeed() {
        // The viewer opens only after fetchSeriesFeed has stored a non-empty feed.
        if (!TextUtils.isEmpty(mSeriesFeed)) {
            DialogFragmentUtils.showDialog(ViewSeriesFeedDialogFragment.newInstance(mSeriesFeed), "ViewSeriesFeedDialogFragment", getActivity());
        }
    }

}
