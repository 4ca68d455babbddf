package fm.player.analytics.models;

/**
 * A "plays" event: how long an episode has been played in total, and whether it was played to
 * the end (the interaction flag, which stays set once stored).
 */
public class PlaysEvent extends Event {

    public PlaysEvent(String episodeId, int duration, boolean interaction) {
        this.eventType = Type.PLAYS;
        this.episodeId = episodeId;
        this.duration = duration;
        this.interaction = interaction;
    }
}
