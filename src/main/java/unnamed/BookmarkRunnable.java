/*
 * Deferred work of the recommendations engine, the remote control receiver and settings sync,
 * run on the executor its caller picks. The index picks the job as its caller sets it: 9 hands a
 * hero collection to its callback, 10 loads the video hero carousel recommendations, 15 saves a
 * bookmark at the current playback position, 28 uploads one setting.
 */
package unnamed;

import android.content.Context;

import fm.player.data.io.models.Setting;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.playback.EpisodeHelper;
import fm.player.receivers.RemoteControlReceiver;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.recommendationsengine.collections.HeroCollection;

public final class BookmarkRunnable implements Runnable {
    private final int index;
    private final Object first;
    private final Object second;

    public BookmarkRunnable(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (index) {
            case 9:
                RecommendationsEngine.dispatchHeroCollectionReady(
                        (RecommendationsEngine.VideoHeroCarouselRecommendationsCallback) first, (HeroCollection) second);
                return;
            case 10:
                RecommendationsEngine.dispatchLoadVideoHeroCarouselRecommendations((RecommendationsEngine) first,
                        (RecommendationsEngine.VideoHeroCarouselRecommendationsCallback) second);
                return;
            case 15:
                RemoteControlReceiver.saveBookmark((Context) first, (EpisodeHelper) second);
                return;
            default:
                SettingsSyncHelper.sendSettingToServer((Context) first, (Setting) second);
        }
    }
}
