/*
 * Gives random-access reads of a remote HTTP resource through a bounded pool of 4096-byte pages,
 * held in a TreeMap keyed by page-aligned offset. The constructor learns the size with a HEAD
 * request and starts a LoaderThread. read() runs on the consumer thread and copies from cached
 * pages; for a missing page it records the wanted range with requestLoad and waits on the
 * StreamCache monitor. The loader fetches pages with Range requests, stores each one and notifies.
 * mPages, mLoadFrom, mLoadTo and mLastReadPos are shared and are accessed under that monitor. Once
 * the page budget is used up, pages are recycled from either end of the map, and close()
 * interrupts and joins the loader.
 */
package fm.player.mediaplayer.utils;

import fm.player.utils.Alog;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import unnamed.ErrorReporter;

public class StreamCache implements Closeable {

    private static final String TAG = StreamCache.class.getSimpleName();

    public static class Page {
        /**
         * Page-aligned offset of buffer[0] in the stream, or -1 until the loader assigns it.
         */
        public long streamPos = -1;
        public byte[] buffer = new byte[PAGE_SIZE];

        private Page() {
        }
    }

    private static final int PAGE_SIZE = 4096;

    private static final long RETRY_DELAY_MS = 1000;

    public class LoaderThread implements Runnable {

        private InputStream mStream;
        private HttpURLConnection mConnection;
        /**
         * Offset of the next byte the open stream will deliver, or -1 with no connection; the
         * loader compares it with mLoadFrom to decide whether it can keep reading sequentially.
         */
        private long mStreamPos = -1;

        private LoaderThread() {
        }

        private void openStream(final long offset) throws IOException {
            mConnection = openConnection(offset);
            mStream = mConnection.getInputStream();
            if (mStream != null && offset > 0 && mConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // The whole body was sent from zero, so the bytes before offset are dropped.
                long toSkip = offset;
                while (toSkip > 0) {
                    final long skipped = mStream.skip(toSkip);
                    if (skipped <= 0) {
                        throw new IOException("Cannot skip to offset " + offset);
                    }
                    toSkip -= skipped;
                }
            }

            if (mStream != null) {
                mStreamPos = offset;
            } else {
                ErrorReporter.report("Failed to get InputStream");
            }
        }

        /**
         * Clearing every field makes the fill loop reopen the connection at the needed offset on
         * its next pass.
         */
        private void closeStream() {
            if (mStream != null) {
                try {
                    mStream.close();
                } catch (final IOException ioe) {
                }
            }
            mConnection.disconnect();
            mStream = null;
            mConnection = null;
            mStreamPos = -1;
        }

        @Override
        public void run() {
            while (!Thread.interrupted()) {

                // what do we need to load?

                long loadTo;
                synchronized(StreamCache.this) {
                    // Moves mLoadFrom past pages already cached, so requests that overlap cached
                    // data fetch only the gaps.
                    skipLoadedPages();

                    // When the request has jumped away from where the open stream stands, the
                    // stream is dropped; a request that continues from the stream's position
                    // reuses the connection.
                    if (mLoadFrom != mStreamPos && mConnection != null) {
                        closeStream();
                    }

                    // Nothing requested: the loader waits for requestLoad's notify, and an
                    // interrupt during the wait ends the thread.
                    if (mLoadFrom < 0) {
                        try {
                            StreamCache.this.wait();
                        } catch (final InterruptedException ie) {
                            return;
                        }
                        continue;
                    }

                    // Copied under the lock because read() may move mLoadFrom once the lock is
                    // released.
                    loadTo = mLoadFrom;
                }

                // get an empty page, try to fill it with data

                final Page page = getFreePage();
                page.streamPos = loadTo;
                int pos = 0;
                // Accumulates partial reads until the page is full. After an IOException the
                // stream reopens at loadTo + pos, resuming mid-page, and end of stream leaves a
                // short last page.
                do {
                    try {
                        if (mConnection == null) {
                            openStream(loadTo + pos);
                        }
                        final int n = mStream.read(page.buffer, pos, PAGE_SIZE - pos);
                        if (n < 0) {
                            break;
                        }
                        pos += n;
                        mStreamPos += n;
                    } catch (final IOException ioe) {
                        // drop the broken connection, it gets reopened on the next attempt, after
                        // a pause so that a server that keeps failing is not asked in a tight loop
                        closeStream();
                        try {
                            Thread.sleep(RETRY_DELAY_MS);
                        } catch (final InterruptedException ie) {
                            return;
                        }
                    }
                    if (Thread.interrupted()) {
                        if (mConnection != null) {
                            closeStream();
                        }
                        return;
                    }
                } while (pos < PAGE_SIZE);

                // add page to the cache

                synchronized (StreamCache.this) {
                    // Replaces any page at that offset; notify wakes a reader blocked in read().
                    mPages.put(page.streamPos, page);
                    StreamCache.this.notify();
                }
            }
            if (mConnection != null) {
                closeStream();
            }
        }
    }

