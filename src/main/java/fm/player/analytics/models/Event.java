/*
 * Holds one analytics event as strings and primitives and turns it into the API's event model. The
 * episode and user id strings become ints through NumberUtils.intValueOf. The type, duration and
 * interaction flag are copied unchanged, and toString gives a one-line readable form.
 */
package fm.player.analytics.models;

import fm.player.utils.NumberUtils;

public class Event {

    public String eventType;
    public String episodeId;
    public String userId;

    public int duration;
    public boolean interaction;

    public class Type {

        static final String PLAYS = "plays";
    }

    public Event() {}

    /**
     * Builds a new API model on every call and leaves this object unchanged.
     */
    public fm.player.data.api.models.Event asApiModel() {

        fm.player.data.api.models.Event eventsApiModel = new fm.player.data.api.models.Event();

        eventsApiModel.event_type = eventType;
        eventsApiModel.episode_id = NumberUtils.intValueOf(episodeId);
        eventsApiModel.user_id = NumberUtils.intValueOf(userId);
        eventsApiModel.duration = duration;
        eventsApiModel.interaction = interaction;

        return eventsApiModel;
    }

    @Override
    public String toString() {
        return "eventType: " + eventType +
               ", episodeId: " + episodeId +
               ", userId: " + userId +
               ", duration: " + duration +
               ", interaction: " + interaction;
    }
}
