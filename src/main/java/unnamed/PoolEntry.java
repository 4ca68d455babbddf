/*
 * Abstract base for entries that carry a slot and an owner IntBitSet and may hold an index
 * reserved from SnapshotManager.indices. The constructor reserves that index under
 * SnapshotManager.modifyLock for any non-zero slot, keyed by the lowest id in the owner set. reset
 * later clears the slot from SnapshotManager.openIds and releases the index under the same lock.
 * makeCurrent and recycle both add entries to SnapshotManager.pool, and subclasses supply
 * disposal, callbacks and child handling.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class PoolEntry {

    public boolean pooled;
    public IntBitSet owner;
    public int slot;
    public int poolIndex;


    public PoolEntry(int slot, IntBitSet owner) {
        this.owner = owner;
        this.slot = slot;

        int poolIndex;
        // Slot 0 reserves nothing; poolIndex -1 records that, and releaseIndex then skips the
        // release.
        if (slot != 0) {
            IntBitSet ids = getOwner();
            int offset = ids.offset;
            int[] extra = ids.extraIds;
            // Lowest id in the owner set; stays at slot when the set is empty
            if (extra != null) {
                // Reassigning the parameter leaves this.slot, set above, untouched; only the
                // allocation uses the lowest id.
                slot = extra[0];
            } else {
                long lower = ids.lowerBits;
                if (lower != 0L) {
                    slot = Bits.lowestBitIndex(lower) + offset;
                } else {
                    long upper = ids.upperBits;
                    if (upper != 0L) {
                        // upperBits covers the 64 ids after lowerBits, so with offset 100 and
                        // lowestBitIndex giving 3 the id is 167.
                        offset += 64;
                        slot = Bits.lowestBitIndex(upper) + offset;
                    }
                }
            }
            synchronized (SnapshotManager.modifyLock) {
                poolIndex = SnapshotManager.indices.allocate(slot);
            }
        } else {
            poolIndex = -1;
        }
        this.poolIndex = poolIndex;
    }

    public static void recycle(PoolEntry u) {
        SnapshotManager.pool.add(u);
    }

    public final void reset() {
        // Both steps run in one hold of modifyLock, so other code taking that lock never sees the
        // slot cleared while the index is still reserved.
        synchronized (SnapshotManager.modifyLock) {
            this.destroyCurrent();
            this.releaseIndex();
        }
    }

    public void destroyCurrent() {
        SnapshotManager.openIds = SnapshotManager.openIds.clear(getSlot());
    }

    public int getSlot() {
        return this.slot;
    }

    public IntBitSet getOwner() {
        return this.owner;
    }

    // Installs this entry as the current one and returns the previous one
    public final PoolEntry makeCurrent() {
        EntryPool pool = SnapshotManager.pool;
        PoolEntry previous = (PoolEntry) pool.get();
        pool.add(this);
        return previous;
    }

    public void releaseIndex() {
        int index = this.poolIndex;
        // The -1 check together with the reset below means repeat calls release the index only
        // once.
        if (index >= 0) {
            SnapshotManager.release(index);
            this.poolIndex = -1;
        }
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setOwner(IntBitSet owner) {
        this.owner = owner;
    }

    public abstract void dispose();

    public abstract Function1 getCallback();

    public abstract boolean isActive();

    public abstract Function1 getChangeCallback();

    public abstract void onChildAttached(PoolEntry child);

    public abstract void onChildDetached(PoolEntry child);

    public abstract void flush();

    public abstract void track(TrackedState state);

    public abstract PoolEntry createChild(Function1 callback);
}
