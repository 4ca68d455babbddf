/*
 * Passes writes, flush and close straight to the wrapped file stream, and turns any IOException
 * from them into the owner's failed flag instead of throwing, so callers check that one flag after
 * a run of writes.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class ErrorTrackingOutputStream extends FilterOutputStream {
    public final ErrorFlagOwner owner;

    public ErrorTrackingOutputStream(ErrorFlagOwner errorOwner, FileOutputStream out) {
        super(out);
        this.owner = errorOwner;
    }

    @Override
    public final void close() {
        try {
            out.close();
        } catch (IOException e) {
            this.owner.failed = true;
        }

    }

    @Override
    public final void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            this.owner.failed = true;
        }

    }

    @Override
    public final void write(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            this.owner.failed = true;
        }

    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        try {
            out.write(bytes, offset, length);
        } catch (IOException e) {
            this.owner.failed = true;
        }

    }
}
