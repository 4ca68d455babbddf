/*
 * Wraps one backing object, chosen by the constructor, and offers several unrelated behaviours
 * that each cast it to the type they need. The multimap methods treat it as a map from String keys
 * to lists of String values. Ripple drawing treats it as a PreferenceStore, the capability probe
 * as an Unsafe, createSubscriber as an ObjectPool and enqueueLimited as an ArrayDeque. Only the
 * methods that match the backing object's type work on a given instance; the others fail with
 * ClassCastException. Subclasses supply the abstract field access and node operations.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

import j$.util.DesugarCollections;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sun.misc.Unsafe;

public abstract class AbstractMultimap implements ValuesBuilder, LoaderFactory, ListenerRegistry {

    // Backing object; its type depends on the constructor used.
    public final Object value;

    public void drawWithShadow(DrawingScope scope, long color) {
        PreferenceStore store = (PreferenceStore) this.value;
        boolean bounded = store.bounded;
        // The radius is derived through RippleMath from the store's bounded flag and the current
        // size of the scope.
        float radius = Float.isNaN(Float.NaN)
                ? RippleMath.getRippleEndRadius(scope, bounded, scope.getSize())
                : scope.toPx(Float.NaN);
        float alpha = ((Number) ((AnimatedValue) store.alpha).getValue()).floatValue();
        // Nothing is drawn while the animated alpha is zero or below; otherwise the colour is
        // combined with that alpha before drawing.
        if (alpha > 0.0F) {
            long tinted = Color.a(color, alpha);
            if (bounded) {
                float width = SizeUtils.getWidth(scope.getSize());
                float height = SizeUtils.getHeight(scope.getSize());
                DrawingContext context = scope.getDrawContext();
                long previousSize = context.getSize();
                // The canvas state is saved so that the clip applies only to this circle; the
                // restore and the size reset afterwards return the context to the state its
                // callers had.
                context.getCanvas().save();
                // Clip to the bounds before drawing the circle.
                ((DrawingContext) ((DrawTransform) context.transform).context).getCanvas()
                        .clipRect(0.0F, 0.0F, width, height, 1);
                DrawUtils.drawCircle(scope, tinted, radius, 0L, 124);
                context.getCanvas().restore();
                context.setSize(previousSize);
                return;
            }
            DrawUtils.drawCircle(scope, tinted, radius, 0L, 124);
        }
    }

    @Override
    public Set entries() {
        // The getClass calls act as null checks, and the caller gets a read-only view of the live
        // entry set, so later changes to the map show through it.
        Set entrySet = ((Map) this.value).entrySet();
        entrySet.getClass();
        Set unmodifiable = DesugarCollections.unmodifiableSet(entrySet);
        unmodifiable.getClass();
        return unmodifiable;
    }

    /**
     * Returns true only when the backing Unsafe is non-null and all nine reflective method lookups
     * succeed; any Throwable from a lookup is logged and yields false.
     */
    public boolean isUnsafeAvailable() {
        Unsafe unsafe = (Unsafe) this.value;
        if (unsafe == null) {
            return false;
        }
        try {
            Class<?> cls = unsafe.getClass();
            cls.getMethod("objectFieldOffset", new Class[]{Field.class});
            cls.getMethod("arrayBaseOffset", new Class[]{Class.class});
            cls.getMethod("arrayIndexScale", new Class[]{Class.class});
            cls.getMethod("getInt", new Class[]{Object.class, Long.TYPE});
            cls.getMethod("putInt", new Class[]{Object.class, Long.TYPE, Integer.TYPE});
            cls.getMethod("getLong", new Class[]{Object.class, Long.TYPE});
            cls.getMethod("putLong", new Class[]{Object.class, Long.TYPE, Long.TYPE});
            cls.getMethod("getObject", new Class[]{Object.class, Long.TYPE});
            cls.getMethod("putObject", new Class[]{Object.class, Long.TYPE, Object.class});
            return true;
        } catch (Throwable th) {
            UnsafeAccess.log(th);
            return false;
        }
    }

    public abstract void process(Node node, NodeContext context);

    public abstract void putBoolean(Object obj, long j, boolean z);

    public abstract void putByte(Object obj, long j, byte b);

    public abstract void putDouble(Object obj, long j, double d);

    public abstract void putFloat(Object obj, long j, float f);

    public abstract boolean isDirectAccess();

    public abstract boolean getBoolean(Object obj, long j);

    public abstract double getDouble(Object obj, long j);

    public WrappedValue wrap(Object obj) {
        WrappedValue wrapped = new WrappedValue(this, obj, true);
        return wrapped;
    }

    public abstract float getFloat(Object obj, long j);

    public abstract ValueProvider getLongList(Object obj, ValueContext context);

    public abstract void remove(Node node);

    /**
     * getClass throws NullPointerException for a null argument, and that is the whole check;
     * checkNotNullValue works the same way.
     */
    public void checkNotNullKey(String str) {
        str.getClass();
    }

    public void checkNotNullValue(String str) {
        str.getClass();
    }

    @Override
    public void putAll(String str, Iterable iterable) {
        // The key's list is created and stored before the items are checked, so an empty iterable,
        // or one whose check fails, still leaves an empty list under the key.
        str.getClass();
        iterable.getClass();
        List orCreateList = getOrCreateList(str);
        // Every item is checked before any is added, so a null item throws and none of the items
        // reach the list.
        for (String item : (Iterable<String>) iterable) {
            checkNotNullValue(item);
        }
        ListUtils.addAll(orCreateList, iterable);
    }

    public void put(String str, String str2) {
        str.getClass();
        str2.getClass();
        checkNotNullValue(str2);
        // Appends the value to the end of the key's list, creating the list on first use.
        getOrCreateList(str).add(str2);
    }

    public void registerListener(CallbackTarget target) {
        target.getClass();
        target.register(new SwitchFunction2(this, 2));
    }

    public void clear() {
        ((Map) this.value).clear();
    }

    public List getOrCreateList(String str) {
        List list = (List) ((Map) this.value).get(str);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        // The key is null-checked only on the creating path, so this method never stores a null
        // key; looking up a key that already has a list skips the check.
        checkNotNullKey(str);
        ((Map) this.value).put(str, arrayList);
        return arrayList;
    }

    @Override
    public Loader createSubscriber(Request request) {
        // The request is ignored; every call builds a new loader over the same backing pool.
        return new PooledLoader((ObjectPool) this.value, 2);
    }

    /**
     * Returns null when no list is stored for the key; otherwise returns whatever
     * ListUtils.firstOrNull gives for that list.
     */
    public String getFirstValue(String str) {
        List values = getValues(str);
        if (values != null) {
            return (String) ListUtils.firstOrNull(values);
        }
        return null;
    }

    public List getValues(String str) {
        str.getClass();
        // The stored list itself is returned, not a copy, so changes made through it change the
        // multimap.
        return (List) ((Map) this.value).get(str);
    }

    public void enqueueLimited(ReusableKey key) {
        // The queue keeps at most 20 keys; further ones are dropped.
        if (((ArrayDeque) this.value).size() < 20) {
            ((ArrayDeque) this.value).offer(key);
        }
    }

    public AbstractMultimap(Object obj) {
        this.value = obj;
    }

    public AbstractMultimap(Function0 function0) {
        // The getClass call rejects a null supplier before it is wrapped in a LazyHolder.
        function0.getClass();
        this.value = new LazyHolder(function0);
    }

    public AbstractMultimap(Function1 function1) {
        function1.getClass();
        this.value = function1;
    }

    /**
     * Builds the PreferenceStore from which drawWithShadow reads its bounded flag and its animated
     * alpha.
     */
    public AbstractMultimap(boolean z, Source parameter) {
        this.value = new PreferenceStore(z, parameter);
    }

    /**
     * Only 5 selects a StateHolder. Any other value, for example 0 or 4, gives an ArrayDeque with
     * initial capacity 20, the same bound that enqueueLimited keeps.
     */
    public AbstractMultimap(int i) {
        if (i != 5) {
            this.value = new ArrayDeque(20);
        } else {
            this.value = new StateHolder();
        }
    }
}
