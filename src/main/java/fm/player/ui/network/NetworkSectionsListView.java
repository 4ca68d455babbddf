/*
 * Loadable list for the network detail page: once data arrives it swaps the loading indicator for
 * the swipe-to-refresh list, themes the refresh spinner, and sends action bar show and hide
 * requests as events.
 */
package fm.player.ui.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.greenrobot.event.EventBus;

import fm.player.catalogue2.LoadableListImpl;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;


public class NetworkSectionsListView extends LoadableListImpl {

    /**
     * Only stored and returned here; this view never calls it.
     */
    private NetworkDetailPresenter mPresenter;

    public NetworkSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkDetailPresenter getPresenter() {
        return mPresenter;
    }

    public void onDataLoaded() {
        // mEmpty is null-checked below, unlike mLoading and mSwipeRefreshLayout.
        mLoading.setVisibility(View.GONE);
        if (mEmpty != null)
            mEmpty.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mSwipeRefreshLayout.setColorSchemeColors(ActiveTheme.getToolbarColor(getContext()), ActiveTheme.getAccentColor(getContext()));
        // Runs after super.onFinishInflate. A pull gesture calls the inherited refreshItems.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshItems());
    }

    public void setPresenter(NetworkDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showHideActionbar(boolean visible) {
        EventBus.getDefault().post(new Events.ShowHideActionbarEvent(visible));
    }

}