    /**
     * The identity encoding keeps byte offsets and Content-Length in raw bytes, and the open-ended
     * Range "bytes=N-" streams from N to the end.
     */
    private HttpURLConnection openConnection(final long offset, final boolean useContentRange) throws MalformedURLException {
        final HttpURLConnection con = new OkUrlFactory(mHttpClient).open(new URL(mRemoteURL));
        con.setRequestProperty("Accept-Encoding", "identity");
        con.setRequestProperty("User-Agent", mUserAgent);
        if (useContentRange) {
            con.setRequestProperty("Range", "bytes=" + offset + "-");
        }

        return con;
    }

    private HttpURLConnection openConnection(final long offset) throws MalformedURLException {
        return openConnection(offset, true);
    }


    // ------------------------ //

    private Thread mThread;
    private TreeMap<Long, Page> mPages;
    /**
     * Pages that may still be allocated before recycling starts.
     */
    private int mFreePageCount;

    private long mDataSize;
    private int mBufferSize;
    private int mMaxPreloadSize;
    private int mMinPreloadSize;
    private int mPreserveSize;

    private String mRemoteURL;
    private String mUserAgent;

    private OkHttpClient mHttpClient;

    /**
     * -1 means the loader is idle; otherwise the range is [mLoadFrom, mLoadTo).
     */
    private long mLoadFrom = -1;
    private long mLoadTo = -1;

    private long mLastReadPos = 0;

    /**
     * Allocates new pages while the budget lasts, then recycles. It drops the newest page if the
     * oldest lies inside the preserve window behind the reader and the newest is at or past
     * mLoadTo; otherwise it drops the oldest. Example: last read 20000 gives page 16384, and with
     * preserve 16384 the window starts at 0.
     */
    private Page getFreePage() {
        if (mFreePageCount > 0) {
            --mFreePageCount;
            return new Page();
        } else {
            synchronized (this) {
                final long prevBefore = getPageStreamPos(mLastReadPos) - mPreserveSize;

                if (mPages.firstEntry().getKey() >= prevBefore && mPages.lastEntry().getKey() >= mLoadTo) {
                    // reuse the last page
                    return mPages.pollLastEntry().getValue();
                } else {
                    // reuse the first page
                    return mPages.pollFirstEntry().getValue();
                }
            }
        }
    }

    public StreamCache(final String remoteURL, final String userAgent, final int bufferSize) throws IOException {
        mHttpClient = OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();
        mLastReadPos = 0;
        mLoadFrom = -1;
        mLoadTo = -1;

        mRemoteURL = remoteURL;
        mUserAgent = userAgent;
        // Rounds up to whole pages: bufferSize 50000 gives 13 pages and a 53248-byte buffer. 13/3
        // = 4 pages give a min preload of 16384 and a max of 32768, and preserve equals the min.
        mFreePageCount = (bufferSize + PAGE_SIZE - 1) / PAGE_SIZE;
        mBufferSize = mFreePageCount * PAGE_SIZE;
        mMinPreloadSize = mFreePageCount / 3 * PAGE_SIZE;
        mMaxPreloadSize = mFreePageCount / 3 * PAGE_SIZE * 2;
        mPreserveSize = mMinPreloadSize;

        // Determine the file size.

        HttpURLConnection con = openConnection(0);
        // HEAD carries the Range header bytes=0-; if the server answers 416, the request is
        // repeated without it.
        con.setRequestMethod("HEAD");
        int response = con.getResponseCode();
        // 416: requested range not satisfiable, retry without the Range header
        if (response == 416) {
            con.disconnect();
            con = openConnection(0, false);
            con.setRequestMethod("HEAD");
            response = con.getResponseCode();
        }
        if (response >= 300) {
            con.disconnect();
            final String message = "ResponseCode: " + response;
            ErrorReporter.report(message);
            throw new IOException(message);
        }

        try {
            // A missing header makes parseLong receive null, which throws NumberFormatException,
            // so the size becomes -1.
            mDataSize = Long.parseLong(con.getHeaderField("Content-Length"));
        } catch (final NumberFormatException e) {
            Alog.e(TAG, "getHeaderFieldLong: exception, ", e);
            mDataSize = -1;
        }
        con.disconnect();

        // Created before the loader starts so that thread never sees a null map.
        mPages = new TreeMap<>();

        // Start the background loader thread.
        mThread = new Thread(new LoaderThread());
        mThread.start();
    }

