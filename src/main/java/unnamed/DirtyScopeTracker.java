/*
 * Tracks, for one UI tree node, a scoped key and the invalidation entries that read it.
 * invalidateKey queues each entry whose matcher accepts the key onto the owning
 * AndroidComposeView's pending list. It then hands the key to the next tracker in the chain or, at
 * the chain's end, to the trackers of the owner's children. findScope looks a key up through the
 * parent chain and then through the owner's ancestors, and invoke reruns invalidation of the own
 * key while the invalid flag is set.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DirtyScopeTracker implements Function0 {
    public final UiTreeNode owner;
    public final ScopeKeyed key;
    public final ItemList observers;
    public boolean invalid;
    public DirtyScopeTracker parent;
    /**
     * Next tracker to receive a propagated invalidation; when null, propagation goes to the
     * owner's children instead.
     */
    public DirtyScopeTracker next;

    public DirtyScopeTracker(UiTreeNode owner, ScopeKeyed scopeKeyed) {
        this.owner = owner;
        this.key = scopeKeyed;
        InvalidationEntry[] entries = new InvalidationEntry[16];
        ItemList itemList = new ItemList();
        itemList.items = entries;
        itemList.size = 0;
        this.observers = itemList;
    }

    public final void clearObservations() {
        this.invalid = false;
        ItemList itemList = this.observers;
        int i = itemList.size;
        if (i > 0) {
            Object[] objArr = itemList.items;
            int i2 = 0;
            do {
                InvalidationEntry invalidationEntry = (InvalidationEntry) objArr[i2];
                invalidationEntry.sink.setValue(InvalidationEntry.UNREAD);
                invalidationEntry.pending = false;
                i2++;
            } while (i2 < i);
        }
        // Passing false skips the same-key check, so this tracker's own matching entries are
        // queued even though the key is its own.
        invalidateKey(this.key.getKey(), false);
    }

    public final ScopeKeyed findScope(KeyType keyType) {
        ScopeKeyed scopeKeyed = this.key;
        if (Equality.areEqual(scopeKeyed.getKey(), keyType)) {
            return scopeKeyed;
        }
        DirtyScopeTracker dirtyScopeTracker = this.parent;
        if (dirtyScopeTracker != null) {
            ScopeKeyed findScope = dirtyScopeTracker.findScope(keyType);
            if (findScope != null) {
                return findScope;
            }
        }
        // Not found in this chain: continue from the owner's nearest parent node, or return null
        // if there is none or it has no tracker.
        UiTreeNode findParent = this.owner.findParent();
        if (findParent == null) {
            return null;
        }
        DirtyScopeTracker dirtyScopeTracker2 = findParent.scopeTracker;
        if (dirtyScopeTracker2 == null) {
            return null;
        }
        return dirtyScopeTracker2.findScope(keyType);
    }

    public final void invalidateKey(KeyType keyType, boolean z) {
        boolean z2;
        // With true, a tracker whose own key equals the propagated key returns at once, shielding
        // itself and everything reached from it. Example: A.invalidateKey(k, false) queues A's
        // matches and calls A.next.invalidateKey(k, true); if that tracker's key is k, nothing
        // below it is touched.
        if (z) {
            z2 = Equality.areEqual(this.key.getKey(), keyType);
        } else {
            z2 = false;
        }
        if (z2) {
            return;
        }
        ItemList itemList = this.observers;
        int i = itemList.size;
        int i2 = 0;
        if (i > 0) {
            Object[] objArr = itemList.items;
            int i3 = 0;
            do {
                InvalidationEntry invalidationEntry = (InvalidationEntry) objArr[i3];
                if (invalidationEntry.matcher.matchesKey(keyType)) {
                    OwnerRef ownerRef = invalidationEntry.scope.node.ownerRef;
                    if (ownerRef != null) {
                        ItemList itemList2 = ((AndroidComposeView) ownerRef).i0;
                        // An entry already pending is not queued a second time.
                        if (!itemList2.contains(invalidationEntry)) {
                            itemList2.add(invalidationEntry);
                        }
                    }
                }
                i3++;
            } while (i3 < i);
        }
        DirtyScopeTracker dirtyScopeTracker = this.next;
        Unit unit;
        if (dirtyScopeTracker != null) {
            dirtyScopeTracker.invalidateKey(keyType, true);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Children are visited only by the last tracker of a chain, since a non-null next already
        // carried the key on.
        if (unit == null) {
            ItemList children = this.owner.getChildren();
            int i4 = children.size;
            if (i4 > 0) {
                Object[] objArr2 = children.items;
                do {
                    ((UiTreeNode) objArr2[i2]).invalidationTracker.invalidateKey(keyType, true);
                    i2++;
                } while (i2 < i4);
            }
        }
    }

    @Override
    public final Object invoke() {
        if (this.invalid) {
            invalidateKey(this.key.getKey(), false);
        }
        return Unit.INSTANCE;
    }
}
