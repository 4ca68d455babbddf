/*
 * Plain mutable holder: every field is public and written directly, and only the pending flag has
 * accessor logic.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Holds an owner, a callback, two tasks and a set of state flags.
 */
public final class ChannelState {
    public ChannelTask primaryTask;
    public ChannelTask secondaryTask;
    public ChannelHandler handler;
    public ChannelOwner owner;

    public int count;
    public int flags;

    public Function2 callback;

    public ChannelState(ChannelOwner owner) {
        this.owner = owner;
    }

    /**
     * Sets or clears bit 0x20 of flags and keeps all other bits, so flags 0x03 becomes 0x23 when
     * pending and stays 0x03 otherwise.
     */
    public final void setPendingFlag(boolean pending) {
        flags = pending ? flags | 0x20 : flags & ~0x20;
    }

}
