/*
 * AdsHost's background refresh of the inbox: loads the messages for the host's app and
 * environment (PromosDataProvider, through TrumpetAPI) and then tells the listeners whether they
 * loaded. With no inbox server reachable the list is empty and nothing shows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RefreshTask implements Runnable {
    private final AdsHost host;
    public final int kind;

    public RefreshTask(AdsHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        Function1<TrumpetEventListener, Unit> event;
        try {
            PromosDataProvider.loadFilteredPromos(host.context, host.getApp(), host.getEnvironment());
            event = listener -> {
                listener.onPromosLoaded();
                return Unit.INSTANCE;
            };
        } catch (RuntimeException e) {
            event = listener -> {
                listener.onPromosFailedToLoad();
                return Unit.INSTANCE;
            };
        }
        host.dispatch(event);
    }
}
