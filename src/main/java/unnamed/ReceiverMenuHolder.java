/*
 * Shares two untyped fields among several unrelated helpers, and each constructor decides what
 * they hold: the no-argument form puts a two-slot int array in holder, the Context form puts a
 * context in value, the two-argument form adds a data class in holder, and the ContextOwner form
 * puts the owner in holder. Each method casts the fields to the type it expects, so calling it on
 * an instance built another way can fail with ClassCastException. register and unregister keep the
 * current broadcast receiver in value.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;

public abstract class ReceiverMenuHolder implements LoaderFactory {

    /**
     * Holds an int array, a menu-item cache, a data class or a ContextOwner, depending on
     * constructor and calls made.
     */
    public Object holder;
    /**
     * Holds a Context, an ActionReceiver or the text returned by getText.
     */
    public Object value;

    public ReceiverMenuHolder() {
        holder = new int[2];
    }

    /**
     * Unregistering through the owner's context throws IllegalArgumentException if the receiver is
     * not registered; that case is swallowed and the field is cleared either way.
     */
    public void unregister() {
        ActionReceiver intentReceiver = (ActionReceiver) this.value;
        if (intentReceiver != null) {
            try {
                ((ContextOwner) holder).context.unregisterReceiver(intentReceiver);
            } catch (IllegalArgumentException unused) {
                // the receiver was not registered
            }
            this.value = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        // Wrappers are cached per item, so repeated calls with the same CompatMenuItem return the
        // same wrapper; other items pass through unchanged.
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem compatMenuItem = (CompatMenuItem) menuItem;
            SimpleMap menuItemCache = (SimpleMap) this.holder;
            // The cache is created lazily on first use, replacing a null holder.
            if (menuItemCache == null) {
                menuItemCache = new SimpleMap(0);
                this.holder = menuItemCache;
            }
            MenuItem wrappedItem = (MenuItem) menuItemCache.get(compatMenuItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper((Context) value, compatMenuItem);
                ((SimpleMap) this.holder).put(compatMenuItem, wrappedItem);
            }
            return wrappedItem;
        }
        return menuItem;
    }

    public int[] setRange(int i, int i2) {
        // Rejects negative values and equal pairs; setRange(2, 5) fills and returns the array as
        // [2, 5], while setRange(3, 3) returns null.
        if (i < 0 || i2 < 0 || i == i2) {
            return null;
        }
        // The same array is reused on every call, so a previously returned result changes too.
        int[] range = (int[]) this.holder;
        range[0] = i;
        range[1] = i2;
        return range;
    }

    public String getText() {
        String text = (String) this.value;
        if (text == null) {
            Checks.throwUninitialized("text");
            // Ensures the method cannot return normally even if the call above does.
            throw null;
        }
        return text;
    }

    public void register() {
        // Dropping any earlier registration first means a repeated call never leaves two receivers
        // registered by this object.
        unregister();
        IntentFilter intentFilterCreateFilter = createFilter();
        // A filter with no actions leaves nothing registered.
        if (intentFilterCreateFilter.countActions() == 0) {
            return;
        }
        ActionReceiver intentReceiver = (ActionReceiver) this.value;
        if (intentReceiver == null) {
            // unregister has just cleared value, so a new receiver is created on every
            // registration that reaches here.
            intentReceiver = new ActionReceiver(this, 0);
            this.value = intentReceiver;
        }
        ((ContextOwner) holder).context.registerReceiver(intentReceiver, intentFilterCreateFilter);
    }

    @Override
    public DataLoader build(Request request) {
        Class dataClass;
        // Uses the context in value and the data class in holder, requesting one creation for File
        // and one for Uri with that same data class.
        return new UriFileLoader((Context) value, request.create(File.class, dataClass = (Class) this.holder), request.create(Uri.class, dataClass), dataClass);
    }

    public ReceiverMenuHolder(Context context) {
        this.value = context;
    }

    public ReceiverMenuHolder(Context context, Class dataClass) {
        this.value = context;
        this.holder = dataClass;
    }

    public ReceiverMenuHolder(ContextOwner owner) {
        this.holder = owner;
    }

    public abstract IntentFilter createFilter();

    public abstract int[] resolveOffsets(int i);

    public abstract int getCount();

    public abstract void onUnbind();

    public abstract int[] resolveIds(int i);

}
