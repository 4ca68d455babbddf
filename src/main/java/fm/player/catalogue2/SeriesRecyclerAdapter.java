/*
 * Adapts a list of series to a RecyclerView, with an optional header row before them and an
 * optional footer row after them. getItemCount and getItemViewType share one layout of positions:
 * the header first when set, then the series, then the footer last. Header and footer rows reuse
 * the single View given to their setters, while each series row is a new SearchSeriesItem filled
 * in onBindViewHolder.
 */
package fm.player.catalogue2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.SearchSeriesItem;

import java.util.ArrayList;

/**
 * The rows of a catalogue series list: an optional header, one row per series and an optional
 * footer (loading more, error, empty).
 */
public class SeriesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SERIES = 1;
    private static final int TYPE_FOOTER = 2;

    private ArrayList<Series> mSeries;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Empty list passed to every series bind; this class never adds to it.
     */
    private final ArrayList<String> mNoSubscribedIds = new ArrayList<>();

    public SeriesRecyclerAdapter(ArrayList<Series> series) {
        mSeries = series != null ? series : new ArrayList<>();
    }

    public void setSeries(ArrayList<Series> series) {
        mSeries = series != null ? series : new ArrayList<>();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // With a header and 3 series, positions 1 to 3 are series and position 4 is the footer.
        if (position - headerCount() < mSeries.size()) {
            return TYPE_SERIES;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // The same header or footer View serves every holder created for it, so it is first
            // taken out of any earlier parent.
            view = detach(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            view = detach(mFooterView);
        } else {
            view = new SearchSeriesItem(parent.getContext(), "", "Catalogue series view", null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Android refuses to add a View that already has a parent, so removing it here lets it be
     * attached again.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SERIES) {
            // Subtracting the header offset means that, with a header, position 1 binds series 0.
            int index = position - headerCount();
            SearchSeriesItem item = (SearchSeriesItem) holder.itemView;
            item.setIsCatalogue(true);
            item.bind(mSeries.get(index), Settings.getInstance(item.getContext()), mNoSubscribedIds);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + mSeries.size() + (mFooterView != null ? 1 : 0);
    }
}
