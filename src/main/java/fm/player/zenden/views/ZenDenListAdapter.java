/*
 * Feeds the Zen Den sounds to a list. Each row is a ZenDenListItem bound to one sound, and it can
 * also keep the list from counting as empty.
 */
package fm.player.zenden.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import fm.player.R;
import fm.player.zenden.models.ZenDenSound;

/**
 * List adapter of the Zen Den playlist: one ZenDenListItem per sound. With a header shown the
 * list never counts as empty, as in EpisodesAdapter.
 */
public class ZenDenListAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean mShowHeader;
    private ArrayList<ZenDenSound> mData = new ArrayList<>();

    public ZenDenListAdapter(Context context, boolean showHeader) {
        mContext = context;
        mShowHeader = showHeader;
    }

    public void setData(ArrayList<ZenDenSound> data) {
        // The list is copied, so later changes to the caller's list don't reach the adapter. Null
        // becomes an empty list.
        mData = data != null ? new ArrayList<>(data) : new ArrayList<ZenDenSound>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ZenDenSound getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order and change when the data is reordered.
        return position;
    }

    @Override
    public boolean isEmpty() {
        // With a header shown the list never counts as empty, so the list's empty view stays
        // hidden.
        return !mShowHeader && super.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a ZenDenListItem is reused. The inflated layout's root must be a ZenDenListItem, or
        // the cast fails.
        ZenDenListItem item = convertView instanceof ZenDenListItem ? (ZenDenListItem) convertView
                : (ZenDenListItem) LayoutInflater.from(mContext).inflate(R.layout.zen_den_list_item, parent, false);
        item.bind(getItem(position));
        return item;
    }
}
