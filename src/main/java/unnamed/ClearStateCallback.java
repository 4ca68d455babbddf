/*
 * Function1 that captures a cancellation signal, an executor and an outcome callback. When it is
 * invoked with a ClearCredentialStateResponse, it passes all four values to a static lambda body
 * in CredentialProviderPlayServicesImpl and returns that body's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class ClearStateCallback implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final OutcomeCallback callback;

    public ClearStateCallback(CancellationSignal cancellationSignal, Executor executor, OutcomeCallback outcomeReceiver) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = outcomeReceiver;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to ClearCredentialStateResponse, so any other type throws
        // ClassCastException before the call is made.
        return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(this.cancellationSignal, this.executor, this.callback, (ClearCredentialStateResponse) obj);
    }
}
