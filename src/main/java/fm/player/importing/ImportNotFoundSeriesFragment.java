/*
 * Lists the imported feeds that found no matching series, lets the user send them to the server,
 * and moves each feed into a series row once the server reports its fetch as ok. The fragment
 * registers itself as the presenter's not-found view only between onResume and onPause, so
 * presenter callbacks such as setData, updateFeedsList, addingFinished and showLoading reach it
 * only while it is resumed. setData builds a NotFoundAdapter and wraps it in a multi-column
 * adapter. The add button runs the upload gate, then the login and email checks, before handing
 * the remaining feeds to the presenter.
 */
package fm.player.importing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.databinding.FragmentImportNotFoundBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.adapters.MultiColumnListAdapter;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.utils.DebouncingOnClickListener;

import java.util.ArrayList;


public class ImportNotFoundSeriesFragment extends Fragment implements ImportNotFoundView {
    private static final String TAG = "ImportNotFoundSeriesFragment";

    ListView mList;

    TextView mEmpty;

    View mProgressContainer;

    View mSuggestionContainer;

    TextView mAddToServer;

    View mAddToServerDivider;

    View mAddingProgress;

    TextView mMessage;


    private NotFoundAdapter mAdapter;
    private boolean mImportFromUrl;

    public ImportNotFoundSeriesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_not_found, container, false);
        bindViews(FragmentImportNotFoundBinding.bind(view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public void onPause() {
        // Clearing the view here and setting it again in onResume keeps the presenter from calling
        // into a paused fragment; the cast requires the host to be ImportYourFeedsActivity.
        super.onPause();
        ((ImportYourFeedsActivity) getActivity()).getImportPresenter().setImportNotFoundView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ImportYourFeedsActivity) getActivity()).getImportPresenter().setImportNotFoundView(this);
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        super.onDestroy();
    }

    @Override
    public void setData(ArrayList<Feed> feeds, boolean importFromUrl) {
        mImportFromUrl = importFromUrl;
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        // Every call builds a new adapter with an empty series list, so series rows moved in by
        // earlier updateFeedsList calls are dropped.
        mAdapter = new NotFoundAdapter(getActivity(), feeds);
        // The column count is read from a resource, so it can differ by device configuration.
        int columns = getResources().getInteger(R.integer.search_results_columns);
        MultiColumnListAdapter multiColumnListAdapter = new MultiColumnListAdapter(getActivity(), mAdapter, columns,
                getResources().getDimensionPixelSize(R.dimen.episode_item_margin), false);
        mList.setAdapter(multiColumnListAdapter);
        // Ends the loading state that afterViews and showLoading turn on.
        mProgressContainer.setVisibility(View.GONE);

        if (feeds != null) {
            // The plural form follows the feed count: 1 feed picks the singular text and 3 feeds
            // the plural.
            String description = getResources().getQuantityString(R.plurals.import_your_feeds_not_found_add_to_pfm, feeds.size());
            mAddToServer.setText(description);
        }

        // A non-null empty list means every feed matched, so the suggestion is hidden and the
        // empty view set in afterViews shows the all-found text; a null list leaves both as they
        // were.
        if ((feeds != null) && (feeds.isEmpty())) {
            mSuggestionContainer.setVisibility(View.GONE);
            mEmpty.setText(R.string.import_your_feeds_all_found);

        }
    }


    @Override
    public void updateFeedsList(Series series, String url) {
        // Updates that arrive before setData has built the adapter are ignored.
        if (mAdapter != null && mAdapter.getFeeds() != null) {
            mAdapter.updateFeedsList(series, url);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void bindViews(FragmentImportNotFoundBinding binding) {
        mList = binding.list;
        mEmpty = binding.empty;
        mProgressContainer = binding.progressContainer;
        mSuggestionContainer = binding.suggestion;
        mAddToServer = binding.addToServer;
        mAddToServerDivider = binding.addToServerDivider;
        mAddingProgress = binding.addingProgress;
        mMessage = binding.message;
        mAddToServer.setOnClickListener(DebouncingOnClickListener.wrap(view -> addFeedsToServer()));
    }

    private void afterViews() {
        // The list shows mEmpty whenever the adapter count is zero; the loading view stays up
        // until setData runs, and the adding spinner stays hidden until an upload starts.
        mList.setEmptyView(mEmpty);
        mProgressContainer.setVisibility(View.VISIBLE);
        mAddingProgress.setVisibility(View.GONE);
    }


    /**
     * Rows are indexed series first, then feeds: with 2 series and 3 feeds getCount is 5,
     * positions 0-1 are series and 2-4 are feeds 0-2. mFeeds is the same list object passed to
     * setData and to the ArrayAdapter superclass.
     */
    public class NotFoundAdapter extends ArrayAdapter<Feed> {
        private ArrayList<Feed> mFeeds;
        private ArrayList<Series> mSeries;
        private ArrayList<String> mSubscribedSeriesIds;
        private boolean mCanShowProgress;
        private Context mContext;


        public NotFoundAdapter(Context context, ArrayList<Feed> feeds) {
            super(context, R.layout.import_not_found_item, feeds);
            mContext = context;
            mFeeds = feeds;
            mSeries = new ArrayList<>();
            mSubscribedSeriesIds = new ArrayList<>();
            EventBus.getDefault().register(this);
        }

        @Override
        public int getCount() {
            return (mFeeds != null ? mFeeds.size() : 0) + (mSeries != null ? mSeries.size() : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both branches build a new view on every call; convertView is never reused.
            if (position < mSeries.size()) {
                SearchSeriesItem item;
                String listName = "Import results view";
                item = new SearchSeriesItem(mContext, null, listName, null);

                Series s = mSeries.get(position);
                Settings settings = Settings.getInstance(mContext);
                // Passing mSubscribedSeriesIds lets each series row reflect subscription changes
                // handled in onEventMainThread.
                item.bind(s, settings, mSubscribedSeriesIds);
                return item;
            } else {
                // Skips past the series rows: position 4 with 2 series reads mFeeds.get(2).
                int pos = position - mSeries.size();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.import_not_found_item, null);
                final Feed feed = mFeeds.get(pos);
                TextView title = (TextView) rowView.findViewById(R.id.title);
                TextView url = (TextView) rowView.findViewById(R.id.url);
                if (feed.title == null) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setText(feed.title);
                }

                if (feed.url == null) {
                    url.setVisibility(View.GONE);
                } else {
                    url.setVisibility(View.VISIBLE);
                    url.setText(feed.url);
                }

                // This is the progress view and text view
                View progress = rowView.findViewById(R.id.progress);
                TextView state = (TextView) rowView.findViewById(R.id.state);

                // The spinner shows only after an upload has started and while the fetch status is
                // "new"; an "invalid" status shows the state text whatever mCanShowProgress is;
                // every other status hides both.
                if (mCanShowProgress && feed.series != null && feed.series.fetch != null && "new".equalsIgnoreCase(feed.series.fetch.status)) {
                    // Show the progress bar...
                    progress.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);
                } else if ((feed.series != null) && (feed.series.fetch != null) && ("invalid".equalsIgnoreCase(feed.series.fetch.status))) {
                    progress.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                } else {
                    // Hide them
                    progress.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                }

                return rowView;
            }
        }

        @Override
        public boolean isEnabled(int position) {
            return false; // Disable the whole list
        }

        /**
         * A subscribe adds the id and an unsubscribe removes one occurrence of it, so two
         * subscribe events add the id twice.
         */
        public void onEventMainThread(Events.SubscribtionChangeEvent event) {
            if (event.subscribed) {
                mSubscribedSeriesIds.add(event.seriesId);
            } else {
                mSubscribedSeriesIds.remove(event.seriesId);
            }
            notifyDataSetChanged();
        }

        /**
         * Finds feeds by exact url and gives each match the new series; only a fetch status of
         * "ok" moves it from the feed rows to the series rows. It reads the list through the outer
         * mAdapter, which is this adapter when the fragment's updateFeedsList calls it.
         */
        public void updateFeedsList(Series series, String url) {

            // Check if we are looking at the right series
            for (int i = 0; i < ImportNotFoundSeriesFragment.this.mAdapter.getFeeds().size(); i++) {
                Feed feed = ImportNotFoundSeriesFragment.this.mAdapter.getFeeds().get(i);

                if (feed.url != null && feed.url.equals(url)) {
                    feed.series = series;

                    if (feed.series != null && feed.series.fetch != null && "ok".equalsIgnoreCase(feed.series.fetch.status)) {
                        mSeries.add(feed.series);
                        mFeeds.remove(feed); // remove this feed from adapter...
                        i--;
                    }
                }
            }

            // Update the adapter...
            ImportNotFoundSeriesFragment.this.mAdapter.notifyDataSetChanged();

        }

        public ArrayList<Feed> getFeeds() {
            return mFeeds;
        }

        public ArrayList<Series> getSeries() {
            return mSeries;
        }


        /**
         * Set to true when an upload begins, so feeds whose fetch status is "new" start showing a
         * spinner; no shown code sets it back to false.
         */
        public void setCanShowProgress(boolean canShowProgress) {
            mCanShowProgress = canShowProgress;
        }

    }

    /**
     * Returns false and shows the login-required dialog when the user is not logged in.
     */
    private boolean checkLogin() {

        if (Settings.getInstance(getContext()).isLoggedIn() == false) {
            DialogFragmentUtils.showDialog(ImportLoginRequiredDialogFragment.newInstance(),
                    "ImportLoginRequiredDialogFragment", getActivity());
            return false;
        }

        return true;
    }

    /**
     * Adds the not found feeds to the server.
     */
    public void addFeedsToServer() {
        final FragmentActivity activity = getActivity();
        // The upload goes ahead only through onAllowed; onBlocked shows the gate's dialog with the
        // pro flag it was given.
        ImportUploadGate.check(activity, getContext(), new ImportUploadGate.Callback() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onAllowed() {
                // Returns early if the fragment is no longer attached when the gate calls back,
                // because the views and the activity cast below need it.
                if (isAdded() == false) {
                    return;
                }
                // Login is checked before email and && stops at the first failure, so one tap
                // shows at most one required dialog.
                if (checkLogin() && checkEmail() && mAdapter != null && mAdapter.getFeeds() != null) {
                    // Show adding view
                    mAdapter.setCanShowProgress(true);
                    // Replaces the button and divider with the adding spinner; addingFinished
                    // hides the spinner but does not bring the button back.
                    mAddingProgress.setVisibility(View.VISIBLE);
                    mAddToServer.setVisibility(View.GONE);
                    mAddToServerDivider.setVisibility(View.GONE);
                    ((ImportYourFeedsActivity) getActivity()).getImportPresenter().postFeeds(mAdapter.getFeeds());
                }
            }

            @Override
            public void onBlocked(boolean pro) {
                ImportUploadGate.showBlockedDialog(activity, pro);
            }
        });

    }

    @Override
    public void addingFinished() {

        // Update the message
        mAddingProgress.setVisibility(View.GONE);
        // Any feed still unresolved gives the failure message, even if others succeeded; success
        // shows only when no feeds remain and at least one series row exists; otherwise the
        // message is left unchanged.
        if (mAdapter != null && mAdapter.getFeeds() != null) {
            if (mAdapter.getFeeds().size() > 0) {
                mMessage.setText(R.string.import_feed_url_failed);
            } else if (mAdapter.getSeries().size() > 0) {
                mMessage.setText(R.string.import_feed_url_success);
            }
        }
    }

    @Override
    public void showLoading() {
        mProgressContainer.setVisibility(View.VISIBLE);
    }

    private boolean checkEmail() {
        // A null or empty stored email fails the check and opens the email-required dialog.
        if (TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            DialogFragmentUtils.showDialog(ImportEmailRequiredDialogFragment.newInstance(),
                    "ImportEmailRequiredDialogFragment", getActivity());
            return false;
        }
        return true;
    }
}
