/*
 * Imports podcast feeds into the user's account from a single feed URL, from an OPML file given as
 * a path or content URI, or from single OPML entries. startImport reads the launching Intent and
 * routes it to importFeedUrl (behind ImportUploadGate), importFromFile or
 * importFromEmailAttachement. The two file paths parse the OPML on a worker thread and report the
 * feed count to the view. startOpmlImport then queues the parsed feeds and searches the server
 * with at most MAX_PARALLEL_QUERIES at once, subscribing to each match, while importOpmlFeed sends
 * one entry to the import endpoint and polls while its status is "new". Lists and counters shared
 * by worker threads are guarded by mOpmlImportLock; single-URL outcomes are kept as Success or
 * Error and replayed by setData once all views are attached.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.ImportFeedResult;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesArchived;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.importing.opml.Opml;
import fm.player.importing.opml.OpmlParser;
import fm.player.ui.MainActivity;
import fm.player.ui.presenters.ActivityPresenter;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.UploadValidationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.LogUtils;

public class ImportYourFeedsPresenter extends ActivityPresenter<ImportYourFeedsView> {

    private static final String TAG = "Import-ImportYourFeedsPresenter";
    /**
     * Cap on concurrent feed searches; processNextFeedSearch stops starting searchFeed threads
     * once mProcessingCount reaches it.
     */
    private static final int MAX_PARALLEL_QUERIES = 8;

    private static final String SUBSCRIBE_ON_ANDROID_1 = "subscribeonandroid.com/";
    private static final String SUBSCRIBE_ON_ANDROID_2 = "www.subscribeonandroid.com/";

    /**
     * At most one of mSuccess and mError is non-null. Either being set makes startImport return
     * early until reset clears both.
     */
    private Success mSuccess;
    private Error mError;
    private ImportFoundView mImportFoundView;
    private ImportNotFoundView mImportNotFoundView;

    /**
     * Main-thread handler for posting results and for checkNewSeries polling; onDestroy drops its
     * pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Blocks a second startImport while one is running. It is cleared when a single-URL result is
     * stored, when the upload gate blocks, by onImportForbidden with a view attached, or by reset.
     */
    private boolean mRunning;
    /**
     * Set when a single-URL import starts and forwarded by setData to the view and the not-found
     * subview.
     */
    private boolean mImportFromUrl;
    private ImportAddFeedsToServer mAddSeries;

    /**
     * Separate handler for single-URL polling, so rssImportCheckNewSeries and onDestroy can clear
     * it without touching mHandler.
     */
    private final Handler mRssImportCheckNewSeriesHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onDestroy and reset, cleared by startImport. Both polling loops check it and finish
     * the feed with a null series instead of rescheduling.
     */
    private boolean mImportCanceled;

    /**
     * Result of the last parseOpmlFeed call; null after a parse failure, in which case
     * startOpmlImport does nothing.
     */
    private Opml mParsedOpml = null;
    /**
     * Feeds still pending. The OPML search pops entries from the head. Single-entry imports keep a
     * feed here until onSeriesImportFinished or the forbidden path removes it.
     */
    private ArrayList<RSSFeed> mFeedsToProcess = new ArrayList<>();
    private ArrayList<RSSFeed> mNotFoundFeeds = new ArrayList<>();
    private ArrayList<RSSFeed> mFeedsWithErrors = new ArrayList<>();
    private ArrayList<Series> mImportedSeries = new ArrayList<>();
    /**
     * Number of searchFeed threads in flight, read by processNextFeedSearch against
     * MAX_PARALLEL_QUERIES and by hasAllFeedsProcessed.
     */
    private int mProcessingCount = 0;
    /**
     * Feed total at the start of an OPML search, used as the progress denominator.
     */
    private int mFeedsToSearchCount = 0;
    /**
     * Subscribed series ids loaded lazily by the first search match, then used to skip subscribing
     * to series the user already has.
     */
    private ArrayList<String> mSubscribedSeries = null;

    private final Object mOpmlImportLock = new Object();

    /**
     * Checks if feeds have been searched.
     * Sends notification to UI
     */
    private void checkIfFeedsSearchFinished() {
        if (mView == null) {
            return;
        }

        // Snapshot under the lock. Processed is the total minus what is still queued, so 10 feeds
        // with 3 queued reports 7 of 10, even if some of those 7 searches have not returned yet.
        int processed, total;
        synchronized (mOpmlImportLock) {
            int imported = mImportedSeries.size();
            int notFound = mNotFoundFeeds.size();
            total = mFeedsToSearchCount;
            processed = mFeedsToSearchCount - mFeedsToProcess.size();
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mView.opmlImportProgress(processed, total);
            }
        });

        // Once nothing is queued and no search is in flight, the final lists go to the view.
        // Otherwise this call refills free search slots, which is how each finished search keeps
        // the pipeline moving.
        if (hasAllFeedsProcessed()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mView.opmlImportFinished(mImportedSeries, mNotFoundFeeds);
                }
            });
        } else {
            processNextFeedSearch();
        }
    }

    /**
     * Polls every 3 seconds while the series fetch status is "new", re-fetching the series on a
     * new thread each time. Any other status, a failed fetch or cancellation ends the feed through
     * onSeriesImportFinished. The counter lives on the RSSFeed: calls with counts 0 to 10
     * reschedule and the 11th poll pushes it to 11, so there are 11 re-fetches (about 33 seconds)
     * before it gives up and resets the counter to 0.
     */
    private void checkNewSeries(final Series importedSeries, final RSSFeed rssFeed) {
        if (mImportCanceled) {
            onSeriesImportFinished(null, rssFeed);
            return;
        }

        String status = importedSeries.fetch != null ? importedSeries.fetch.status : null;
        if (importedSeries.fetch != null && "new".equalsIgnoreCase(status)) {
            if (rssFeed.fetchAttemptCount > 10) {
                rssFeed.fetchAttemptCount = 0;
                onSeriesImportFinished(null, rssFeed);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rssFeed.fetchAttemptCount++;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PlayerFmApiImpl api = new PlayerFmApiImpl(getContext());
                                Series series = api.getSeries(importedSeries.id, false);
                                if (series != null) {
                                    checkNewSeries(series, rssFeed);
                                } else {
                                    onSeriesImportFinished(null, rssFeed);
                                }
                            }
                        }).start();
                    }
                }, 3000);
            }
        } else {
            onSeriesImportFinished(importedSeries, rssFeed);
        }
    }

    /**
     * Stores an Error, clears any Success and ends the run. Callers are worker threads, so setData
     * is posted to the main thread. rssFeed is null when a stream or file failed.
     */
    private void displayErrorResult(ArrayList<String> subscribedSeriesIds, RSSFeed rssFeed) {
        mSuccess = null;
        mError = new Error(subscribedSeriesIds, rssFeed);
        mRunning = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        });
    }

    /**
     * Counterpart of displayErrorResult: stores a Success, clears any Error and posts setData to
     * the main thread.
     */
    private void displaySuccessResult(ArrayList<Series> series, ArrayList<String> subscribedSeriesIds, ArrayList<Feed> notFoundFeeds) {
        mSuccess = new Success(series, subscribedSeriesIds, notFoundFeeds);
        mError = null;
        mRunning = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        });
    }

    /**
     * Builds a one-off RSSFeed for the URL and imports it on a worker thread. A missing or empty
     * access value is sent as "unsure".
     */
    private void doImportFeedUrl(String url, String access) {
        final RSSFeed feed = new RSSFeed();
        if (TextUtils.isEmpty(access)) {
            access = "unsure";
        }
        feed.rssLink = url;
        feed.access = access;
        mImportFromUrl = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Series importedSeries = null;
                ImportFeedResult ifr = null;
                String url =  feed.rssLink;
                PlayerFmApiImpl api = new PlayerFmApiImpl(getContext());
                ifr = api.importFeed(feed.rssLink, feed.access);
                if (ifr != null) {
                    importedSeries = ifr.getSeries();
                }

                if (importedSeries != null) {

                    // Check if Series restricted
                    if (importedSeries.isRestricted()) {
                        onRssFeedImportFinished(null, feed);
                        return;
                    }

                    // Get the replacement Series if this one was archived
                    SeriesArchived archive = importedSeries.archived;
                    if (archive != null) {
                        Series replacement = archive.replacement;
                        if (replacement != null) {
                            String replacementId = replacement.id;
                            PlayerFmApiImpl api2 = new PlayerFmApiImpl(getContext());
                            Series newSeries = api2.getSeries(replacementId, true);
                            if (newSeries != null) {
                                importedSeries = newSeries;
                            }
                        }
                    }

                    // "new" hands off to rssImportCheckNewSeries for polling. Every other status,
                    // "invalid" and "error" included, goes to onRssFeedImportFinished, which
                    // treats only "ok" as success.
                    String status = importedSeries.fetch != null ? importedSeries.fetch.status : null;
                    if ("new".equalsIgnoreCase(status)) {
                        rssImportCheckNewSeries(importedSeries, feed);
                        return;
                    } else if (!"invalid".equalsIgnoreCase(status) && !"error".equalsIgnoreCase(status)) {
                        onRssFeedImportFinished(importedSeries, feed);
                        return;
                    } else {
                        onRssFeedImportFinished(importedSeries, feed);
                        return;
                    }

                } else {

                    // A forbidden import shows the upload prompt instead of storing an error
                    // result.
                    if (ifr != null && ifr.isImportForbidden()) {
                        handleImportForbidden();
                        return;
                    }

                    onRssFeedImportFinished(null, feed);
                }
            }
        }).start();
    }

    /**
     * True when the channel content URI for id "-1" returns at least one row; the cursor is closed
     * in both cases.
     */
    private boolean existsSearchChannel() {
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(ApiContract.Channels.getChannelUri(
                "-1",
                ImportYourFeedsActivity.class,
                "existsSearchChannel Constant_channel_series_search_result", getContext()),
                new String[]{"channel_id"}, null, null, null);
        boolean exists = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Reads the series_id column of the user's prime channel. Returns an empty list when logged
     * out or when the query gives no cursor or no rows.
     */
    private ArrayList<String> getSubsribedSeriesIds() {
        ArrayList<String> ids = new ArrayList<String>();

        if (Settings.getInstance(getContext()).isLoggedIn()) {
            ContentResolver resolver = getContext().getContentResolver();
            Cursor cursor = resolver.query(
                    ApiContract.Channels.getChannelSeriesDirUri(Settings.getInstance(getContext()).getUserPrimeChannelId(),
                            getContext()), new String[]{"series_id"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The loop ends only because the helper moves the cursor forward after adding each
                // value.
                while (!cursor.isAfterLast()) {
                    LogUtils.addStringAndMoveToNext(cursor, 0, ids);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return ids;
    }

    private void handleImportForbidden() {
        // Posted because callers run on worker threads and onImportForbidden touches the view or
        // starts an activity.
        new Handler(Looper.getMainLooper()).post(this::onImportForbidden);
    }

    /**
     * Completion test for the OPML search: an empty queue and no search in flight.
     */
    private boolean hasAllFeedsProcessed() {
        return mFeedsToProcess.isEmpty() && mProcessingCount <= 0;
    }

    /**
     * Imports one OPML entry, sending access "public" or "protected" from isPublic. A repeated
     * call does not queue the feed twice, but it does start another request.
     */
    private void importFeed(final RSSFeed feed) {
        synchronized (mOpmlImportLock) {
            if (!mFeedsToProcess.contains(feed)) {
                mFeedsToProcess.add(feed);
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Series importedSeries = null;
                ImportFeedResult ifr = null;
                PlayerFmApiImpl api = new PlayerFmApiImpl(getContext());
                ifr = api.importFeed(feed.rssLink, feed.isPublic ? "public" : "protected");
                if (ifr != null) {
                    importedSeries = ifr.getSeries();
                }

                if (importedSeries != null) {

                    // An archived series with a replacement is swapped for the replacement. If
                    // that fetch fails, the original series is kept.
                    SeriesArchived seriesArchive = importedSeries.archived;
                    if (seriesArchive != null && seriesArchive.replacement != null) {
                        String seriesId = seriesArchive.replacement.id;
                        PlayerFmApiImpl api2 = new PlayerFmApiImpl(getContext());
                        Series newSeries = api2.getSeries(seriesId, true);
                        if (newSeries != null) {
                            importedSeries = newSeries;
                        }
                    }

                    // "new" starts polling in checkNewSeries. Any other status goes to
                    // onSeriesImportFinished, which records "invalid" or "error" as a failed feed.
                    String status = importedSeries.fetch != null ? importedSeries.fetch.status : null;
                    if ("new".equalsIgnoreCase(status)) {
                        checkNewSeries(importedSeries, feed);
                        return;
                    } else if (!"invalid".equalsIgnoreCase(status) && !"error".equalsIgnoreCase(status)) {
                        onSeriesImportFinished(importedSeries, feed);
                        return;
                    } else {
                        onSeriesImportFinished(importedSeries, feed);
                        return;
                    }

                } else {

                    if (ifr != null && ifr.isImportForbidden()) {
                        // Dequeued and unflagged here because this path skips
                        // onSeriesImportFinished, which would otherwise do it.
                        synchronized (mOpmlImportLock) {
                            mFeedsToProcess.remove(feed);
                            feed.isImporting = false;
                        }
                        handleImportForbidden();
                        return;
                    }

                    onSeriesImportFinished(null, feed);
                }
            }
        }).start();
    }

    private void importFeedUrl(final String url, final String access) {
        // Only onAllowed starts the request. isActive tells the gate whether a view is still
        // attached, and a block clears mRunning so startImport can run again.
        ImportUploadGate.check(getActivity(), getContext(), new ImportUploadGate.Callback() {
            @Override
            public boolean isActive() {
                return mView != null;
            }

            @Override
            public void onAllowed() {
                doImportFeedUrl(url, access);
            }

            @Override
            public void onBlocked(boolean isGuest) {
                mRunning = false;
                if (mView != null) {
                    mView.showUploadNotAllowedPrompt(isGuest);
                }
            }
        });
    }

    private void importFromEmailAttachement(final Uri uri) {
        // Opens the content URI on a worker thread. A null stream or any exception becomes an
        // Error with the current subscriptions. On success, parseOpmlFeed reports through
        // opmlFeedParsed rather than storing a Success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver cr = getContext().getContentResolver();
                    InputStream is = cr.openInputStream(uri);
                    if (is == null) {
                        displayErrorResult(getSubsribedSeriesIds(), null);
                        return;
                    }
                    parseOpmlFeed(is);

                } catch (Exception e) {
                    Alog.addLogMessage(TAG, "importFromEmailAttachement: error: " + e.getMessage());
                    Alog.e(TAG, e.getMessage(), e);
                    displayErrorResult(getSubsribedSeriesIds(), null);
                }
            }
        }).start();
    }

    private void importFromFile(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is;
                    Uri contentUri = Uri.parse(filePath);
                    // Content-scheme strings go through the ContentResolver. Anything else is
                    // treated as a filesystem path and refused if it resolves inside the app data
                    // directory.
                    if (contentUri != null && "content".equals(contentUri.getScheme())) {
                        ContentResolver cr = getContext().getContentResolver();
                        is = cr.openInputStream(contentUri);
                    } else {
                        File file = new File(filePath);
                        if (isInsideAppPrivateStorage(file)) {
                            Alog.addLogMessage(TAG, "importFromFile: refused path inside app-private storage");
                            displayErrorResult(getSubsribedSeriesIds(), null);
                            return;
                        }
                        is = new FileInputStream(file);
                    }
                    parseOpmlFeed(is);

                } catch (Exception e) {
                    Alog.addLogMessage(TAG, "importFromFile: error: " + e.getMessage());
                    e.printStackTrace();
                    displayErrorResult(getSubsribedSeriesIds(), null);
                }
            }
        }).start();
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks resolve before the prefix test; for
     * data dir D, "D/../D/files/x" canonicalizes to "D/files/x" and returns true. Appending the
     * separator stops a sibling such as "D_x" from matching. An IOException counts as inside, so a
     * path that cannot be resolved is refused.
     */
    private boolean isInsideAppPrivateStorage(File file) {
        try {
            String candidate = file.getCanonicalPath();
            String privateDir = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath();
            return candidate.equals(privateDir) || candidate.startsWith(privateDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void onImportForbidden() {
        // With a view and an activity attached, shows the upload prompt and passes "not a real
        // member" as the guest flag.
        if (mView != null && getActivity() != null) {
            mRunning = false;
            mView.showUploadNotAllowedPrompt(!UploadValidationUtils.isRealMember(getContext()));
            return;
        }

        // Safety fallback (can happen if this runs posted and view is detached)
        Context ctx = getActivity();
        if (ctx == null) {
            ctx = getContext();
        }
        if (ctx == null) {
            return;
        }
        Intent intent = MainActivity.newIntentSubscriptions(ctx);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Turns the final single-URL outcome into a stored result. Status "ok" gives a Success holding
     * that one series. Any other non-empty status gives an Error for the feed, and a missing
     * series or status also flags the feed with isError.
     */
    private void onRssFeedImportFinished(final Series importedSeries, RSSFeed rssFeed) {
        mRssImportCheckNewSeriesHandler.removeCallbacksAndMessages(true);

        ArrayList<Feed> notFoundFeeds;
        String status = importedSeries != null && importedSeries.fetch != null ? importedSeries.fetch.status : null;
        if (!TextUtils.isEmpty(status)) {
            ArrayList<Series> foundSeries = new ArrayList<Series>();
            notFoundFeeds = new ArrayList<Feed>();
            if ("ok".equalsIgnoreCase(status)) {
                foundSeries.add(importedSeries);
                displaySuccessResult(foundSeries, getSubsribedSeriesIds(), notFoundFeeds);
            } else {
                Feed feed = new Feed();
                feed.url = rssFeed.rssLink;
                feed.series = importedSeries;
                notFoundFeeds.add(feed);
                displayErrorResult(getSubsribedSeriesIds(), rssFeed);
            }
        } else {
            rssFeed.isError = true;
            displayErrorResult(getSubsribedSeriesIds(), rssFeed);
        }
    }

    /**
     * Dequeues the feed and resets its flags, then sorts it by status. Any non-empty status other
     * than "invalid" or "error" records the series once and subscribes with source "import".
     * Everything else puts the feed in mFeedsWithErrors once.
     */
    private void onSeriesImportFinished(Series series, RSSFeed rssFeed) {
        String status = series != null && series.fetch != null ? series.fetch.status : null;

        synchronized (mOpmlImportLock) {
            mFeedsToProcess.remove(rssFeed);
            rssFeed.isImporting = false;
            rssFeed.isError = false;
            rssFeed.importedSeries = null;

            if (!TextUtils.isEmpty(status)) {

                if (!"invalid".equalsIgnoreCase(status) && !"error".equalsIgnoreCase(status)) {
                    if (!mImportedSeries.contains(series)) {
                        mImportedSeries.add(series);
                    }
                    rssFeed.importedSeries = series;
                    SeriesUtils.subscribe(getContext().getApplicationContext(), series, "import", false);
                } else {
                    if (!mFeedsWithErrors.contains(rssFeed)) {
                        mFeedsWithErrors.add(rssFeed);
                    }
                    rssFeed.isError = true;
                }
            } else {
                if (!mFeedsWithErrors.contains(rssFeed)) {
                    mFeedsWithErrors.add(rssFeed);
                }
                rssFeed.isError = true;
            }

            // Counted under the lock before posting. finalNotFound counts not-found feeds still
            // without an importedSeries, so 5 not-found feeds, 2 of them later imported one by
            // one, gives 3.
            final int imported = mImportedSeries.size();
            final int notFoundFeeds = mNotFoundFeeds.size();
            int notFound = 0;
            for (RSSFeed r : mNotFoundFeeds) {
                if (r.importedSeries == null) {
                    notFound++;
                }
            }
            final int finalNotFound = notFound;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.updateCount(imported, finalNotFound, notFoundFeeds);
                        mView.setNotFoundFeeds(mNotFoundFeeds);
                    }
                }
            });

        }
    }

    /**
     * Parse errors leave mParsedOpml null. An empty or missing feed list is reported as a parsing
     * error on the main thread. The stream is closed afterwards.
     */
    private void parseOpmlFeed(InputStream is) {
        // Cleared first so a failed parse cannot leave an earlier file's feeds for
        // startOpmlImport.
        mParsedOpml = null;
        try {
            InputStreamReader isr = new InputStreamReader(is);
            mParsedOpml = new OpmlParser().parse(isr);
        } catch (XmlPullParserException e) {
            Alog.addLogMessage(TAG, "importOpmlFeed: ERROR: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Alog.addLogMessage(TAG, "importOpmlFeed: ERROR: " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        // The posted check reads mParsedOpml when it runs on the main thread. A null result or an
        // empty feed list both give opmlFeedParsingError.
        if (mView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mParsedOpml != null && mParsedOpml.feeds != null && !mParsedOpml.feeds.isEmpty()) {
                        mView.opmlFeedParsed(mParsedOpml.feeds.size());
                    } else {
                        mView.opmlFeedParsingError();
                    }
                }
            });
        }
    }

    /**
     * Pops the queue head and starts searchFeed while fewer than MAX_PARALLEL_QUERIES searches are
     * in flight, recursing until the queue is empty or the cap is hit. With 20 queued and none
     * running it starts 8 and leaves 12. searchFeed raises mProcessingCount before returning, so
     * each recursion sees the new count.
     */
    private void processNextFeedSearch() {
        if (mProcessingCount < MAX_PARALLEL_QUERIES) {
            RSSFeed feed = null;
            synchronized (mOpmlImportLock) {
                if (!mFeedsToProcess.isEmpty()) {
                    feed = mFeedsToProcess.get(0);
                    mFeedsToProcess.remove(0);
                }
            }
            if (feed != null) {
                searchFeed(feed);
            }

            int processCount = 0;
            synchronized (mOpmlImportLock) {
                processCount = mFeedsToProcess.size();
            }
            if (processCount > 0) {
                processNextFeedSearch();
            }
        }
    }

    /**
     * Zeroes the counters and empties the shared lists. mParsedOpml and mSubscribedSeries are left
     * as they are.
     */
    private void resetBeforeNewImport() {
        mProcessingCount = 0;
        mFeedsToSearchCount = 0;

        synchronized (mOpmlImportLock) {
            mFeedsToProcess.clear();
            mNotFoundFeeds.clear();
            mFeedsWithErrors.clear();
            mImportedSeries.clear();
        }
    }

    /**
     * Single-URL version of checkNewSeries on its own handler. It re-fetches every 3 seconds while
     * the status is "new", with no attempt cap in this method, until a failed fetch, another
     * status or cancellation ends it.
     */
    private void rssImportCheckNewSeries(final Series importedSeries, final RSSFeed rssFeed) {
        mRssImportCheckNewSeriesHandler.removeCallbacksAndMessages(true);

        if (mImportCanceled) {
            onRssFeedImportFinished(null, rssFeed);
            return;
        }

        String status = importedSeries.fetch != null ? importedSeries.fetch.status : null;
        if (importedSeries.fetch != null && "new".equalsIgnoreCase(status)) {
            mRssImportCheckNewSeriesHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerFmApiImpl api = new PlayerFmApiImpl(getContext());
                            Series series = api.getSeries(importedSeries.id, false);
                            if (series != null) {
                                rssImportCheckNewSeries(series, rssFeed);
                            } else {
                                onRssFeedImportFinished(null, rssFeed);
                            }
                        }
                    }).start();
                }
            }, 3000);
        } else {
            onRssFeedImportFinished(importedSeries, rssFeed);
        }
    }

    private void searchFeed(final RSSFeed rssFeed) {
        final String url = rssFeed.rssLink;
        // Raised under the lock before the thread starts, so the concurrency cap and completion
        // check count this search right away.
        synchronized (mOpmlImportLock) {
            mProcessingCount++;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Series series;
                PlayerFmApiImpl api = new PlayerFmApiImpl(getContext().getApplicationContext());
                series = api.searchFeed(rssFeed.rssLink);

                // A match is recorded and subscribed unless its id is already in the subscribed
                // list; a miss goes to mNotFoundFeeds.
                synchronized (mOpmlImportLock) {
                    if (series != null) {
                        mImportedSeries.add(series);
                        if (mSubscribedSeries == null) {
                            mSubscribedSeries = QueryHelper.getSubscribedSeriesIds(getContext().getApplicationContext());
                        }
                        if (!mSubscribedSeries.contains(series.id)) {
                            SeriesUtils.subscribe(getContext().getApplicationContext(), series, "import", false);
                        }
                    } else {
                        mNotFoundFeeds.add(rssFeed);
                    }
                }

                // Lowered before checkIfFeedsSearchFinished so the completion test no longer
                // counts this search.
                synchronized (mOpmlImportLock) {
                    mProcessingCount--;
                }
                checkIfFeedsSearchFinished();
            }
        }).start();
    }

    /**
     * Does nothing until both subviews and the main view are attached. The two setters call it
     * again, so a result that arrived earlier is shown once the views exist. On the error path the
     * subviews get null data.
     */
    private void setData() {
        if (mImportFoundView == null || mImportNotFoundView == null || mView == null) {
            return;
        }

        if (mSuccess != null) {
            mView.displaySuccessResult(mSuccess.foundSeries, mSuccess.subscribedSeriesIds, mSuccess.notFoundFeeds, mImportFromUrl);
            mImportFoundView.setData(mSuccess.foundSeries, mSuccess.subscribedSeriesIds, "Import");
            mImportNotFoundView.setData(mSuccess.notFoundFeeds, mImportFromUrl);
        } else if (mError != null) {
            mView.displayErrorResult(mError.subscribedSeriesIds, mImportFromUrl, mError.rssFeed);
            mImportFoundView.setData(null, mError.subscribedSeriesIds, "Import");
            mImportNotFoundView.setData(null, mImportFromUrl);
        }
    }

    /**
     * Requires login, then a non-empty email, prompting for whichever is missing, then passes the
     * upload gate. Only onAllowed flags the feed as importing and as an OPML import and starts
     * importFeed.
     */
    public void importOpmlFeed(final RSSFeed feed) {
        if (!Settings.getInstance(getContext()).isLoggedIn()) {
            if (mView != null) {
                mView.showLoginPrompt();
            }
        } else if (TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            if (mView != null) {
                mView.showEmailPrompt();
            }
        } else {
            ImportUploadGate.check(getActivity(), getContext(), new ImportUploadGate.Callback() {
                @Override
                public boolean isActive() {
                    return mView != null;
                }

                @Override
                public void onAllowed() {
                    feed.isImporting = true;
                    feed.opmlImport = true;
                    importFeed(feed);
                }

                @Override
                public void onBlocked(boolean isGuest) {
                    if (mView != null) {
                        mView.showUploadNotAllowedPrompt(isGuest);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mImportCanceled = true;
        mRssImportCheckNewSeriesHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Each call makes a new ImportAddFeedsToServer tied to the current not-found view and keeps it
     * so setImportNotFoundView can rebind it.
     */
    public void postFeeds(ArrayList<Feed> feeds) {
        mAddSeries = new ImportAddFeedsToServer(getContext());
        mAddSeries.setView(mImportNotFoundView);
        mAddSeries.postFeeds(feeds);
    }

    /**
     * Cancels polling and drops the stored result so the next startImport goes ahead; both
     * subviews go back to loading. OPML queues and counters are left as they are.
     */
    public void reset() {
        mImportCanceled = true;

        mSuccess = null;
        mError = null;
        mRunning = false;
        if (mImportFoundView != null) {
            mImportFoundView.showLoading();
        }
        if (mImportNotFoundView != null) {
            mImportNotFoundView.showLoading();
        }
    }

    public void setImportFoundView(ImportFoundView importFoundView) {
        mImportFoundView = importFoundView;
        setData();
    }

    public void setImportNotFoundView(ImportNotFoundView importNotFoundView) {
        mImportNotFoundView = importNotFoundView;
        setData();
        if (mAddSeries != null) {
            mAddSeries.setView(importNotFoundView);
        }
    }

    public void startImport(final Intent intent) {
        // A stored result or a run in progress makes this a no-op until reset.
        if (mSuccess != null || mError != null) {
            return;
        }
        if (mRunning) {
            return;
        }
        mRunning = true;
        mImportCanceled = false;
        String url = intent.getDataString();
        String filePath = null;

        // A candidate link from the first ClipData item: the encoded path of a non-content URI, or
        // item text that matches WEB_URL.
        if (intent.getClipData() != null) {
            ClipData.Item item = intent.getClipData().getItemAt(0);
            if (item != null) {
                android.net.Uri uri = item.getUri();
                if (uri != null) {
                    if (!"content".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getEncodedPath())) {
                        filePath = uri.getEncodedPath();
                    }
                } else if (!TextUtils.isEmpty(item.getText()) && Patterns.WEB_URL.matcher(item.getText()).matches()) {
                    filePath = item.getText().toString();
                }
            }
        }

        // The explicit action carries both the feed URL and its access level as extras.
        if ("fm.player.EXTRAS_ACTION_IMPORT_RSS_FEED_URL".equals(intent.getAction())) {
            importFeedUrl(
                    intent.getStringExtra("fm.player.EXTRAS_RSS_FEED_URL_VALUE"),
                    intent.getStringExtra("fm.player.EXTRAS_IMPORT_FEED_ACCESS")
            );
        } else if (!TextUtils.isEmpty(url) && url.contains(SUBSCRIBE_ON_ANDROID_1)) {
            url = url.replace(SUBSCRIBE_ON_ANDROID_2, "");
            url = url.replace(SUBSCRIBE_ON_ANDROID_1, "");
            importFeedUrl(url, null);
        } else if (!TextUtils.isEmpty(url) && (Patterns.WEB_URL.matcher(url).matches() || url.startsWith("itpc") || url.startsWith("pcast") || url.startsWith("feed") || url.startsWith("rss"))) {
            importFeedUrl(url, null);
        } else if ("android.intent.action.SEND".equals(intent.getAction()) &&
                !TextUtils.isEmpty(filePath) &&
                Patterns.WEB_URL.matcher(filePath).matches() &&
                (filePath.contains("feed") || (filePath.contains("podcasts.apple.com") && filePath.contains("podcast/")))) {

            if (getActivity() != null) {
                if (!(getActivity() instanceof ImportYourFeedsActivity)) {
                    Intent forwardIntent = new Intent(intent);
                    forwardIntent.setComponent(new ComponentName(getContext(), ImportYourFeedsActivity.class));
                    forwardIntent.putExtras(intent);
                    getActivity().startActivity(forwardIntent);
                    getActivity().finish();
                } else {
                    importFeedUrl(filePath, null);
                }
            }

        } else {

            // Otherwise an OPML file is tried in order: the explicit path extra, then the Intent
            // data (content URI or path), then the first ClipData item.
            String selectedFilePath = intent.getStringExtra("fm.player.EXTRAS_ARG_IMPORT_FEED_FILE_PATH");
            LogUtils.log("startImport: selectedFilePath: ", selectedFilePath, TAG);
            if (selectedFilePath != null) {
                importFromFile(selectedFilePath);

            } else if (intent.getData() != null && intent.getData().getEncodedPath() != null) {
                String scheme = intent.getData().getScheme();
                if ("content".equals(scheme)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        Alog.addLogMessage(TAG, "startImport: importFromEmailAttachement: uri: " + uri.toString());
                        importFromEmailAttachement(uri);
                    } else {
                        Alog.addLogMessage(TAG, "startImport: importFromEmailAttachement: uri: NULL");
                    }
                } else {
                    String localFilePath = intent.getData().getEncodedPath();
                    if (!TextUtils.isEmpty(localFilePath)) {
                        importFromFile(localFilePath);
                    }
                }
            } else if (intent.getClipData() != null) {
                ClipData.Item item = intent.getClipData().getItemAt(0);
                if (item != null) {
                    Uri uri = item.getUri();
                    if (uri != null) {
                        if ("content".equals(uri.getScheme())) {
                            Alog.addLogMessage(TAG, "startImport: importFromEmailAttachement: uri: " + uri.toString());
                            importFromEmailAttachement(uri);
                        } else {
                            String localFilePath = uri.getEncodedPath();
                            if (!TextUtils.isEmpty(localFilePath)) {
                                importFromFile(localFilePath);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a parsed OPML with at least one feed. Each unique feed is queued, the first completion
     * check reports 0 of the total and starts searches, and the later processNextFeedSearch call
     * fills any slots still free.
     */
    public void startOpmlImport() {
        if (mParsedOpml != null && !mParsedOpml.feeds.isEmpty()) {
            resetBeforeNewImport();
            mFeedsToSearchCount = mParsedOpml.feeds.size();
            for (RSSFeed f : mParsedOpml.feeds) {
                String title = f.title;
                synchronized (mOpmlImportLock) {
                    if (!mFeedsToProcess.contains(f)) {
                        mFeedsToProcess.add(f);
                    }
                }
            }

            checkIfFeedsSearchFinished();
            processNextFeedSearch();
        }
    }

    /**
     * One stored single-URL success, kept until reset so setData can replay it to views attached
     * later.
     */
    public static class Success {
        ArrayList<Series> foundSeries;
        ArrayList<String> subscribedSeriesIds;
        ArrayList<Feed> notFoundFeeds;

        public Success(ArrayList<Series> foundSeries, ArrayList<String> subscribedSeriesIds, ArrayList<Feed> notFoundFeeds) {
            this.foundSeries = foundSeries;
            this.subscribedSeriesIds = subscribedSeriesIds;
            this.notFoundFeeds = notFoundFeeds;
        }
    }

    /**
     * One stored failure. rssFeed is null when the failure came from reading or parsing a file
     * rather than from a specific feed.
     */
    public static class Error {
        ArrayList<String> subscribedSeriesIds;
        RSSFeed rssFeed;

        public Error(ArrayList<String> subscribedSeriesIds, RSSFeed rssFeed) {
            this.subscribedSeriesIds = subscribedSeriesIds;
            this.rssFeed = rssFeed;
        }
    }

}
