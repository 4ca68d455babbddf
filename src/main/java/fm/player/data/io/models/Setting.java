package fm.player.data.io.models;

/** One synced setting: its server key, its value as text and when it was last changed (epoch seconds). */
public class Setting {
    public String key;
    public String value;
    public long updatedAt;
}
