/*
 * Lazily builds one preference store per delegate the first time the property is read on a
 * Context, then returns that same store on every later read. Reads use double-checked locking: the
 * volatile cachedValue is checked without the lock, then checked again under it before anything is
 * built. Building resolves providers from the application context. It wires storage on the system
 * file system, whose path comes from a closure over that context and this delegate, and wraps the
 * core in two PreferenceStore layers.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.reflect.KProperty;

public final class LazyContextProperty implements ReadOnlyDelegate {

   public final String name;
   public final Object lock;
   /**
    * Volatile so that a store published under the lock is fully visible to threads taking the
    * unlocked fast path.
    */
   public volatile PreferenceStore cachedValue;
   public final StoreSettings settings;
   public final UnaryFunction providersFactory;
   public final TaskScope scope;

   public LazyContextProperty(String name, StoreSettings settings, UnaryFunction providersFactory, TaskScope scope) {
      this.name = name;
      this.settings = settings;
      this.providersFactory = providersFactory;
      this.scope = scope;
      this.lock = new Object();
   }

   @Override
   public final Object getValue(Object thisRef, KProperty property) {
      // The receiver must be a Context; any other receiver fails this cast.
      Context context = (Context)thisRef;
      property.getClass();
      PreferenceStore result = this.cachedValue;
      if (result == null) {
         PreferenceStore value;
         synchronized (this.lock) {
            // Checked again inside the lock so that two threads racing past the first null check
            // build only one store.
            if (this.cachedValue == null) {
               // Only the application context reaches the factory and path closure, so the cached
               // store holds no reference to the receiver itself.
               Context applicationContext = context.getApplicationContext();
               StoreSettings settings = this.settings;
               UnaryFunction factory = this.providersFactory;
               applicationContext.getClass();
               List providers = (List)factory.invoke(applicationContext);
               TaskScope scope = this.scope;
               IndexedClosure pathProducer = new IndexedClosure(8, applicationContext, this);
               providers.getClass();
               Object sharedValue = StoreStorage.SHARED;
               StoreFileSystem fileSystem = StoreFileSystem.SYSTEM;
               WrappedLambda producer = new WrappedLambda(pathProducer, 26);
               StoreSerializer serializer = StoreSerializer.INSTANCE;
               StoreStorage storage = new StoreStorage(fileSystem, serializer, producer);
               // The providers list reaches the core only through this single init task.
               List initTasks = ListUtils.listOf(new IndexedTask(providers, null, 5));
               StoreCore core = new StoreCore(storage, initTasks, settings, scope);
               PreferenceStore inner = new PreferenceStore(core);
               this.cachedValue = new PreferenceStore(inner);
            }

            value = this.cachedValue;
            value.getClass();
         }
         return value;
      }

      return result;
   }
}
