/*
 * Keeps a ledger of currency transactions in the content provider. The balance is the SUM of all
 * transaction amounts, a loader lists transactions newest first, and inserts go through
 * DatabaseOperationHandler. Each transaction holds a timestamp, an amount and a description;
 * nothing here updates or deletes one.
 */
package fm.player.data.common;

import androidx.loader.content.CursorLoader;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.utils.Alog;


public class CurrencyTransactionsHelper {
    private static final String TAG = "CurrencyTransactionsHelper";

    public static int getCurrencyBalance(Context context) {
        // An aggregate is projected instead of rows, so the cursor has one row holding the total
        // of every amount.
        Cursor cursor = context.getContentResolver().query(
                ApiContract.CurrencyTransactions.getCurrencyTransactionsUri(),
                new String[]{
                        "SUM( transaction_amount  )",
                },
                null,
                null,
                null);

        // default
        int currencyBalance = 0;

        // if there is no data inserted in the DB with no results condition below is true as well
        if(cursor!=null && cursor.moveToFirst()) {
            // we can move to the first so try to read values
            currencyBalance = cursor.getInt(0);
        }

        if(cursor!=null) {
            cursor.close();
        }

        return currencyBalance;
    }

    public static CursorLoader getCurrencyTransactionsCursorLoader(Context context) {
        // Newest transactions come first, ordered by their stored timestamp.
        String sortOrder = "transaction_timestamp DESC";

        return new FastCursorLoader(
                context,
                ApiContract.CurrencyTransactions.getCurrencyTransactionsUri(),
                new String[]{
                        "_id",
                        "transaction_timestamp",
                        "transaction_amount",
                        "transaction_description",

                },
                null,
                null,
                sortOrder);
    }

    /**
     * Nothing is returned, so callers cannot tell here whether the row was stored.
     */
    public static void insertCurrencyTransactionWithContentValuesAsync(Context context, CurrencyTransaction currencyTransaction) {
        ContentValues values  = new ContentValues();
        values.put("transaction_timestamp", currencyTransaction.timeStamp);
        values.put("transaction_amount", currencyTransaction.amount);
        values.put("transaction_description", currencyTransaction.description);
        try {
            // Only an IllegalArgumentException raised while starting the insert is caught; it is
            // logged and the transaction is dropped without a retry.
            DatabaseOperationHandler.getInstance(context).startInsert(0, null, ApiContract.CurrencyTransactions.getCurrencyTransactionsUri(), values);
        } catch (IllegalArgumentException e) {
            Alog.e(TAG, "insertCurrencyTransactionWithContentValuesAsync: IllegalArgumentException: " + e.getMessage());
        }
    }
}
