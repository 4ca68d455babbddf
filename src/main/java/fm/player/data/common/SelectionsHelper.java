/*
 * Writes rows in the selections table that tie an episode to a channel with a rank. It does this
 * either directly through the content resolver or as ContentProviderOperation objects for a batch.
 * Updates and deletes always match rows by the pair of episode id and channel id.
 * createSelectionOperation and createSelection first query for that pair and then choose between
 * update and insert. Every insert or upsert writes a fresh random UUID, so updating a row replaces
 * its uuid.
 */
package fm.player.data.common;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;

import java.util.ArrayList;
import java.util.UUID;

public class SelectionsHelper {

    private static final String TAG = "SelectionsHelper";

    /**
     * Performs no existence check, so the caller must know the pair is new. Segments JSON is not
     * set by this operation.
     */
    public static ContentProviderOperation createAddBatchSelection(String episodeId, String channelId, long rank) {
        return ContentProviderOperation.newInsert(ApiContract.Selections.getSelectionsUri())
                .withValue("selections_uuid", UUID.randomUUID().toString())
                .withValue("selections_rank", rank)
                .withValue("selections_episode_id", episodeId)
                .withValue("selections_channel_id", channelId)
                .build();
    }

    /**
     * Changes only the rank of matching rows; uuid and segments keep their values.
     */
    public static ContentProviderOperation createUpdateBatchSelection(String episodeId, String channelId, long rank) {
        return ContentProviderOperation.newUpdate(ApiContract.Selections.getSelectionsUri())
                .withValue("selections_rank", rank)
                .withSelection(
                        "selections_episode_id=? AND selections_channel_id=?", new String[]{episodeId, channelId}

                ).build();
    }
    /**
     * Removes every row for the pair, and matches nothing when no row exists.
     */
    public static ContentProviderOperation createDeleteBatchSelection(String episodeId, String channelId) {
        return ContentProviderOperation.newDelete(ApiContract.Selections.getSelectionsUri())
                .withSelection("selections_episode_id=? AND selections_channel_id=?", new String[]{episodeId, channelId}
                ).build();
    }

    /**
     * The choice between update and insert is made when the operation is built, not when the batch
     * is applied. Earlier operations in the same batch are therefore not seen.
     */
    public static ContentProviderOperation createSelectionOperation(Context context, String episodeId, String channelId, long rank, ArrayList<Segment> segments) {


// check if selection exists
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{
                        "selections_episode_id"
                },
                "selections_episode_id=? AND selections_channel_id=?",
                new String[]{
                        episodeId,
                        channelId
                }, null);

        // A null cursor counts as no row. The cursor is closed at once because only existence
        // matters.
        boolean selectionExists = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }

        ContentProviderOperation.Builder operationBuilder;
        if (selectionExists) {
            // update selection that already exists
            operationBuilder = ContentProviderOperation.newUpdate(ApiContract.Selections.getSelectionsUri()).withSelection(
                    "selections_episode_id=? AND selections_channel_id=?", new String[]{episodeId, channelId}
            );

        } else {
            // create new selection
            operationBuilder = ContentProviderOperation.newInsert(ApiContract.Selections.getSelectionsUri());
        }

        // Update and insert write the same values, so an update also replaces the uuid and the
        // segments JSON.
        operationBuilder.withValue("selections_channel_id", channelId)
                .withValue("selections_episode_id", episodeId)
                .withValue("selections_rank", rank)
                .withValue("selections_uuid", UUID.randomUUID().toString())
                .withValue("selections_segments_json", Selection.getSegmentsToJson(segments));

        return operationBuilder.build();
    }

    /**
     * Applies the upsert immediately on the calling thread with two resolver calls, a query and
     * then an update or insert.
     */
    public static void createSelection(Context context, String episodeId, String channelId, long rank, ArrayList<Segment> segments) {

        ContentValues values = new ContentValues();

        // prepare base values
        values.put("selections_channel_id", channelId);
        values.put("selections_episode_id", episodeId);
        values.put("selections_rank", Long.valueOf(rank));
        values.put("selections_uuid", UUID.randomUUID().toString());
        // The segments are serialised here, before the existence query runs.
        values.put("selections_segments_json", Selection.getSegmentsToJson(segments));

        // check if selection exists
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{
                        "selections_episode_id"
                },
                "selections_episode_id=? AND selections_channel_id=?",
                new String[]{
                        episodeId, channelId
                },
                null);
        // An empty or null cursor leads to the insert branch.
        boolean selectionExists = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }

        // The update matches on the same pair used in the query, so it touches exactly the rows
        // the check found.
        if (selectionExists) {

            // update selection that already exists
            context.getContentResolver().update(ApiContract.Selections.getSelectionsUri(), values,
                    "selections_episode_id=? AND selections_channel_id=?",
                    new String[]{
                            episodeId, channelId
                    });
        } else {

            // create new selection
            context.getContentResolver().insert(ApiContract.Selections.getSelectionsUri(), values);
        }
    }
    /**
     * Deletes every row for the pair; it does nothing when none exists.
     */
    public static void deleteSelection(Context context, String episodeId, String channelId) {
            context.getContentResolver().delete(ApiContract.Selections.getSelectionsUri(),
                    "selections_episode_id=? AND selections_channel_id=?", new String[]{episodeId, channelId}
            );
    }
}
