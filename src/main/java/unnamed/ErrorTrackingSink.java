/*
 * Wraps a DataSink so that an IOException from write, flush or close sets hasError and is handed
 * to onError instead of propagating; exceptions of other types are not caught. Two variants,
 * chosen by constructor, are told apart by kind: 0 for a plain Function1 and 1 for a
 * DispatchingFunction1. Once hasError is set, later writes drain the buffer without writing
 * anything.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Sink that reports write errors to a callback instead of throwing them.
 */
public final class ErrorTrackingSink extends DelegatingSink {
    /**
     * Set on the first failure and never cleared. It gates writes for both kinds, but gates
     * flushes for kind 0 only.
     */
    public boolean hasError;
    public final int kind;
    public final Function1 onError;

    public ErrorTrackingSink(DataSink sink, DispatchingFunction1 dispatchingFunction1) {
        super(sink);
        this.kind = 1;
        this.hasError = false;
        this.onError = dispatchingFunction1;
    }

    public ErrorTrackingSink(DataSink sink, Function1 function1) {
        super(sink);
        this.kind = 0;
        this.hasError = false;
        this.onError = function1;
    }

    @Override
    public final void close() {
        // Close is attempted even after an earlier error, so the delegate is still closed.
        switch (this.kind) {
            case 0:
                try {
                    super.close();
                } catch (IOException e) {
                    this.hasError = true;
                    this.onError.invoke(e);
                }
                return;
            default:
                try {
                    super.close();
                } catch (IOException e) {
                    this.hasError = true;
                    ((DispatchingFunction1) this.onError).invoke(e);
                }
                return;
        }
    }

    @Override
    public final void flush() {
        switch (this.kind) {
            case 0:
                // After an error, kind 0 skips flushing. Kind 1 tries again and reports any new
                // failure.
                if (this.hasError) {
                    return;
                }
                try {
                    super.flush();
                } catch (IOException e) {
                    this.hasError = true;
                    this.onError.invoke(e);
                }
                return;
            default:
                try {
                    super.flush();
                } catch (IOException e) {
                    this.hasError = true;
                    ((DispatchingFunction1) this.onError).invoke(e);
                }
                return;
        }
    }

    @Override
    public final void write(SegmentBuffer buffer, long j) {
        switch (this.kind) {
            case 0:
                if (this.hasError) {
                    // Skipping j bytes consumes them, so the caller sees the write as done even
                    // though nothing reaches the delegate.
                    buffer.skip(j);
                    return;
                }
                try {
                    // Kind 0 writes through delegate directly, whereas kind 1 goes through
                    // super.write.
                    delegate.write(buffer, j);
                    return;
                } catch (IOException e) {
                    this.hasError = true;
                    this.onError.invoke(e);
                    return;
                }
            default:
                if (this.hasError) {
                    buffer.skip(j);
                    return;
                }
                try {
                    super.write(buffer, j);
                    return;
                } catch (IOException e2) {
                    this.hasError = true;
                    ((DispatchingFunction1) this.onError).invoke(e2);
                    return;
                }
        }
    }
}
