/*
 * Loads the list of country channels for the catalogue language on an IO thread and delivers it to
 * a CountriesView on the main thread. The result is cached in mCountries, and mDataLoaded marks it
 * valid, so later loadData calls redisplay the cache without a request. changeLanguage clears the
 * cache and reloads. The language is resolved inside the observable on every subscribe: the saved
 * preference, else the device language if supported, else "en".
 */
package fm.player.catalogue2;

import android.content.Context;

import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountriesPresenter {

    private static final String TAG = "Catalogue.CountriesPresenter";

    private CountriesView mCountriesView;
    private Context mContext;

    private Observable<ArrayList<Channel>> mObservable;
    private Subscription mSubscription;

    private ArrayList<Channel> mCountries;

    private boolean mDataLoaded;

    public CountriesPresenter(Context context) {
        mContext = context.getApplicationContext();

        mObservable = Observable.create(new Observable.OnSubscribe<ArrayList<Channel>>() {

            @Override
            public void call(Subscriber<? super ArrayList<Channel>> subscriber) {
                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mContext);

                String language = PrefUtils.getCatalogueLanguageSelected(mContext);
                // A null preference means the user never chose; a device language without
                // catalogue support falls back to "en".
                if (language == null) {
                    if (LanguagesHelper.isCurrentLanguageSupported()) {
                        language = LocaleHelper.getLanguage();
                    } else {
                        language = "en";
                    }
                }
                ArrayList<Channel> countries = playerFmApi.getCountries(language);

                if (countries != null) {
                    subscriber.onNext(countries);
                    subscriber.onCompleted();
                } else {
                    // A null list becomes an error; onError logs it and calls
                    // setLoadingCountries(false).
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    /**
     * The in-flight fetch is cancelled and the cache cleared, and the reload re-resolves the
     * language from preferences and locale in the observable.
     */
    public void changeLanguage(String newLang) {
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mCountries = null;
        mDataLoaded = false;

        onResume();
    }

    public boolean isDataLoaded() {
        return mDataLoaded;
    }

    public void loadData() {

        // The loading indicator is shown before a cached or fetched result arrives; both paths
        // below turn it off on success.
        if(mCountriesView != null) {
            mCountriesView.setLoadingCountries(true);
        }

        Subscriber<ArrayList<Channel>> subscriber = new Subscriber<ArrayList<Channel>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Alog.e(TAG, e.getMessage());

                if(mCountriesView != null) {
                    mCountriesView.setLoadingCountries(false);
                }
            }

            @Override
            public void onNext(ArrayList<Channel> countries) {
                mCountries = countries;
                mDataLoaded = true;

                if(mCountriesView != null) {
                    mCountriesView.setCountries(countries);
                    mCountriesView.setLoadingCountries(false);
                }
            }
        };

        // The cached branch calls mCountriesView with no null check, so setView must come before
        // any call made once data has loaded.
        if (!mDataLoaded) {
            mSubscription = mObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            mCountriesView.setCountries(mCountries);
            mCountriesView.setLoadingCountries(false);
        }
    }

    /**
     * An unfinished fetch is dropped while mDataLoaded stays false, so onResume starts it again.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void onResume() {
        loadData();
    }

    public void setView(CountriesView countriesView) {
        mCountriesView = countriesView;
    }
}
