/*
 * Builds a user-interest profile from play history and stores it as JSON in user_interest.json
 * under the app's files directory; getUserInterest reads it back. The update queries up to 100
 * selection rows for the user's plays channel and sums play duration per series. It credits each
 * series' total to a single lowercased tag, then keeps the top 100 series and the top 20 tags by
 * duration. The update runs on a new thread or on the caller's thread. The callback fires
 * afterwards on whichever thread did the work, even when nothing was written.
 */
package fm.player.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.player.data.io.models.Interest;
import fm.player.data.io.models.InterestSeries;
import fm.player.data.io.models.InterestTag;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UserInterestUtils {

    private static final String TAG = "UserInterestUtils";
    private static final String FILE_USER_INTEREST = "user_interest.json";


    /**
     * Invoked once the update finishes, whether or not a file was written, and on the worker
     * thread when the update is asynchronous.
     */
    public interface OnUserInterestsUpdated {
        void onUserInterestsUpdated();
    }

    /**
     * An empty list gives 0, and a null list throws a NullPointerException from the loop.
     */
    public static int getTotalPlayDurationForTopTags(ArrayList<InterestTag> topInterestTags) {
        int totalPlayDuration = 0;
        for (InterestTag interestTag: topInterestTags) {
            totalPlayDuration += interestTag.playDuration;
        }
        return totalPlayDuration;
    }

    /**
     * Returns null when the file cannot be read, yields no text, or fails to parse; exceptions are
     * printed and swallowed.
     */
    @Nullable
    public static Interest getUserInterest(Context context) {
        Interest interest = null;
        File fileUserInterest = new File(context.getApplicationContext().getFilesDir(), FILE_USER_INTEREST);
        try {
            String jsonText = FileUtils.getStringFromFile(fileUserInterest.getPath());
            if (jsonText != null) {
                interest = Interest.fromJson(jsonText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interest;
    }

    /**
     * A null interest is ignored. Otherwise the whole file is overwritten with the trimmed JSON.
     */
    private static void saveUserInterest(Context context, Interest interest) {
        if (interest != null) {
            String jsonText = Interest.toJson(interest).trim();
            File fileUserInterest = new File(context.getApplicationContext().getFilesDir(), FILE_USER_INTEREST);
            String tracesFilePath = fileUserInterest.getAbsolutePath();
            FileUtils.writeStringToFile(fileUserInterest, jsonText);
        }
    }

    /**
     * Here order true sorts ascending and false sorts descending by value. Collections.sort is
     * stable, so equal values keep the input map's iteration order. The LinkedHashMap preserves
     * the sorted order, so {a=5, b=9} with false iterates b, then a.
     */
    private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order) {

        List<Entry<String, Integer>> list = new LinkedList<Entry<String, Integer>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Entry<String, Integer>>()
        {
            public int compare(Entry<String, Integer> o1,
                               Entry<String, Integer> o2)
            {
                if (order)
                {
                    return o1.getValue().compareTo(o2.getValue());
                }
                else
                {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        for (Entry<String, Integer> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Sorts the caller's list in place, descending by play duration, and returns only the tag
     * strings. For example, durations 10 and 30 give [tag of 30, tag of 10]. Null or empty input
     * returns null rather than an empty list.
     */
    public static ArrayList<String> userInterestTagsSortedByPlayDuration(ArrayList<InterestTag> tags) {
        if (tags != null && !tags.isEmpty()) {
            ArrayList<String> topTags = new ArrayList<>(tags.size());

            // sort
            Collections.sort(tags, new Comparator<InterestTag>() {
                /*
                 * sorts descending
                 */
                @Override
                public int compare(InterestTag lhs, InterestTag rhs) {
                    return Integer.compare(rhs.playDuration, lhs.playDuration);
                }
            });

            for (InterestTag tag : tags) {
                topTags.add(tag.tag);
            }
            return topTags;
        }
        return null;
    }



    private static void updateUserInterest(Context context, OnUserInterestsUpdated onUserInterestsUpdated) {
        String userPlaysChannelId = Settings.getInstance(context).getUserPlaysChannelId();
        Uri uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
        // Caps the query at 100 rows, which also bounds how many distinct series can appear.
        uri = uri.buildUpon().appendQueryParameter("limit", "100").build();
        String selection = "selections_channel_id=? ";
        String[] selectionArgs = new String[] {userPlaysChannelId};
        String sortOrder = "selections_rank DESC";
        // The loop below reads these columns by index, so the order of this array must match
        // getInt(0) through getString(4).
        String[] columns = new String[] {
                "play_duration",
                "episode_series_id",
                "series_tags_json",
                "series_taggings_json",
                "episode_title",
        };

        Cursor cursor = context.getContentResolver().query(
                uri,
                columns,
                selection,
                selectionArgs,
                sortOrder
        );

        HashMap<String, Integer> seriesPlayDurationMap = new HashMap<>();
        HashMap<String, String> seriesTagsMap = new HashMap<>();
        HashMap<String, String> tagingsTagsMap = new HashMap<>();
        // moveToFirst is false for an empty cursor, which leaves all maps empty and writes
        // nothing.
        if (cursor != null && cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                int playDuration = cursor.getInt(0);
                String seriesId = cursor.getString(1);
                String seriesTagsJson = cursor.getString(2);
                String seriesTaggingsJson = cursor.getString(3);
                String title = cursor.getString(4);

                // Repeated rows for one series add up; plays of 120 and 60 give 180. The tag JSON
                // maps simply keep the last row's value.
                if (seriesPlayDurationMap.get(seriesId) != null) {
                    int existingDuration = seriesPlayDurationMap.get(seriesId);
                    playDuration += existingDuration;
                }

                seriesPlayDurationMap.put(seriesId, playDuration);
                seriesTagsMap.put(seriesId, seriesTagsJson);
                tagingsTagsMap.put(seriesId, seriesTaggingsJson);

                cursor.moveToNext();
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        ArrayList<InterestSeries> finalSeries = new ArrayList<>();
        ArrayList<InterestTag> finalTags = new ArrayList<>();
        HashMap<String, Integer> tagsMap = new HashMap<>();

        int numberOfSeries = 0;


        // Descending order means the cap of 100 below keeps the most-played series.
        Map<String, Integer> sortedSeriesMap = sortByComparator(seriesPlayDurationMap, false);
        for (Map.Entry<String, Integer> entry : sortedSeriesMap.entrySet()) {
            String seriesId = entry.getKey();
            int playDuration = entry.getValue();

            InterestSeries interestSeries = new InterestSeries();
            interestSeries.seriesId = seriesId.trim();
            interestSeries.playDuration = playDuration;
            finalSeries.add(interestSeries);

            String seriesTagsJson = seriesTagsMap.get(entry.getKey());
            String seriesTaggingsJson = tagingsTagsMap.get(entry.getKey());

            Tag[] tags = null;
            Tagging[] taggings = null;

            // Taggings JSON takes precedence. Tags JSON is used only when the taggings column is
            // null, not when it fails to parse or holds no usable entry.
            if (seriesTaggingsJson != null) {
                seriesTaggingsJson = seriesTaggingsJson.trim();

                try {
                    Type listType = new TypeToken<Tagging[]>() {}.getType();
                    Gson gson = new Gson();
                    // A parse error is logged and leaves taggings null, so this series contributes
                    // to no tag.
                    taggings = gson.fromJson(seriesTaggingsJson, listType);
                } catch (Exception e) {
                    Alog.e(TAG, "updateUserInterest: ERROR: " + e.getMessage());
                }

                if (taggings != null) {
                    // Only the first tagging with a non-null title receives the series' duration,
                    // because of the break. Titles are lowercased, so "News" at 180 and "news" at
                    // 60 merge into news=240.
                    for (Tagging tagging : taggings) {
                        if (tagging.tag != null && tagging.tag.title != null) {
                            String tagTitle = tagging.tag.title.toLowerCase();
                            if (tagsMap.get(tagTitle) != null) {
                                int existingTagPlayDuration = tagsMap.get(tagTitle);
                                // This modifies the loop's local copy of the series duration only
                                // after it was stored in interestSeries, so the series entry keeps
                                // its own total.
                                playDuration += existingTagPlayDuration;
                            }
                            tagsMap.put(tagTitle, playDuration);
                            break;
                        }
                    }
                }

            }
            else if (seriesTagsJson != null) {
                seriesTagsJson = seriesTagsJson.trim();

                try {
                    Type listType = new TypeToken<Tag[]>() {}.getType();
                    Gson gson = new Gson();
                    tags = gson.fromJson(seriesTagsJson, listType);
                } catch (Exception e) {
                    Alog.e(TAG, "updateUserInterest: ERROR: " + e.getMessage());
                }

                if (tags != null) {
                    for (Tag tag : tags) {
                        if (tag.title != null) {
                            String tagTitle = tag.title.toLowerCase();
                            if (tagsMap.get(tagTitle) != null) {
                                int existingTagPlayDuration = tagsMap.get(tagTitle);
                                playDuration += existingTagPlayDuration;
                            }
                            tagsMap.put(tagTitle, playDuration);
                            break;
                        }
                    }
                }

            }

            // Counting happens after the series is recorded, so at most 100 series reach
            // finalSeries.
            numberOfSeries++;

            // stop after the maximum number of series
            if (numberOfSeries >= 100) {
                break;
            }
        }

        int numberOfTags = 0;


        // Sorting tag totals descending lets the limit of 20 below keep the largest ones.
        Map<String, Integer> sortedTagsMap = sortByComparator(tagsMap, false);
        for (Map.Entry<String, Integer> entry : sortedTagsMap.entrySet()) {
            String tag = entry.getKey();
            int playDuration = entry.getValue();

            InterestTag interestTag = new InterestTag();
            interestTag.tag = tag.trim();
            interestTag.playDuration = playDuration;
            finalTags.add(interestTag);

            numberOfTags++;

            // stop after the maximum number of tags
            if (numberOfTags >= 20) {
                break;
            }
        }



        // When both lists are empty, the previous file is left untouched. An empty list leaves its
        // field unset instead of storing an empty list.
        if (!finalSeries.isEmpty() || !finalTags.isEmpty()) {
            Interest userInterest = new Interest();
            if (!finalSeries.isEmpty()) {
                userInterest.series = finalSeries;
            }
            if (!finalTags.isEmpty()) {
                userInterest.tags = finalTags;
            }
            saveUserInterest(context, userInterest);
        }

        if (onUserInterestsUpdated != null) {
            onUserInterestsUpdated.onUserInterestsUpdated();
        }
    }

    /**
     * Defaults to a background thread with no callback.
     */
    public static void updateUserInterest(Context context) {
        updateUserInterest(context, true, null);
    }

    public static void updateUserInterest(final Context context, boolean async, final OnUserInterestsUpdated onUserInterestsUpdated) {
        // Each asynchronous call starts its own new thread.
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateUserInterest(context, onUserInterestsUpdated);
                }
            }).start();
        }
        else {
            updateUserInterest(context, onUserInterestsUpdated);
        }
    }

}
