/*
 * Screen listing networks in a grid, driven by NetworksListPresenter through the NetworksListView
 * callbacks. The presenter calls setLoading, showNetworks, showEmpty and onError, and this
 * activity only toggles the loading, empty and list views and feeds the adapter. Tapping a network
 * opens its detail screen, follow taps go to the presenter, and downward scrolls ask the presenter
 * whether to load more.
 */
package fm.player.ui.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.data.io.models.NetworkDetails;
import fm.player.databinding.ActivityNetworksListBinding;
import fm.player.ui.CastActivity;
import fm.player.ui.themes.ActiveTheme;

import java.util.List;

public class NetworksListActivity extends CastActivity implements NetworksListView {
    private NetworksListPresenter mPresenter;

    ViewGroup mContainer;
    RecyclerView mRecyclerView;
    View mLoading;
    View mEmpty;

    private NetworksListAdapter mAdapter;


    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networks_list);
        // Views are bound, themed and the list built before the presenter is created, so the
        // adapter already exists when the presenter calls back.
        bindViews(ActivityNetworksListBinding.bind(getContentRoot()));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.networks_title);
        }
        setToolbarColor();
        setupList();
        mContainer.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(this));

        mPresenter = new NetworksListPresenter();
        mPresenter.setView(this);
        mPresenter.onCreate(this);

    }

    private void bindViews(ActivityNetworksListBinding binding) {
        mContainer = binding.content;
        mRecyclerView = binding.networksRecyclerView;
        mLoading = binding.networksLoading;
        mEmpty = binding.networksEmpty;
    }

    private void setupList() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NetworksListAdapter(new NetworksListAdapter.NetworkItemActionsListener() {
            @Override
            public void onNetworkClicked(NetworkDetails networkDetails) {
                // Opens the detail screen, passing the networks title string as its parent title.
                NetworkDetailActivity.showNetwork(NetworksListActivity.this, networkDetails.getId(), getString(R.string.networks_title));
            }

            @Override
            public void onSubscribeClicked(NetworkDetails networkDetails, boolean subscribe) {
                if (subscribe) {
                    mPresenter.subscribe(networkDetails);
                } else {
                    mPresenter.unsubscribe(networkDetails);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls and zero-distance callbacks are ignored; only a positive dy, a
                // downward scroll, can trigger loading more.
                if (dy <= 0)
                    return;

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The presenter receives the last visible position with the current item
                // count and decides for itself whether to fetch.
                mPresenter.loadMoreIfNeeded(lastVisibleItem, mAdapter.getItemCount());
            }
        });
    }

    private void setToolbarColor() {
        if (getActionBarToolbar() != null) {
            // The toolbar takes the theme's background color, not a toolbar color, with body text
            // color for its title and icons. The same color is stored as the action bar and status
            // bar color and applied to the banner ad container when one exists.
            int toolbarColor = ActiveTheme.getBackgroundColor(this);
            getActionBarToolbar().setBackgroundColor(toolbarColor);
            getActionBarToolbar().setTitleTextColor(ActiveTheme.getBodyText1Color(this));
            setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
            mActionBarColor = toolbarColor;
            mStatusBarColor = toolbarColor;
            setActionBarColor(toolbarColor);
            if (mBannerAdContainer != null) {
                mBannerAdContainer.setupBackground(toolbarColor);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops and clears the presenter before the base class teardown.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);

        // Turning loading off only hides the spinner; showNetworks or showEmpty then decide
        // whether the list or the empty view appears.
        if (loading) {
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworks(List<NetworkDetails> networks, boolean append) {
        mLoading.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // append adds a page after the current items; otherwise the adapter's contents are
        // replaced.
        if (append) {
            mAdapter.appendData(networks);
        } else {
            mAdapter.setData(networks);
        }
    }

    @Override
    public void showEmpty() {
        mLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable t) {
        // An error while items are already shown leaves the list as it is; the empty view appears
        // only when nothing has loaded.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    @Override
    public boolean screenIsSameAsPlayingEpisode() {
        return true;
    }

    /**
     * Starts the screen with no extras, so callers pass nothing but a context.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, NetworksListActivity.class);
        context.startActivity(intent);
    }

}
