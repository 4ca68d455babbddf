/*
 * Loads the network list from the API page by page, keeps the entries gathered so far and tells
 * NetworksListView what to show. onCreate calls refresh, which resets paging and loads the first
 * page; loadMoreIfNeeded appends pages as the user nears the end. Requests run on the network
 * executor and their results are posted back to the main thread, while mLoading stops requests
 * from overlapping. subscribe and unsubscribe set the entry's flag, pass it to NetworkDetailHelper
 * and redisplay the whole list.
 */
package fm.player.ui.network;

import androidx.appcompat.app.AppCompatActivity;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.NetworkDetails;
import fm.player.ui.presenters.ActivityPresenter;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;

public class NetworksListPresenter extends ActivityPresenter<NetworksListView> {

    /**
     * A page shorter than this marks the end of the list.
     */
    private static final int PAGE_LIMIT = 40;

    /**
     * Number of entries received so far, used as the offset of the next request.
     */
    private int mOffset = 0;
    private final ArrayList<NetworkDetails> mNetworks = new ArrayList<>();
    /**
     * Set before dispatch and cleared on the main thread when the result arrives.
     */
    private boolean mLoading;
    private boolean mAllLoaded;
    /**
     * Set when refresh is called while a load is running; that load's result is then dropped and
     * the first page is requested.
     */
    private boolean mRefreshQueued;

    public NetworksListPresenter() {
    }

    @Override
    public void onCreate(AppCompatActivity activity) {
        super.onCreate(activity);
        refresh();
    }

    /**
     * If a load is already running, the state is still reset and the first page is requested once
     * that load's result arrives; that result is dropped.
     */
    public void refresh() {
        mOffset = 0;
        mAllLoaded = false;
        mNetworks.clear();
        if (mLoading) {
            mRefreshQueued = true;
            return;
        }
        loadNetworks(false);
    }

    public void subscribe(NetworkDetails networkDetails) {
        if (networkDetails == null || mView == null) {
            return;
        }

        networkDetails.setSubscribed(true);
        NetworkDetailHelper.subscribeNetwork(getContext(),
                networkDetails,
                true,
                null,
                false,
                null,
                null,
                true);
        // Redisplays every gathered entry with append false, so the view shows the changed flag
        // across the full list.
        mView.showNetworks(mNetworks, false);
    }

    public void unsubscribe(NetworkDetails networkDetails) {
        if (networkDetails == null || mView == null) {
            return;
        }

        networkDetails.setSubscribed(false);
        NetworkDetailHelper.subscribeNetwork(getContext(),
                networkDetails,
                false,
                null,
                false,
                null,
                null,
                true);
        mView.showNetworks(mNetworks, false);
    }

    public void loadMoreIfNeeded(int lastVisibleItem, int totalItemCount) {
        if (mLoading || mAllLoaded || totalItemCount == 0) {
            return;
        }

        // The next page starts within the last 8 items: with 40 items, lastVisibleItem 32 meets 32
        // >= 32 and loads.
        boolean shouldLoadMore = lastVisibleItem >= (totalItemCount - 8);
        if (shouldLoadMore) {
            loadNetworks(true);
        }
    }

    private void loadNetworks(final boolean append) {
        if (mLoading) {
            return;
        }
        mLoading = true;

        // The loading indicator is shown only for the first page, not for appended pages.
        if (!append && mView != null) {
            mView.setLoading(true);
        }

        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> fetchNetworks(append));
    }

    // Runs on the network thread and posts the result back to the main thread
    private void fetchNetworks(boolean append) {
        ArrayList<NetworkDetails> networks = new ArrayList<>();
        Throwable error;
        try {
            // Any Throwable is captured and delivered as the error instead of escaping on the
            // worker thread.
            networks = new PlayerFmApiImpl(getContext()).getNetworksList(mOffset, PAGE_LIMIT);
            error = null;
        } catch (Throwable t) {
            error = t;
        }
        final ArrayList<NetworkDetails> result = networks;
        final Throwable loadError = error;
        AppExecutors.getINSTANCE().getMainThread().execute(() -> onNetworksLoaded(append, loadError, result));
    }

    private void onNetworksLoaded(boolean append, Throwable error, ArrayList<NetworkDetails> networks) {
        mLoading = false;
        if (mRefreshQueued) {
            mRefreshQueued = false;
            loadNetworks(false);
            return;
        }
        // With no view attached the result is dropped, but mLoading is still cleared first so
        // later loads can run.
        if (mView == null) {
            return;
        }
        if (!append) {
            mView.setLoading(false);
        }
        if (error != null) {
            mView.onError(error);
            return;
        }
        if (networks != null && !networks.isEmpty()) {
            // A first page of 40 sets the offset to 40; a following page of 25 moves it to 65 and,
            // being under 40, ends paging.
            mOffset += networks.size();
            if (networks.size() < PAGE_LIMIT) {
                mAllLoaded = true;
            }
            if (append) {
                mNetworks.addAll(networks);
            } else {
                mNetworks.clear();
                mNetworks.addAll(networks);
            }
            // The view receives only this page together with the append flag, not the accumulated
            // list.
            mView.showNetworks(networks, append);
            return;
        }
        // A null or empty page ends paging; the empty state is shown only when it was the first
        // page.
        mAllLoaded = true;
        if (!append) {
            mView.showEmpty();
        }
    }

}
