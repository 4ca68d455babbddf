/*
 * Forwards both adapter data changes and invalidation to the ViewPager, so either event triggers
 * the same dataSetChanged refresh.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class PagerDataObserver extends DataSetObserver {

    public PagerDataObserver(ViewPager viewPager) {
        super();
        pager = viewPager;
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }

    public final ViewPager pager;
}
