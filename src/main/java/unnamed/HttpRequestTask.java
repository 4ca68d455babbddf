/*
 * Runnable that carries one HTTP request's parameters and, when run, hands them to one of two
 * client entry points, chosen by the constructor that built it. The NGSDKHttpClient constructor
 * sets taskType 0 and the PNHttpClient constructor sets 1. run forwards the same fields to the
 * matching static method, casting listener to that client's Listener type.
 */
package unnamed;

import android.content.Context;

import com.smaato.sdk.ng.network.NGSDKHttpClient;

import java.util.Map;

import net.pubnative.lite.sdk.network.PNHttpClient;

public final class HttpRequestTask implements Runnable {
    // 0 runs the NGSDKHttpClient request, otherwise the PNHttpClient one
    public final int taskType;
    public final Context context;
    public final boolean followRedirect;
    /**
     * Typed as Object so that one field can hold either client's listener type; run casts it
     * according to taskType.
     */
    public final Object listener;
    public final String payload;
    public final Map headers;
    public final String url;
    public final boolean useRandomUA;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                NGSDKHttpClient.e(this.url, this.headers, this.payload, this.useRandomUA, this.followRedirect, (NGSDKHttpClient.Listener) this.listener, this.context);
                return;
            default:
                PNHttpClient.g(this.context, (PNHttpClient.Listener) this.listener, this.useRandomUA, this.url, this.headers, this.payload, this.followRedirect);
                return;
        }
    }

    /**
     * Parameter order matches PNHttpClient.g, so the fields are forwarded in the same order they
     * arrive.
     */
    public HttpRequestTask(Context context, PNHttpClient.Listener listener, boolean useRandomUA, String url, Map headers, String payload, boolean followRedirect) {
        this.taskType = 1;
        this.listener = listener;
        this.context = context;
        this.useRandomUA = useRandomUA;
        this.url = url;
        this.headers = headers;
        this.payload = payload;
        this.followRedirect = followRedirect;
    }

    /**
     * Parameter order matches NGSDKHttpClient.e, which run calls for taskType 0.
     */
    public HttpRequestTask(String url, Map headers, String payload, boolean useRandomUA, boolean followRedirect, NGSDKHttpClient.Listener listener, Context context) {
        this.taskType = 0;
        this.url = url;
        this.headers = headers;
        this.payload = payload;
        this.useRandomUA = useRandomUA;
        this.followRedirect = followRedirect;
        this.listener = listener;
        this.context = context;
    }
}
