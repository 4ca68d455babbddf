/*
 * Turns a Play Services task failure into a credential error delivered on the caller's executor.
 * Kind 0 maps the exception to a GetCredentialException and posts it through an ErrorDispatch,
 * unless the cancellation signal has already fired. Kind 1 hands the raw failure, signal, executor
 * and callback to a static handler of the Play Services credential provider.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class CredentialFailureListener implements OnFailureListener {
	/**
	 * 0 from the four-argument constructor, 1 from the three-argument one.
	 */
	public final int kind;
	public final CancellationSignal signal;
	public final Executor executor;
	public final CredentialResultCallback callback;

	public CredentialFailureListener(CredentialController controller, CancellationSignal cancellationSignal, Executor callbackExecutor, CredentialResultCallback resultCallback) {
		kind = 0;
		signal = cancellationSignal;
		executor = callbackExecutor;
		callback = resultCallback;
	}

	public CredentialFailureListener(CancellationSignal cancellationSignal, Executor callbackExecutor, CredentialResultCallback resultCallback) {
		kind = 1;
		signal = cancellationSignal;
		executor = callbackExecutor;
		callback = resultCallback;
	}

	@Override
	public void onFailure(Exception failure) {
		int mode = kind;
		CredentialResultCallback resultCallback = callback;
		Executor callbackExecutor = executor;
		CancellationSignal cancellationSignal = signal;
		GetCredentialException credentialException;
		GetCredentialException mapped;
		switch(mode) {
		case 0:
			// Identity-credential failures carry a type string, which ConfigNameUtil converts
			// together with the message.
			if(failure instanceof com.google.android.gms.identitycredentials.GetCredentialException) {
				String type = ((com.google.android.gms.identitycredentials.GetCredentialException)failure).getType();
				credentialException = ConfigNameUtil.toCredentialException(type, failure.getMessage());
			} else {
				if(failure instanceof ApiException) {
					int statusCode = ((ApiException)failure).getStatusCode();
					// Status code 16 becomes a cancellation, and codes in
					// CredentialErrors.interruptedCodes become an interruption. Anything else,
					// including a failure that is not an ApiException, becomes an unknown error
					// whose message embeds the failure's toString.
					if(statusCode == 16) {
						mapped = new GetCredentialCancellationException(failure.getMessage());
					} else if(CredentialErrors.interruptedCodes.contains(Integer.valueOf(statusCode))) {
						mapped = new GetCredentialInterruptedException(failure.getMessage());
					} else {
						mapped = new GetCredentialUnknownException("Get digital credential failed, failure: " + failure);
					}
				} else {
					mapped = new GetCredentialUnknownException("Get digital credential failed, failure: " + failure);
				}

				credentialException = mapped;
			}

			CredentialProviderPlayServicesImpl.Companion.getClass();
			// A cancelled request gets no error callback from this listener, so the caller hears
			// nothing for it.
			if(!CancellationHelper.isCancelled(cancellationSignal)) {
				callbackExecutor.execute(new ErrorDispatch(resultCallback, credentialException, 0));
			}
			break;
		default:
			CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(cancellationSignal, callbackExecutor, resultCallback, failure);
		}
	}
}
