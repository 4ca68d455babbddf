/*
 * Resets an HTTP/2 stream with the CANCEL error code and then drops its id from the connection's
 * currentPushRequests. The two constructors differ only in the mode they set (0 or 1), and both
 * modes run the same steps. First the reset frame is written, then the id is removed while holding
 * the connection's monitor. An IOException from the writer skips the removal, and Unit is still
 * returned.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelStreamTask implements Function0 {
    public final int mode;
    public final Http2Connection connection;
    public final int streamId;
    public final List headers;

    public CancelStreamTask(Http2Connection connection, int streamId, List headers) {
        this.mode = 0;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    private final Object cancelStream() {
        Http2Connection connection = this.connection;
        int streamId = this.streamId;
        // getClass() is a null check: the task throws if the connection has no pushObserver.
        connection.pushObserver.getClass();
        try {
            // Removal happens only after this write succeeds; if rstStream throws, the id stays in
            // currentPushRequests.
            connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            synchronized (connection) {
                connection.currentPushRequests.remove(streamId);
            }
            return Unit.INSTANCE;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }

    /**
     * The boolean argument is ignored; this overload exists only to set mode 1.
     */
    public CancelStreamTask(Http2Connection connection, int streamId, List headers, boolean last) {
        this.mode = 1;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return cancelStream();
            default:
                {
                    Http2Connection http2Connection = this.connection;
                    int streamId = this.streamId;
                    http2Connection.pushObserver.getClass();
                    try {
                        http2Connection.writer.rstStream(streamId, ErrorCode.CANCEL);
                        synchronized(http2Connection) {
                            http2Connection.currentPushRequests.remove(streamId);
                        }
                        return Unit.INSTANCE;
                    } catch (IOException unused) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
