/*
 * Shows the items of a list adapter in a grid inside a ListView: each row of the list holds
 * {@code columns} items side by side, with {@code spacingPx} between them. With sections on, an
 * adapter that implements MultiColumnListAdapterSectionInterface can put a section header (such
 * as the downloads header) above the row that starts with a given item. Changes of the wrapped
 * adapter are passed on.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import fm.player.R;

public class MultiColumnListAdapter extends BaseAdapter {

    /** An adapter that can show a section header above some of its items. */
    public interface MultiColumnListAdapterSectionInterface {
        /** The header to show above the item at the position, or null for none. */
        View getSectionView(int position);
    }

    private final Context mContext;
    private final ListAdapter mAdapter;
    private final int mColumns;
    private final int mSpacingPx;
    private final boolean mSections;

    public MultiColumnListAdapter(Context context, ListAdapter adapter, int columns, int spacingPx, boolean sections) {
        mContext = context;
        mAdapter = adapter;
        mColumns = Math.max(1, columns);
        mSpacingPx = spacingPx;
        mSections = sections;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public int getCount() {
        return (mAdapter.getCount() + mColumns - 1) / mColumns;
    }

    @Override
    public Object getItem(int row) {
        return mAdapter.getItem(row * mColumns);
    }

    @Override
    public long getItemId(int row) {
        return mAdapter.getItemId(row * mColumns);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        // The items inside the row take the clicks.
        return false;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        LinearLayout cells;
        FrameLayout section;
        if (convertView instanceof LinearLayout && convertView.getTag(R.id.content) instanceof LinearLayout) {
            rowView = (LinearLayout) convertView;
            cells = (LinearLayout) rowView.getTag(R.id.content);
            section = (FrameLayout) rowView.getChildAt(0);
        } else {
            rowView = new LinearLayout(mContext);
            rowView.setOrientation(LinearLayout.VERTICAL);
            section = new FrameLayout(mContext);
            rowView.addView(section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cells = new LinearLayout(mContext);
            cells.setOrientation(LinearLayout.HORIZONTAL);
            rowView.addView(cells, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rowView.setTag(R.id.content, cells);
        }

        int first = row * mColumns;
        section.removeAllViews();
        View sectionView = mSections && mAdapter instanceof MultiColumnListAdapterSectionInterface
                ? ((MultiColumnListAdapterSectionInterface) mAdapter).getSectionView(first) : null;
        if (sectionView != null) {
            section.addView(sectionView);
            section.setVisibility(View.VISIBLE);
        } else {
            section.setVisibility(View.GONE);
        }

        for (int column = 0; column < mColumns; column++) {
            int position = first + column;
            FrameLayout cell;
            if (column < cells.getChildCount()) {
                cell = (FrameLayout) cells.getChildAt(column);
            } else {
                cell = new FrameLayout(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                if (column > 0) {
                    lp.setMarginStart(mSpacingPx);
                }
                cells.addView(cell, lp);
            }
            if (position >= mAdapter.getCount()) {
                // An empty cell keeps the last row's items as wide as the others.
                cell.removeAllViews();
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            int type = mAdapter.getItemViewType(position);
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View reuse = old != null && Integer.valueOf(type).equals(old.getTag(R.id.type)) ? old : null;
            View item = mAdapter.getView(position, reuse, cell);
            item.setTag(R.id.type, type);
            if (item != old) {
                cell.removeAllViews();
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                cell.addView(item);
            }
        }
        return rowView;
    }
}
