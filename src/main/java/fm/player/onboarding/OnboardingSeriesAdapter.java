/*
 * Shows the onboarding's suggested series as SearchSeriesItem rows and records each tick on the
 * Series objects of the list given by the caller. A tap in a row reaches the anonymous listener
 * built in getView, which sets Series.isSubscribed and then tells the SubscribeListener. addAll
 * and removeAll flip the flag on every series and only redraw. One list of ids is shared by every
 * row.
 */
package fm.player.onboarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.utils.SeriesUtils;

import java.util.ArrayList;

/**
 * The onboarding list of suggested series. Each row is a SearchSeriesItem in onboarding mode: a
 * tap only ticks or unticks the series (nothing is subscribed on the server yet) and the change
 * goes to the SubscribeListener. The adapter works on the caller's list itself.
 */
public class OnboardingSeriesAdapter extends BaseAdapter {

    /**
     * Told of every tick or untick; older screens take the series id, newer ones the series.
     */
    public interface SubscribeListener {
        default void onSubscribeStatusChanged(Series series, boolean subscribed) {
        }

        /**
         * Both overloads are empty defaults, so an implementer overrides only the one it needs;
         * getView calls both for each change, the Series one first.
         */
        default void onSubscribeStatusChanged(String seriesId, boolean subscribed) {
        }
    }

    private final Context mContext;
    private final ArrayList<Series> mSeries;
    private final String mChannelTitle;
    private final String mActionSource;
    private final SubscribeListener mSubscribeListener;
    private final ArrayList<ChannelOnboard> mSelectedChannels;
    private final SearchSeriesItem.SponsoredContentImpressionListener mImpressionListener;
    /**
     * One list is passed to every row's bind, so whatever bind keeps in it is seen by all rows.
     * The adapter itself never adds to it.
     */
    private final ArrayList<String> mNoSubscribedIds = new ArrayList<>();

    public OnboardingSeriesAdapter(Context context, ArrayList<Series> series, String channelTitle, String actionSource,
                                   SubscribeListener subscribeListener, ArrayList<ChannelOnboard> selectedChannels) {
        this(context, series, channelTitle, actionSource, subscribeListener, selectedChannels, null);
    }

    public OnboardingSeriesAdapter(Context context, ArrayList<Series> series, String channelTitle, String actionSource,
                                   SubscribeListener subscribeListener, ArrayList<ChannelOnboard> selectedChannels,
                                   SearchSeriesItem.SponsoredContentImpressionListener impressionListener) {
        mContext = context;
        // A null list becomes an empty private list, so getCount returns 0 and getSeries never
        // returns null.
        mSeries = series != null ? series : new ArrayList<>();
        mChannelTitle = channelTitle;
        mActionSource = actionSource;
        mSubscribeListener = subscribeListener;
        mSelectedChannels = selectedChannels;
        mImpressionListener = impressionListener;
    }

    public ArrayList<Series> getSeries() {
        return mSeries;
    }

    /** Ticks every series. */
    public void addAll() {
        setAllSubscribed(true);
    }

    /** Unticks every series. */
    public void removeAll() {
        setAllSubscribed(false);
    }

    /**
     * Changes the flag in place and then redraws, so the visible rows rebind and show the new
     * ticks. The SubscribeListener is not told of these bulk changes.
     */
    private void setAllSubscribed(boolean subscribed) {
        for (Series series : mSeries) {
            series.isSubscribed = subscribed;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSeries.size();
    }

    @Override
    public Series getItem(int position) {
        return mSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with a series if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSeriesItem item;
        // Only a SearchSeriesItem is reused. Rows are built with setExecuteSubsribe(false) only
        // when created, and a reused row was created by this same branch, so it keeps that
        // setting.
        if (convertView instanceof SearchSeriesItem) {
            item = (SearchSeriesItem) convertView;
        } else {
            item = new SearchSeriesItem(mContext, mChannelTitle, mActionSource, null, true, false, false, false);
            item.setExecuteSubsribe(false);
        }
        final Series series = mSeries.get(position);
        // A recycled row still holds its previous position's listeners, so every listener is set
        // again on each bind. The new subscribe listener captures this position's series.
        item.setSelectedChannels(mSelectedChannels);
        item.setSponsoredContentImpressionListener(mImpressionListener);
        item.setSubscribeListener(new SeriesUtils.SubscribeSeriesListener() {
            @Override
            public void onSubscribeStarted() {
            }

            @Override
            public void onSubscribe(String seriesId, boolean subscribed) {
                // The flag is written before the listener is called, so a listener that reads the
                // list already sees the new state.
                series.isSubscribed = subscribed;
                if (mSubscribeListener != null) {
                    mSubscribeListener.onSubscribeStatusChanged(series, subscribed);
                    mSubscribeListener.onSubscribeStatusChanged(seriesId, subscribed);
                }
            }

            @Override
            public void onSubscribeFinished() {
            }
        });
        // Binding comes last, after the channels and listeners are in place.
        item.bind(series, Settings.getInstance(mContext), mNoSubscribedIds);
        return item;
    }
}
