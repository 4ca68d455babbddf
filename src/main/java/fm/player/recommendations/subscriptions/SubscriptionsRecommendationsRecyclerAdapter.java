/*
 * Shows a fixed list of episodes, one full-width SubscriptionsRecommendationsEpisodeItem per row;
 * each bind passes the episode at that position to its item.
 */
package fm.player.recommendations.subscriptions;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.data.io.models.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per recommended episode of the user's subscriptions.
 */
public class SubscriptionsRecommendationsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Episode> mEpisodes;

    public SubscriptionsRecommendationsRecyclerAdapter(List<Episode> episodes) {
        // A null list becomes empty so getItemCount returns 0; otherwise the caller's list itself
        // is kept, not copied, so changes to it need a notify call to show.
        mEpisodes = episodes != null ? episodes : new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubscriptionsRecommendationsEpisodeItem item = new SubscriptionsRecommendationsEpisodeItem(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriptionsRecommendationsEpisodeItem) holder.itemView).bind(mEpisodes.get(position));
    }

    @Override
    public int getItemCount() {
        return mEpisodes.size();
    }
}
