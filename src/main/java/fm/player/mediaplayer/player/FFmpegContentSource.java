/*
 * Feeds content-URI data to the FFmpeg decoder through a forward-only InputStream and tracks the
 * byte position itself so that seeking can be emulated. The constructor first tries an asset file
 * descriptor to learn the length, and falls back to a plain input stream of unknown size (-1).
 * read advances mPosition, seek skips forward or reopens the stream to move backwards, and size
 * reports the length found at construction. close leaves mStream null, so it must be the last
 * call.
 */
package fm.player.mediaplayer.player;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FFmpegContentSource implements FFmpegDecoder.DataSource {
    private InputStream mStream;
    private ContentResolver mContentResolver;
    private Uri mUri;
    /**
     * A value of -1 means the length is unknown; seeking from the end then fails and seek skips
     * its upper-bound check.
     */
    private long mSize = -1;
    private long mPosition = 0;

    /**
     * FileNotFoundException can come only from the fallback openInputStream, because failures on
     * the asset path are swallowed.
     */
    public FFmpegContentSource(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        mContentResolver = contentResolver;
        mUri = uri;

        // Try to determine size of the content so we can handle seeking from end
        AssetFileDescriptor afd = null;
        try {
            afd = mContentResolver.openAssetFileDescriptor(mUri, "r");
            if (afd != null) {
                // getLength may return AssetFileDescriptor.UNKNOWN_LENGTH (-1), which keeps mSize
                // unknown.
                long length = afd.getLength();
                mSize = length;
                mStream = afd.createInputStream();
            }
        }
        catch (IOException ignored) {
        }

        // If we didn't manage to open file as asset, fallback
        if (mStream == null) {
            mStream = mContentResolver.openInputStream(mUri);
        }
    }

    @Override
    public void close() {
        try {
            mStream.close();
        }
        catch (IOException ignored) {
        }
        mStream = null;
    }

    @Override
    public int read(byte[] buffer, int skip) {
        try {
            // skip is the most bytes to read into buffer from index 0; the result is -1 at end of
            // stream or on IOException, and mPosition grows only when the count is positive.
            int bytesRead = mStream.read(buffer, 0, skip);
            if (bytesRead > 0)
                mPosition += bytesRead;
            return bytesRead;
        } catch (IOException ignored) {
            return -1;
        }
    }

    @Override
    public long seek(long offset, int whence) {
        // Calculate requested offset based on new position (1 = from current, 2 = from end)
        if (whence == 1)
            offset += mPosition;
        else if (whence == 2) {
            long size = mSize;
            if (size < 0) {
                return -1;
            }
            offset += size;
        }

        // Offsets past a known end are refused; an offset equal to mSize is allowed.
        if (offset < 0 || (offset > mSize && mSize >= 0)) {
            return -1;
        }

        // Calculate how many bytes we need to skip, unless we are at the offset we want to be
        long skip = offset - mPosition;
        if (skip != 0) {
            long skipped = 0;
            try {
                skipped = mStream.skip(skip);
            } catch (IOException ignored) {
            }
            mPosition += skipped;

            // A partial skip leaves mPosition at the partial point and fails; only a zero-byte
            // skip is retried by reopening.
            if (skipped != skip) {
                if (skipped != 0)
                    return -1;

                // It may happen that we are trying to seek backwards. Reopen stream and try again.
                if (skip < 0) {
                    try {
                        mStream.close();
                        mStream = mContentResolver.openInputStream(mUri);
                        mPosition = mStream.skip(offset);
                    } catch (IOException ignored) {
                    }
                    if (mPosition != offset)
                        return -1;
                } else
                    return -1;
            }
        }

        return offset;
    }

    @Override
    public long size() {
        return mSize;
    }
}
