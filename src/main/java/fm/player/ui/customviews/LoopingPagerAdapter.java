/*
 * Pager adapter for LoopingViewPager. When looping, it adds a copy of the last item before the
 * first and a copy of the first after the last, so the pager can scroll past either end; the pager
 * then jumps to the real item. Subclasses inflate and bind the pages by list position.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        this.isInfinite = isInfinite;
    }

    public abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    public abstract void bindView(View view, int listPosition, int viewType);

    public void setItemList(ArrayList<T> itemList) {
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int listPosition) {
        return listPosition >= 0 && listPosition < itemList.size() ? itemList.get(listPosition) : null;
    }

    public int getItemViewType(int listPosition) {
        return 0;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    /** True when the pages include the two copies at the ends. */
    public boolean isLooping() {
        return isInfinite && itemList.size() > 1;
    }

    public int getListCount() {
        return itemList.size();
    }

    @Override
    public int getCount() {
        return isLooping() ? itemList.size() + 2 : itemList.size();
    }

    /** The list position that a pager position shows. */
    public int getListPosition(int pagerPosition) {
        if (!isLooping()) {
            return pagerPosition;
        }
        if (pagerPosition == 0) {
            return itemList.size() - 1;
        }
        if (pagerPosition == itemList.size() + 1) {
            return 0;
        }
        return pagerPosition - 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
