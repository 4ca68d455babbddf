/*
 * Both callbacks have empty bodies, so registering it reacts to neither change nor invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

/**
 * A DataSetObserver that does nothing.
 */
public final class NoOpDataSetObserver extends DataSetObserver {
	@Override
	public  final void onChanged() {

	}

	@Override
	public  final void onInvalidated() {

	}
}
