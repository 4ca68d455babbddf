/*
 * Backs the channel-navigation spinner with its own ChannelItem list instead of the ArrayAdapter's
 * storage, and overrides getCount to match. The constructor fills the list from the URI being
 * shown: it adds a single play-later, downloads or history entry, or none at all, and marks
 * channels as loaded at once. Position helpers find special entries by their sentinel id. The
 * pager adapters call getTitle, getIdAtPosition and getChannelUri to turn positions into
 * fragments. getView draws the collapsed spinner with the selected label; getDropDownView draws
 * each row with a group color, an optional section header and a now-playing indicator.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.player.R;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.ApiContract;
import fm.player.playback.PlaybackService;

import java.util.ArrayList;

public class ListNavigationAdapter extends ArrayAdapter<ChannelItem> {

    // Keys which represent different types of lists
    public static final String KEY_PRIME_CHANNEL = "KEY_PRIME_CHANNEL";
    public static final String KEY_DOWNLOADS = "KEY_DOWNLOADS";
    public static final String KEY_HISTORY = "KEY_HISTORY";
    public static final String KEY_PLAY_LATER = "KEY_PLAY_LATER";
    public static final String KEY_ALL_CHANNELS = "KEY_ALL_CHANNELS";

    private Resources mResources;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ChannelItem> mChannelItems;
    /**
     * Channel id used to build the prime entry's playback URI in getDropDownView.
     */
    private String mPrimeChannelId;

    private boolean mChannelsLoaded;
    /**
     * Index whose label the collapsed view shows. getView falls back to 0 when it is past the end
     * of the list.
     */
    private int mSelectedPosition = 0;

    /**
     * The URI checks run in the order play-later, downloads, history, so a URI matching several
     * gets only the first entry. A URI matching none leaves the list empty, and getCount then
     * returns 0.
     */
    public ListNavigationAdapter(Context context, Uri current) {
        super(context, 0);
        mLayoutInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mChannelItems = new ArrayList<>();
        if (DataUtils.isPlayLaterChannel(current, context)) {
            mChannelItems.add(new ChannelItem(KEY_PLAY_LATER, mResources.getString(R.string.navigation_play_later)));
        } else if (DataUtils.isDownloadsChannel(current)) {
            mChannelItems.add(new ChannelItem(KEY_DOWNLOADS, mResources.getString(R.string.navigation_downloads)));
        } else if (DataUtils.isHistoryChannel(current, context)) {
            mChannelItems.add(new ChannelItem(KEY_HISTORY, mResources.getString(R.string.navigation_history)));
        }
        // Set unconditionally, so MainFragmentsAdapter.getCount trusts this adapter's count from
        // construction onward.
        mChannelsLoaded = true;
    }

    public boolean isChannelsLoaded() {
        return mChannelsLoaded;
    }

    /**
     * @return The position of prime channel
     */
    public int getPrimeChannelPosition() {
        // indexOf compares by id only, so the empty probe label does not matter. The result is -1
        // when no prime entry exists.
        return mChannelItems.indexOf(new ChannelItem(KEY_PRIME_CHANNEL, ""));
    }

    /**
     * @return The position of play-later item
     */
    public int getPlayLaterPosition() {
        return mChannelItems.indexOf(new ChannelItem(KEY_PLAY_LATER, ""));
    }

    public int getEverythingPosition() {
        return mChannelItems.indexOf(new ChannelItem(ListNavigationAdapter.KEY_ALL_CHANNELS, ""));
    }

    /**
     * Prefers the prime entry and falls back to play-later. When neither exists both return -1,
     * and no row in getDropDownView matches. For a list holding only play-later, this returns 0.
     */
    public int getDividerPosition() {
        if (getPrimeChannelPosition() != -1) {
            return getPrimeChannelPosition();
        } else {
            return getPlayLaterPosition();
        }
    }

    /**
     * Get the id of the item at the given position: one of the KEY_ constants or a channel id.
     *
     * @param position The position of the item
     * @return The id of the item, or an empty string if the position is out of range
     */
    public String getIdAtPosition(int position) {
        // Only the upper bound is checked, so callers must pass a non-negative position; a
        // negative one reaches get and throws.
        if (position < mChannelItems.size()) {
            return mChannelItems.get(position).getId();
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return mChannelItems.size();
    }

    public Uri getChannelUri(int position) {
        // Builds the URI from the stored id as is, sentinel keys included, so callers map those
        // keys first, as MainFragmentsAdapter.getChannelUri does. An out-of-range position returns
        // null.
        if (position < mChannelItems.size()) {
            return ApiContract.Channels.getChannelUri(mChannelItems.get(position).getId(), ListNavigationAdapter.class, "getChannelUri position: " + position + " mChannelItems get ", getContext());
        }
        return null;
    }

    public String getTitle(int position) {
        if (position < mChannelItems.size()) {
            return mChannelItems.get(position).getLabel();
        } else {
            return "";
        }
    }

    /**
     * There is no bounds check, so the position must be valid. Downloads and history get
     * transparent, prime and play-later get the your-channels color, and any real channel id gets
     * the starred color.
     */
    public int getGroupColorResourceId(int position) {
        if (mChannelItems.get(position).getId().equals(KEY_ALL_CHANNELS)) {
            return R.color.colored_border_everything;
        } else if (mChannelItems.get(position).getId().equals(KEY_PRIME_CHANNEL)) {
            return R.color.colored_border_your_channels;
        } else if (mChannelItems.get(position).getId().equals(KEY_DOWNLOADS)) {
            return android.R.color.transparent;
        } else if (mChannelItems.get(position).getId().equals(KEY_PLAY_LATER)) {
            return R.color.colored_border_your_channels;
        } else if (mChannelItems.get(position).getId().equals(KEY_HISTORY)) {
            return android.R.color.transparent;
        } else {
            return R.color.colored_border_starred_channels;
        }
    }

    /**
     * Shows the indicator, its container and its label only when the playback service reports this
     * URI as playing, picking one of two drawables by isPlayingLocal. Otherwise all three are
     * hidden, so a recycled row drops an old indicator.
     */
    private void setPlayIndicatior(View v, Uri uri) {
        ImageView playIndicator = (ImageView) v.findViewById(R.id.play_indicator);

        if (PlaybackService.isChannelPlaying(uri)) {
            playIndicator.setVisibility(View.VISIBLE);
            v.findViewById(R.id.state_container).setVisibility(View.VISIBLE);

            if (PlaybackService.isPlayingLocal()) {
                playIndicator.setImageResource(R.drawable.ic_concise_episode_mobile_normal);
            } else {
                playIndicator.setImageResource(R.drawable.ic_concise_episode_wi_fi_normal);
            }

            v.findViewById(R.id.play_indicator_label).setVisibility(View.VISIBLE);
        } else {
            playIndicator.setVisibility(View.GONE);
            v.findViewById(R.id.state_container).setVisibility(View.GONE);
            v.findViewById(R.id.play_indicator_label).setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is given. Every field below is set on each call,
            // so a recycled view shows no stale text.
            convertView = mLayoutInflater.inflate(R.layout.channels_spinner_white, parent, false);
        }
        // The name shown is the selected item's label, not the label at position. With three items
        // and a selected index of 5, index 0 is used.
        int setPosition = mSelectedPosition < mChannelItems.size() ? mSelectedPosition : 0;
        ((TextView) convertView.findViewById(R.id.channelName)).setText(mChannelItems.get(setPosition).getLabel());

        TextView status = (TextView) convertView.findViewById(R.id.status);
        // Unlike the name, the status line follows position. Downloads, history and real channel
        // ids all fall through to the starred-status text.
        if (mChannelItems.get(position).getId().equals(KEY_ALL_CHANNELS)) {
            status.setText(getContext().getString(R.string.navigation_all_channels_status));
        } else if (mChannelItems.get(position).getId().equals(KEY_PRIME_CHANNEL)) {
            status.setText(getContext().getString(R.string.navigation_subscription_status));
        } else if (mChannelItems.get(position).getId().equals(KEY_PLAY_LATER)) {
            status.setText(getContext().getString(R.string.navigation_play_later_status));
        } else {
            status.setText(getContext().getString(R.string.navigation_starred_status));
        }
        return convertView;
    }

    private int getLastestCustomSubscriptionsChannelPosition() {
        return -1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        int lastestCustomSubscriptionsChannelPosition = getLastestCustomSubscriptionsChannelPosition();
        // A -1 value is kept as is, so it is only ever raised from a real position.
        if (lastestCustomSubscriptionsChannelPosition != -1 && position > lastestCustomSubscriptionsChannelPosition) {
            lastestCustomSubscriptionsChannelPosition = position;
        }
        // A recycled row is reused as is, so every view touched below is reset or set again on
        // each call.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.channels_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.channelName)).setText(mChannelItems.get(position).getLabel());
        ((ImageView) convertView.findViewById(R.id.play_indicator)).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.status)).setText("");

        // With no prime entry the divider falls on the play-later row. For a list of only
        // play-later, row 0 gets the starred-channels header.
        int dividerPosition = getDividerPosition();
        TextView dividerTextView = (TextView) convertView.findViewById(R.id.channels_divider_text_view);
        View dividerView = convertView.findViewById(R.id.divider);

        // Requires the -1 value, which the line above keeps.
        if (position == dividerPosition && lastestCustomSubscriptionsChannelPosition == -1) {
            dividerTextView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            dividerTextView.setBackgroundColor(getContext().getResources().getColor(R.color.dropdown_menu_divider_starred_channels));
            dividerTextView.setTextColor(getContext().getResources().getColor(R.color.background_2));
            dividerTextView.setTypeface(Typeface.DEFAULT_BOLD);
            dividerTextView.setText(getContext().getString(R.string.list_navigation_starred_channels));
        } else if (position == lastestCustomSubscriptionsChannelPosition) {
            dividerTextView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            dividerTextView.setBackgroundColor(getContext().getResources().getColor(R.color.dropdown_menu_divider_starred_channels));
            dividerTextView.setTextColor(getContext().getResources().getColor(R.color.background_2));
            dividerTextView.setTypeface(Typeface.DEFAULT_BOLD);
            dividerTextView.setText(getContext().getString(R.string.list_navigation_starred_channels));
        } else if (position == getEverythingPosition()) {
            dividerView.setVisibility(View.VISIBLE);
            dividerTextView.setVisibility(View.VISIBLE);
            dividerTextView.setBackgroundColor(getContext().getResources().getColor(R.color.dropdown_menu_divider_managed_channels));
            dividerTextView.setTextColor(getContext().getResources().getColor(R.color.background_2));
            dividerTextView.setTypeface(Typeface.DEFAULT_BOLD);
            dividerTextView.setText(getContext().getString(R.string.list_navigation_managed_channels));
        } else {
            // Hiding both views matters here because a recycled row may still carry a header from
            // another position.
            dividerView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
        }

        // The stripe color and the indicator URI below branch separately on the same id, so a new
        // key has to be handled in both places.
        convertView.findViewById(R.id.group_color).setBackgroundColor(getContext().getResources().getColor(getGroupColorResourceId(position)));

        if (mChannelItems.get(position).getId().equals(KEY_ALL_CHANNELS)) {
            setPlayIndicatior(convertView, ApiContract.Channels.getChannelsUri());
        } else if (mChannelItems.get(position).getId().equals(KEY_PRIME_CHANNEL)) {
            // Uses mPrimeChannelId rather than the stored id, because the stored id for this row
            // is the sentinel key.
            setPlayIndicatior(convertView, ApiContract.Channels.getChannelUri(mPrimeChannelId, ListNavigationAdapter.class, "getDropDownView position: " + position + " primeChannelId", getContext()));
        } else if (mChannelItems.get(position).getId().equals(KEY_DOWNLOADS)) {
            setPlayIndicatior(convertView, ApiContract.Channels.getDownloadsUri());
        } else if (mChannelItems.get(position).getId().equals(KEY_PLAY_LATER)) {
            setPlayIndicatior(convertView, ApiContract.Channels.getPlayLaterUri());
        } else if (mChannelItems.get(position).getId().equals(KEY_HISTORY)) {
            setPlayIndicatior(convertView, ApiContract.Channels.getHistoryUri());
        } else {
            // Any id that is not one of the sentinel keys is treated as a real channel id.
            setPlayIndicatior(convertView, ApiContract.Channels.getChannelUri(mChannelItems.get(position).getId(), ListNavigationAdapter.class, "getDropDownView position: " + position + " mChannelItems get ", getContext()));
        }

        return convertView;
    }

}
