/*
 * Suspend lambda of four arguments that sets a fixed User-Agent header on each request it
 * receives. invoke makes a fresh instance carrying the same userAgent, stores the second argument
 * as its request and runs it at once, returning Unit.
 */
package unnamed;

import java.util.List;

public final class UserAgentHeaderCoroutine extends SuspendLambda implements QuadFunction {
    public final String userAgent;
    public RequestHolder request;

    public UserAgentHeaderCoroutine(String string, Continuation2 continuation) {
        super(4, continuation);
        this.userAgent = string;
    }


    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        object = (RequestContext)object;
        object2 = (RequestHolder)object2;
        object4 = (Continuation2)object4;
        UserAgentHeaderCoroutine coroutine = new UserAgentHeaderCoroutine(this.userAgent, (Continuation2)object4);
        coroutine.request = (RequestHolder)object2;
        object = Unit.INSTANCE;
        coroutine.invokeSuspend(object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the header is changed.
        Failures.throwIfFailed(object);
        RequestHolder request = this.request;
        AppLog.INSTANCE.log("Adding User-Agent header: agent for " + request.url);

        List headerNames = HeaderNames.list;
        request.headers.set("User-Agent", this.userAgent.toString());
        return Unit.INSTANCE;
    }
}
