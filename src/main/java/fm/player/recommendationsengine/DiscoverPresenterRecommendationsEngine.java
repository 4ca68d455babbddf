package fm.player.recommendationsengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fm.player.ui.discover.DiscoverPresenterBase;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.fragments.DiscoverFragment;

import java.util.ArrayList;

/**
 * Fills the discover screen from the RecommendationsEngine: the engine builds the sections (and
 * keeps them across screens, being one per process); this presenter hands them to the screen on
 * the main thread, and asks for fresh ones on pull to refresh.
 */
public class DiscoverPresenterRecommendationsEngine extends DiscoverPresenterBase
        implements RecommendationsEngine.RecommendationsEngineCallback {

    private final RecommendationsEngine mEngine;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DiscoverFragment mView;

    public DiscoverPresenterRecommendationsEngine(Context context) {
        mEngine = RecommendationsEngine.getInstance(context.getApplicationContext());
    }

    @Override
    public void setView(DiscoverFragment view) {
        mView = view;
    }

    @Override
    public void onViewCreated() {
        mEngine.loadDiscoverSections(this);
    }

    @Override
    public void onResume() {
        // after a stop the engine fetches again when it is online and its data is old
        if (mEngine.isStopped()) {
            mEngine.resume(this);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshItems(boolean forceRefresh) {
        if (forceRefresh) {
            mEngine.pullToRefresh();
        } else {
            mEngine.loadDiscoverSections(this);
        }
    }

    @Override
    public void onDiscoverSectionsReady(ArrayList<DiscoverSection> discoverSections) {
        mMainHandler.post(() -> {
            if (mView != null) {
                mView.setData(discoverSections);
            }
        });
    }
}
