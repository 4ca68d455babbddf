/*
 * Closes whatever it wraps, according to type. Type 0 means an array of InputStreams, closed one
 * after another. Any other value means a ResourceHandle, closed directly.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class CompositeCloseable implements Closeable {
    public final int type;
    public final Object resource;

    public CompositeCloseable(Object resource, int type) {
        this.type = type;
        this.resource = resource;
    }

    @Override
    public final void close() {
        int i = this.type;
        Object resource = this.resource;
        switch (i) {
            case 0:
                {
                    InputStream[] inputStreamArray = (InputStream[]) resource;
                    for (Closeable closeable : inputStreamArray) {
                        Charset charset = Charsets.DEFAULT;
                        // Null entries in the array are skipped.
                        if (closeable != null) {
                            // A checked exception from one stream is swallowed so the remaining
                            // streams still close, but a RuntimeException stops the loop and
                            // propagates to the caller.
                            try {
                                closeable.close();
                            } catch (RuntimeException e) {
                                // Allow RuntimeExceptions to propagate
                                throw e;
                            } catch (Exception suppressed) {
                                // Ignore checked exceptions
                            }
                        }
                    }
                    break;
                }
            default:
                ((ResourceHandle) resource).close();
        }
    }
}
