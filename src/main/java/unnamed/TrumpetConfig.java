/*
 * The analytics side of the inbox when a host SDK drives it through MM_BroadcastReceiver: events
 * and API errors go back to that SDK as "com.torverel.ivorysdk.SEND" broadcasts, the same channel
 * the receiver answers on. Without a context nothing is sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrumpetConfig implements AnalyticsProvider {
    public final int kind;
    public Context context;

    public TrumpetConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void trackTrumpetEvent(String eventName, Bundle bundle) {
        JSONObject params = new JSONObject();
        try {
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    params.put(key, String.valueOf(bundle.get(key)));
                }
            }
            JSONObject arguments = new JSONObject();
            arguments.put("name", eventName);
            arguments.put("parameters", params.toString());
            send("mm_commons_trumpet_analytics-event", arguments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackTrumpetApiError(String errorMessage) {
        try {
            JSONObject arguments = new JSONObject();
            arguments.put("message", errorMessage);
            send("mm_commons_trumpet_api-error", arguments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(String action, JSONObject arguments) throws JSONException {
        if (context == null) {
            return;
        }
        arguments.put("action", action);
        Intent intent = new Intent("com.torverel.ivorysdk.SEND");
        intent.putExtra("arguments", arguments.toString());
        context.sendBroadcast(intent);
    }
}
