/*
 * Each get call builds a new DataCollectionConfigStorage from the stored context, the app's
 * persistence key and the Publisher obtained from app.d for Publisher.class; nothing is cached
 * between calls.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final FirebaseApp app;
    public final Context context;

    public DataCollectionConfigProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        String defaultAppName = FirebaseApp.DEFAULT_APP_NAME;
        return new DataCollectionConfigStorage(this.context, this.app.getPersistenceKey(), (Publisher) this.app.d.get(Publisher.class));
    }
}
