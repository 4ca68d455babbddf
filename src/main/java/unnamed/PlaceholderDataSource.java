/*
 * Provides a UriDataSource that refuses every read through its shared INSTANCE. open always throws
 * an IOException, read always throws UnsupportedOperationException, and the remaining methods do
 * nothing or return empty results.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class PlaceholderDataSource implements UriDataSource {
    public static final PlaceholderDataSource INSTANCE = new PlaceholderDataSource();

    @Override
    public final void addTransferListener(TransferCallback transferListener) {
    }

    @Override
    public final void close() {
    }

    @Override
    public final Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public final Uri getUri() {
        return null;
    }

    @Override
    public final long open(DataSpec2 dataSpec) {
        // sneakyThrow never returns, and the leading throw only tells the compiler the method ends
        // here. The IOException propagates even though open declares no checked exception.
        throw sneakyThrow(new IOException("PlaceholderDataSource cannot be opened"));
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        throw new UnsupportedOperationException();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
