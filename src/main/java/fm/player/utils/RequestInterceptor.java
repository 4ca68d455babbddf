/*
 * Passes each chain, cast to RealInterceptorChain, to
 * OkUrlFactory.UnexpectedException.intercept and returns its response.
 */
package fm.player.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RequestInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return OkUrlFactory.UnexpectedException.intercept((RealInterceptorChain) chain);
    }
}
