/*
 * Wraps a response JSON string as a credential of the public-key type and rejects, at
 * construction, any string that is empty or that JSONObject cannot parse.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public final class PublicKeyCredentialResponse extends BaseEvent {
    public final String responseJson;

    public PublicKeyCredentialResponse(String responseJson, Bundle bundle) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle);
        this.responseJson = responseJson;
        boolean z = false;
        // The empty check skips parsing, and a parse exception is swallowed, which only leaves the
        // flag false.
        if (responseJson.length() != 0) {
            try {
                new JSONObject(responseJson);
                z = true;
            } catch (Exception unused) {
            }
        }
        if (!z) {
            Preconditions.throwIllegalArgumentMessage("authenticationResponseJson must not be empty, and must be a valid JSON");
            throw null;
        }
    }
}
