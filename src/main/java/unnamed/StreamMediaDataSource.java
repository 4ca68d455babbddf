/*
 * MediaDataSource over an InputStreamSource that tracks the stream position, seeking only when a
 * read asks for another offset and reporting its size as unknown.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public long position;
    public final InputStreamSource source;

    public StreamMediaDataSource(InputStreamSource source) {
        this.source = source;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1L;
    }

    @Override
    public final int readAt(long p, byte[] d, int o, int l) {
        InputStream sociable = source.stream;
        if (l == 0) {
            return 0;
        } else
            try {
                if (p < 0L) {
                    return -1;
                }
                else if (this.position != p) {
                    // With a known position, a target at or beyond position plus available bytes
                    // returns -1 without seeking: position 100 with 50 available accepts 120 but
                    // rejects 160. After a failure the position is -1 and any offset seeks.
                    if (this.position >= 0L) {
                        long test = p;
                        long available = sociable.available();
                        if (test < this.position + available) {
                        }
                        else {
                            return -1;
                        }
                    }
                    this.source.seek(p);
                    this.position = p;
                }
                int s = l;
                // Reads are capped at the bytes the stream reports as available.
                if (l > sociable.available()) {
                    s = sociable.available();
                }
                int r = this.source.read(d, o, s);
                if (r >= 0) {
                    this.position += r;
                    return r;
                }
            } catch (IOException ignored) {
            }
        // A negative read or an IOException marks the position unknown and returns -1.
        this.position = -1L;
        return -1;
    }

}
