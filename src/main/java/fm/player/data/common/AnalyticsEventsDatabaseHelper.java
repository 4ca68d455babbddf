/*
 * Reads and writes analytics event rows through the content provider at the analytics events URI.
 * Each Event's type, episode id, optional user id, duration and interaction flag are mapped to
 * columns. A row is matched by event type and episode id, plus user id only when the event has a
 * non-empty one; update, lookup and delete all build that same match. getAllEvents returns every
 * stored row, and getDeleteEventOperation returns an operation for the caller to apply.
 */
package fm.player.data.common;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import fm.player.analytics.models.Event;
import fm.player.data.providers.ApiContract;

import java.util.ArrayList;

public class AnalyticsEventsDatabaseHelper {
    private static final String TAG = "AnalyticsEventsDatabase";

    public static void insertEvent(Context context, Event event) {
        event.toString();
        ContentValues values  = new ContentValues();
        values.put("event_type", event.eventType);
        values.put("event_episode_id", event.episodeId);
        // Rows for events without a user id leave that column unset, so they can only be found by
        // the two-key selection.
        if(!TextUtils.isEmpty(event.userId)) {
            values.put("event_user_id", event.userId);
        }
        values.put("event_duration", event.duration);
        values.put("event_interaction", event.interaction);
        context.getContentResolver().insert(ApiContract.AnalyticsEvents.getAnalyticsEventsUri(), values);
    }

    public static void updateEvent(Context context, Event event) {
        event.toString();
        String selection;
        // These two arguments fit the two-key selection; they are replaced below when a user id is
        // present, so the argument count always equals the number of placeholders.
        String[] selectionArgs = { event.eventType, event.episodeId };
        ContentValues values  = new ContentValues();
        values.put("event_type", event.eventType);
        values.put("event_episode_id", event.episodeId);
        if(!TextUtils.isEmpty(event.userId)) {
            values.put("event_user_id", event.userId);
            selection = "event_type =? AND event_episode_id =? AND event_user_id=? ";
            selectionArgs = new String[]{ event.eventType, event.episodeId, event.userId};
        } else {
            selection = "event_type =? AND event_episode_id =?";
        }
        values.put("event_duration", event.duration);
        values.put("event_interaction", event.interaction);
        // Changes every matching row; if none match, nothing is inserted.
        context.getContentResolver().update(ApiContract.AnalyticsEvents.getAnalyticsEventsUri(), values, selection, selectionArgs);
    }

    public static Event getEvent(Context context, String eventType, String episodeId, String userId) {

        String selection;
        String[] selectionArgs;
        // Without a user id, the two-key match also finds rows that carry a user id.
        if (!TextUtils.isEmpty(userId)) {
            selection = "event_type =? AND event_episode_id =? AND event_user_id=? ";
            selectionArgs = new String[]{eventType, episodeId, userId};

        } else {
            selection = "event_type =? AND event_episode_id =?";
            selectionArgs = new String[]{eventType, episodeId};
        }

        Cursor cursor = context.getContentResolver().query(
                ApiContract.AnalyticsEvents.getAnalyticsEventsUri(),
                new String[]{
                        "event_type",
                        "event_episode_id",
                        "event_user_id",
                        "event_duration",
                        "event_interaction",

                },
                selection,
                selectionArgs,
                null);

        Event event = null;
        // Only the first matching row is read; null is returned when the cursor is null or empty.
        if(cursor!=null && cursor.moveToFirst()) {
            // we can move to the first so try to read values
            event = new Event();
            // These indexes follow the projection order above, so reordering the projection means
            // changing these reads.
            event.eventType = cursor.getString(0); // event_type
            event.episodeId = cursor.getString(1); // event_episode_id
            if(!cursor.isNull(2)) {
                event.userId = cursor.getString(2); // event_user_id
            }
            event.duration = cursor.getInt(3); // event_duration
            // Interaction is stored as an integer; only the value 1 maps to true.
            event.interaction = (cursor.getInt(4) == 1); // event_interaction
        }

        if(cursor!=null) {
            cursor.close();
        }

        return event;
    }

    public static ArrayList<Event> getAllEvents(Context context) {

        ArrayList<Event> events = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                ApiContract.AnalyticsEvents.getAnalyticsEventsUri(),
                new String[]{
                        "event_type",
                        "event_episode_id",
                        "event_user_id",
                        "event_duration",
                        "event_interaction",

                },
                null,
                null,
                null);

        // An empty table skips the loop and returns an empty list, never null.
        if(cursor!=null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // we can move to the first so try to read values
                Event event = new Event();
                event.eventType = cursor.getString(0); // event_type
                event.episodeId = cursor.getString(1); // event_episode_id
                if (!cursor.isNull(2)) {
                    event.userId = cursor.getString(2); // event_user_id
                }
                event.duration = cursor.getInt(3); // event_duration
                event.interaction = (cursor.getInt(4) == 1); // event_interaction

                events.add(event);
                // Advancing at the end of each pass ends the loop once the cursor passes the last
                // row.
                cursor.moveToNext();
            }
        }

        if(cursor!=null) {
            cursor.close();
        }

        return events;
    }

    /**
     * Without a user id, this deletes matching rows for every user.
     */
    public static ContentProviderOperation getDeleteEventOperation(String eventType, String episodeId, String userId) {
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(userId)) {
            selection = "event_type =? AND event_episode_id =? AND event_user_id=? ";
            selectionArgs = new String[]{eventType, episodeId, userId};

        } else {
            selection = "event_type =? AND event_episode_id =?";
            selectionArgs = new String[]{eventType, episodeId};
        }

        // The delete is only built here; nothing is removed until the caller applies the
        // operation.
        return ContentProviderOperation
                .newDelete(ApiContract.AnalyticsEvents.getAnalyticsEventsUri())
                .withSelection(selection, selectionArgs)
                .build();
    }
}
