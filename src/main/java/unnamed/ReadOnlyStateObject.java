/*
 * Pool entry for a read-only snapshot: it always reports itself active, has an observer but no
 * cancel block, and any attempt to register a state object throws. refCount starts at 1, rises
 * through removeFrom and falls through enqueue, and reset runs when it reaches 0. withBlock passes
 * this entry to SnapshotKt.trackReadOnly and returns a ReadOnlyStateRecord linked to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyStateObject extends PoolEntry {
    public final Function1 observer;
    public int refCount;

    public ReadOnlyStateObject(int i, IntBitSet intBitSet, Function1 function1) {
        super(i, intBitSet);
        this.observer = function1;
        this.refCount = 1;
    }

    @Override
    public final Function1 getBlock() {
        return this.observer;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final Function1 getCancelBlock() {
        return null;
    }

    @Override
    public final void execute() {
        // The pooled flag lets this run only once: it drops this entry's own count through enqueue
        // and frees its pool slot under SnapshotKt.lock, setting poolIndex to -1 so the slot is
        // not released twice.
        if (!this.pooled) {
            enqueue(this);
            this.pooled = true;
            synchronized (SnapshotKt.lock) {
                int i = this.poolIndex;
                if (i >= 0) {
                    SnapshotKt.releaseSlot(i);
                    this.poolIndex = -1;
                }
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onRegister(StateObject stateObject) {
        // Throws on every call; the state object is only null-checked first.
        stateObject.getClass();
        MultiTypeHolder multiTypeHolder = SnapshotKt.globalSnapshot;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final void removeFrom(PoolEntry poolEntry) {
        // With refCount starting at 1, one removeFrom followed by two enqueue calls brings it to 0
        // and triggers reset.
        this.refCount++;
    }

    @Override
    public final void enqueue(PoolEntry poolEntry) {
        this.refCount--;
        if (this.refCount == 0) {
            reset();
        }
    }

    @Override
    public final PoolEntry withBlock(Function1 value) {
        SnapshotKt.trackReadOnly(this);
        int i = this.slot;
        IntBitSet currentWeakHandlers = this.owner;
        return new ReadOnlyStateRecord(i, currentWeakHandlers, value, this);
    }
}
