/*
 * Shows the feeds found by an import and lets the user subscribe to them. The host activity's
 * import presenter pushes results through setData while this fragment is resumed, because onResume
 * registers it as the presenter's view and onPause clears it. A single result skips the list: the
 * series is stored, its detail screen opens and the host activity finishes. Several results fill a
 * multi-column list with an add-all button. Subscription change events from the event bus are
 * forwarded to the adapter so the rows stay in step.
 */
package fm.player.importing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.databinding.FragmentImportFoundBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.adapters.MultiColumnListAdapter;
import fm.player.ui.adapters.SeriesSearchImportAdapter;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.interfaces.SeriesSearchImportAdapterInterface;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.SeriesUtils;

import java.util.ArrayList;


public class ImportFoundSeriesFragment extends Fragment implements ImportFoundView, SeriesSearchImportAdapterInterface {

    private static final String TAG = ImportFoundSeriesFragment.class.getSimpleName();

    ListView mList;

    View mEmpty;

    View mProgressContainer;

    LinearLayout mAddAllContainer;

    AppCompatButton mAddAllButton;

    SeriesSearchImportAdapter mAdapter;

    /**
     * Result list from the last setData call; it is null until then, so subscribeAll does nothing
     * before results arrive.
     */
    ArrayList<Series> mSeries;

    Handler handler = new Handler();

    private void bindViews(FragmentImportFoundBinding binding) {
        mList = binding.list;
        mEmpty = binding.empty;
        mProgressContainer = binding.progressContainer;
        mAddAllContainer = binding.addAllContainer;
        mAddAllButton = binding.addAll;
        // Wrapped in a debouncing listener so rapid taps don't run subscribeAll twice over the
        // same list.
        mAddAllButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> subscribeAll()));
    }

    private void updateCurrentSubscriptions() {
        if (mSeries == null) return;
        int subscriptionsCount = mAdapter.getSubscribedSeriesIds().size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_import_found, container, false);
        bindViews(FragmentImportFoundBinding.bind(view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    /**
     * Starts in the loading state: progress shown and the add-all bar hidden until setData knows
     * there is more than one result. The list shows mEmpty whenever its adapter holds no rows.
     */
    public void afterViews() {
        mList.setEmptyView(mEmpty);
        mAddAllContainer.setVisibility(View.GONE);
        mProgressContainer.setVisibility(View.VISIBLE);
        mAddAllButton.setTextColor(ActiveTheme.getAccentColor(getContext()));
    }

    @Override
    public void onEventMainThread(Events.SubscribtionChangeEvent event) {
        // The adapter exists only after setData, so events that arrive earlier are not forwarded.
        if (mAdapter != null) {
            mAdapter.onEventMainThread(event);
        }
        updateCurrentSubscriptions();
    }

    @Override
    public void onPause () {
        super.onPause();

        // Pairs with the registration in onResume, so bus events reach this fragment only while it
        // is resumed.
        EventBus.getDefault().unregister(this);

        // Is active = views visible
        ((ImportYourFeedsActivity)getActivity()).getImportPresenter().setImportFoundView(null);

        // Drops anything still queued on this fragment's handler once it leaves the foreground.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // The cast below requires the host to be ImportYourFeedsActivity; any other host throws
        // ClassCastException here and in onPause.
        super.onResume();

        EventBus.getDefault().register(this);

        // Is active = views visible
        ((ImportYourFeedsActivity)getActivity()).getImportPresenter().setImportFoundView(this);

        updateCurrentSubscriptions();
    }
    
    @Override
    public void setData(ArrayList<Series> series, ArrayList<String> skipped, String opmlFileName) {

        // Exactly one result opens directly instead of being listed. Zero or null results fall
        // through to the list branch, which hides the progress and leaves the add-all bar hidden.
        if (series != null && series.size() == 1) {
            Series detectedSeries = series.get(0);

            SeriesUtils.insertSeriesIntoDb(getContext(), detectedSeries);
            // A sticky post keeps the series on the bus after posting, so a subscriber that
            // registers later, such as the detail screen, can still receive it.
            EventBus.getDefault().postSticky(detectedSeries);
            Intent intent = SeriesDetailActivity.createIntentNoAnimation(getContext(),
                    detectedSeries.id,
                    ApiContract.Channels.getChannelUri("-1",
                        SearchSeriesItem.class,
                        "SearchSeriesItem CONSTANT_CHANNEL_SERIES_SEARCH_RESULT",
                        getContext()),
                    opmlFileName);

            // Forwards the auto-subscribe flag from the launching intent, so the detail screen
            // receives the same request.
            if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE", false)) {
                intent.putExtra("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE", true);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

            // The host activity then finishes, so the user lands on the detail screen and does not
            // come back to the import screen.
            App.getApp().showToast(getString(R.string.import_feed_success), false);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // The add-all bar appears only for two or more results; for example, three found feeds
            // show it, while zero keep it hidden.
            if (series != null && series.size() > 1) {
                mAddAllContainer.setVisibility(View.VISIBLE);
            }

            mSeries = series;

            mAdapter = new SeriesSearchImportAdapter(getActivity(), series, skipped, opmlFileName, "Import results view");
            int columnsCount = getResources().getInteger(R.integer.search_results_columns);
            // The series adapter is wrapped so its rows are laid out in columnsCount columns with
            // the episode item margin; the list gets the wrapper, not the inner adapter.
            MultiColumnListAdapter dataSetObserver = new MultiColumnListAdapter(getActivity(), mAdapter, columnsCount, getResources().getDimensionPixelSize(R.dimen.episode_item_margin), false);
            mList.setAdapter(dataSetObserver);

            updateCurrentSubscriptions();
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        mProgressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Subscribes every listed series that is not yet subscribed; series already subscribed are
     * skipped, so none is subscribed twice. The flag is set on the in-memory object before the
     * call, and notifyDataSetChanged then redraws the rows with the new state.
     */
    public void subscribeAll() {
        if (mSeries != null) {
            for (Series series : mSeries) {
                if (!series.isSubscribed) {
                    series.isSubscribed = true;
                    SeriesUtils.subscribe(getContext(), series, "import", false);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
