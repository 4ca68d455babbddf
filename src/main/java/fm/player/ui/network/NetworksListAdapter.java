/*
 * Shows network entries as cards in a RecyclerView, each with an icon, a name, a line with series
 * and follower counts, a view button and a subscribe toggle. Entries live in an adapter-owned list
 * that setData replaces and appendData extends, each sending the matching change notification.
 * onCreateViewHolder inflates a card and can fix its width, and onBindViewHolder passes the entry
 * and the listener to the holder's bind. The holder re-applies theme colours on every bind and
 * routes every click to NetworkItemActionsListener, which handles any follow-up such as changing
 * the subscription.
 */
package fm.player.ui.network;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.NetworkDetails;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworksListAdapter extends RecyclerView.Adapter<NetworksListAdapter.NetworkViewHolder> {

    /**
     * Callbacks for card clicks; subscribe carries the requested new state, not the current one.
     */
    public interface NetworkItemActionsListener {
        void onSubscribeClicked(NetworkDetails networkDetails, boolean subscribe);
        void onNetworkClicked(NetworkDetails networkDetails);
    }

    /**
     * Adapter-owned list; callers' lists are copied into it by addAll, so later changes to the
     * caller's list do not reach the adapter without a new call.
     */
    private final List<NetworkDetails> mData = new ArrayList<>();
    private final NetworkItemActionsListener mListener;
    /**
     * A value of zero or less, as the one-argument constructor passes (-1), leaves the width from
     * the inflated layout.
     */
    private final int mItemWidthPx;

    public NetworksListAdapter(NetworkItemActionsListener listener) {
        this(listener, -1);
    }

    public NetworksListAdapter(NetworkItemActionsListener listener, int itemWidthPx) {
        super();
        mListener = listener;
        mItemWidthPx = itemWidthPx;
    }

    /**
     * A null list just clears the adapter; a full refresh is always signalled because old and new
     * contents are not compared.
     */
    public void setData(List<NetworkDetails> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and sends no notification. For example, 40 existing
     * items plus 40 new ones gives notifyItemRangeInserted(40, 40).
     */
    public void appendData(List<NetworkDetails> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int oldSize = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(oldSize, data.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Out-of-range positions give NO_ID. An entry that is null or has id 0 falls back to its
     * position, so entry at position 3 without an id reports 3, otherwise its network id.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mData.size()) {
            return RecyclerView.NO_ID;
        }
        NetworkDetails networkDetails = mData.get(position);
        if (networkDetails == null || networkDetails.getId() == 0) {
            return position;
        }
        return networkDetails.getId();
    }

    @Override
    public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.networks_list_item, parent, false);
        // Layout params exist because the view is inflated against the parent without attaching;
        // the width check is what makes -1 mean "keep layout width".
        if (mItemWidthPx > 0 && view.getLayoutParams() != null) {
            view.getLayoutParams().width = mItemWidthPx;
        }
        return new NetworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NetworkViewHolder holder, int position) {
        // The position must be within mData; no bounds check is made here.
        NetworkDetails networkDetails = mData.get(position);
        holder.bind(networkDetails, mListener);
    }

    public static class NetworkViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final ImageView mIcon;
        private final TextView mName;
        private final TextView mMeta;
        private final Button mViewNetworkButton;
        private final ImageButton mSubscribeButton;
        private final FrameLayout mSubscribeButtonContainer;

        /**
         * The casts assume the layout's view types; the container is kept as a plain View because
         * only its background and clicks are used.
         */
        public NetworkViewHolder(View itemView) {
            super(itemView);

            mContainer = itemView.findViewById(R.id.network_list_item_container);
            mIcon = (ImageView) itemView.findViewById(R.id.network_icon);
            mName = (TextView) itemView.findViewById(R.id.network_name);
            mMeta = (TextView) itemView.findViewById(R.id.network_meta);
            mViewNetworkButton = (Button) itemView.findViewById(R.id.view_network_button);
            mSubscribeButton = (ImageButton) itemView.findViewById(R.id.subscribe_button);
            mSubscribeButtonContainer = (FrameLayout) itemView.findViewById(R.id.subscribe_button_container);
        }

        /**
         * Colours are read from ActiveTheme on each bind, so recycled holders follow the current
         * theme; the container and view button get dark or light background drawables depending on
         * the theme background.
         */
        private void applyTheme() {
            int strokeColor = ActiveTheme.getDividerColor(itemView.getContext());
            int accentColor = ActiveTheme.getAccentColor(itemView.getContext());

            mName.setTextColor(ActiveTheme.getBodyText1Color(itemView.getContext()));
            mMeta.setTextColor(ActiveTheme.getBodyText2Color(itemView.getContext()));
            mViewNetworkButton.setTextColor(accentColor);
            mSubscribeButton.setImageTintList(ColorStateList.valueOf(accentColor));

            applyStrokeColor(mContainer.getBackground(), strokeColor);
            applyStrokeColor(mSubscribeButton.getBackground(), strokeColor);

            if (ActiveTheme.isBackgroundDark(itemView.getContext())) {
                mContainer.setBackgroundResource(R.drawable.bg_network_list_item_dark);
                mViewNetworkButton.setBackgroundResource(R.drawable.bg_view_network_dark);
            } else {
                mContainer.setBackgroundResource(R.drawable.bg_network_list_item);
                mViewNetworkButton.setBackgroundResource(R.drawable.bg_view_network);
            }
        }

        /**
         * mutate() keeps the stroke change off other views sharing the same drawable state;
         * backgrounds that are not GradientDrawable are left as they are. Stroke width is 1dp.
         */
        private void applyStrokeColor(Drawable drawable, int strokeColor) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradient = (GradientDrawable) drawable.mutate();
                gradient.setStroke(UiUtils.dpToPx(itemView.getContext(), 1), strokeColor);
            }
        }

        /**
         * With a null listener the click does nothing.
         */
        private static void navigateToNetwork(NetworkItemActionsListener listener, NetworkDetails networkDetails, View view) {
            if (listener != null) {
                listener.onNetworkClicked(networkDetails);
            }
        }

        /**
         * Same callback as a card click, so the button and the card lead to the same place.
         */
        private static void navigateToNetworkFromButton(NetworkItemActionsListener listener, NetworkDetails networkDetails, @SuppressWarnings("UnusedParameters") View view) {
            if (listener != null) {
                listener.onNetworkClicked(networkDetails);
            }
        }

        /**
         * Click listeners are set again on every bind so the lambdas capture this entry rather
         * than one from a recycled row.
         */
        public void bind(NetworkDetails networkDetails, NetworkItemActionsListener listener) {
            applyTheme();

            mName.setText(networkDetails.getName());
            // The format string receives the series count first, then the follower count.
            mMeta.setText(itemView.getContext().getString(R.string.network_details_plays,
                    networkDetails.getSeriesCount(),
                    networkDetails.getFollowersCount()));

            ImageFetcher.getInstance(itemView.getContext())
                    .loadImageNotModified(networkDetails.getThumbnailImage(), mIcon, false, true);

            if (networkDetails.isSubscribed()) {
                mSubscribeButton.setImageResource(R.drawable.ic_done_white_18dp);
            } else {
                mSubscribeButton.setImageResource(R.drawable.ic_add_white_18dp);
            }

            mSubscribeButtonContainer.setOnClickListener(v -> {
                // The request is the opposite of the current flag: an unsubscribed entry gives
                // subscribe = true, shows the done icon at once and calls
                // onSubscribeClicked(entry, true). The entry's flag is not changed here, so a
                // second tap before the listener updates it sends the same request again.
                boolean subscribe = !networkDetails.isSubscribed();
                if (subscribe) {
                    mSubscribeButton.setImageResource(R.drawable.ic_done_white_18dp);
                } else {
                    mSubscribeButton.setImageResource(R.drawable.ic_add_white_18dp);
                }
                if (listener != null) {
                    listener.onSubscribeClicked(networkDetails, subscribe);
                }
            });

            mViewNetworkButton.setOnClickListener(v -> navigateToNetworkFromButton(listener, networkDetails, v));
            mContainer.setOnClickListener(v -> navigateToNetwork(listener, networkDetails, v));
        }
    }
}
