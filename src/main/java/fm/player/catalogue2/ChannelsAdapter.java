/*
 * RecyclerView adapter for a list of CatalogueChannels, each inflated from channel_list_item. The
 * list is held by reference and not copied, so whoever changes it must notify the adapter. Each
 * row is bound as a topic when TopicUtils has assets for the channel's slug, and as a plain
 * channel otherwise. Clicks reach the registered listener through the static onChannelItemClick.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.catalogue2.utils.TopicUtils;

import java.util.List;

import unnamed.SeriesItemClickListener;

public class ChannelsAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;

    private OnChannelItemSelectedListener mOnChannelItemSelectedListener;

    /**
     * This is passed to bindChannel for every non-topic row; it has no effect on topic rows.
     */
    private boolean mDisplayingCountries;

    private List<CatalogueChannel> mData;

    public ChannelsAdapter(Context context, boolean displayingCountries, List<CatalogueChannel> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayingCountries = displayingCountries;
        mData = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Only ChannelViewHolder rows are bound; any other holder type is left as it is.
        if (viewHolder instanceof ChannelViewHolder) {

            ChannelViewHolder holder = (ChannelViewHolder) viewHolder;

            ChannelListItemViewImpl view = holder.view;
            final CatalogueChannel item = mData.get(pos);

            // A non-null TopicAssets for the slug selects the topic layout; a slug with no assets
            // falls back to the plain channel binding.
            final TopicUtils.TopicAssets topic = TopicUtils.getTopicAssets(item.channel.slug);
            if (topic != null) {
                view.bindTopic(item, topic);
            } else {
                view.bindChannel(item, mDisplayingCountries);
            }

            // A new click listener is attached on every bind, so a recycled row always refers to
            // its current item.
            holder.clickContainer.setOnClickListener(new SeriesItemClickListener(2, this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.channel_list_item, viewGroup, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public void setOnChannelClickListener(OnChannelItemSelectedListener onChannelItemSelectedListener) {
        mOnChannelItemSelectedListener = onChannelItemSelectedListener;
    }

    /**
     * The adapter is passed in explicitly because this method is static. A click with no listener
     * registered is ignored.
     */
    public static void onChannelItemClick(ChannelsAdapter adapter, CatalogueChannel catalogueChannel, View view) {
        if (adapter.mOnChannelItemSelectedListener != null) {
            adapter.mOnChannelItemSelectedListener.onChannelItemSelected(catalogueChannel);
        }
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        ChannelListItemViewImpl view;
        View clickContainer;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            // The inflated root may itself be the item view; otherwise it is looked up by id
            // inside the root.
            view = (itemView instanceof ChannelListItemViewImpl) ? (ChannelListItemViewImpl) itemView : (ChannelListItemViewImpl) itemView.findViewById(R.id.channel_item_view);
            clickContainer = itemView.findViewById(R.id.click_container);
        }
    }

}
