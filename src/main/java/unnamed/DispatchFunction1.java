/*
 * A single Function1 whose behaviour is fixed by an integer mode chosen at construction. invoke
 * switches on mode, casts the stored target and the argument to the types that branch expects, and
 * then either returns a computed value or performs a side effect and returns Unit. The branches
 * render collection and map elements for string output, percent-encode one byte into a
 * StringBuilder, and route credential errors to a callback executor. Others cancel or complete
 * jobs, close or dispose resources, install a plugin into an attribute registry, or delegate to ad
 * SDK and serialization helpers. A target or argument of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.datastore.core.CorruptionException;

import com.chartboost.sdk.internal.interruption.InterruptionController;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.firebase.sessions.SessionDataSerializer;
import com.inmobi.media.Ej;
import com.inmobi.media.Kb;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.domain.events.AdRevenueObserver;
import com.unity3d.ads.core.domain.events.LifecycleEventObserver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

public final class DispatchFunction1 implements Function1 {
    /**
     * Picks the switch branch; any value other than 0 to 28 reaches the default branch.
     */
    public final int mode;
    public final Object target;

    /**
     * Ignores completionHandler and fixes mode 27, so invoking this function cancels the given job
     * with a null cause.
     */
    public DispatchFunction1(CancellableJob cancellableJob, CompletionHandler completionHandler) {
        this.mode = 27;
        this.target = cancellableJob;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        int i = this.mode;
        // Side-effect branches return Unit.INSTANCE, as a Kotlin function returning Unit must.
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Mode 0 renders one element of a collection's string form, printing a placeholder
                // instead of recursing when the element is the collection itself.
                return p0 == ((ObservableCollection) obj) ? "(this Collection)" : String.valueOf(p0);
            case 1:
                Map.Entry p0Entry = (Map.Entry) p0;
                MapHolder mapHolder = (MapHolder) obj;
                // getClass() serves only as a null check: a null entry throws NullPointerException
                // here, and the same idiom guards the arguments in later branches.
                p0Entry.getClass();
                Map.Entry entry = p0Entry;
                Object key = p0Entry.getKey();
                // A key or value that is the map itself prints as "(this Map)", so a map
                // containing itself renders without endless recursion; for example, key "a" mapped
                // to the map gives a=(this Map).
                StringBuilder sbAppend = new StringBuilder(key == mapHolder ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                boolean z = value == mapHolder;
                String string = String.valueOf(value);
                if (z) {
                    string = "(this Map)";
                }
                return sbAppend.append(string).toString();
            case 2:
                return AdRevenueObserver.a((AdRevenueObserver) obj, (Throwable) p0);
            case 3:
                return AndroidAppSetIdDataSource.b((AndroidAppSetIdDataSource) obj, (AppSetIdInfo) p0);
            case 4:
                return AndroidFullscreenWebViewAdPlayer.b((AndroidFullscreenWebViewAdPlayer) obj, (Throwable) p0);
            case 5:
                return CachedFIdDataSource.a((CachedFIdDataSource) obj, (Throwable) p0);
            case 6:
                StringBuilder sb = (StringBuilder) obj;
                Byte p0Byte = (Byte) p0;
                byte bByteValue = p0Byte.byteValue();
                // Mode 6 appends one byte of encoded output: byte 32 becomes "%20", a byte in
                // either safe set is copied as a character, and every other byte goes through
                // percentEncode.
                if (bByteValue == 32) {
                    sb.append("%20");
                } else if (UrlEncoder.safeBytes.contains(p0Byte) || UrlEncoder.extraSafeBytes.contains(p0Byte)) {
                    sb.append((char) bByteValue);
                } else {
                    sb.append(UrlEncoder.percentEncode(bByteValue));
                }
                return unit;
            case 7:
                return ContextualSerializer.a((ContextualSerializer) obj, (ClassSerialDescriptorBuilder) p0);
            case 8:
                CredentialCallbacks credentialCallbacks = (CredentialCallbacks) obj;
                GetCredentialException e = (GetCredentialException) p0;
                e.getClass();
                // The error is not delivered on the calling thread; it is wrapped in a task and
                // handed to the callbacks' own executor.
                credentialCallbacks.getCallbackExecutor().execute(new CredentialErrorTask(credentialCallbacks, e, 1));
                return unit;
            case 9:
                ExecutorProvider executorProvider = (ExecutorProvider) obj;
                GetCredentialException getCredentialException = (GetCredentialException) p0;
                getCredentialException.getClass();
                // Same hand-off as mode 8, using a different task type and target.
                executorProvider.getCallbackExecutor().execute(new CredentialErrorDispatch(executorProvider, getCredentialException, 0));
                return unit;
            case 10:
                com.moloco.sdk.internal.http.a httpResponseHandler = (com.moloco.sdk.internal.http.a) obj;
                HeaderHolder headerHolder = (HeaderHolder) p0;
                headerHolder.getClass();
                httpResponseHandler.invoke(headerHolder);
                return unit;
            case 11:
                JobHandle jobHandle = (JobHandle) obj;
                jobHandle.complete();
                return unit;
            case 12:
                StreamState streamState = (StreamState) obj;
                ((IOException) p0).getClass();
                TimeZone timeZone = DefaultTimeZone.timeZone;
                // Mode 12 only records that the stream failed; the IOException itself is
                // null-checked and then dropped.
                streamState.failed = true;
                return unit;
            case 13:
                return Ej.a((Ej) obj, ((Boolean) p0).booleanValue());
            case 14:
                ArrayList arrayList = (ArrayList) obj;
                String line = (String) p0;
                line.getClass();
                arrayList.add(line);
                return unit;
            case 15:
                SessionDataSerializer sessionDataSerializer = (SessionDataSerializer) obj;
                CorruptionException corruptionException = (CorruptionException) p0;
                corruptionException.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionException);
                // Mode 15 logs the corruption and returns the serializer's default value, so
                // corrupted data is read back as defaults instead of propagating the exception.
                return sessionDataSerializer.getDefaultValue();
            case 16:
                StateEntry stateEntry = (StateEntry) obj;
                StateStore stateStore = (StateStore) p0;
                stateStore.getClass();
                // Mode 16 fetches the registry map from the store's attributes, creating it if
                // absent. It then looks up this plugin's configuration block by key, lets the
                // plugin prepare an instance from it, installs that instance and only then records
                // it in the registry. A missing configuration throws at getClass before prepare or
                // install run.
                AttributeMap attributes = (AttributeMap) stateStore.attributes.computeIfAbsent(StateKeys.REGISTRY_KEY, new DefaultSupplier(24));
                Object object = stateStore.config.configurations.get(stateEntry.getKey());
                object.getClass();
                Object objectJ = stateEntry.prepare((Function1) object);
                stateEntry.install(objectJ, stateStore);
                attributes.put(stateEntry.getKey(), objectJ);
                return unit;
            case 17:
                CloseableResource closeableResource = (Closeable2) obj;
                closeableResource.close();
                return unit;
            case 18:
                JobHandle jobHandle2 = (IgnoreErrorSubscriber) obj;
                Throwable th = (Throwable) p0;
                ReaderCallbacks readerCallbacks = EngineLogger.logger;
                // Mode 18: a non-null cause means the engine job failed, so the target is
                // cancelled with that cause; a null cause means normal completion, so the target
                // is completed. Both paths log a message first.
                if (th != null) {
                    readerCallbacks.onMessage("Cancelling request because engine Job failed with error: " + th);
                    ResultUtils.cancel(jobHandle2, "Engine failed", th);
                } else {
                    readerCallbacks.onMessage("Cancelling request because engine Job completed");
                    jobHandle2.complete();
                }
                return unit;
            case 19:
                DisposableRef parentContextElement = (DisposableRef) obj;
                parentContextElement.dispose();
                return unit;
            case 20:
                RequestBuilder requestBuilder = (RequestBuilder) obj;
                Throwable th2 = (Throwable) p0;
                IgnoreErrorSubscriber ignoreErrorSubscriber = requestBuilder.job;
                // Mode 20 copies the outcome onto the builder's job: a null cause completes it,
                // and any throwable completes it through a wrapper holding that throwable.
                if (th2 == null) {
                    ignoreErrorSubscriber.complete();
                } else {
                    ignoreErrorSubscriber.makeCompleting(new ResultWrapper(false, th2));
                }
                return unit;
            case 21:
                return InterruptionController.a((com.chartboost.sdk.impl.xa) obj, (WeakReference) p0);
            case 22:
                return InterruptionController.a((com.chartboost.sdk.impl.x6) obj, (WeakReference) p0);
            case 23:
                return Kb.a((Kb) obj, (com.inmobi.media.f3) p0);
            case 24:
                return LifecycleEventObserver.a((LifecycleEventObserver) obj, (Throwable) p0);
            case 25:
                return ((IntHandler) obj).apply((Integer) p0);
            case 26:
                return MaxAdRevenueListener.a((Bundle) obj, (String) p0);
            case 27:
                CancellableJob cancellableJob = (CancellableJob) obj;
                // Cancels with a null cause, which is the branch the two-argument job constructor
                // selects.
                cancellableJob.cancel(null);
                return unit;
            case 28:
                return ObjectSerializer.a((ObjectSerializer) obj, (ClassSerialDescriptorBuilder) p0);
            default:
                // Reached for mode 29 and for any other unmatched value.
                SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
                return PluginGeneratedSerialDescriptorKt.a(serialDescriptor, (Integer) p0);
        }
    }

    /**
     * General constructor: the target must have the type that the chosen mode's branch casts to,
     * or invoke throws ClassCastException.
     */
    public DispatchFunction1(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
