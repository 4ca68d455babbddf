/*
 * Holds state for a digital credential request: the context, and a result receiver created at
 * construction that is bound to this controller.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController$resultReceiver$1;

import java.util.concurrent.Executor;

public final class CredentialController extends CredentialControllerBase {

    public final CredentialProviderGetDigitalCredentialController$resultReceiver$1 resultReceiver;
    /**
     * callback, executor and cancellationSignal start null; the constructor sets only context and
     * resultReceiver.
     */
    public CredentialResultCallback callback;
    public Executor executor;
    public final Context context;
    public CancellationSignal cancellationSignal;

    public CredentialController(Context context) {
        this.context = context;
        // The receiver is given a Handler on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        this.resultReceiver = new CredentialProviderGetDigitalCredentialController$resultReceiver$1(this, handler);
    }
}
