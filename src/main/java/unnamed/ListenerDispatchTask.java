/*
 * Wraps a listener and a request into a Runnable that, when run, passes both to one of two static
 * NGSDKHttpClient methods. The integer kind, fixed at construction, picks which method is called.
 */
package unnamed;

import com.smaato.sdk.ng.network.NGSDKHttpClient;

public final class ListenerDispatchTask implements Runnable {
    public final int kind;
    public final NetworkRequest request;
    public final NGSDKHttpClient.Listener listener;


    public ListenerDispatchTask(NGSDKHttpClient.Listener listener, NetworkRequest request, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void run() {
        // Kind 0 selects f; every other value, negatives included, falls through to c.
        switch (kind) {
            case 0:
                NGSDKHttpClient.f(listener, request);
                return;
            default:
                NGSDKHttpClient.c(listener, request);
                return;
        }
    }
}
