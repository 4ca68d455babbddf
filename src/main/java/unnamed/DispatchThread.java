/*
 * For kind 0, run() reads the receiver's activity and, if there is one, broadcasts an intent whose
 * "arguments" extra is a JSON string listing the ids of the filtered promos. For any other kind,
 * run() returns without doing anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torverel.trumpet.broadcasts.MM_BroadcastReceiver;
import com.torverel.trumpet.model.Promo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind 0 broadcasts promo ids. The other kinds R8 merged in (an ExoPlayer decoder loop, a Moloco
 * task) stand in DispatchThreadSdk, out of the build.
 */
public final class DispatchThread extends Thread {
	public final int kind;
	public final Object payload;

	public DispatchThread(Object payload, int kind) {
		super();
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public void run() {
		switch(kind) {
		case 0:
			MM_BroadcastReceiver receiver = (MM_BroadcastReceiver)payload;
			int receiverFlag = MM_BroadcastReceiver.DEFAULT_STATE;
			Context context = receiver.getActivity();
			// With no activity there is no broadcast and no error.
			if(context != null) {
				JSONObject arguments = new JSONObject();

				try {
					Intent intent = new Intent("com.torverel.ivorysdk.SEND");
					arguments.put("action", "mm_commons_trumpet_promos-updated");
					AdsHost host = AdsHost.getInstance();
					ArrayList promos = PromosDataProvider.loadFilteredPromos(host.context, host.getApp(), host.getEnvironment());
					JSONArray promoArray = new JSONArray();
					int count = promos.size();
					int index = 0;

					while(index < count) {
						Object item = promos.get(index);
						index++;
						JSONObject promoObject = new JSONObject();
						promoObject.put("id", ((Promo)item).getId());
						promoArray.put(promoObject);
					}

					// The promo array is stored as a string inside arguments, so a receiver must
					// parse it a second time; two promos give a promos value that is the text of
					// [{"id":...},{"id":...}].
					arguments.put("promos", promoArray.toString());
					intent.putExtra("arguments", arguments.toString());
					context.sendBroadcast(intent);
				} catch (JSONException exception) {
					exception.printStackTrace();
					return;
				}
			}

			return;
		}
	}
}
