package fm.player.importing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.ImportFeedResponse;
import fm.player.data.io.models.Series;

import java.util.ArrayList;

/**
 * Adds to the server the feeds an import did not find, one after another on a worker thread.
 * Each feed the server takes becomes a series; while the server is still fetching it (status
 * "new") it is asked again every 3 seconds, at most 10 times. The view learns of each series and,
 * at the end, that adding has finished.
 */
public class ImportAddFeedsToServer {

    private static final int MAX_FETCH_CHECKS = 10;
    private static final long FETCH_CHECK_INTERVAL_MS = 3000;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ImportNotFoundView mView;

    public ImportAddFeedsToServer(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setView(ImportNotFoundView view) {
        mView = view;
    }

    public void postFeeds(final ArrayList<Feed> feeds) {
        new Thread(() -> {
            PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
            if (feeds != null) {
                for (Feed feed : feeds) {
                    if (feed == null || feed.url == null) {
                        continue;
                    }
                    Series series = importFeed(api, feed.url);
                    int checks = 0;
                    while (series != null && isBeingFetched(series) && checks++ < MAX_FETCH_CHECKS) {
                        deliverSeries(series, feed.url);
                        SystemClock.sleep(FETCH_CHECK_INTERVAL_MS);
                        Series refreshed = api.getSeries(series.id, false);
                        if (refreshed != null) {
                            series = refreshed;
                        }
                    }
                    deliverSeries(series, feed.url);
                }
            }
            mMainHandler.post(() -> {
                if (mView != null) {
                    mView.addingFinished();
                }
            });
        }).start();
    }

    private static Series importFeed(PlayerFmApiImpl api, String url) {
        ImportFeedResponse response = api.importFeedUrl(url);
        if (response == null || response.feeds == null) {
            return null;
        }
        for (Feed imported : response.feeds) {
            if (imported != null && imported.series != null) {
                return imported.series;
            }
        }
        return null;
    }

    private static boolean isBeingFetched(Series series) {
        return series.fetch != null && "new".equalsIgnoreCase(series.fetch.status);
    }

    private void deliverSeries(final Series series, final String url) {
        mMainHandler.post(() -> {
            if (mView != null) {
                mView.updateFeedsList(series, url);
            }
        });
    }
}
