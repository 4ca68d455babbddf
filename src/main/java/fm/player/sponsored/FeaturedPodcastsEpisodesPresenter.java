/*
 * Loads featured sponsored episodes for a dialog, using a campaigns engine on the network executor
 * and a main-thread Handler. runPrimaryTask blocks on engine.load and posts the engine result
 * inside a SponsoredPresenterRunnable. getSponsoredEpisodesSucceeded orders the episodes, stores
 * them in mEpisodes, then calls onPagePartLoaded or onPagePartError. Both of those post
 * FeaturedPodcastsPresenterRunnable with code 1. runSecondaryTask hands a copy of mEpisodes to the
 * callback. onDestroy clears the callback and the pending posts, and the mDestroyed check stops
 * any delivery that arrives later.
 */
package fm.player.sponsored;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fm.player.campaigns.FeaturedPodcastsCampaignsEngine;
import fm.player.catalogue2.ChannelPage;
import fm.player.data.io.models.Episode;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;

/**
 * Loads the sponsored episodes of the featured podcasts dialog off the main thread and hands them
 * to the dialog: the two slot episodes first, the remaining ones from the first row that does not
 * fit on screen on.
 */
public class FeaturedPodcastsEpisodesPresenter implements ChannelPage.ChannelPageListener {

    public interface EpisodesLoadedCallback {
        void episodesLoaded(ArrayList<Episode> episodesList);
    }

    private final FeaturedPodcastsCampaignsEngine mEngine;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private EpisodesLoadedCallback mCallback;
    private final ArrayList<Episode> mEpisodes = new ArrayList<>();
    /**
     * -1 means the off-screen row is not known yet; while it stays -1, every remaining episode is
     * appended.
     */
    private int mFirstInvisiblePosition = -1;
    private boolean mDestroyed;

    public FeaturedPodcastsEpisodesPresenter(Context context) {
        mEngine = new FeaturedPodcastsCampaignsEngine(context.getApplicationContext());
    }

    public void setCallback(EpisodesLoadedCallback callback) {
        mCallback = callback;
    }

    public void load() {
        // Code 0 is the work handed to the network executor; the main-thread steps use code 1.
        AppExecutors.getINSTANCE().getNetworkIO().execute(new FeaturedPodcastsPresenterRunnable(this, 0));
    }

    /** Runs on a worker: loads the campaigns and picks the episodes. */
    public static void runPrimaryTask(FeaturedPodcastsEpisodesPresenter presenter) {
        // The engine's load runs on the calling thread and blocks it.
        presenter.mEngine.load();
        FeaturedPodcastsCampaignsEngine.SponsoredEpisodesResult result = presenter.mEngine.getSponsoredEpisodes();
        presenter.mMainHandler.post(new SponsoredPresenterRunnable(presenter, result, 0));
    }

    /** Runs on the main thread: hands the episodes to the dialog. */
    public static void runSecondaryTask(FeaturedPodcastsEpisodesPresenter presenter) {
        if (!presenter.mDestroyed && presenter.mCallback != null) {
            // Gives the callback a copy, so later changes to mEpisodes do not alter a list the
            // dialog already holds.
            presenter.mCallback.episodesLoaded(new ArrayList<>(presenter.mEpisodes));
        }
    }

    public static void getSponsoredEpisodesSucceeded(FeaturedPodcastsEpisodesPresenter presenter,
                                                     FeaturedPodcastsCampaignsEngine.SponsoredEpisodesResult result) {
        ArrayList<Episode> episodes = new ArrayList<>();
        if (result != null) {
            if (result.getEpisodeSlot1() != null) {
                episodes.add(result.getEpisodeSlot1());
            }
            if (result.getEpisodeSlot2() != null) {
                episodes.add(result.getEpisodeSlot2());
            }
            ArrayList<Episode> remaining = result.getRemainingEpisodes();
            if (remaining != null) {
                // Each remaining episode is inserted at the off-screen row, and the index moves on
                // after each insert. With slots [A,B], remaining [C,D] and a position of 1, the
                // result is [A,C,D,B]. A position outside the list appends.
                int position = presenter.mFirstInvisiblePosition;
                for (Episode episode : remaining) {
                    if (position >= 0 && position < episodes.size()) {
                        episodes.add(position++, episode);
                    } else {
                        episodes.add(episode);
                    }
                }
            }
        }
        setSponsoredEpisodes(presenter, episodes);
        // An empty result goes down the error path. Both paths post the same step, which delivers
        // whatever mEpisodes holds, possibly an empty list.
        if (episodes.isEmpty()) {
            presenter.onPagePartError();
        } else {
            presenter.onPagePartLoaded();
        }
    }

    public static void setSponsoredEpisodes(FeaturedPodcastsEpisodesPresenter presenter, ArrayList<Episode> episodes) {
        presenter.mEpisodes.clear();
        presenter.mEpisodes.addAll(episodes);
    }

    @Override
    public void onPagePartLoaded() {
        mMainHandler.post(new FeaturedPodcastsPresenterRunnable(this, 1));
    }

    @Override
    public void onPagePartError() {
        mMainHandler.post(new FeaturedPodcastsPresenterRunnable(this, 1));
    }

    public void setListFirstInvisiblePosition(int position) {
        mFirstInvisiblePosition = position;
    }

    public void onDestroy() {
        mDestroyed = true;
        mCallback = null;
        // Drops pending main-thread posts. A worker task already running can still post later, and
        // the mDestroyed check in runSecondaryTask covers that case.
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
