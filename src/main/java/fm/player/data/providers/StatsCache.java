/*
 * Caches statistics counts and sizes in a private SharedPreferences file so they survive restarts
 * and can be read without recomputing them. One lazily created instance wraps the file. Each
 * getter reads one key and returns 0 when that key has never been written, and each setter writes
 * one key. Long values are committed directly through an editor, int values go through
 * MiscUtils2.putIntPreference, and custom category titles are stored as a string set whose entries
 * carry their own sort order, which getSubscriptionsCustomCategories parses back out.
 */
package fm.player.data.providers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import unnamed.MiscUtils2;

/**
 * Just a simple caching class for stats data
 */
public class StatsCache {
    private static final String TAG = "StatsCache";
    /**
     * The key strings are also the preference names in the file, so renaming one leaves any value
     * already stored under the old name unread.
     */
    private final static String LIKES_EPISODES_COUNT = "LIKES_EPISODES_COUNT";
    private final static String LIKES_EPISODES_SERIES_COUNT = "LIKES_EPISODES_SERIES_COUNT";
    private final static String SUBSCRIPTIONS_COUNT = "SUBSCRIPTIONS_COUNT";
    private final static String BOOKMARKS_COUNT = "BOOKMARKS_COUNT";
    /**
     * Backs both the getDownloadsCount/setDownloadsCount pair and the
     * getDownloadsEpisodesCount/setDownloadsEpisodesCount pair, so writing through either setter
     * changes what both getters return.
     */
    private final static String DOWNLOADS_EPISODES_COUNT = "DOWNLOADS_EPISODES_COUNT";
    private final static String DOWNLOADS_EPISODES_SERIES_COUNT = "DOWNLOADS_EPISODES_SERIES_COUNT";
    private final static String DOWNLOADS_SIZE = "DOWNLOADS_SIZE";
    private final static String BACKUP_FILES_COUNT = "BACKUP_FILES_COUNT";
    private final static String BACKUP_FILES_SIZE = "BACKUP_FILES_SIZE";
    private final static String PLAYS_DURATION_SECONDS = "PLAYS_DURATION_SECONDS";
    private final static String PLAYS_EPISODES_COUNT = "PLAYS_EPISODES_COUNT";
    private final static String PLAYS_EPISODES_SERIES_COUNT = "PLAYS_EPISODES_SERIES_COUNT";
    private final static String LOCAL_MEDIA_PLAYLISTS_COUNT = "LOCAL_MEDIA_PLAYLISTS_COUNT";
    private final static String LOCAL_MEDIA_PLAYLISTS_EPISODES_COUNT = "LOCAL_MEDIA_PLAYLISTS_EPISODES_COUNT";
    private final static String LOCAL_MEDIA_SIZE = "LOCAL_MEDIA_SIZE";
    private final static String SUBSCRIPTIONS_CUSTOM_CATEGORIES = "SUBSCRIPTIONS_CUSTOM_CATEGORIES";
    private final static String SAVED_STORAGE_SIZE = "SAVED_STORAGE_SIZE";
    private final static String SYNCED_PLAYLISTS_COUNT = "SYNCED_PLAYLISTS_COUNT";
    private final static String SYNCED_PLAYLISTS_EPISODES_COUNT = "SYNCED_PLAYLISTS_EPISODES_COUNT";
    private final static String SYNCED_SERIES_SETTINGS_COUNT = "SYNCED_SERIES_SETTINGS_COUNT";
    private final static String SYNCED_GLOBAL_SETTINGS_COUNT = "SYNCED_GLOBAL_SETTINGS_COUNT";

    /**
     * Holds the single instance; it is created on the first getInstance call and never replaced.
     */
    private static StatsCache sInstance;

    /**
     * Backing file, opened once in the constructor and used by every getter and setter.
     */
    private SharedPreferences mPreferences;

    /**
     * Returns singleton class instance
     */
    public static StatsCache getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (sInstance == null) {
            // The application context is taken so the long-lived static instance does not keep the
            // caller's context, such as an activity, reachable.
            sInstance = new StatsCache(context.getApplicationContext());
        }

