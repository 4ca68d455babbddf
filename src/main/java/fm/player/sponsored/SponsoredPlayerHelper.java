/*
 * Makes a sponsored episode the player's current episode and shows its mini-player tooltip.
 * loadSponsoredPlayerEpisode loads a PlayerCampaignsEngine asynchronously;
 * runLoadSponsoredEpisodeFromEngine takes the engine's episode and, if there is one, hands it to a
 * task on the disk IO executor. runSetupSponsoredEpisode picks the episode helper, gives it to
 * PlaybackService, posts the player setup and loaded events, refreshes the widget and then posts
 * the callback to the main thread. A missing episode posts the callback at once.
 */
package fm.player.sponsored;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.campaigns.PlayerCampaignsEngine;
import fm.player.data.io.models.Episode;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.tooltips.MiniPlayerPlaybackTooltipDialogFragment;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;
import fm.player.widget.WidgetManager;
import fm.player.widget.WidgetProvider;

import unnamed.LoadCallbackCompletedRunnable;
import unnamed.ManagerTaskRunnable;
import unnamed.SponsoredEngineLoadCallback;

public abstract class SponsoredPlayerHelper {

    /**
     * Callbacks in this class are posted through mainThreadHandler, never run on the calling
     * thread.
     */
    public interface LoadSponsoredPlayerEpisodeCallback {
        void completed();
    }

    public static void setupSponsoredEpisode(Context context, Episode sponsoredEpisode, LoadSponsoredPlayerEpisodeCallback callback, Handler mainThreadHandler) {
        runSetupSponsoredEpisode(context, sponsoredEpisode, callback, mainThreadHandler);
    }

    public static void loadSponsoredEpisodeFromEngine(PlayerCampaignsEngine campaignsEngine, LoadSponsoredPlayerEpisodeCallback callback, Handler mainThreadHandler, Context context) {
        runLoadSponsoredEpisodeFromEngine(campaignsEngine, callback, mainThreadHandler, context);
    }

    private static void runSetupSponsoredEpisode(Context context, Episode sponsoredEpisode, LoadSponsoredPlayerEpisodeCallback callback, Handler mainThreadHandler) {

        // A stored helper is reused when its episode id matches the sponsored one, keeping what
        // was saved for that episode; otherwise the new helper's JSON is saved with its id.
        EpisodeHelper lastPreparingEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(context));
        EpisodeHelper sponsoredEpisodeHelper = EpisodeHelper.getEpisodeHelper(sponsoredEpisode);

        /*
         * Check if helper already exists in storage
         */
        if (lastPreparingEpisodeHelper != null && sponsoredEpisodeHelper.getEpisodeId().equals(lastPreparingEpisodeHelper.getEpisodeId())) {

            /*
             * Helper exists in storage for this episode
             */
            PlaybackService.setEpisodeHelper(lastPreparingEpisodeHelper);

        } else {

            /*
             * Helper doesn't exist or is for another episode
             */
            EpisodeHelper episodeHelper = EpisodeHelper.getEpisodeHelper(sponsoredEpisode);
            PrefUtils.setLastPreparingEpisodeHelperThread(context, EpisodeHelper.toJson(episodeHelper), episodeHelper.getEpisodeId());
            PlaybackService.setEpisodeHelper(sponsoredEpisodeHelper);
        }

        // The events and widget update happen before the callback is posted, so a caller sees the
        // player already set up.
        EventBus.getDefault().post(new Events.SetupPlayerFragment(true));

        WidgetManager wm = new WidgetManager();
        wm.updateWidget(context, WidgetProvider.INIT);

        EventBus.getDefault().post(new Events.SponsoredPlayerEpisodeLoaded(sponsoredEpisodeHelper));

        // A null callback skips the post; a non-null callback needs a non-null mainThreadHandler.
        if (callback != null) {

            mainThreadHandler.post(new LoadCallbackCompletedRunnable(callback, 18));
        }
    }

    private static void runLoadSponsoredEpisodeFromEngine(PlayerCampaignsEngine campaignsEngine, LoadSponsoredPlayerEpisodeCallback callback, Handler mainThreadHandler, Context context) {

        Episode sponsoredEpisode = campaignsEngine.getSponsoredEpisode();

        // With no sponsored episode the callback still completes, so callers are never left
        // waiting.
        if (sponsoredEpisode == null)   {
            if(callback != null) {

                mainThreadHandler.post(new LoadCallbackCompletedRunnable(callback, 18));
            }
            return;
        }

        AppExecutors.getINSTANCE().getDiskIO().execute(new ManagerTaskRunnable(context, sponsoredEpisode, callback, mainThreadHandler, 21));
    }

    /**
     * Loads the sponsored episode from the campaigns engine asynchronously and sets it up for player playback.
     */
    public static void loadSponsoredPlayerEpisode(Context context, LoadSponsoredPlayerEpisodeCallback callback) {

        // Bound to the main looper so posts from background threads run on the UI thread.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        PlayerCampaignsEngine campaignsEngine = new PlayerCampaignsEngine(context);
        final PlayerCampaignsEngine finalCampaignEngine = campaignsEngine;

        campaignsEngine.loadAsync(new SponsoredEngineLoadCallback(finalCampaignEngine, callback, mainThreadHandler, context));
    }

    public static void maybeShowSponsoredEpisodeInPlayerTooltip(FragmentActivity activity, EpisodeHelper episodeHelper) {

        if (episodeHelper == null) {
            return;
        }

        // recheck if activity is ok
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        MiniPlayerPlaybackTooltipDialogFragment.show(activity, episodeHelper, episodeHelper.getEpisode());
    }
}
