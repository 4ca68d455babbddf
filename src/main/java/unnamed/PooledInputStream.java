/*
 * Wraps a MarkableStream and forwards each InputStream call to it, keeping any IOException from
 * read or skip in pendingError before rethrowing it. release clears both fields and returns the
 * instance to the shared POOL, so a released wrapper has no delegate and fails with a
 * NullPointerException until it gets one again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
    /**
     * Shared by all instances and guarded by synchronizing on the deque itself; capacity 0 only
     * sets the starting size, and the deque still grows.
     */
    public static final ArrayDeque POOL = new ArrayDeque(0);
    /**
     * Later successful reads leave it set; only release clears it, and available, close, mark and
     * reset never record into it.
     */
    public IOException pendingError;
    public MarkableStream delegate;

    @Override
    public final int available() {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        // Null-checks the delegate, then reports true without asking the delegate whether it
        // supports marks.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            // lets the IOException catch below compile
            if (false) {
                throw (IOException) null;
            }
            return this.delegate.read();
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    public final void release() {
        // Both fields are cleared before the instance enters the pool, so a pooled wrapper holds
        // neither the old stream nor a stale error.
        this.pendingError = null;
        this.delegate = null;
        ArrayDeque pool = POOL;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public final synchronized void reset() {
        this.delegate.reset();
    }

    @Override
    public final long skip(long count) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.delegate.skip(count);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.delegate.read(buffer, offset, length);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }
}
