/*
 * A read-only snapshot entry tied to a parent entry: it shares the parent's slot and owner, chains
 * its read observer with the parent's, and rejects every write. Modifying a state object throws
 * IllegalStateException, the cancel block is null, and isActive is always true. enqueue and
 * removeFrom never return normally, and execute releases the entry at most once through the pooled
 * flag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyStateRecord extends PoolEntry {
    public final PoolEntry parent;
    public final Function1 observer;

    @Override
    public final void cancel() {
    }

    @Override
    public final void enqueue(PoolEntry canceller) {
        AuthorityProvider.throwUnsupported();
        // Whether or not throwUnsupported throws, throw null stops this method from returning
        // normally.
        throw null;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void removeFrom(PoolEntry prev) {
        AuthorityProvider.throwUnsupported();
        throw null;
    }

    /**
     * Calls the parent's removeFrom with this entry before the observer field is set.
     */
    public ReadOnlyStateRecord(int i, IntBitSet intBitSet, Function1 function1, PoolEntry poolEntry) {
        super(i, intBitSet);
        Function1 readObserver;
        intBitSet.getClass();
        poolEntry.getClass();
        this.parent = poolEntry;
        poolEntry.removeFrom(this);
        // Observer choice: a null function leaves only the parent's block; a null parent block
        // leaves only the function; with both present, they are chained in one ChainedObserver.
        if (function1 == null) {
            readObserver = poolEntry.getBlock();
        } else {
            Function1 block = poolEntry.getBlock();
            readObserver = block == null ? function1 : new ChainedObserver(function1, block, 1);
        }
        this.observer = readObserver;
    }

    @Override
    public final void execute() {
        // A first call resets the entry if its slot has drifted from the parent's, then hands the
        // entry to the parent and marks it pooled. Under the global lock it also releases any held
        // pin and sets poolIndex to -1, so later calls do nothing.
        if (!this.pooled) {
            if (this.slot != this.parent.getSlot()) {
                reset();
            }
            this.parent.enqueue(this);
            this.pooled = true;
            synchronized (SnapshotGlobals.lock) {
                int i = this.poolIndex;
                if (i >= 0) {
                    SnapshotGlobals.releasePin(i);
                    this.poolIndex = -1;
                }
            }
        }
    }

    @Override
    public final Function1 getBlock() {
        return this.observer;
    }

    @Override
    public final Function1 getCancelBlock() {
        return null;
    }

    @Override
    public final void onRegister(SnapshotStateObject stateObject) {
        stateObject.getClass();
        MultiTypeHolder multiTypeHolder = SnapshotGlobals.defaultHolder;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final PoolEntry withBlock(Function1 block) {
        // The new entry's block is chained only with the parent's block, so this entry's own
        // observer is not carried into it.
        return new ReadOnlyStateRecord(this.slot, this.owner, block, this.parent);
    }
}
