/*
 * Adapts Android's callback-based MeasurementManager to coroutine-style calls that take a
 * Continuation and return either a value or a suspended marker. Each bridged call wraps the
 * caller's intercepted continuation in a CancellableContinuation. It then hands the manager an
 * InlineExecutor and a ContinuationOutcomeReceiver tied to that continuation, and reads getResult.
 * The instance methods, some overriding IntMath, only forward to the static helpers with this as
 * the client.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class MeasurementClient extends IntMath {
    /**
     * Platform manager used by the bridged calls; set once in the constructor.
     */
    public final MeasurementManager manager;

    public MeasurementClient(MeasurementManager measurementManager) {
        this.manager = measurementManager;
    }

    public static Object registerWebSource(MeasurementClient measurementClient, WebSourceRequest request, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, IntMath.intercepted(continuation)).initCancellability();
        MeasurementManager manager = measurementClient.manager;
        throw null;
    }

    public static Object registerWebTrigger(MeasurementClient measurementClient, WebTriggerRequest request, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, IntMath.intercepted(continuation)).initCancellability();
        MeasurementManager manager = measurementClient.manager;
        throw null;
    }

    public static Object deleteRegistrations(MeasurementClient measurementClient, DeletionParams request, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, IntMath.intercepted(continuation)).initCancellability();
        MeasurementManager manager = measurementClient.manager;
        throw null;
    }

    public static Object getMeasurementApiStatus(MeasurementClient measurementClient, Continuation<? super Integer> continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, IntMath.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // getResult is returned as is, either the suspended marker or an Integer already
        // delivered; unlike the Unit-returning calls, nothing is substituted.
        measurementClient.manager.getMeasurementApiStatus(new InlineExecutor(2), new ContinuationOutcomeReceiver(cancellableContinuation));
        Object result = cancellableContinuation.getResult();
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        return result;
    }

    public static Object insertSources(MeasurementClient measurementClient, SourceRequest request, Continuation<? super Unit> continuation) {
        Object result = Collector2.runInScope(new SuspendTask(measurementClient, request, null, 3), continuation);
        // Runs a SuspendTask built from this client and request through Collector2.runInScope; any
        // non-suspended result is dropped and replaced with Unit.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static Object registerSource(MeasurementClient measurementClient, Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, IntMath.intercepted(continuation));
        // Set up before the manager is called, and getResult is read only after the call returns,
        // so an outcome delivered during the call is already visible.
        cancellableContinuation.initCancellability();
        measurementClient.manager.registerSource(uri, inputEvent, new InlineExecutor(2), new ContinuationOutcomeReceiver(cancellableContinuation));
        Object result = cancellableContinuation.getResult();
        // The suspended marker must reach the caller untouched; any other returned value means
        // registration finished and is reported as Unit.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerTrigger(MeasurementClient measurementClient, Uri uri, Continuation<? super Unit> continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, IntMath.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Same pattern as registerSource, without an input event.
        measurementClient.manager.registerTrigger(uri, new InlineExecutor(2), new ContinuationOutcomeReceiver(cancellableContinuation));
        Object result = cancellableContinuation.getResult();
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override // unnamed.IntMath
    public Object getMeasurementApiStatusAsync(Continuation<? super Integer> continuation) {
        // Like the other instance methods, this only forwards to the static helper with this as
        // the client.
        return getMeasurementApiStatus(this, continuation);
    }

    public Object registerWebTriggerAsync(WebTriggerRequest request, Continuation<? super Unit> continuation) {
        return registerWebTrigger(this, request, continuation);
    }

    @Override // unnamed.IntMath
    public Object registerSourceAsync(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        return registerSource(this, uri, inputEvent, continuation);
    }

    @Override // unnamed.IntMath
    public Object registerTriggerAsync(Uri uri, Continuation<? super Unit> continuation) {
        return registerTrigger(this, uri, continuation);
    }

    public Object deleteRegistrationsAsync(DeletionParams request, Continuation<? super Unit> continuation) {
        return deleteRegistrations(this, request, continuation);
    }

    public Object insertSourcesAsync(SourceRequest request, Continuation<? super Unit> continuation) {
        return insertSources(this, request, continuation);
    }

    public Object registerWebSourceAsync(WebSourceRequest request, Continuation<? super Unit> continuation) {
        return registerWebSource(this, request, continuation);
    }
}
