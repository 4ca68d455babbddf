/*
 * When the player campaigns engine has loaded, SponsoredPlayerHelper goes on to take its
 * sponsored episode (SponsoredPlayerHelper.loadSponsoredPlayerEpisode).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import fm.player.campaigns.PlayerCampaignsEngine;
import fm.player.sponsored.SponsoredPlayerHelper;

/**
 * Carries the four arguments that SponsoredPlayerHelper.loadSponsoredEpisodeFromEngine needs until
 * the engine reports it has loaded, so the helper resumes with the same engine, callback, handler
 * and context.
 */
public final class SponsoredEngineLoadCallback implements PlayerCampaignsEngine.LoadCallback {
    private final PlayerCampaignsEngine campaignsEngine;
    private final SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback callback;
    /**
     * Only passed through; this class posts nothing on it.
     */
    private final Handler mainThreadHandler;
    private final Context context;

    public SponsoredEngineLoadCallback(PlayerCampaignsEngine campaignsEngine,
                                       SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback callback,
                                       Handler mainThreadHandler, Context context) {
        this.campaignsEngine = campaignsEngine;
        this.callback = callback;
        this.mainThreadHandler = mainThreadHandler;
        this.context = context;
    }

    @Override
    public void loadFinished() {
        // Runs on whichever thread the engine calls loadFinished from; any switch to the main
        // thread is left to the helper.
        SponsoredPlayerHelper.loadSponsoredEpisodeFromEngine(campaignsEngine, callback, mainThreadHandler, context);
    }
}
