/*
 * State record that caches a value together with the set of states it observed and a version. It
 * can hash the records those states currently expose to a given snapshot. calculateHash brackets
 * its reads with observer pairs from a thread-local list: each pair's first function runs before
 * reading and its second afterwards, in a finally block.
 */
package unnamed;

import java.util.HashSet;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class SnapshotStateRecord extends StateRecord {
    /**
     * Sentinel compared by identity to mark a record that has no value yet.
     */
    public static final Object UNSET = new Object();
    public HashSet observedStates;
    public Object value = UNSET;
    public int version;

    @Override
    public final void assign(StateRecord stateRecord) {
        SnapshotStateRecord snapshotStateRecord = (SnapshotStateRecord) stateRecord;
        this.observedStates = snapshotStateRecord.observedStates;
        this.value = snapshotStateRecord.value;
        this.version = snapshotStateRecord.version;
    }

    @Override
    public final StateRecord create() {
        return new SnapshotStateRecord();
    }

    public final int calculateHash(SnapshotReader reader, PoolEntry newSnapshot) {
        HashSet hashSet;
        // The set reference is read under Snapshots.lock, but iteration below happens outside the
        // lock.
        synchronized (Snapshots.lock) {
            hashSet = this.observedStates;
        }
        if (hashSet == null) {
            // With no observed set the result is 7, the same start value the loop uses, so a null
            // set and an empty set hash alike.
            return 7;
        }
        ListenerList onBeginApplies = (ListenerList) SnapshotThreadLocal.observers.get();
        if (onBeginApplies == null) {
            onBeginApplies = EmptyListHolder.EMPTY;
        }
        int size = onBeginApplies.size();
        for (int i = 0; i < size; i++) {
            ((Function1) ((Pair) onBeginApplies.get(i)).getFirst()).invoke(reader);
        }
        try {
            int hash = 7;
            for (StateObject state : (HashSet<StateObject>) hashSet) {
                StateRecord current = Snapshots.readable(state.firstStateRecord(), state, newSnapshot);
                // With one state whose record has identity hash h and snapshotId s, the result is
                // (7 × 31 + h) × 31 + s = (217 + h) × 31 + s; the order follows HashSet iteration.
                hash = (hash * 31 + System.identityHashCode(current)) * 31 + current.snapshotId;
            }
            return hash;
        } finally {
            int size2 = onBeginApplies.size();
            for (int i = 0; i < size2; i++) {
                ((Function1) ((Pair) onBeginApplies.get(i)).getSecond()).invoke(reader);
            }
        }
    }
}
