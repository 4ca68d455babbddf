/*
 * Stores and checks the networks the user follows in the subscribed_networks table, one column
 * keyed by network id, through direct content-resolver calls.
 */
package fm.player.data.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fm.player.data.providers.ApiContract;

/** The networks the user follows, kept in the subscribed_networks table by network id. */
public class SubscribedNetworksHelper {

    public static final String COLUMN_NETWORK_ID = "subscribed_networks_network_id";

    public static void insertSubscribedNetwork(Context context, String networkId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NETWORK_ID, networkId);
        context.getContentResolver().insert(ApiContract.SubscribedNetworks.getSubscribedNetworksUri(), values);
    }

    public static void deleteSubscribedNetwork(Context context, String networkId) {
        context.getContentResolver().delete(ApiContract.SubscribedNetworks.getSubscribedNetworksUri(),
                COLUMN_NETWORK_ID + "=?", new String[]{networkId});
    }

    public static boolean isNetworkSubscribed(Context context, String networkId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SubscribedNetworks.getSubscribedNetworksUri(),
                new String[]{COLUMN_NETWORK_ID}, COLUMN_NETWORK_ID + "=?", new String[]{networkId}, null);
        // A null cursor from the provider counts as not followed.
        if (cursor == null) {
            return false;
        }
        try {
            // Any matching row counts, so duplicate rows for one network still give true.
            return cursor.getCount() > 0;
        } finally {
            // The cursor is closed in finally, so it is released even if getCount throws.
            cursor.close();
        }
    }
}
