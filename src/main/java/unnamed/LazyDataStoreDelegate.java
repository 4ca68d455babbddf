/*
 * Property delegate that builds a store handle the first time it is read through a Context and
 * returns that same handle on every later read. It uses double-checked locking: a volatile field
 * serves the fast path, and a private lock guards creation, so concurrent first reads build the
 * handle only once. Building it asks produceMigrations for the migration list, puts a FileStorage
 * migrator, that list, the serializer and the scope into a Mutex, and then wraps the Mutex in two
 * StoreHandle layers.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class LazyDataStoreDelegate implements PropertyDelegate {
    public volatile StoreHandle cachedValue;
    public final String fileName;
    public final MultiAdapter serializer;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock;

    public LazyDataStoreDelegate(String fileName, MultiAdapter serializer, Function1 produceMigrations, CoroutineScope scope) {
        this.fileName = fileName;
        this.serializer = serializer;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        // The receiver must be a Context; any other type throws ClassCastException.
        Context thisRef2 = (Context) thisRef;
        // getClass() acts as a null check here, and so do the later calls on the application
        // context, the migration list and the cached handle.
        property.getClass();
        StoreHandle cachedValue = this.cachedValue;
        if (cachedValue == null) {
            synchronized (this.lock) {
                // The field is checked again under the lock because another thread may have built
                // the handle between the unlocked read and entering this block.
                if (this.cachedValue == null) {
                    Context applicationContext = thisRef2.getApplicationContext();
                    MultiAdapter serializer = this.serializer;
                    Function1 produceMigrations = this.produceMigrations;
                    applicationContext.getClass();
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    ConsentCallback generation = new ConsentCallback(8, applicationContext, this);
                    migrations.getClass();
                    Object sharedState = FileStorage.sharedState;
                    FileStorage migrator = new FileStorage(TaggedHandler.INSTANCE, BadgeAction.INSTANCE, new IndexedLambda(generation, 25));
                    List onStore = Delay.singletonListOf(new ResumableTask(migrations, null, 5));
                    Mutex delegateStrategy = new Mutex(migrator, onStore, serializer, scope);
                    StoreHandle wrapped = new StoreHandle(delegateStrategy);
                    // The volatile field is written only after every part has been built, so a
                    // reader on the fast path never sees a half-made handle.
                    this.cachedValue = new StoreHandle(wrapped);
                }
            }
            StoreHandle delegate = this.cachedValue;
            delegate.getClass();
            return delegate;
        } else {
            return cachedValue;
        }
    }
}
