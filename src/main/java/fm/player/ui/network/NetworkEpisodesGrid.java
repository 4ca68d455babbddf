/*
 * Shows a network's episodes as a horizontally scrolling grid with two rows, inflated from XML.
 * onFinishInflate binds the RecyclerView and installs a GridAdapter whose Holder binds each
 * Episode into a NetworkEpisodeItemView. Callers supply episodes through setData and may attach a
 * carousel touch listener.
 */
package fm.player.ui.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.data.io.models.Episode;
import fm.player.databinding.NetworkEpisodesGridBinding;
import fm.player.ui.customviews.NetworkEpisodeItemView;
import fm.player.ui.discover.RecyclerViewCarouselTouchListener;
import fm.player.ui.themes.ActiveTheme;

import java.util.ArrayList;
import java.util.List;

public class NetworkEpisodesGrid extends FrameLayout {

    ObservableRecyclerView mRecyclerView;

    private NetworkEpisodesGrid.GridAdapter mAdapter;

    public NetworkEpisodesGrid(Context context) {
        super(context);
    }

    public NetworkEpisodesGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkEpisodesGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(NetworkEpisodesGridBinding.bind(this));
        afterViews();
    }

    /**
     * Does nothing before onFinishInflate has created the adapter.
     */
    public void setData(List<Episode> episodes) {
        if (mAdapter != null) {
            mAdapter.setData(episodes);
        }
    }

    private void bindViews(NetworkEpisodesGridBinding binding) {
        mRecyclerView = binding.recyclerView;
    }

    private void afterViews() {
        mAdapter = new NetworkEpisodesGrid.GridAdapter();
        // With HORIZONTAL orientation the span count 2 means two rows, so positions 0 and 1 form
        // the first column, 2 and 3 the second, and so on.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setTouchListener(RecyclerViewCarouselTouchListener touchListener) {
        mRecyclerView.setOnTouchListener(touchListener);
    }

    public static class GridAdapter extends RecyclerView.Adapter<NetworkEpisodesGrid.Holder> {
        private List<Episode> episodes = new ArrayList<>();

        @Override
        public NetworkEpisodesGrid.Holder onCreateViewHolder(ViewGroup container, int viewType) {
            return new Holder(LayoutInflater.from(container.getContext()).inflate(R.layout.network_episode_item, container, false));
        }

        @Override
        public void onBindViewHolder(NetworkEpisodesGrid.Holder holder, int position) {
            holder.bind(episodes.get(position));
        }

        /**
         * Keeps the caller's list itself rather than a copy and redraws every item, so later
         * changes to that list show up on the next bind.
         */
        public void setData(List<Episode> episodes) {
            this.episodes = episodes;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public NetworkEpisodeItemView episodeItemView;

        /**
         * Each item view is given the active theme's background color when the holder is created,
         * not on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            episodeItemView = itemView.findViewById(R.id.episode);
            episodeItemView.setBackgroundColor(ActiveTheme.getBackgroundColor(itemView.getContext()));
        }

        public void bind(Episode episode) {
            episodeItemView.bindEpisode(episode);
        }
    }

}
