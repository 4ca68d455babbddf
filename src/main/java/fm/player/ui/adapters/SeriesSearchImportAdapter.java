/*
 * Lists series from a search or an import as SearchSeriesItem views. Each view is bound with the
 * series and with one list of subscribed ids that all rows share. onEventMainThread keeps that
 * list in step with subscription changes and redraws, so each row can show its current
 * subscription state.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.SearchSeriesItem;

import java.util.ArrayList;

public class SeriesSearchImportAdapter extends BaseAdapter {

    private ArrayList<Series> mSeries;
    private Context mContext;
    private ArrayList<String> mSubscribedSeriesIds;
    private String mChannel;
    private String mAnalyticsActionSource;

    public SeriesSearchImportAdapter(Context context, ArrayList<Series> series, ArrayList<String> subscribedSeriesIds, String channelTitle, String analyticsActionSource) {
        mContext = context;
        mSeries = series;
        mSubscribedSeriesIds = subscribedSeriesIds;
        mChannel = channelTitle;
        mAnalyticsActionSource = analyticsActionSource;
    }

    @Override
    public int getCount() {
        if (mSeries != null) {
            return mSeries.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {          return mSeries.get(position);    }

    @Override
    public long getItemId(int position) {          return position;    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchSeriesItem view;

        // Any recycled SearchSeriesItem is reused. New ones are built with the channel title, the
        // analytics source and a channel uri made for the id "-1".
        if (convertView == null || !(convertView instanceof SearchSeriesItem)) {
            view = new SearchSeriesItem(mContext, mChannel,  mAnalyticsActionSource, ApiContract.Channels.getChannelUri("-1", SearchSeriesItem.class, "SearchSeriesItem CONSTANT_CHANNEL_SERIES_SEARCH_RESULT", mContext));
        } else {
            view = (SearchSeriesItem)convertView;
        }

        // The background is cleared on every bind, so a recycled view keeps none of its earlier
        // background.
        view.getView().setBackground(null);
        view.bind((Series)getItem(position), Settings.getInstance(mContext), mSubscribedSeriesIds);
        return view;
    }


    /**
     * Returns the same list that onEventMainThread changes, not a copy.
     */
    public ArrayList<String> getSubscribedSeriesIds() {
        return mSubscribedSeriesIds;
    }

    /**
     * Subscribing adds the id and unsubscribing removes its first match, then every row redraws. A
     * repeated subscribe event stores the id twice.
     */
    public void onEventMainThread(Events.SubscribtionChangeEvent event) {
        if(event.subscribed) {
            mSubscribedSeriesIds.add(event.seriesId);
        } else {
            mSubscribedSeriesIds.remove(event.seriesId);
        }
        notifyDataSetChanged();
    }

}
