/*
 * Loads one catalogue channel on an IO thread and delivers it to a ChannelView on the main thread.
 * The observable built in the constructor fetches the channel and its favourite flag, and rebuilds
 * its subchannels and, for a leaf with a parent, its siblings. loadData subscribes to it, and
 * onNext stores the result and calls onChannelLoaded to update the view and page listener.
 * changeLanguage rewrites the lookup and forces a reload. setView must come before
 * starExploredChannel or unstarChannel, which use mView without a null check.
 */
package fm.player.catalogue2;

import android.content.Context;

import fm.player.catalogue2.utils.ChannelUtils;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.Filter;
import fm.player.ui.asynctask.StarUnstarChannelTask;
import fm.player.utils.Alog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.LogUtils;

public class ChannelPresenter {

    private static final String TAG = "Catalogue.ChannelPresenter";

    private ChannelView mView;
    private Context mContext;

    private Observable<CatalogueChannel> mObservable;
    private Subscription mSubscription;

    private boolean mDataLoaded;
    private boolean mIsError;

    private CatalogueChannel mCatalogueChannel;

    private ChannelPage.ChannelPageListener mChannelPageListener;

    public ChannelPresenter(Context context, final CatalogueChannel catalogueChannel) {

        // The background fetch and the star tasks receive the application context, so no caller
        // context is kept here.
        mContext = context.getApplicationContext();

        mCatalogueChannel = catalogueChannel;

        // Observable.create is cold: every subscribe runs call again and reads mCatalogueChannel
        // at that moment, so lookup edits made by changeLanguage before loadData(true) are what
        // get fetched.
        mObservable = Observable.create(new Observable.OnSubscribe<CatalogueChannel>() {

            @Override
            public void call(Subscriber<? super CatalogueChannel> subscriber) {
                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mContext);

                String lookup;
                // A filter, present for example after changeLanguage, takes priority; otherwise
                // the channel's latest lookup is used.
                if (mCatalogueChannel.channel.filter != null) {
                    lookup = mCatalogueChannel.channel.getFilterLookup();
                } else {
                    lookup = mCatalogueChannel.channel.getLatestLookup();
                }

                Channel channel = getChannelForSubchannels(mContext, lookup);

                if (channel != null) {
                    // The shared CatalogueChannel is mutated here on the IO thread, before onNext
                    // hands it to the main thread.
                    mCatalogueChannel.channel = channel;

                    if (QueryHelper.getAllFavorites(mContext).contains(new Favorite(channel))) {
                        channel.isFavorite = true;
                    } else {
                        channel.isFavorite = false;
                    }

                    // Subchannels are cleared and rebuilt only when the response carries a list;
                    // otherwise the previous ones stay.
                    if (channel.subChannels != null) {
                        mCatalogueChannel.clearSubChannels();
                        for (Channel subChannel : channel.subChannels) {
                            mCatalogueChannel.addSubChannel(new CatalogueChannel(mCatalogueChannel, subChannel, mCatalogueChannel.channelStyle));
                        }
                    }

                    if (mCatalogueChannel.isLeafChannel()) {
                        if (mCatalogueChannel.parent != null) {
                            String oldLang = mCatalogueChannel.parent.channel.language();
                            String lang = channel.filter.language;
                            // The parent lookup is moved to the new language by replacing the
                            // first match of the old-language segment. For example, with oldLang
                            // "en" and lang "de", ".../en/x" becomes ".../de/x". replaceFirst
                            // treats its first argument as a regex.
                            String newParentLookup = mCatalogueChannel.parent.channel.lookup().replaceFirst(LogUtils.concat("/", oldLang, "/"), "/" + lang + "/");

                            Channel parent = playerFmApi.getCatalogueSubchannels(newParentLookup);
                            if (parent != null) {
                                mCatalogueChannel.clearSiblingChannels();
                                for (Channel subChannel : parent.subChannels) {
                                    // Siblings are the parent's subchannels minus this channel,
                                    // compared by id.
                                    if (!mCatalogueChannel.getChannel().id.equals(subChannel.id)) {
                                        mCatalogueChannel.addSiblingChannel(new CatalogueChannel(mCatalogueChannel.parent, subChannel, mCatalogueChannel.channelStyle));
                                    }
                                }
                            }
                        }
                    }

                    subscriber.onNext(mCatalogueChannel);
                    subscriber.onCompleted();
                } else {
                    // A null channel ends the stream with a message-less error, which the
                    // subscriber in loadData records as mIsError.
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    /**
     * This makes one request, then asks ChannelUtils.checkChannelLookup, with "en" as a fallback
     * language, for a corrected lookup. A non-null correction costs a second request whose result
     * replaces the first. Otherwise the first result is returned, even if it is null.
     */
    public Channel getChannelForSubchannels(Context context, String lookup) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
        Channel channel = playerFmApi.getCatalogueSubchannels(lookup);

        String validatedLookup = ChannelUtils.checkChannelLookup(channel, lookup, "en");

        if (validatedLookup != null) {
            return playerFmApi.getCatalogueSubchannels(validatedLookup);
        } else {
            return channel;
        }
    }

    public CatalogueChannel getCatalogueChannel() {
        return mCatalogueChannel;
    }

    public boolean isError() {
        return mIsError;
    }

    public boolean isLoaded() {
        return mDataLoaded;
    }

    /**
     * If force is false and data is already loaded, this only redisplays the current channel with
     * no request. If force is false and nothing is loaded, the current channel is shown at once
     * and a fetch still starts. If force is true, the flags are reset, the view is told a language
     * change is in progress, and the channel is fetched again.
     */
    public void loadData(boolean force) {

        Subscriber<CatalogueChannel> subscriber = new Subscriber<CatalogueChannel>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Alog.e(TAG, "onError " + e.getMessage(), e);

                mIsError = true;
            }

            @Override
            public void onNext(CatalogueChannel catalogueChannel) {
                mCatalogueChannel = catalogueChannel;
                mDataLoaded = true;
                onChannelLoaded();
            }
        };

        // This shows whatever channel the presenter was built with while the fetch below runs.
        if (mCatalogueChannel != null && !force) {
            onChannelLoaded();
        }

        if (force) {
            // When refreshing, reset the loaded and error state before loading again.
            mDataLoaded = false;
            mIsError = false;
            if (mView != null) {
                mView.onChangingLanguage();
            }
        }

        // The previous subscription is not cancelled here; changeLanguage and onPause do that.
        if (!mDataLoaded) {
            mSubscription = mObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    private void onChannelLoaded() {
        if (mView != null) {
            mView.setChannel(mCatalogueChannel);
        }

        if (mChannelPageListener != null) {
            // The page listener is notified only after a real fetch, so the early display from
            // loadData does not count as a loaded page part.
            if (mDataLoaded) {
                mChannelPageListener.onPagePartLoaded();
            }
        }
    }


    /**
     * The in-flight fetch is cancelled first, so a late result in the old language cannot
     * overwrite the new one.
     */
    public void changeLanguage(String newLang) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // The old language is captured before the filter is changed, so its path segment can still
        // be found in the lookup.
        String oldLang = mCatalogueChannel.channel.language();

        if (mCatalogueChannel.channel.filter != null) {
            mCatalogueChannel.channel.filter.language = newLang;
            String oldLookup = mCatalogueChannel.channel.lookup();
            // For example, with oldLang "en" and newLang "fr", the first "/en/" in the lookup
            // becomes "/fr/". Both lookup and customLookup are set so that getFilterLookup in the
            // observable sees the new value.
            String newLookup = oldLookup.replaceFirst(LogUtils.concat("/", oldLang, "/"), "/" + newLang + "/");
            mCatalogueChannel.channel.filter.lookup = newLookup;
            mCatalogueChannel.channel.filter.customLookup = newLookup;
        } else {
            mCatalogueChannel.channel.filter = new Filter(newLang);

            String oldLookup = mCatalogueChannel.channel.getLatestLookup();
            // With no filter, the language is inserted right after the hostname: "host/path"
            // becomes "host/fr/path" for newLang "fr".
            String newLookup = oldLookup.replaceFirst(RestApiUrls.getHostname(), RestApiUrls.getHostname() + "/" + newLang);

            mCatalogueChannel.channel.filter.lookup = newLookup;
            mCatalogueChannel.channel.filter.customLookup = newLookup;
        }

        loadData(true);
    }

    /**
     * The view is updated before the background task runs, so the UI changes at once whatever the
     * task's outcome.
     */
    public void unstarChannel() {
        mCatalogueChannel.channel.isFavorite = false;
        mView.setChannel(mCatalogueChannel);

        new StarUnstarChannelTask(mContext, mCatalogueChannel.channel.id, false, mCatalogueChannel.channel.language(), mCatalogueChannel.channel).execute();
    }

    public void starExploredChannel() {
        mCatalogueChannel.channel.isFavorite = true;
        mView.setChannel(mCatalogueChannel);

        new StarUnstarChannelTask(mContext, mCatalogueChannel.channel.id, true, mCatalogueChannel.channel.language(), mCatalogueChannel.channel).execute();
    }

    /**
     * An unfinished fetch is dropped, and mDataLoaded stays false, so the next loadData fetches
     * again.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void setChannelPageListener(ChannelPage.ChannelPageListener channelPageListener) {
        mChannelPageListener = channelPageListener;
    }

    public void setView(ChannelView channelView) {
        mView = channelView;
    }
}
