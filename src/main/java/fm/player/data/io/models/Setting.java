package fm.player.data.io.models;

/**
 * One synced setting: its key, its value (a Boolean, number or String, as the JSON carries it)
 * and when it was last changed (epoch seconds).
 */
public class Setting {
    public String key;
    public Object value;
    public long updatedAt;

    public Setting() {
    }

    public Setting(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
