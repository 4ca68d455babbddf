package unnamed;

public final class WaiterNode {
    public static final WaiterNode SHARED;

    public volatile Thread thread;

    public volatile WaiterNode next;

    static {
        // Uses the int constructor so the shared node never records a thread.
        SHARED = new WaiterNode(0);
    }

    public WaiterNode() {
        FutureBase.atomicHelper.setThread(this, Thread.currentThread());
    }

    // Creates a node without recording the current thread.
    public WaiterNode(int i) {}
}
