/*
 * Runs one of six small callbacks chosen by kind, using target, an int argument and extra as that
 * kind requires. The second constructor stores its first argument as extra and its second as
 * target, so the two constructors take those objects in opposite order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.clevertap.android.sdk.inbox.CTInboxListViewFragment;

public final class DispatchRunnable6 implements Runnable {
	
	public final Object target;
	public final int argument;
	public final Object extra;
	public final int kind;
	
	public DispatchRunnable6(Object target, int argument, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		int kind = this.kind;
		int value = this.argument;
		Object arg3 = this.extra;
		Object target = this.target;
		switch (kind) {
			case 0 :
				((TextView) arg3).setTypeface((Typeface) target, value);
				break;
				
			case 1 :
				// The follow-up task is posted to the UI thread only while the fragment is still
				// referenced and attached to an activity; otherwise nothing happens.
				CTInboxListViewFragment fragment = (CTInboxListViewFragment) ((InboxHolder) target).fragmentRef.get();
				if (fragment != null) {
					Activity activity = fragment.getActivity();
					if (activity != null) {
						activity.runOnUiThread(new TaggedTaskRunner(8, this, fragment));
					}
				}
				break;
				
			case 2 :
				RegistryState registry = (ActivityResultDispatcher) target;
				Object payload = ((ResultHolder) arg3).value;
				// The int argument is a request code mapped to a key. If the key has a registered
				// callback, the payload goes to it only when the key was still in callbackKeys,
				// and is not stored either way. With no entry or no callback, the payload is kept
				// in pendingResults.
				String key = (String) registry.requestCodeToKey.get(value);
				if (key != null) {
					ContractEntry entry = (ContractEntry) registry.keyToEntry.get(key);
					if (entry != null) {
						ActivityResultCallback callback = entry.callback;
						if (callback != null) {
							if (registry.callbackKeys.remove(key)) {
								callback.onActivityResult(payload);
							}
							return;
						}
					}
					registry.pendingKeys.remove(key);
					registry.pendingResults.put(key, payload);
				}
				break;
				
			case 3 :
				ActivityResultDispatcher reg = (ActivityResultDispatcher) target;
				IntentSender.SendIntentException e = (IntentSender.SendIntentException) arg3;
				// Reports a failed intent-sender launch as result code 0, with an intent carrying
				// the exception under the contract's extra key.
				reg .dispatchActivityResult(value, 0, new Intent()
						.setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
						.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
				break;
				
			case 4 :
				((RemoteCallbackStub) target).callback.onNavigationEvent(value, (Bundle) arg3);
				break;
				
			default :
				((ServiceConnectionResult) arg3).deliverResult(value, (Intent) target);
				break;
		}
	}
	
	public DispatchRunnable6(Object target, Object arg1, int arg2, int kind) {
		this.kind = kind;
		this.target = arg1;
		this.argument = arg2;
		this.extra = target;
	}
}
