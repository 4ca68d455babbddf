/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface, sending each bind and close call
 * straight to the wrapped statement with the same 1-based index and value.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementAdapter
	implements SqlProgram {
	public final SQLiteProgram statement;

	public SqliteStatementAdapter(final SQLiteProgram statement) {
		this.statement = statement;
	}

	@Override
	public final void bindBlob(final int n, final byte[] array) {
		this.statement.bindBlob(n, array);
	}

	@Override
	public final void bindDouble(final int n, final double n2) {
		this.statement.bindDouble(n, n2);
	}

	@Override
	public final void bindLong(final int n, final long n2) {
		this.statement.bindLong(n, n2);
	}

	@Override
	public final void bindNull(final int n) {
		this.statement.bindNull(n);
	}

	@Override
	public final void bindString(final int n, final String s) {
		// A null string fails here with NullPointerException, so nulls must go through bindNull.
		s.getClass();
		this.statement.bindString(n, s);
	}

	@Override
	public final void close() {
		this.statement.close();
	}
}
