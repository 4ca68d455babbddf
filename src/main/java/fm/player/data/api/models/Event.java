package fm.player.data.api.models;

/** One analytics event as the events server takes it. */
public class Event {
    public String event_type;
    public int episode_id;
    public int user_id;
    public int duration;
    public boolean interaction;
}
