/*
 * Holds two untyped slots, first and second, and reuses them for several unrelated jobs. Each
 * method casts the slots to the types it needs, so an instance supports only the methods that
 * match what its constructor stored. As a queue, the slots are the head and tail of a linked list
 * of PendingPost objects: offer appends and wakes waiters, while poll and pollBlocking take from
 * the head. As a fragment lifecycle dispatcher, first is a FragmentManager and second a list of
 * callback holders, and each event goes first to the parent fragment's manager and then to the
 * local holders. Other methods treat the slots as an identity set with a logging config, an
 * extension lookup with a not-found flag, a database with an insert adapter, a key-ordered type
 * registry, or a stream pair used around bitmap decoding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.torverel.trumpet.ui.expanded.TrumpetExpandedScreen;
import com.torverel.trumpet.ui.expanded.TrumpetExpandedScreenActivity;
import com.torverel.trumpet.ui.newsfeed.TrumpetNewsfeedActivity;
import com.torverel.trumpet.ui.newsfeed.TrumpetNewsfeedScreen;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PostQueue implements IdentityRepo, DecodeCallback {
    /**
     * Queue head, FragmentManager, IdentitySet, SwitchingDelegate, RoomDatabase, ordered key list,
     * PlayerEvents or MarkableInputStream, depending on which constructor filled it.
     */
    public Object first;
    /**
     * Queue tail, callback holder list, CleverTapInstanceConfig, AtomicBoolean not-found flag,
     * DbAdapter, key-to-list HashMap or PooledInputStream, matching the use of first.
     */
    public Object second;

    /**
     * Copies both builder lists, so later changes to the builder do not reach this instance. A
     * FallbackFactory is appended after the builder's entries, so it always sits last in second,
     * even when the builder list is empty.
     */
    public PostQueue(final ListPairBuilder builder) {
        this.first = new ArrayList((List)builder.first);
        final ArrayList source = (ArrayList)builder.second;
        // Sized one larger than the source to make room for the appended FallbackFactory.
        final ArrayList list = new ArrayList(source.size() + 1);
        this.second = list;
        list.addAll(source);
        list.add(new FallbackFactory());
    }
    
    /**
     * Returns a builder whose two lists start empty. The caller fills them and then passes the
     * builder to the builder constructor.
     */
    public static ListPairBuilder create() {
        final ListPairBuilder builder = new ListPairBuilder();
        builder.first = new ArrayList();
        builder.second = new ArrayList();
        return builder;
    }
    
    /**
     * Removes and returns the head, or returns null when the queue is empty. When the removed post
     * had no successor, the tail is cleared as well. This keeps the empty-queue state consistent
     * for offer, which would otherwise throw "Head present, but no tail".
     */
    public synchronized PendingPost poll() {
        final PendingPost pendingPost = (PendingPost)this.first;
        if (pendingPost == null) {
            return pendingPost;
        }
        if ((this.first = pendingPost.next) == null) {
            this.second = null;
        }
        return pendingPost;
    }
    
    /**
     * If the queue is empty, waits once for at most 1000 ms, releasing the lock while waiting;
     * offer's notifyAll can wake it early. It does not loop, so it can still return null after the
     * timeout or a spurious wakeup.
     */
    public synchronized PendingPost pollBlocking() throws InterruptedException {
        if ((PendingPost)this.first == null) {
            this.wait(1000L);
        }
        return this.poll();
    }
    
    public boolean isSet(final int i) {
        return ((PlayerEvents)this.first).values.get(i);
    }
    
    @Override
    public boolean isIdentity(final String s) {
        // Membership comes from FeatureFlags.contains over the identity keys. Each check is logged
        // under "ON_USER_LOGIN" with the key and the result, for example "Value: true" when the
        // key is in the set.
        final boolean result = FeatureFlags.contains(((IdentitySet)this.first).keys, s);
        ((CleverTapInstanceConfig)this.second).c("ON_USER_LOGIN", "ConfigurableIdentityRepoisIdentity [Key: " + s + " , Value: " + result + "]");
        return result;
    }
    
    @Override
    public IdentitySet getIdentitySet() {
        return (IdentitySet)this.first;
    }
    
    /**
     * The event first goes up to the parent fragment's manager with recursive set to true, so
     * ancestors see events of nested fragments. Then each local holder is visited. In this method
     * the loop only touches the holder or its callback, which fails on a null entry but takes no
     * other action.
     */
    public void onFragmentAttached(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            // true marks the forwarded event as coming from a child manager. The parent's holders
            // then take the recursive branch.
            parentFragmentManager.p.onFragmentAttached(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentPreAttached(final Fragment fragment, final boolean recursive) {
        final FragmentManager fragmentManager = (FragmentManager)this.first;
        final Context context = fragmentManager.x_2.c;
        final Fragment parent = fragmentManager.z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentPreAttached(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentResumed(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentResumed(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    /**
     * Same parent-first forwarding as the other lifecycle methods. This is the only one whose
     * holders act, and only for non-recursive events, meaning fragments of this manager rather
     * than events bubbled up from children.
     */
    public void onFragmentCreated(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentCreated(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            final ScreenCloseCallback callback = holder.callback;
            // Kind 0 pairs the callback with a TrumpetExpandedScreenActivity host; any other kind
            // with a TrumpetNewsfeedActivity. The cast fails if the stored activity is of the
            // other type.
            final int kind = callback.kind;
            final AppCompatActivity host = callback.activity;
            // Closes the hosting activity without animation once its screen fragment is reached
            switch (kind) {
                case 0: {
                    final Activity activity = (TrumpetExpandedScreenActivity)host;
                    // A created fragment of any other class leaves the activity open, and the loop
                    // moves on to the next holder.
                    if (fragment instanceof TrumpetExpandedScreen) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                    continue;
                }
                default: {
                    final Activity activity = (TrumpetNewsfeedActivity)host;
                    if (fragment instanceof TrumpetNewsfeedScreen) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                    continue;
                }
            }
        }
    }
    
    public void onFragmentActivityCreated(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentActivityCreated(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    @Override
    public void onObtainBounds() {
        // Raises the stream's mark limit to its current buffer length. The write happens under the
        // stream's own monitor.
        final MarkableInputStream stream = (MarkableInputStream)this.first;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }
    
    @Override
    public void onDecodeComplete(final BitmapCache bitmapCache, final Bitmap bitmap) {
        // Without a pending error, the decode result is left alone and the method returns
        // normally.
        final IOException pendingError = ((PooledInputStream)this.second).pendingError;
        if (pendingError == null) {
            return;
        }
        // With a pending error, a decoded bitmap is handed back to the cache before throwing, so
        // it is not simply dropped. A null bitmap skips this step.
        if (bitmap != null) {
            bitmapCache.put(bitmap);
        }
        // The IOException is checked and this method declares no throws clause, so sneakyThrow is
        // used to rethrow it unchanged.
        throw sneakyThrow(pendingError);
    }
    
    public void onFragmentStarted(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentStarted(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentPreCreated(final Fragment fragment, final boolean recursive) {
        final FragmentManager fragmentManager = (FragmentManager)this.first;
        final Context context = fragmentManager.x_2.c;
        final Fragment parent = fragmentManager.z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentPreCreated(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentPaused(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentPaused(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentStopped(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentStopped(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentSaveInstanceState(final Fragment fragment, final Bundle bundle, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentSaveInstanceState(fragment, bundle, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentDestroyed(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentDestroyed(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentDetached(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentDetached(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentViewCreated(final Fragment fragment, final View view, final boolean recursive) {
        view.getClass();
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentViewCreated(fragment, view, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    public void onFragmentViewDestroyed(final Fragment fragment, final boolean recursive) {
        final Fragment parent = ((FragmentManager)this.first).z;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.getClass();
            parentFragmentManager.p.onFragmentViewDestroyed(fragment, true);
        }
        for (final CallbackHolder holder : (CopyOnWriteArrayList<CallbackHolder>)this.second) {
            if (recursive) {
                holder.getClass();
                continue;
            }
            holder.callback.getClass();
        }
    }
    
    /**
     * Appends at the tail. A null tail means an empty queue, and then the head must also be null.
     * The first post becomes both head and tail. Example: offer A then B leaves head A, tail B and
     * A.next pointing to B.
     */
    public synchronized void offer(final PendingPost pendingPost) {
        final PendingPost pendingPost2 = (PendingPost)this.second;
        if (pendingPost2 != null) {
            pendingPost2.next = pendingPost;
            this.second = pendingPost;
        }
        else {
            if ((PendingPost)this.first != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.second = pendingPost;
            this.first = pendingPost;
        }
        // Wakes every thread waiting in pollBlocking so it can take the new post without waiting
        // for its timeout.
        this.notifyAll();
    }
    
    /**
     * The AtomicBoolean is both the lock and the not-found flag. Once set, every later call
     * returns null without a lookup. A found constructor is not kept, so getConstructor runs again
     * on each call. Lookup failures other than ClassNotFoundException are wrapped in a
     * RuntimeException.
     */
    public Extractor createExtractor(final Object... array) {
        Constructor constructor;
        synchronized (this.second) {
            constructor = null;
            if (!((AtomicBoolean)this.second).get()) {
                try {
                    constructor = ((SwitchingDelegate)this.first).getConstructor();
                }
                catch (ClassNotFoundException ex) {
                    // A missing extension is remembered so the lookup is not repeated
                    ((AtomicBoolean)this.second).set(true);
                }
                catch (Exception cause) {
                    throw new RuntimeException("Error instantiating extension", cause);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // The varargs array is passed as the constructor arguments, so their number and types
            // must match the constructor that was found.
            return (Extractor)constructor.newInstance(array);
        }
        catch (Exception e) {
            AppCallbacks.throwIllegalStateExceptionWithCause("Unexpected error creating extractor", e);
            // Reached only if the preceding helper returns instead of throwing.
            return null;
        }
    }
    
    /**
     * Binds key to the single placeholder and refuses to run on the main thread. Returns null when
     * no row matches or the stored column is NULL. The cursor is closed and the query released in
     * finally, even if reading throws.
     */
    public Long getLongValue(final String key) {
        final SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        ((RoomDatabase)this.first).assertNotMainThread();
        final Cursor cursor = ((RoomDatabase)this.first).query(query);
        Long value = null;
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0);
            }
            return value;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
    
    /**
     * Records each key once in first, keeping first-seen order. Returns the mutable list stored
     * under the key, creating an empty one on first use, so callers add entries straight into the
     * returned list.
     */
    public synchronized List getOrCreateList(final String key) {
        if (!((ArrayList)this.first).contains(key)) {
            ((ArrayList)this.first).add(key);
        }
        List list;
        if ((list = (List)((HashMap)this.second).get(key)) == null) {
            list = new ArrayList();
            ((HashMap)this.second).put(key, list);
        }
        return list;
    }
    
    /**
     * Walks keys in registration order and keeps each entry whose sourceClass is a supertype of
     * clazz and whose targetClass is a subtype of clazz2. Each target is listed once, in
     * first-found order. Example: an entry from Object to String with clazz Integer and clazz2
     * CharSequence passes both checks, so String is added.
     */
    public synchronized ArrayList findAssignable(final Class clazz, final Class clazz2) {
        final ArrayList<Class> list = new ArrayList<Class>();
        for (final Object o : (ArrayList)this.first) {
            final String key = (String)o;
            final List entries = (List)((HashMap)this.second).get(key);
            // A registered key with no list in the map is skipped rather than failing.
            if (entries != null) {
                for (final TypeEntry entry : (List<TypeEntry>)entries) {
                    if (!entry.sourceClass.isAssignableFrom(clazz)) {
                        continue;
                    }
                    if (!clazz2.isAssignableFrom(entry.targetClass)) {
                        continue;
                    }
                    final Class targetClass = entry.targetClass;
                    if (list.contains(targetClass)) {
                        continue;
                    }
                    list.add(targetClass);
                }
            }
        }
        return list;
    }
    
    /**
     * The insert runs inside a transaction on a non-main thread. setTransactionSuccessful is
     * reached only if insert does not throw, and endTransaction runs in finally in every case.
     */
    public void save(final PreferenceEntry preferenceEntry) {
        ((RoomDatabase)this.first).assertNotMainThread();
        ((RoomDatabase)this.first).beginTransaction();
        try {
            ((DbAdapter)this.second).insert(preferenceEntry);
            ((RoomDatabase)this.first).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase)this.first).endTransaction();
        }
    }
    
    /**
     * Stores both slots as given; the methods that later cast them decide what types these must
     * be.
     */
    public PostQueue(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
    
    /**
     * first holds a state made from o, and second a state that starts as Boolean.FALSE. Both are
     * built with TaggedHandler.DEFAULT.
     */
    public PostQueue(final Object o) {
        final TaggedHandler s = TaggedHandler.DEFAULT;
        this.first = CoroutineUtilsKt.stateOf(o, s);
        CoroutineUtilsKt.stateOf(o, TaggedHandler.DEFAULT);
        this.second = CoroutineUtilsKt.stateOf(Boolean.FALSE, s);
    }
    
    /**
     * The flag starts false, so the first createExtractor call attempts the constructor lookup.
     */
    public PostQueue(final SwitchingDelegate switching) {
        this.first = switching;
        this.second = new AtomicBoolean(false);
    }
    
    /**
     * Leaves both slots null: poll then returns null, and offer treats the queue as empty.
     */
    public PostQueue() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
