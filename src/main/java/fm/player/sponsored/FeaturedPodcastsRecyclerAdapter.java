/*
 * Adapter for a mixed list of episodes and series in the featured podcasts dialog. The view type
 * is chosen by checking whether each item is an Episode, each type gets its own item view, and
 * getSeries collects the series rows from the same list.
 */
package fm.player.sponsored;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the featured podcasts dialog: series rows, which the user ticks to subscribe on
 * Continue, or episode rows, which play.
 */
public class FeaturedPodcastsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SERIES = 0;
    private static final int TYPE_EPISODE = 1;

    /**
     * Holds the list reference passed in, not a copy. A change made to that list through another
     * reference is not signalled to the RecyclerView.
     */
    private final List<?> mItems;

    public FeaturedPodcastsRecyclerAdapter(List<?> items) {
        mItems = items != null ? items : new ArrayList<>();
    }

    /**
     * The series rows, with the ticks the user set on them.
     */
    public ArrayList<Series> getSeries() {
        // Builds a new list on every call, with the series in row order.
        ArrayList<Series> series = new ArrayList<>();
        for (Object item : mItems) {
            if (item instanceof Series) {
                series.add((Series) item);
            }
        }
        return series;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an Episode is treated as a series row, and onBindViewHolder casts
        // it to Series. Items must therefore be Episode or Series, or binding throws
        // ClassCastException.
        return mItems.get(position) instanceof Episode ? TYPE_EPISODE : TYPE_SERIES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EPISODE) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps each item
            // view.
            return new RecyclerView.ViewHolder(new FeaturedPodcastsEpisodeItem(parent.getContext())) {
            };
        }
        return new RecyclerView.ViewHolder(new FeaturedPodcastsSeriesItem(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (item instanceof Episode) {
            ((FeaturedPodcastsEpisodeItem) holder.itemView).bind((Episode) item);
        } else {
            ((FeaturedPodcastsSeriesItem) holder.itemView).bind((Series) item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
