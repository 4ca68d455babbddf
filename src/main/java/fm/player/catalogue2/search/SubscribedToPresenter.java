/*
 * Searches the user's subscribed series by title on a background thread and pushes the result to
 * whichever list views are attached. The constructor builds one reusable Observable that reads
 * mSearchQuery at subscribe time, and loadData either subscribes to it or, once a result for the
 * same query has arrived, replays the cached list to the views. Views and the page listener are set through
 * setters and may be null at any time. onPause cancels a pending query, and onResume, refreshItems
 * and changeLanguage all funnel into loadData.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.catalogue2.ChannelPage;
import fm.player.catalogue2.EpisodesSeriesTopicsListView;
import fm.player.catalogue2.SeriesListView;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Series;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SubscribedToPresenter {

    private static final String TAG = "SubscribedToPresenter";

    private Context mContext;

    /**
     * Set in onNext and cleared when loadData gets another query, so a later loadData with the
     * same query reuses mSubscribedToSeries instead of querying again.
     */
    private boolean mDataLoaded;
    private boolean mIsError;
    private String mSearchQuery;

    private ArrayList<Series> mSubscribedToSeries;

    private EpisodesSeriesTopicsListView mEpisodesSeriesTopicsListView;
    private SeriesListView mSeriesView;

    ChannelPage.ChannelPageListener mChannelPageListener;

    private Observable<ArrayList<Series>> mObservable;
    private Subscription mSubscription;

    public SubscribedToPresenter(Context context, String query) {
        mSearchQuery = query;
        // The application context is kept because the query runs on an io thread and may outlive
        // the caller.
        mContext = context.getApplicationContext();
        mObservable = Observable.create(new Observable.OnSubscribe<ArrayList<Series>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Series>> subscriber) {
                long startTime = System.currentTimeMillis();

                ArrayList<Series> series = null;

                // An empty or null query skips the lookup, leaves series null and so ends in
                // onError rather than an empty list.
                if (!TextUtils.isEmpty(SubscribedToPresenter.this.mSearchQuery)) {
                    series = QueryHelper.getSubscribedSeriesByTitle(mContext, mSearchQuery);
                }

                long loadTime = System.currentTimeMillis();

                if (series != null) {
                    subscriber.onNext(series);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    public void changeLanguage() {
        onResume();
    }

    public int getSubscribedSeriesSize() {
        // -1 lets callers tell "not loaded yet" from a loaded but empty result, which returns 0.
        return mSubscribedToSeries != null ? mSubscribedToSeries.size() : -1;
    }

    public ArrayList<Series> getSubscribedToSeries() {
        return mSubscribedToSeries;
    }

    public boolean isError() {
        return mIsError;
    }

    public boolean isLoaded() {
        return mDataLoaded;
    }

    public void loadData(String query) {

        // Stored before subscribing because the Observable reads mSearchQuery when it runs, not
        // the value it had at construction. A list loaded for another query is not reused.
        mDataLoaded = mDataLoaded && TextUtils.equals(query, mSearchQuery);
        mSearchQuery = query;

        Subscriber observer = new Subscriber<ArrayList<Series>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // mDataLoaded stays false here, so the next loadData (for example from onResume)
                // runs the query again.
                mIsError = true;
                Alog.e(TAG, e.getMessage());
                if (mEpisodesSeriesTopicsListView != null) {
                    mEpisodesSeriesTopicsListView.setError();
                }
            }

            @Override
            public void onNext(ArrayList<Series> series) {

                mSubscribedToSeries = series;

                mDataLoaded = true;

                if (mChannelPageListener != null) {
                    mChannelPageListener.onPagePartLoaded();
                }

                if (mSeriesView != null) {
                    mSeriesView.setChannelTitle(mSearchQuery);
                    mSeriesView.setSeries(SubscribedToPresenter.this.mSubscribedToSeries, 0);
                }

                // mSubscribedToSeries was just set to a non-null list, so the size check passes
                // whenever the view is attached.
                if (mEpisodesSeriesTopicsListView != null && getSubscribedSeriesSize() >= 0) {
                    EventBus.getDefault().post(new Events.SearchSubscribedSeriesLoaded(mSubscribedToSeries.size()));
                    mEpisodesSeriesTopicsListView.setSubscribedSeries(mSubscribedToSeries, 0);
                }
            }
        };

        // Query on the io scheduler, deliver on the main thread so the observer can touch views
        // directly.
        if (!mDataLoaded) {
            mSubscription = mObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            // Cached path: the same query as the loaded list, so it is not rerun.
            if (mSeriesView != null) {
                mSeriesView.setChannelTitle(mSearchQuery);
                mSeriesView.setSeries(mSubscribedToSeries, 0);
            }

            if (mEpisodesSeriesTopicsListView != null) {
                EventBus.getDefault().post(new Events.SearchSubscribedSeriesLoaded(mSubscribedToSeries.size()));
                mEpisodesSeriesTopicsListView.setSubscribedSeries(mSubscribedToSeries, 0);
            }
        }
    }

    /**
     * Unsubscribing drops a result still in flight; since mDataLoaded stays false in that case,
     * onResume starts a fresh query.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void onResume() {
        loadData(mSearchQuery);
    }


    public void refreshItems() {
        loadData(mSearchQuery);
    }

    public void setChannelPageListener(ChannelPage.ChannelPageListener channelPageListener) {
        mChannelPageListener = channelPageListener;
    }

    public void setEpisodesSeriesView(EpisodesSeriesTopicsListView seriesListView) {
        mEpisodesSeriesTopicsListView = seriesListView;
    }

    public void setView(SeriesListView seriesListView) {
        mSeriesView = seriesListView;
    }
}
