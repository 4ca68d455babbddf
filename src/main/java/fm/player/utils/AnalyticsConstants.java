/*
 * Holds the shared category and action strings passed with analytics events. Categories group
 * events, and the action strings name specific user actions within them. The fields are public
 * static and not final, so any code can read them and any code can also reassign them at run time.
 */
package fm.player.utils;

public class AnalyticsConstants {

    /**
     * Category names; each action below is reported under one of these.
     */
    public static String CATEGORY_VIEWS                             = "Views";
    public static String CATEGORY_SHARE                             = "Share";
    public static String CATEGORY_ASK_RATE                          = "Ask Rate";
    public static String CATEGORY_PLAYBACK_ACTIONS                  = "Playback Actions";
    public static String CATEGORY_CHROMECAST                        = "Chromecast";
    public static String CATEGORY_EPISODES_MANAGEMENT_ACTIONS       = "Episodes Management Actions";

    /**
     * Actions for switching between the series and episodes layouts.
     */
    public static String ACTION_SWITCH_TO_SERIES_VIEW               = "Switch to series view";
    public static String ACTION_SWITCH_TO_EPISODES_VIEW             = "Switch to episodes view";

    public static String ACTION_PLAY_FIRST_TIME                     = "Play first time";
    public static String ACTION_RATE_CANCEL                         = "Cancel";

    public static String ACTION_PLAY_LATER_ADD                      = "Play later Add";
    public static String ACTION_PLAY_LATER_REMOVE                   = "Play later Remove";

    /**
     * The event label states that the reported value is a length in seconds.
     */
    public static String ACTION_CHROMECAST_SESSION_LENGTH           = "Chromecast session length in seconds";

    /**
     * Actions for opening a series, episode or channel from a link.
     */
    public static String ACTION_LINK_OPEN_SERIES                    = "Link open series";
    public static String ACTION_LINK_OPEN_EPISODE                   = "Link open episode";
    public static String ACTION_LINK_OPEN_CHANNEL                   = "Link open channel";

}
