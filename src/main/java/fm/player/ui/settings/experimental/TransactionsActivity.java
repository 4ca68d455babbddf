/*
 * Screen that lists currency transactions from a cursor, shows their summed total and lets the
 * user wipe them. onCreate binds the views, attaches TransactionsAdapter to the list, and passes
 * LOADER_TRANSACTIONS with this activity as callbacks to the loader manager. When a cursor
 * arrives, onLoadFinished gives it to the adapter, hides the progress bar, adds up the amount
 * column, and shows either the total or the empty view. resetCurrency deletes the table contents,
 * then hands the same id and callbacks to the loader manager again.
 */
package fm.player.ui.settings.experimental;

import androidx.cursoradapter.widget.CursorAdapter;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import fm.player.R;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.providers.database.ApiDatabase;
import fm.player.data.providers.database.CurrencyTransactionsTable;
import fm.player.databinding.ActivityTransactionsBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.utils.DebouncingOnClickListener;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;


public class TransactionsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {
    private static final String TAG = TransactionsActivity.class.getSimpleName();

    /**
     * The same id is used for the loader manager calls and in both switch statements; other ids
     * make onCreateLoader return null and are ignored in onLoadFinished.
     */
    private static final int LOADER_TRANSACTIONS = 1;

    private TransactionsAdapter mAdapter;

    TextView mCurrencyTotal;
    ListView mList;
    ProgressBar mProgressBar;
    View mEmptyView;

    private void bindViews(ActivityTransactionsBinding bindings) {
        mCurrencyTotal = bindings.currencyTotal;
        mList = bindings.list;
        mProgressBar = bindings.loadingProgress;
        mEmptyView = bindings.emptyScreen;
        bindings.resetCurrency.setOnClickListener(DebouncingOnClickListener.wrap(view -> resetCurrency()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        bindViews(ActivityTransactionsBinding.bind(getContentRoot()));

        mActionBar.setTitle("Currency transactions");

        mAdapter = new TransactionsAdapter(this);
        mList.setAdapter(mAdapter);

        getSupportLoaderManager().initLoader(LOADER_TRANSACTIONS, null, this);
    }

    /**
     * Inflates one transaction_list_item per row and fills it from cursor columns 1, 2 and 3, read
     * by position. The loader's column order must therefore match this layout: timestamp in
     * milliseconds, amount, description.
     */
    public class TransactionsAdapter extends CursorAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        public TransactionsAdapter(Context context) {
            super(context, null, 0);

            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.transaction_list_item, parent, false);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView amountView = view.findViewById(R.id.amount);
            TextView dateView = view.findViewById(R.id.date);
            TextView descriptionView = view.findViewById(R.id.description);

            long timestamp = cursor.getLong(1);
            int amountValue = cursor.getInt(2);
            String description = cursor.getString(3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // Every row is formatted in UTC whatever the device zone is, with a new
            // SimpleDateFormat each time. For example, timestamp 0 shows as "1970-01-01 00:00:00
            // UTC".
            TimeZone timeZone = TimeZone.getTimeZone("UTC");

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
            dateFormat.setTimeZone(timeZone);
            String dateUtc = dateFormat.format(calendar.getTime());

            String amount;
            // Zero counts as a gain: 0 shows as "+0" in green, while -5 shows as "-5" in red.
            if (amountValue >= 0) {
                amount = "+" + String.valueOf(amountValue);
                amountView.setTextColor(getResources().getColor(R.color.green_600));
            } else {
                amount = String.valueOf(amountValue);
                amountView.setTextColor(getResources().getColor(R.color.red_600));
            }
            amountView.setText(amount);
            dateView.setText(dateUtc);
            descriptionView.setText(description);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_TRANSACTIONS:
                return CurrencyTransactionsHelper.getCurrencyTransactionsCursorLoader(this);
        }
        return null;
    }

    /**
     * Sums column 2 over all rows; for example, +10, -3 and +5 give 12, shown in green. For a null
     * or empty cursor the total text keeps its previous value and the empty view is shown. The
     * loop leaves the cursor past its last row.
     */
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_TRANSACTIONS:
                mAdapter.swapCursor(data);
                mProgressBar.setVisibility(View.GONE);
                int total = 0;
                if (data != null && data.moveToFirst()) {
                    while (!data.isAfterLast()) {
                        total = total + data.getInt(2);
                        data.moveToNext();
                    }
                    if (total >= 0)
                        mCurrencyTotal.setTextColor(getResources().getColor(R.color.green_600));
                    else
                        mCurrencyTotal.setTextColor(getResources().getColor(R.color.red_600));
                    mCurrencyTotal.setText(String.valueOf(total));
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Detaches the cursor from the adapter when the loader is reset, so the list stops reading
        // from it.
        mAdapter.swapCursor(null);
    }

    public void resetCurrency() {
        // Deletes every transaction row through CurrencyTransactionsTable.onDeleteContent on a
        // writable database. It then passes LOADER_TRANSACTIONS and this activity to the loader
        // manager again.
        ApiDatabase apiDatabase = new ApiDatabase(this);
        try {
            CurrencyTransactionsTable.onDeleteContent(apiDatabase.getWritableDatabase());
        } finally {
            apiDatabase.close();
        }
        getSupportLoaderManager().restartLoader(LOADER_TRANSACTIONS, null, this);
    }

}
