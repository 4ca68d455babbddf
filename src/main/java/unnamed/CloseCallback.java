/*
 * Completion handler that closes a channel with the Throwable it receives; a null argument leaves
 * the channel untouched.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloseCallback implements Function1 {

    public final int mode;
    public final ClosableChannel channel;

    public CloseCallback(ClosableChannel channel, int i) {
        this.mode = i;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        ClosableChannel channel = this.channel;
        Throwable th = (Throwable) obj;
        // Mode 0 reads the channel's _closedCause field directly, while any other mode asks
        // isClosed(); both skip close when the channel already counts as closed.
        switch (i) {
            case 0:
                if (th != null && channel._closedCause == null) {
                    channel.close(th);
                }
                return Unit.INSTANCE;
            default:
                if (th != null && !channel.isClosed()) {
                    channel.close(th);
                }
                return Unit.INSTANCE;
        }
    }
}
