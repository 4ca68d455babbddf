/*
 * Defers a call on a captured target until the Runnable runs: action 0 invokes its m method and
 * every other action value invokes n, with both chosen at construction.
 */
package unnamed;

public final class VpaidCallbackTask implements Runnable {
    public final int action;
    public final com.smaato.sdk.ng.vpaid.c target;

    public VpaidCallbackTask(com.smaato.sdk.ng.vpaid.c target, int zeroArg) {
        this.action = zeroArg;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.smaato.sdk.ng.vpaid.c target = this.target;
        switch (action) {
            case 0:
                target.m();
                break;
            default:
                target.n();
                break;
        }
    }
}
