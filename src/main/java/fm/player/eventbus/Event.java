/*
 * Event classes posted on the event bus: a bare seek-to acknowledgement, a now-playing episode,
 * and a block of image bytes.
 */
package fm.player.eventbus;

import fm.player.episode.WearEpisode;

public class Event {
    public static class SeekToAckReceived {
    }

    public static class PlayingNowEpisodeReceived {

        public WearEpisode episode;
        public PlayingNowEpisodeReceived (WearEpisode e) {
            episode = e;
        }
    }

    public static class EpisodeReceivedImageReceived {

        public byte[] imageBytes;
        public EpisodeReceivedImageReceived (byte[] bytes) {
            imageBytes = bytes;
        }
    }
}
