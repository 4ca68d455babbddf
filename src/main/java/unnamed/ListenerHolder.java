/*
 * Holds a callback list, a running flag, a current request and a runner built around this holder;
 * LOCAL is one per-thread slot shared by every instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerHolder {
    public static final ThreadLocal LOCAL = new ThreadLocal();
    public final ArrayList callbacks;
    public boolean running;
    public final ArraySetStorage lock;
    public Request request;
    public final Callback4 runner;

    public ListenerHolder() {
        lock = new ArraySetStorage(0);
        callbacks = new ArrayList();
        this.runner = new Callback4(this, 4);
        this.running = false;
    }
}
