/*
 * Orders the subscribed series of the hybrid subscriptions view (a carousel of series above the
 * latest episodes): the series the user plays most, by their stored history score, come first,
 * and series that already show an episode among the episode rows on screen move behind those
 * that don't, so the carousel's visible part adds what the list doesn't show.
 */
package fm.player.ui.subscriptions;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;

public class OrderHybridMode {

    /**
     * @param visibleSeries         how many series the carousel shows at once (0: no limit known)
     * @param visibleSeriesEpisodes how many episode rows the list shows at once (0: none counted)
     */
    public static ArrayList<Series> orderSeries(Context context, ArrayList<Series> series, ArrayList<Episode> episodes,
                                                int visibleSeries, int visibleSeriesEpisodes) {
        ArrayList<Series> ordered = new ArrayList<>(series);
        // Stable sort: series with equal scores keep their given order.
        Collections.sort(ordered, (s1, s2) -> Float.compare(s2.hybridModeOrderScoreHistoryPart, s1.hybridModeOrderScoreHistoryPart));

        if (episodes == null || episodes.isEmpty() || visibleSeriesEpisodes <= 0) {
            return ordered;
        }
        Set<String> seriesOnScreen = new HashSet<>();
        for (int i = 0; i < Math.min(visibleSeriesEpisodes, episodes.size()); i++) {
            Episode episode = episodes.get(i);
            if (episode != null && episode.series != null && episode.series.id != null) {
                seriesOnScreen.add(episode.series.id);
            }
        }
        ArrayList<Series> notOnScreen = new ArrayList<>();
        ArrayList<Series> onScreen = new ArrayList<>();
        for (Series s : ordered) {
            (seriesOnScreen.contains(s.id) ? onScreen : notOnScreen).add(s);
        }
        notOnScreen.addAll(onScreen);
        return notOnScreen;
    }
}