        return sInstance;
    }

    private StatsCache(Context context) {
        // For a package named "a.b" the file is "a.b_stats_cache"; MODE_PRIVATE limits it to this
        // app.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_stats_cache", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent, so callers can tell "never stored" from an empty list.
     * Element order follows the stored set's iteration order, not the order of the list that was
     * saved.
     */
    private ArrayList<String> getStringListFromPreferences(SharedPreferences preferences, String key) {
        Set<String> data = preferences.getStringSet(key, null);
        if (data != null) {
            // Copies the set into a new list so callers never modify the set returned by
            // SharedPreferences.
            ArrayList<String> restoredList = new ArrayList<>(data.size());
            restoredList.addAll(data);
            return restoredList;
        } else {
            return null;
        }
    }

    /**
     * A null list writes nothing and leaves any earlier value in place; an empty list stores an
     * empty set. Duplicate strings collapse to one because they pass through a HashSet, and commit
     * writes synchronously on the calling thread.
     */
    private void putStringListToPreferences(SharedPreferences.Editor editor, String key, ArrayList<String> list) {
        if (list != null) {
            Set<String> data = new HashSet<>(list.size());
            data.addAll(list);
            editor.putStringSet(key, data).commit();
        }
    }

    /**
     * @return number of backup files
     */
    public int getBackupFilesCount() {
        return mPreferences.getInt(BACKUP_FILES_COUNT, 0);
    }

    /**
     * @return size of all backup files
     */
    public long getBackupFilesSize() {
        // Sizes are stored as long, so totals above 2147483647 fit.
        return mPreferences.getLong(BACKUP_FILES_SIZE, 0);
    }

    /**
     * @return number of bookmarks
     */
    public int getBookmarksCount() {
        return mPreferences.getInt(BOOKMARKS_COUNT, 0);
    }

    /**
     * Reads the same key as getDownloadsEpisodesCount, so both return the same value.
     */
    public int getDownloadsCount() {
        return mPreferences.getInt(DOWNLOADS_EPISODES_COUNT, 0);
    }

    /**
     * @return number of downloaded episodes
     */
    public int getDownloadsEpisodesCount() {
        return mPreferences.getInt(DOWNLOADS_EPISODES_COUNT, 0);
    }

    /**
     * @return number of series with downloaded episodes
     */
    public int getDownloadsEpisodesSeriesCount() {
        return mPreferences.getInt(DOWNLOADS_EPISODES_SERIES_COUNT, 0);
    }

    /**
     * @return size of all downloads
     */
    public long getDownloadsSize() {
        return mPreferences.getLong(DOWNLOADS_SIZE, 0);
    }

    /**
     * @return number of episodes that have been marked as liked
     */
    public int getLikesEpisodesCount() {
        return mPreferences.getInt(LIKES_EPISODES_COUNT, 0);
    }

    /**
     * @return number of series with liked episodes
     */
    public int getLikesEpisodesSeriesCount() {
        return mPreferences.getInt(LIKES_EPISODES_SERIES_COUNT, 0);
    }

    /**
     * @return number of local media playlist
     */
    public int getLocalMediaPlaylistsCount() {
        return mPreferences.getInt(LOCAL_MEDIA_PLAYLISTS_COUNT, 0);
    }

    /**
     * @return number of episodes in local media playlist
     */
    public int getLocalMediaPlaylistsEpisodesCount() {
        return mPreferences.getInt(LOCAL_MEDIA_PLAYLISTS_EPISODES_COUNT, 0);
    }

    /**
     * @return size of local media
     */
    public long getLocalMediaSize() {
        return mPreferences.getLong(LOCAL_MEDIA_SIZE, 0);
    }

    /**
     * @return total play duration in seconds
     */
    public long getPlaysDurationSeconds() {
        return mPreferences.getLong(PLAYS_DURATION_SECONDS, 0);
    }

    /**
     * @return number of marked as played episodes
     */
    public int getPlaysEpisodesCount() {
        return mPreferences.getInt(PLAYS_EPISODES_COUNT, 0);
    }

    /**
     * @return number of series with marked as played episodes
     */
    public int getPlaysEpisodesSeriesCount() {
        return mPreferences.getInt(PLAYS_EPISODES_SERIES_COUNT, 0);
    }

    /**
     * @return saved storage size
     */
    public long getSavedStorageSize() {
        return mPreferences.getLong(SAVED_STORAGE_SIZE, 0);
    }

    /**
     * @return number of subscribed series
     */
    public int getSubscriptionsCount() {
        return mPreferences.getInt(SUBSCRIPTIONS_COUNT, 0);
    }


    /**
     * @return list of custom categories titles
     * ordered by their order value
     */
    public ArrayList<String> getSubscriptionsCustomCategories() {
        // Null means nothing was ever stored, and it is returned as is, so callers must handle
        // null as well as an empty list.
        ArrayList<String> data = getStringListFromPreferences(mPreferences, SUBSCRIPTIONS_CUSTOM_CATEGORIES);
        if (data == null) {
            return data;
        }

        ArrayList<CustomCategory> sortedArrayList = new ArrayList<>(data.size());
        for (String dataEntry : data) {
            String values = dataEntry;
            // Entries missing either marker are left out of the sorted result.
            if (values.contains("{start-order}") && values.contains("{end-order}")) {
                // Worked example: for "{start-order}2{end-order}News", startOrder is 0 and
                // endOrder is 14. The order text runs from 0 + 13, the length of "{start-order}",
                // up to 14, giving "2". The title starts at 14 + 11, the length of "{end-order}",
                // giving "News".
                int startOrder = values.indexOf("{start-order}");
                // Searching from startOrder finds the first end marker at or after the start
                // marker.
                int endOrder = values.indexOf("{end-order}", startOrder);
                // trim lets the order carry surrounding whitespace, so " 2 " parses as 2.
                String orderData = values.substring((startOrder + 13), endOrder).trim();
                try {
                    // Integer.valueOf throws for text that is not a valid int, such as "x" or an
                    // empty string; the catch below then leaves that entry out.
                    int order = Integer.valueOf(orderData);
                    sortedArrayList.add(new CustomCategory(order, values.substring((endOrder + 11), values.length())));
                } catch (NumberFormatException e) {
                    e.getMessage();
                }
            }
        }
        // data is replaced by the sorted titles only when at least one entry parsed.
        if (!sortedArrayList.isEmpty()) {
            // Collections.sort is stable, so entries with equal order keep their relative order
            // from the list read from preferences, which is itself unspecified.
            Collections.sort(sortedArrayList, new Comparator<CustomCategory>() {
                @Override
                public int compare(CustomCategory lhs, CustomCategory rhs) {
                    // Integer.compare avoids the overflow that subtracting two orders could cause,
                    // for example with Integer.MIN_VALUE and 1.
                    return Integer.compare(lhs.order, rhs.order);
                }
            });

            data = new ArrayList<>();
            for (CustomCategory entry : sortedArrayList) {
                data.add(entry.title);
            }
        }

        return data;
    }

    /**
     * @return number of synced global settings
     */
    public int getSyncedGlobalSettingsCount() {
        return mPreferences.getInt(SYNCED_GLOBAL_SETTINGS_COUNT, 0);
    }

    /**
     * @return number of synced playlists
     */
    public int getSyncedPlaylistsCount() {
        return mPreferences.getInt(SYNCED_PLAYLISTS_COUNT, 0);
    }

    /**
     * @return number of synced playlists' episodes
     */
    public int getSyncedPlaylistsEpisodesCount() {
        return mPreferences.getInt(SYNCED_PLAYLISTS_EPISODES_COUNT, 0);
    }

    /**
     * @return number of synced series' settings
     */
    public int getSyncedSeriesSettingsCount() {
        return mPreferences.getInt(SYNCED_SERIES_SETTINGS_COUNT, 0);
    }

    /**
     * Total number of backup files
     */
    public void setBackupFilesCount(int backupFilesCount) {
        // Int counts go through MiscUtils2.putIntPreference, while the long sizes use commit
        // directly.
        MiscUtils2.putIntPreference(mPreferences, BACKUP_FILES_COUNT, backupFilesCount);
    }

    /**
     * Size of all backup files
     */
    public void setBackupFilesSize(long backupFilesSize) {
        // commit writes synchronously on the calling thread; its boolean result is discarded.
        mPreferences.edit().putLong(BACKUP_FILES_SIZE, backupFilesSize).commit();
    }

    /**
     * Number of bookmarks
     */
    public void setBookmarksCount(int bookmarksCount) {
        MiscUtils2.putIntPreference(mPreferences, BOOKMARKS_COUNT, bookmarksCount);
    }

    /**
     * Number of downloaded episodes
     */
    public void setDownloadsCount(int downloadsCount) {
        // Writes the same key as setDownloadsEpisodesCount, so whichever of the two runs last
        // wins.
        MiscUtils2.putIntPreference(mPreferences, DOWNLOADS_EPISODES_COUNT, downloadsCount);
    }

    /**
     * Number of downloaded episodes
     */
    public void setDownloadsEpisodesCount(int downloadsEpisodesCount) {
        MiscUtils2.putIntPreference(mPreferences, DOWNLOADS_EPISODES_COUNT, downloadsEpisodesCount);
    }

    /**
     * Number of series with downloaded episodes
     */
    public void setDownloadsEpisodesSeriesCount(int downloadsEpisodesSeriesCount) {
        MiscUtils2.putIntPreference(mPreferences, DOWNLOADS_EPISODES_SERIES_COUNT, downloadsEpisodesSeriesCount);
    }

    /**
     * Size of all downloaded episodes
     */
    public void setDownloadsSize(long downloadsSize) {
        mPreferences.edit().putLong(DOWNLOADS_SIZE, downloadsSize).commit();
    }

    /**
     * Total number of episodes that have been marked as liked
     */
    public void setLikesEpisodesCount(int likesEpisodesCount) {
        MiscUtils2.putIntPreference(mPreferences, LIKES_EPISODES_COUNT, likesEpisodesCount);
    }

    /**
     * Total number of series with liked episodes
     */
    public void setLikesEpisodesSeriesCount(int likesEpisodesSeriesCount) {
        MiscUtils2.putIntPreference(mPreferences, LIKES_EPISODES_SERIES_COUNT, likesEpisodesSeriesCount);
    }

    /**
     * Number of local media playlist
     */
    public void setLocalMediaPlaylistsCount(int localMediaPlaylistsCount) {
        MiscUtils2.putIntPreference(mPreferences, LOCAL_MEDIA_PLAYLISTS_COUNT, localMediaPlaylistsCount);
    }

    /**
     * Number of episodes in local media playlist
     */
    public void setLocalMediaPlaylistsEpisodesCount(int localMediaPlaylistsEpisodesCount) {
        MiscUtils2.putIntPreference(mPreferences, LOCAL_MEDIA_PLAYLISTS_EPISODES_COUNT, localMediaPlaylistsEpisodesCount);
    }

    /**
     * @param localMediaSize size of local media
     */
    public void setLocalMediaSize(long localMediaSize) {
        mPreferences.edit().putLong(LOCAL_MEDIA_SIZE, localMediaSize).commit();
    }

    /**
     * @param playsDurationSeconds total play duration in seconds
     */
    public void setPlaysDurationSeconds(long playsDurationSeconds) {
        mPreferences.edit().putLong(PLAYS_DURATION_SECONDS, playsDurationSeconds).commit();
    }

    /**
     * Total number of marked as played episodes
     */
    public void setPlaysEpisodesCount(int playsEpisodesCount) {
        MiscUtils2.putIntPreference(mPreferences, PLAYS_EPISODES_COUNT, playsEpisodesCount);
    }

    /**
     * Total number of series with marked as played episodes
     */
    public void setPlaysEpisodesSeriesCount(int playsEpisodesSeriesCount) {
        MiscUtils2.putIntPreference(mPreferences, PLAYS_EPISODES_SERIES_COUNT, playsEpisodesSeriesCount);
    }

    /**
     * Saved storage size
     */
    public void setSavedStorageSize(long savedStorageSize) {
        mPreferences.edit().putLong(SAVED_STORAGE_SIZE, savedStorageSize).commit();
    }

    /**
     * Total number of subscribed series
     */
    public void setSubscriptionsCount(int subscriptionsCount) {
        MiscUtils2.putIntPreference(mPreferences, SUBSCRIPTIONS_COUNT, subscriptionsCount);
    }

    /**
     * Saves list of custom categories entries,
     * each in the format {start-order}{order}{end-order}{title}
     */
    public void setSubscriptionsCustomCategories(ArrayList<String> list) {
        // A fresh editor is passed on each call and the helper commits it; a null list leaves the
        // stored categories unchanged. An entry is returned sorted only if it holds
        // "{start-order}", an integer and "{end-order}" before its title, and identical entries
        // are kept once.
        putStringListToPreferences(mPreferences.edit(), SUBSCRIPTIONS_CUSTOM_CATEGORIES, list);
    }

    /**
     * @param globalSettingsEntriesCount number of synced global settings
     */
    public void setSyncedGlobalSettingsCount(int globalSettingsEntriesCount) {
        MiscUtils2.putIntPreference(mPreferences, SYNCED_GLOBAL_SETTINGS_COUNT, globalSettingsEntriesCount);
    }

    /**
     * Number of synced playlists
     */
    public void setSyncedPlaylistsCount(int syncedPlaylistsCount) {
        MiscUtils2.putIntPreference(mPreferences, SYNCED_PLAYLISTS_COUNT, syncedPlaylistsCount);
    }

    /**
     * Number of synced playlists' episodes
     */
    public void setSyncedPlaylistsEpisodesCount(int syncedPlaylistsEpisodesCount) {
        MiscUtils2.putIntPreference(mPreferences, SYNCED_PLAYLISTS_EPISODES_COUNT, syncedPlaylistsEpisodesCount);
    }

    /**
     * Number of synced series' settings
     */
    public void setSyncedSeriesSettingsCount(int syncedSeriesSettingsCount) {
        MiscUtils2.putIntPreference(mPreferences, SYNCED_SERIES_SETTINGS_COUNT, syncedSeriesSettingsCount);
    }

    /**
     * Pairs a parsed order with its title only so the titles can be sorted. As an inner class,
     * each instance also holds a reference to the StatsCache that created it.
     */
    public class CustomCategory {
        public int order;
        public String title;

        public CustomCategory(int order, String title) {
            this.order = order;
            this.title = title;
        }
    }
}
