/*
 * Scores where an episode came from: a feed result always gets 100, otherwise the score drops in
 * steps of five positions in the series list, reaching 0 at position 30.
 */
package fm.player.catalogue2.search.score;

import fm.player.data.io.models.Episode;

public class EpisodeSourceScore {

    public static int score(Episode episode, boolean withFeed, int seriesPosition) {
        if (withFeed) { return 100; }
        // Negative positions score 0, just like positions of 30 and beyond.
        if (seriesPosition < 0) { return 0; }
        if (seriesPosition < 5) { return 100; }
        else if (seriesPosition < 10) { return 80; }
        else if (seriesPosition < 15) { return 60; }
        else if (seriesPosition < 20) { return 40; }
        else if (seriesPosition < 25) {return 20; }
        else if (seriesPosition < 30) {return 10; }
        return 0;
    }
}
