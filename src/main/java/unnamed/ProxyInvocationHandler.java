/*
 * Routes every method call on a dynamic proxy to a ProxyUtils helper along with the stored type
 * and handler. Mode 0 uses the pubnative ProxyUtils.a, any other mode the smaato ProxyUtils.b, so
 * handler must be that SDK's ProxyMethodHandler.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import net.pubnative.lite.sdk.utils.ProxyUtils;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final int mode;

    public final Object handler;

    public final Class type;

    public ProxyInvocationHandler(Class type, Object handler, int mode) {
        this.mode = mode;
        this.type = type;
        this.handler = handler;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        switch (this.mode) {
            case 0:
                ProxyUtils.ProxyMethodHandler proxyMethodHandler = (ProxyUtils.ProxyMethodHandler) this.handler;
                // The proxy, called method and arguments pass through unchanged (objArr is null
                // for a method without arguments), and the helper's result becomes the proxied
                // call's result.
                return ProxyUtils.a(this.type, proxyMethodHandler, obj, method, objArr);
            default:
                com.smaato.sdk.ng.utils.ProxyUtils.ProxyMethodHandler smaatoMethodHandler = (com.smaato.sdk.ng.utils.ProxyUtils.ProxyMethodHandler) this.handler;
                return com.smaato.sdk.ng.utils.ProxyUtils.b(this.type, smaatoMethodHandler, obj, method, objArr);
        }
    }
}
