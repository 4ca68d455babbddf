/*
 * Runs a prepared statement against the owner's database when called, in one of two modes picked
 * by kind. Mode 0 reads rows inside a transaction, has the owner load two related lists keyed by
 * each row's column-0 id, and builds one WorkInfoRow per row. Any other mode returns whether
 * column 0 of the first row is nonzero. The statement is released in finalize, not at the end of
 * call.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

public final class DatabaseQueryCallable implements Callable {
    public final int kind;
    public final ReleasableStatement query;
    public final QueryDao owner;

    public DatabaseQueryCallable(QueryDao owner, ReleasableStatement query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        ReleasableStatement query = this.query;
        QueryDao owner = this.owner;
        switch (kind) {
            case 0: {
                Database database = owner.database;
                // The transaction covers the main query and both relation loads. If any step
                // throws, setTransactionSuccessful is skipped and the outer finally ends the
                // transaction without marking it successful.
                database.beginTransaction();
                ArrayList list;
                try {
                    Cursor cursor = DbQueries.query(database, query, true);
                    try {
                        HashMap map = new HashMap<>();
                        HashMap map1 = new HashMap<>();
                        // first pass: collect the row ids for the related lists
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(0);
                            // Ids can repeat across rows, so a list is created only on an id's
                            // first occurrence; both maps end up with the same key set.
                            if (!map.containsKey(string)) {
                                map.put(string, new ArrayList<>());
                            }
                            String string1 = cursor.getString(0);
                            if (!map1.containsKey(string1)) {
                                map1.put(string1, new ArrayList<>());
                            }
                        }
                        // Rewinding to -1 makes the next moveToNext land on the first row again
                        // for the second pass.
                        cursor.moveToPosition(-1);
                        // The owner fills these empty lists in place, and the second pass later
                        // picks up the same list objects by id.
                        owner.fillFirstRelation(map);
                        owner.fillSecondRelation(map1);
                        // Sized to the row count, since each row adds exactly one WorkInfoRow.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(0);
                            // Columns are read by fixed index, so the statement's column order
                            // must match: 0 is the id, 1 the state, 2 the payload, 3 and 4 ints, 5
                            // to 13 the constraint fields, and 14 to 22 the later long, backoff
                            // and int values.
                            WorkState state = RowConverters.toWorkState(cursor.getInt(1));
                            DataPayload payload = DataPayload.fromBytes(cursor.getBlob(2));
                            int i = cursor.getInt(3);
                            int i1 = cursor.getInt(4);
                            long l = cursor.getLong(14);
                            long l1 = cursor.getLong(15);
                            long l2 = cursor.getLong(16);
                            BackoffPolicy backoffPolicy = RowConverters.toBackoffPolicy(cursor.getInt(17));
                            long l3 = cursor.getLong(18);
                            long l4 = cursor.getLong(19);
                            int i2 = cursor.getInt(20);
                            long l5 = cursor.getLong(21);
                            int i3 = cursor.getInt(22);
                            NetworkType networkType = RowConverters.toNetworkType(cursor.getInt(5));
                            RequestSpec requestSpec = RowConverters.toRequestSpec(cursor.getBlob(6));
                            // Integer columns 7 to 10 become booleans, where any nonzero value is
                            // true.
                            boolean z1 = cursor.getInt(7) != 0;
                            boolean z2 = cursor.getInt(8) != 0;
                            boolean z3 = cursor.getInt(9) != 0;
                            boolean z4 = cursor.getInt(10) != 0;
                            long l7 = cursor.getLong(11);
                            long l8 = cursor.getLong(12);
                            LinkedHashSet set = RowConverters.toTriggerSet(cursor.getBlob(13));
                            Constraints constraints = new Constraints(requestSpec, networkType, z1, z2, z3, z4, l7, l8, set);
                            // Rows that share an id also share one list instance from each map.
                            ArrayList list1 = (ArrayList) map.get(cursor.getString(0));
                            ArrayList list2 = (ArrayList) map1.get(cursor.getString(0));
                            // Argument order differs from read order: column 4 (i1) goes in
                            // thirteenth place, after i2, and the two relation lists come last.
                            list.add(new WorkInfoRow(string, state, payload, l, l1, l2, constraints, i, backoffPolicy, l3, l4, i2,
                                    i1, l5, i3, list1, list2));
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return list;
            }
            default: {
                // This mode queries without a transaction and reads only the first row.
                Cursor cursor = owner.database.query(query);
                try {
                    // An empty result gives FALSE; otherwise any nonzero value in column 0 gives
                    // TRUE.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the statement, so it is released whatever the kind, at the point
        // the garbage collector finalizes this object.
        int kind = this.kind;
        ReleasableStatement query = this.query;
        switch (kind) {
            case 0:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
