/*
 * Runnable that defers a static call on com.ironsource.za with a stored owner and argument,
 * picking the method by kind.
 */
package unnamed;

public final class DispatchRunnable4 implements Runnable {

    public final int kind;
    public final com.ironsource.za owner;
    public final com.ironsource.wa argument;

    /**
     * Neither reference is checked here; a null owner or argument reaches the chosen static method
     * unchanged.
     */
    public DispatchRunnable4(com.ironsource.za owner, com.ironsource.wa argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.ironsource.wa argument = this.argument;
        com.ironsource.za owner = this.owner;

        // kind 0 -> c(owner, argument)
        // other (non-0) -> o(owner, argument)
        switch (kind) {
            case 0:
                com.ironsource.za.c(owner, argument);
                return;
            default:
                com.ironsource.za.o(owner, argument);
                return;
        }
    }
}
