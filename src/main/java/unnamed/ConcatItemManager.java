/*
 * Keeps an ordered list of child entries, each with an offset equal to the total window count of
 * all entries before it, plus a key-to-entry map. insertItems and removeRange edit the list, shift
 * the offsets of later entries and return a fresh ConcatTimeline snapshot. While attached, each
 * entry gets listener registrations stored in pendingCallbacks. Holders handed out per entry are
 * tracked in holderByCallback. An entry is fully released only once it is marked removed and none
 * of its holders remain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConcatItemManager {
    public boolean attached;
    public LayoutBounds layoutBounds;
    public final SessionIdHolder owner;
    public final ContextProvider context;
    public UpdateCallback listUpdateCallback;
    /**
     * Maps each handed-out holder to its entry by identity; removeHolder relies on finding the
     * holder here.
     */
    public final IdentityHashMap holderByCallback;
    public final HashMap itemsById;
    public final ArrayList items;
    public final HolderFactory viewHolderFactory;
    public final HandlerWrapper layoutManager;
    /**
     * Registration per entry, created by attachObservers; releaseItem expects one to exist for any
     * entry it releases.
     */
    public final HashMap pendingCallbacks;
    /**
     * Attached entries waiting to be enabled; removeStaleItems enables and drops those with no
     * pending holders.
     */
    public final HashSet pendingRemoval;

    public ConcatItemManager(ContextProvider context, HolderFactory viewHolderFactory, HandlerWrapper layoutManager, SessionIdHolder owner) {
        this.owner = owner;
        this.context = context;
        this.listUpdateCallback = new UpdateCallback();
        this.holderByCallback = new IdentityHashMap();
        this.itemsById = new HashMap();
        this.items = new ArrayList();
        this.viewHolderFactory = viewHolderFactory;
        this.layoutManager = layoutManager;
        this.pendingCallbacks = new HashMap();
        this.pendingRemoval = new HashSet();
    }

    /**
     * Example: with A (2 windows, offset 0) and B (3 windows, offset 2), inserting C (4 windows)
     * at 1 gives C offset 0+2=2 and shifts B to 2+4=6. Entries are reset to not-removed with no
     * pending holders before they are added.
     */
    public final Timeline2 insertItems(int startPosition, ArrayList itemEntries, UpdateCallback callback) {
        if (!itemEntries.isEmpty()) {
            this.listUpdateCallback = callback;
            for (int i = startPosition; i < itemEntries.size() + startPosition; i++) {
                ItemEntry itemEntry = (ItemEntry) itemEntries.get(i - startPosition);
                ArrayList arrayList = this.items;
                if (i > 0) {
                    ItemEntry previous = (ItemEntry) arrayList.get(i - 1);
                    itemEntry.offset = previous.offset + previous.adapter.wrapper.timeline.getWindowCount();
                    itemEntry.removed = false;
                    itemEntry.pending.clear();
                } else {
                    itemEntry.offset = 0;
                    itemEntry.removed = false;
                    itemEntry.pending.clear();
                }
                int windowCount = itemEntry.adapter.wrapper.timeline.getWindowCount();
                for (int i2 = i; i2 < arrayList.size(); i2++) {
                    ((ItemEntry) arrayList.get(i2)).offset += windowCount;
                }
                arrayList.add(i, itemEntry);
                this.itemsById.put(itemEntry.key, itemEntry);
                if (this.attached) {
                    attachObservers(itemEntry);
                    // When holders already exist the entry is enabled at once; otherwise it waits
                    // in pendingRemoval until removeStaleItems runs.
                    if (!this.holderByCallback.isEmpty()) {
                        PendingRegistration registration = (PendingRegistration) this.pendingCallbacks.get(itemEntry);
                        if (registration != null) {
                            ((ChildAdapter) registration.source).enable(registration.listener);
                        }
                    } else {
                        this.pendingRemoval.add(itemEntry);
                    }
                }
            }
        }
        // The snapshot recomputes every offset from scratch, so it also corrects any drift left by
        // the incremental shifts.
        return buildSnapshot();
    }

    /**
     * Returns the shared empty placeholder for an empty list. Otherwise it reassigns running
     * offsets, for counts 2, 3, 4 giving 0, 2, 5.
     */
    public final Timeline2 buildSnapshot() {
        ArrayList arrayList = this.items;
        if (arrayList.isEmpty()) {
            return Timeline2.EMPTY_PLACEHOLDER;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ItemEntry entry = (ItemEntry) arrayList.get(i2);
            entry.offset = i;
            i += entry.adapter.wrapper.timeline.getWindowCount();
        }
        return new ConcatTimeline(arrayList, this.listUpdateCallback);
    }

    public final void removeStaleItems() {
        Iterator it = this.pendingRemoval.iterator();
        while (it.hasNext()) {
            ItemEntry entry = (ItemEntry) it.next();
            if (entry.pending.isEmpty()) {
                PendingRegistration registration = (PendingRegistration) this.pendingCallbacks.get(entry);
                if (registration != null) {
                    ((ChildAdapter) registration.source).enable(registration.listener);
                }
                it.remove();
            }
        }
    }

    public final void releaseItem(ItemEntry itemEntry) {
        // Release happens only after removal and once the last holder is gone. Otherwise the entry
        // stays registered, and removeHolder retries later.
        if (itemEntry.removed && itemEntry.pending.isEmpty()) {
            HashMap hashMap = this.pendingCallbacks;
            PendingRegistration registration = (PendingRegistration) hashMap.remove(itemEntry);
            ChildCallback callback = registration.callback;
            ChildAdapter childAdapter = (ChildAdapter) registration.source;
            childAdapter.release(registration.listener);
            childAdapter.detachCallback(callback);
            childAdapter.detachAuxCallback(callback);
            this.pendingRemoval.remove(itemEntry);
        }
    }

    /**
     * Registers one callback on both dispatchers and then prepares the child. Events are delivered
     * on the calling thread's Looper, or on the main Looper when the thread has none.
     */
    public final void attachObservers(ItemEntry itemEntry) {
        ChildAdapter childAdapter = itemEntry.adapter;
        ChildListener childListener = new ChildListener(this);
        ChildCallback childCallback = new ChildCallback(this, itemEntry);
        PendingRegistration registration = new PendingRegistration(childAdapter, childListener, childCallback);
        this.pendingCallbacks.put(itemEntry, registration);
        String str = TimeUtils.NAME;
        Looper looper = Looper.myLooper();
        Looper eventLooper = looper == null ? Looper.getMainLooper() : looper;
        Handler handler = new Handler(eventLooper, null);
        CopyOnWriteArrayList listeners = childAdapter.eventDispatcher.listeners;
        ListenerEntry listenerEntry = new ListenerEntry();
        listenerEntry.handler = handler;
        listenerEntry.listener = childCallback;
        listeners.add(listenerEntry);
        Looper looper2 = Looper.myLooper();
        Looper auxLooper = looper2 == null ? Looper.getMainLooper() : looper2;
        new Handler(auxLooper, null);
        CopyOnWriteArrayList auxListeners = childAdapter.auxDispatcher.listeners;
        CallbackEntry callbackEntry = new CallbackEntry();
        callbackEntry.listener = childCallback;
        auxListeners.add(callbackEntry);
        childAdapter.prepare(childListener, this.layoutBounds, this.owner);
    }

    /**
     * The holder must be a ClippedPeriod, because its key is removed from the entry's pending set.
     * The stale sweep runs only while other holders are still outstanding.
     */
    public final void removeHolder(TrackSelectingPeriod holder) {
        IdentityHashMap identityHashMap = this.holderByCallback;
        ItemEntry itemEntry = (ItemEntry) identityHashMap.remove(holder);
        itemEntry.adapter.releasePeriod(holder);
        ClippedPeriod period = (ClippedPeriod) holder;
        itemEntry.pending.remove(period.key);
        if (!identityHashMap.isEmpty()) {
            removeStaleItems();
        }
        releaseItem(itemEntry);
    }

    /**
     * Removes from the end of the range so earlier indices stay valid. Each removal subtracts that
     * entry's window count from the offsets of every entry after it.
     */
    public final void removeRange(int fromPosition, int toPosition) {
        for (int i = toPosition - 1; i >= fromPosition; i--) {
            ArrayList arrayList = this.items;
            ItemEntry removedItem = (ItemEntry) arrayList.remove(i);
            this.itemsById.remove(removedItem.key);
            int i2 = -removedItem.adapter.wrapper.timeline.getWindowCount();
            for (int i3 = i; i3 < arrayList.size(); i3++) {
                ((ItemEntry) arrayList.get(i3)).offset += i2;
            }
            removedItem.removed = true;
            if (this.attached) {
                releaseItem(removedItem);
            }
        }
    }
}
