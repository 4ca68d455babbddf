/*
 * Adapts a Kotlin one-argument function to the credential-provider flow. invoke casts its argument
 * to Boolean and passes it, with the stored cancellation signal, executor and result callback, to
 * a static lambda body on CredentialProviderPlayServicesImpl, and returns that call's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CancelableFontCallback implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialResultCallback callback;

    public CancelableFontCallback(CancellationSignal cancellationSignal, Executor executor, CredentialResultCallback resultCallback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Executor executor = this.executor;
        CredentialResultCallback resultCallback = this.callback;
        // The cast makes a non-Boolean argument throw ClassCastException, while a null argument is
        // passed through as null.
        return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(this.cancellationSignal, executor, resultCallback, (Boolean) obj);
    }
}
