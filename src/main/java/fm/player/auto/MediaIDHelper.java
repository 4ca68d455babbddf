/*
 * Builds and splits string media IDs for browsing. A slash separates a prefix such as category,
 * series or playlist from its id, and a vertical bar appends a playlist channel to an episode id.
 * Each create method has a matching extract method that splits on the same separator, so a
 * separator change must be made on both sides. The extract methods assume IDs shaped like the ones
 * the create methods produce.
 */
package fm.player.auto;

/**
 * Utility class to create and parse media IDs.
 */
public class MediaIDHelper {
    private static final String TAG = "MediaIDHelper";

    public static final String MEDIA_ID_ROOT = "__ROOT__";
    public static final String MEDIA_ID_SUBSCRIPTIONS_SERIES = "__SUBSCRIPTIONS_SERIES__";
    public static final String MEDIA_ID_SUBSCRIPTIONS_EPISODES = "__SUBSCRIPTIONS_EPISODES__";
    public static final String MEDIA_ID_PLAY_LATER = "__PLAY_LATER__";
    public static final String MEDIA_ID_DOWNLOADS = "__DOWNLOADS__";
    public static final String MEDIA_ID_CATEGORIES = "__CATEGORIES__";
    public static final String CATEGORY_ID_PREFIX = "category/";
    public static final String MEDIA_ID_PLAYLISTS = "__PLAYLISTS__";
    public static final String PLAYLIST_ID_PREFIX = "playlist/";
    public static final String MEDIA_ID_HISTORY = "__HISTORY__";

    public static final String createCategoryID(String categoryID) {
        return CATEGORY_ID_PREFIX + categoryID;
    }

    /**
     * For example, "category/42" splits into ["category", "42"] and returns "42". An id with more
     * slashes returns only the piece between the first and second slash.
     */
    public static final String extractCategoryChannelIDFromMediaID(String mediaID) {
        String[] categoryChannelIds = mediaID.split("\\/");
        return categoryChannelIds[1];
    }


    public static final String createSeriesID(String seriesID) {
        return "series/" + seriesID ;
    }

    public static final String extractSeriesIDFromMediaID(String mediaID) {
        String[] seriesAndId = mediaID.split("\\/");
        return seriesAndId[1];
    }

    public static final String createPlaylistID(String playlistID) {
        return PLAYLIST_ID_PREFIX + playlistID;
    }

    public static final String extractPlaylistChannelIDFromMediaID(String mediaID) {
        String[] playlistChannelIDAndUri = mediaID.split("\\/");
        return playlistChannelIDAndUri[1];
    }

    /**
     * Returns the piece after the first "|", or null when there is none; "123|p9" gives "p9".
     */
    public static final String extractPlaylistChannelUriFromMediaID(String mediaID) {
        String[] playlistChannelIDAndUri = mediaID.split("\\|");
        if (playlistChannelIDAndUri.length > 1) {
            return playlistChannelIDAndUri[1];
        }
        return null;
    }

    /**
     * A null channel gives the bare episode id, for which extractPlaylistChannelUriFromMediaID
     * then returns null.
     */
    public static final String createEpisodeMediaID(String episodeID, String playlisChannelId) {
        if (playlisChannelId == null) {
            return episodeID;
        } else {
            return episodeID + "|" + playlisChannelId;
        }
    }

    public static final String extractEpisodeIDFromMediaID(String mediaID) {
        String[] episodeAndPlaylistChannelIDs = mediaID.split("\\|");
        return episodeAndPlaylistChannelIDs[0];
    }

    public static final String createBrowseCategoryMediaID(String categoryMediaID, String subCategory) {
        return categoryMediaID + "/" + subCategory;
    }

    public static final String[] extractBrowseCategoryFromMediaID(String categoryMediaID) {
        // Any "|" suffix is dropped first, so "category/news|p9" is handled as "category/news".
        if (categoryMediaID.indexOf('|') >= 0) {
            categoryMediaID = categoryMediaID.split("\\|")[0];
        }
        // An id starting with "/" is returned whole, paired with a null value, instead of being
        // split.
        if (categoryMediaID.indexOf('/') == 0) {
            return new String[]{categoryMediaID, null};
        }
        // The limit of 2 keeps later slashes in the value: "category/a/b" gives ["category",
        // "a/b"].
        return categoryMediaID.split("/", 2);
    }

    public static final String extractBrowseCategoryValueFromMediaID(String categoryMediaID) {
        String[] split = extractBrowseCategoryFromMediaID(categoryMediaID);
        // An id without "/" splits into one element, so this returns null; the leading-slash case
        // returns null as its stored value.
        if (split != null && split.length == 2) {
            return split[1];
        }
        return null;
    }
}
