/*
 * Feeds a list of ChannelOnboard topics into a RecyclerView, one OnboardingTopicListItemView per
 * row. setData swaps in the list and redraws everything. Each bind hands the row the model object
 * at that position, so edits made through the row land in the same list.
 */
package fm.player.onboarding.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.onboarding.ChannelOnboard;

import java.util.ArrayList;

public class OnboardingTopicsRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "OnboardingTopicsRecycle";
    private LayoutInflater mInflater;
    private ArrayList<ChannelOnboard> mData;

    public OnboardingTopicsRecyclerAdapter(Context context) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an OnboardingTopicListItemView, or this cast throws.
        OnboardingTopicListItemView view = (OnboardingTopicListItemView) mInflater.inflate(R.layout.onboarding_topics_list_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            ChannelOnboard channelOnboard = mData.get(position);
            ((TopicViewHolder) holder).item.bind(channelOnboard);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Before setData, or after setData(null), the list is reported empty, so onBindViewHolder
        // is never asked for a position.
        if (mData != null) {
            count = mData.size();
        }
        return count;
    }

    public void setData(ArrayList<ChannelOnboard> data) {
        // Stores the caller's list itself; notifyDataSetChanged then rebinds every visible row.
        mData = data;
        notifyDataSetChanged();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        OnboardingTopicListItemView item;

        public TopicViewHolder(View itemView) {
            super(itemView);
            item = (OnboardingTopicListItemView) itemView;
        }
    }
}
