/*
 * Runnable that defers a call on its owner to whatever executes it. Kind 0 calls the static a and
 * any other kind calls the static b, each with the owner, the flag and the string given at
 * construction.
 */
package unnamed;

public final class TaskRunnable3 implements Runnable {
    public final com.inmobi.media.ub owner;
    public final boolean enabled;
    public final String value;
    public final int kind;

    public TaskRunnable3(com.inmobi.media.ub owner, boolean enabled, String value, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String value = this.value;
        boolean enabled = this.enabled;
        com.inmobi.media.ub owner = this.owner;
        switch (kind) {
            case 0:
                com.inmobi.media.ub.a(owner, enabled, value);
                return;
            default:
                com.inmobi.media.ub.b(owner, enabled, value);
                return;
        }
    }
}
