/*
 * A loadable list for the discover sections whose swipe-to-refresh, tinted with the theme's
 * toolbar and accent colours, calls the inherited refreshItems. Requests to show or hide the
 * action bar are not acted on here; they are posted as a ShowHideActionbarEvent through EventBus.getDefault().
 * The scroll thresholds it reports are asymmetric: 70 dp upward, a fixed 1 downward. The presenter
 * is only stored and handed back, never called by this class.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import de.greenrobot.event.EventBus;

import fm.player.catalogue2.LoadableListImpl;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

public class DiscoverSectionsListView extends LoadableListImpl {
    private static final String TAG = "DiscoverSectionsListView";

    private DiscoverPresenterBase mPresenter;

    /**
     * Computed at field initialisation; getContext() is already usable because the superclass
     * constructor has run by then.
     */
    private int mHideThresholdUp = UiUtils.dpToPx(getContext(), 70);

    public DiscoverSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // setup swipe refresh view
        mSwipeRefreshLayout.setColorSchemeColors(ActiveTheme.getToolbarColor(getContext()), ActiveTheme.getAccentColor(getContext()));
        // Set after super.onFinishInflate() so that mSwipeRefreshLayout from the base class is
        // available.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
    }

    @Override
    public void showHideActionbar(boolean show) {
        EventBus.getDefault().post(new Events.ShowHideActionbarEvent(show));
    }

    @Override
    public int getHideThresholdUp() {
        return mHideThresholdUp;
    }

    @Override
    public int getHideThresholdDown() {
        // A fixed 1, not converted from dp like the upward threshold.
        return 1;
    }

    public void setPresenter(DiscoverPresenterBase presenter) {
        mPresenter = presenter;
    }

    public DiscoverPresenterBase getPresenter() {
        return mPresenter;
    }
}
