/*
 * Builds the table, selection and arguments of one SQL statement and runs it against
 * SQLiteDatabase. Callers set a table, add conditions with where, and optionally add column
 * mappings, then call query, update or delete. All three read the same shared state, and none of
 * them resets it. Only query applies the column mappings.
 */
package fm.player.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the table, selection and arguments of one SQL statement step by step: each where call
 * adds a condition joined with AND. Columns can be mapped to a table ("_id" to "episodes._id")
 * when a join has the same column in several tables.
 */
public class SelectionBuilder {

    private String mTable;
    private final Map<String, String> mProjectionMap = new HashMap<>();
    private final StringBuilder mSelection = new StringBuilder();
    private final ArrayList<String> mSelectionArgs = new ArrayList<>();

    public SelectionBuilder reset() {
        mTable = null;
        mProjectionMap.clear();
        mSelection.setLength(0);
        mSelectionArgs.clear();
        return this;
    }

    /** Adds a condition; an empty selection adds nothing, but then no arguments may be given. */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // An empty selection with arguments is rejected, because the arguments would have no
        // placeholders to fill.
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        // Each condition is wrapped in parentheses so that an OR inside it can't bind across the
        // AND. For example, where("a=? OR b=?", "1", "2").where("c=?", "3") gives "(a=? OR b=?)
        // AND (c=?)" with the arguments [1, 2, 3].
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            // Arguments are appended in call order, so they line up with the ? placeholders in the
            // order the conditions were added.
            Collections.addAll(mSelectionArgs, selectionArgs);
        }
        return this;
    }

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    public SelectionBuilder mapToTable(String column, String table) {
        // For example, mapToTable("_id", "episodes") makes a requested "_id" column read as
        // "episodes._id".
        mProjectionMap.put(column, table + "." + column);
        return this;
    }

    public SelectionBuilder map(String fromColumn, String toClause) {
        // For example, map("count", "COUNT(*)") turns a requested "count" into "COUNT(*) AS
        // count", so the cursor still names the column "count".
        mProjectionMap.put(fromColumn, toClause + " AS " + fromColumn);
        return this;
    }

    public String getTable() {
        return mTable;
    }

    public String getSelection() {
        return mSelection.toString();
    }

    public String[] getSelectionArgs() {
        // Returns a new array on each call, built from the arguments collected so far.
        return mSelectionArgs.toArray(new String[0]);
    }

    private void assertTable() {
        if (mTable == null) {
            // Runs before every database call, so a missing table fails here rather than inside
            // SQLiteDatabase.
            throw new IllegalStateException("Table not specified");
        }
    }

    private String[] mapColumns(String[] columns) {
        if (columns == null) {
            // A null projection stays null, which SQLiteDatabase treats as all columns.
            return null;
        }
        String[] mapped = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String target = mProjectionMap.get(columns[i]);
            // Columns without a mapping pass through unchanged.
            mapped[i] = target != null ? target : columns[i];
        }
        return mapped;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(false, db, columns, null, null, orderBy, null);
    }

    public Cursor query(boolean distinct, SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        assertTable();
        return db.query(distinct, mTable, mapColumns(columns), getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        assertTable();
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + mTable + ", selection=" + getSelection()
                + ", selectionArgs=" + Arrays.toString(getSelectionArgs()) + "]";
    }
}
