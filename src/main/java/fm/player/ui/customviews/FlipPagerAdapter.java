/*
 * Defines an abstract adapter for a pager in which each page has a front item and a back item,
 * created by subclasses through instantiateItem and instantiateBackItem and released together
 * through destroyItem. Each ViewGroup overload casts its container and forwards to the matching
 * View overload, so subclasses only need to override the View forms. Observers are kept in a
 * DataSetObservable and notified through notifyDataSetChanged. A per-position map records which
 * side each page shows.
 */
package fm.player.ui.customviews;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class FlipPagerAdapter {
    /**
     * Sentinel results for getItemPosition; the default implementation always returns
     * POSITION_UNCHANGED.
     */
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private DataSetObservable mObservable = new DataSetObservable();
    /**
     * Keyed by page position; a missing key means the front side, and this class never removes
     * entries.
     */
    private HashMap<Integer, Boolean> mShowFrontSide = new HashMap<Integer, Boolean>();

    public abstract boolean canFlip(int position);

    public abstract int getCount();

    /**
     * The View-based create and destroy methods throw unless a subclass overrides them, and the
     * ViewGroup overloads reach them too.
     */
    public Fragment instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public Fragment instantiateBackItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateBackItem was not overridden");
    }

    public void destroyItem(View container, int position, Fragment front, Fragment back) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void startUpdate(View container) {}

    public void finishUpdate(View container) {}

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void startUpdate(ViewGroup container){
        startUpdate((View)container);
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public Fragment instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View)container, position);
    }

    public Fragment instantiateBackItem(ViewGroup container, int position) {
        return instantiateBackItem((View)container, position);
    }

    public void destroyItem(ViewGroup container, int position, Fragment front, Fragment back) {
        destroyItem((View)container, position, front, back);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View)container);
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View)container, position, object);
    }

    public void setPrimaryItem(View container, int position, Object object) {
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    /**
     * Check if view is showing front or back side of current page.
     *
     * @param position view position to check
     * @return if front side should be drawn
     */
    public boolean isShowFrontSide(int position) {
        // The containsKey check avoids unboxing a null from get. For example, position 3 with no
        // entry gives true, and after setShowFrontSide(3, false) it gives false.
        return mShowFrontSide.containsKey(position) ? mShowFrontSide.get(position) : true;
    }

    /**
     * Set is view showing front or back side of current page.
     *
     * @param position  Position of the view in the view pager
     * @param showFront Should show front side
     */
    public void setShowFrontSide(int position, boolean showFront) {
        // Replaces any earlier value for the position; the position is not checked against
        // getCount.
        mShowFrontSide.put(position, showFront);
    }
}
