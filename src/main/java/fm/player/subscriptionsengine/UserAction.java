/*
 * A timestamped user event that is persisted as JSON through Gson. Each type is stored as the
 * string set by SerializedName instead of its constant name, so constants can be renamed freely.
 * Changing those strings would stop stored entries from mapping back to their types.
 */
package fm.player.subscriptionsengine;

import com.google.gson.annotations.SerializedName;

public class UserAction {

    public enum UserActionType {
        @SerializedName("1") APP_ACTIVE,
        @SerializedName("2") APP_INACTIVE,
        @SerializedName("3") SAW_UPGRADE,
        @SerializedName("4") SAW_UPGRADE_DISCOUNTED,
        @SerializedName("5") PLAY,
        @SerializedName("6") MANUAL_DOWNLOAD,
        @SerializedName("7") SUBSCRIBE,
        @SerializedName("8") ADD_TO_PLAYLIST;

        UserActionType() {
        }
    }

    public long time;
    public UserActionType type;

    /**
     * The no-argument constructor lets Gson create instances when it reads stored history.
     */
    public UserAction() {
    }

    /**
     * Stamps the action with the current time in epoch milliseconds.
     */
    public UserAction(UserActionType type) {
        this(System.currentTimeMillis(), type);
    }

    public UserAction(long time, UserActionType type) {
        this();

        this.time = time;
        this.type = type;
    }

    public String title() {
        String title;
        switch (type) {
            case APP_ACTIVE:
                title = "app active";
                break;
            case APP_INACTIVE:
                title = "app inactive";
                break;
            case SAW_UPGRADE:
                title = "saw upgrade";
                break;
            case SAW_UPGRADE_DISCOUNTED:
                title = "saw upgrade discounted";
                break;
            case PLAY:
                title = "play";
                break;
            case MANUAL_DOWNLOAD:
                title = "manual download";
                break;
            case SUBSCRIBE:
                title = "subscribe";
                break;
            case ADD_TO_PLAYLIST:
                title = "add to playlist";
                break;
            default:
                // All eight constants have cases, so this branch does nothing today, and a null
                // type throws NullPointerException at the switch.
                title = "unknown: " + type;
        }

        return title;
    }
}
