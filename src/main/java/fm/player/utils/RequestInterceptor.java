/*
 * Passes each chain, cast to RealHttpInterceptorChain, to
 * OkUrlFactory.UnexpectedException.intercept and returns its response.
 */
package fm.player.utils;

import unnamed.HttpInterceptor;
import unnamed.HttpInterceptorChain;
import unnamed.HttpResponse;
import unnamed.RealHttpInterceptorChain;

public final class RequestInterceptor implements HttpInterceptor {
    @Override
    public final HttpResponse intercept(HttpInterceptorChain chain) {
        return OkUrlFactory.UnexpectedException.intercept((RealHttpInterceptorChain) chain);
    }
}
