/*
 * Loads a series' Podchaser data off the main thread and reports it to listeners and an optional
 * PodchaserView. The constructor builds an Observable that fetches with a new PlayerFmApiImpl on
 * each subscription. loadData either reuses the cached Series or subscribes on the io scheduler
 * and delivers results on the main thread. onPause cancels a pending request, and onResume calls
 * loadData(false), which reuses the cache when one exists.
 */
package fm.player.ui.presenters;

import android.content.Context;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.PodchaserView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SeriesPodchaserPresenter {

    private static final String TAG = SeriesPodchaserPresenter.class.getSimpleName();

    protected Context mContext;
    protected Observable<Series> mObservable;
    protected String mSeriesId;
    protected String mLookup;

    private Subscription mSubscription;
    private Series mSeries;
    private boolean mIsLoaded;
    private boolean mIsError;
    private PodchaserView mView;

    public SeriesPodchaserPresenter(Context context, String seriesId, String lookup) {
        mContext = context;
        mSeriesId = seriesId;
        mLookup = lookup;
        mObservable = getObservable();
    }

    public Observable<Series> getObservable() {
        return Observable.create(new Observable.OnSubscribe<Series>() {
            @Override
            public void call(Subscriber<? super Series> subscriber) {
                PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
                // A null result becomes an error, so the subscriber records the failure and clears
                // the cached series.
                Series seriesPodchaserData = api.getSeriesPodchaserData(mSeriesId, mLookup);

                if (seriesPodchaserData != null) {
                    subscriber.onNext(seriesPodchaserData);
                } else {
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    public boolean isError() {
        return mIsError;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void loadData(boolean dataUpdated) {
        // The flags are reset only when a view is attached and this is not a forced refresh.
        if (!dataUpdated && mView != null) {
            mIsLoaded = false;
            mIsError = false;
        }

        Subscriber<Series> subscriber = new Subscriber<Series>() {
            @Override
            public void onCompleted() {
                onSeriesLoaded();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the load is marked finished with an error, and onSeriesLoaded still
                // runs so listeners receive a null Podchaser.
                mIsLoaded = true;
                mIsError = true;
                mSeries = null;
                onSeriesLoaded();
            }

            @Override
            public void onNext(Series s) {
                mIsError = false;
                mSeries = s;
                onSeriesLoaded();
            }
        };

        // A cached Series is reused unless dataUpdated forces a new fetch; after an error mSeries
        // is null, so the next call fetches again.
        if (mSeries != null && !dataUpdated) {
            onSeriesLoaded();
        } else {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mSubscription = mObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void onPause() {
        if (mSubscription != null) {
            // Unsubscribing drops any in-flight result, so a response arriving after pause is not
            // delivered to the view.
            mSubscription.unsubscribe();
        }
    }

    public void onResume() {
        loadData(false);
    }

    public void onSeriesLoaded() {
        mIsLoaded = true;
        Podchaser podchaser = mSeries != null ? mSeries.podchaser : null;
        // The event is passed to EventBus.getDefault().post with the series id even when podchaser is null, so
        // receivers must handle the failure case.
        EventBus.getDefault().post(new Events.SeriesPodchaserDataLoaded(mSeriesId, podchaser));

        if (mView != null) {
            mView.setPodchaserData(podchaser);
        }
    }

    public void setView(PodchaserView view) {
        // Setting the view does not push existing data; the view first receives data on the next
        // onSeriesLoaded.
        mView = view;
    }
}