    public long size() {
        return mDataSize;
    }

    private static long getPageStreamPos(final long pos) {
        // Rounds down to the page start, for example 10000 becomes 8192.
        return pos - (pos % PAGE_SIZE);
    }

    private Page getPage(final long pos) {
        return mPages.get(getPageStreamPos(pos));
    }

    /**
     * The caller must hold the monitor for notify. mLoadTo is capped by the data size and by one
     * buffer past the reader's page, so the loader never fills further ahead than the pool can
     * hold.
     */
    private void requestLoad(final long streamPos, final long loadTo) {
        mLoadFrom = getPageStreamPos(streamPos);

        mLoadTo = Math.min(Math.min(loadTo, mDataSize), getPageStreamPos(mLastReadPos) + mBufferSize);
        String.format("request %d - %d", (int) streamPos, (int) loadTo);
        StreamCache.this.notify();
    }

    /**
     * Runs on the loader under the monitor and resets both bounds to -1 once the whole range is
     * cached.
     */
    private void skipLoadedPages() {
        if (mLoadFrom >= 0) {
            while (mLoadFrom < mLoadTo && getPage(mLoadFrom) != null) {
                mLoadFrom += PAGE_SIZE;
            }

            if (mLoadFrom >= mLoadTo) {
                mLoadFrom = -1;
                mLoadTo = -1;
            }
        }
    }

    @Override
    public void close() {
        // The interrupt wakes the loader from wait or ends its fill loop, and join waits for it to
        // exit.
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
                ErrorReporter.report(e);
                return;
            }
            mThread = null;
        }
        mPages = null;
    }

    /**
     * Reads the data by the current stream position. This method is supposed to be called by the decoder playback thread.
     * If the data is not available, the thread will be blocked until the loader thread fills in the buffers.
     * */
    public int read(long streamPos, final ByteBuffer buffer) {
        synchronized(this) {
            System.nanoTime();

            final int dataSize0 = buffer.remaining();
            // Clamps the read at the end of data; when nothing is left but space was offered, -1
            // signals end of stream, as it does when the size is unknown (-1).
            final int readSize = (int) Math.min(dataSize0, mDataSize - streamPos);
            if (readSize <= 0 && dataSize0 > 0) {
                return -1;
            }
            int dataSize = readSize;

            while (dataSize > 0) {
                final Page page = getPage(streamPos);
                if (page != null) {

                    // Offset within the page, for example streamPos 10000 in page 8192 gives i =
                    // 1808, with at most 2288 bytes copied.
                    final int i = (int) (streamPos - page.streamPos);
                    final int n = Math.min(PAGE_SIZE - i, dataSize);

                    buffer.put(page.buffer, i, n);

                    streamPos += n;
                    dataSize -= n;
                } else {
                    // Wait for the page to be loaded.
                    mLastReadPos = streamPos;
                    requestLoad(streamPos, streamPos + dataSize + mMinPreloadSize);

                    try {
                        // wait releases the monitor so the loader can insert pages; each notify
                        // rechecks the page.
                        StreamCache.this.wait();
                    } catch (final InterruptedException e) {
                        // Restores the interrupt flag and returns whatever was copied so far.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            mLastReadPos = streamPos;

            // preload the next bunch of pages

            long loadFrom = streamPos;
            final long loadTill = Math.min(loadFrom + mMinPreloadSize, mDataSize);
            loadFrom = getPageStreamPos(loadFrom);
            while (loadFrom < loadTill && getPage(loadFrom) != null) {
                loadFrom += PAGE_SIZE;
            }
            if (loadFrom < loadTill) {
                requestLoad(loadFrom, streamPos + mMaxPreloadSize);
            }
            // Number of bytes actually put into the buffer, possibly fewer than requested after an
            // interrupt.
            return dataSize0 - buffer.remaining();
        }
    }

}
