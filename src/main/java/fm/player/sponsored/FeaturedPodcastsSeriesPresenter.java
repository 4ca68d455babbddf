/*
 * Loads sponsored series for the featured podcasts dialog and subscribes the chosen ones. load
 * runs the engine on the network executor and posts SponsoredPresenterRunnable with code 2.
 * getSponsoredSeriesSucceeded fills mSeries with the slot series, then merges the remaining series
 * around the off-screen row, then calls onPagePartLoaded or onPagePartError. These post
 * SeriesPresenterRunnable with code 0 or 1. showSponsoredSeries and hideSponsoredSeries deliver a
 * list, or an empty one, only while the presenter is still alive and has a callback.
 */
package fm.player.sponsored;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fm.player.campaigns.OnboardingCampaignsEngine;
import fm.player.catalogue2.ChannelPage;
import fm.player.data.io.models.Series;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;

/**
 * Loads the sponsored series of the featured podcasts dialog off the main thread and hands them
 * to the dialog: the two slot series first, the remaining ones from the first row that does not
 * fit on screen on. The ticked series are subscribed on Continue.
 */
public class FeaturedPodcastsSeriesPresenter implements ChannelPage.ChannelPageListener {

    /**
     * The source label passed to SeriesUtils.subscribe for every subscription made from this
     * dialog.
     */
    private static final String SOURCE = "featured_podcasts";

    public interface SeriesLoadedCallback {
        void seriesLoaded(ArrayList<Series> seriesList);
    }

    private final Context mContext;
    private final OnboardingCampaignsEngine mEngine;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SeriesLoadedCallback mCallback;
    private final ArrayList<Series> mSeries = new ArrayList<>();
    /**
     * Kept from the last result that had one. A null result leaves the previous value in place,
     * and that value is merged again.
     */
    private ArrayList<Series> mRemainingSponsored;
    /**
     * -1 means the off-screen row is not known yet, so additions go to the end.
     */
    private int mFirstInvisiblePosition = -1;
    private boolean mDestroyed;

    public FeaturedPodcastsSeriesPresenter(Context context) {
        mContext = context.getApplicationContext();
        mEngine = new OnboardingCampaignsEngine(mContext);
    }

    public void setSeriesLoadedCallback(SeriesLoadedCallback callback) {
        mCallback = callback;
    }

    public void load() {
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
            // The engine's load runs on the worker and blocks it; only the result is handed to the
            // main thread.
            mEngine.load();
            OnboardingCampaignsEngine.SponsoredSeriesResult result = mEngine.getSponsoredSeries();
            mMainHandler.post(new SponsoredPresenterRunnable(this, result, 2));
        });
    }

    public static void getSponsoredSeriesSucceeded(FeaturedPodcastsSeriesPresenter presenter,
                                                   OnboardingCampaignsEngine.SponsoredSeriesResult result) {
        ArrayList<Series> slots = new ArrayList<>();
        if (result != null) {
            if (result.getSeriesSlot1() != null) {
                slots.add(result.getSeriesSlot1());
            }
            if (result.getSeriesSlot2() != null) {
                slots.add(result.getSeriesSlot2());
            }
            presenter.mRemainingSponsored = result.getRemainingSeries();
        }
        // Replaces mSeries with the slot series before the remaining ones are merged, so the slots
        // always come first.
        setSponsored(presenter, slots);
        if (presenter.mRemainingSponsored != null && !presenter.mRemainingSponsored.isEmpty()) {
            addSponsoredSeries(presenter, presenter.mRemainingSponsored);
        }
        // Only an empty final list takes the error path; a list that holds just slots counts as
        // loaded.
        if (presenter.mSeries.isEmpty()) {
            presenter.onPagePartError();
        } else {
            presenter.onPagePartLoaded();
        }
    }

    public static void setSponsored(FeaturedPodcastsSeriesPresenter presenter, ArrayList<Series> series) {
        presenter.mSeries.clear();
        presenter.mSeries.addAll(series);
    }

    /**
     * Further series go to the first row off screen, once that row is known, else to the end.
     */
    public static void addSponsoredSeries(FeaturedPodcastsSeriesPresenter presenter, ArrayList<Series> series) {
        // Skips series already present, judged by equals. With mSeries [A,B], new [C,A,D] and a
        // position of 1, the result is [A,C,D,B], and A is not added twice.
        int position = presenter.mFirstInvisiblePosition;
        for (Series item : series) {
            if (presenter.mSeries.contains(item)) {
                continue;
            }
            if (position >= 0 && position < presenter.mSeries.size()) {
                presenter.mSeries.add(position++, item);
            } else {
                presenter.mSeries.add(item);
            }
        }
    }

    public static void showSponsoredSeries(FeaturedPodcastsSeriesPresenter presenter) {
        if (!presenter.mDestroyed && presenter.mCallback != null) {
            // Delivers a copy, so the dialog's list is not affected by later merges.
            presenter.mCallback.seriesLoaded(new ArrayList<>(presenter.mSeries));
        }
    }

    public static void hideSponsoredSeries(FeaturedPodcastsSeriesPresenter presenter) {
        if (!presenter.mDestroyed && presenter.mCallback != null) {
            // An empty list tells the dialog there is nothing to show.
            presenter.mCallback.seriesLoaded(new ArrayList<>());
        }
    }

    public static void refreshSponsoredSeries(FeaturedPodcastsSeriesPresenter presenter) {
        // Decides between show and hide from the current contents of mSeries.
        if (presenter.mSeries.isEmpty()) {
            hideSponsoredSeries(presenter);
        } else {
            showSponsoredSeries(presenter);
        }
    }

    @Override
    public void onPagePartLoaded() {
        mMainHandler.post(new SeriesPresenterRunnable(this, 0));
    }

    @Override
    public void onPagePartError() {
        mMainHandler.post(new SeriesPresenterRunnable(this, 1));
    }

    public void setSeriesListFirstInvisiblePosition(int position) {
        mFirstInvisiblePosition = position;
    }

    public void subscribeToSelectedSeries(Context context, ArrayList<Series> series) {
        if (series == null) {
            return;
        }
        for (Series item : series) {
            // Subscribes only the series whose isSubscribed flag is true in the list passed in;
            // the others are left alone. A null list does nothing.
            if (item.isSubscribed) {
                SeriesUtils.subscribe(context, item, SOURCE, false);
            }
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        mCallback = null;
        // Pending main-thread posts are dropped. A worker still running may post later, and the
        // mDestroyed checks in show and hide cover that case.
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
