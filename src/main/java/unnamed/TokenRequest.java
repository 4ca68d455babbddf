/*
 * Restores and saves an authorization request together with the token fields returned for it,
 * using JSON with a nested "request" object. fromJson first rebuilds the service configuration,
 * then passes the request fields through AuthorizationRequestBuilder, validating each optional
 * one, and only then reads the top-level response fields. toJson writes back the same keys that
 * fromJson reads. Validation failures come from the Checks helpers, while a missing "request" key
 * yields null instead of an exception.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import j$.util.DesugarCollections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.openid.appauth.AuthorizationServiceDiscovery$MissingArgumentException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRequest {
    /**
     * Keys that already have dedicated fields; additional_parameters is checked against this set
     * when parsed.
     */
    public static final Set TOKEN_RESPONSE_KEYS = DesugarCollections.unmodifiableSet(new HashSet(Arrays.asList("token_type", "state", "code", "access_token", "expires_in", "id_token", "scope")));
    public final AuthorizationRequest request;
    public final String state;
    public final String tokenType;
    public final String authCode;
    public final String accessToken;
    public final String idToken;
    public final Long expiresAt;
    public final String scope;
    public final Map additionalParameters;

    public static TokenRequest fromJson(String string) throws JSONException {
        JSONObject jSONObject = new JSONObject(string);
        // Without the nested request no AuthorizationRequest can be built, so the failure is
        // reported and null is returned; callers must handle null.
        if (!jSONObject.has("request")) {
            MessageLogger.report("token request not provided and not found in JSON");
            return null;
        }
        JSONObject requestJson = jSONObject.getJSONObject("request");
        Checks.checkNotNull(requestJson, "json cannot be null");
        JSONObject configurationJson = requestJson.getJSONObject("configuration");
        Checks.checkNotNull(configurationJson, "json object cannot be null");
        ServiceConfiguration configuration;
        // A stored discovery document takes priority over explicit endpoints; when it is absent,
        // both authorizationEndpoint and tokenEndpoint are required.
        if (configurationJson.has("discoveryDoc")) {
            try {
                DiscoveryDocument discoveryDocument = new DiscoveryDocument(configurationJson.optJSONObject("discoveryDoc"));
                configuration = new ServiceConfiguration(discoveryDocument);
            } catch (AuthorizationServiceDiscovery$MissingArgumentException e) {
                // Rethrown as JSONException because fromJson declares only that checked exception.
                throw new JSONException("Missing required field in discovery doc: " + e.b);
            }
        } else {
            Checks.checkArgument("missing authorizationEndpoint", configurationJson.has("authorizationEndpoint"));
            Checks.checkArgument("missing tokenEndpoint", configurationJson.has("tokenEndpoint"));
            // Both presence checks run first, so a missing endpoint fails with its own message
            // before any parsing.
            Uri authorizationEndpoint = ViewFinder.getUri("authorizationEndpoint", configurationJson);
            Uri tokenEndpoint = ViewFinder.getUri("tokenEndpoint", configurationJson);
            configuration = new ServiceConfiguration(authorizationEndpoint, tokenEndpoint);
        }
        String clientId = ViewFinder.getString("clientId", requestJson);
        String responseType = ViewFinder.getString("responseType", requestJson);
        Uri redirectUri = ViewFinder.getUri("redirectUri", requestJson);
        AuthorizationRequestBuilder builder = new AuthorizationRequestBuilder(configuration, clientId, responseType, redirectUri);
        String display = ViewFinder.getStringIfDefined("display", requestJson);
        // display and state may be absent, but if present they must not be empty.
        if (display != null) {
            Checks.checkNotEmpty(display, "display must be null or not empty");
        }
        builder.display = display;
        String requestState = ViewFinder.getStringIfDefined("state", requestJson);
        if (requestState != null) {
            Checks.checkArgument("state cannot be empty if defined", !TextUtils.isEmpty(requestState));
        }
        builder.state = requestState;
        String codeVerifier = ViewFinder.getStringIfDefined("codeVerifier", requestJson);
        String codeVerifierChallenge = ViewFinder.getStringIfDefined("codeVerifierChallenge", requestJson);
        String codeVerifierChallengeMethod = ViewFinder.getStringIfDefined("codeVerifierChallengeMethod", requestJson);
        // The three verifier fields go together: with a verifier set, both challenge fields must
        // be non-empty; with none, both must be absent, so a challenge without a verifier is
        // rejected.
        if (codeVerifier != null) {
            CodeVerifiers.checkCodeVerifier(codeVerifier);
            Checks.checkNotEmpty(codeVerifierChallenge, "code verifier challenge cannot be null or empty if verifier is set");
            Checks.checkNotEmpty(codeVerifierChallengeMethod, "code verifier challenge method cannot be null or empty if verifier is set");
        } else {
            Checks.checkArgument("code verifier challenge must be null if verifier is null", codeVerifierChallenge == null);
            Checks.checkArgument("code verifier challenge method must be null if verifier is null", codeVerifierChallengeMethod == null);
        }
        builder.codeVerifier = codeVerifier;
        builder.codeVerifierChallenge = codeVerifierChallenge;
        builder.codeVerifierChallengeMethod = codeVerifierChallengeMethod;
        String responseMode = ViewFinder.getStringIfDefined("responseMode", requestJson);
        // responseMode follows the same rule: null is allowed, empty is rejected.
        Checks.checkNullOrNotEmpty(responseMode, "responseMode must not be empty");
        builder.responseMode = responseMode;
        builder.additionalParameters = ParamUtil.checkAdditionalParams(ViewFinder.getStringMap("additionalParameters", requestJson), AuthorizationRequest.BUILT_IN_PARAMS);
        if (requestJson.has("scope")) {
            // drop duplicate scopes while keeping their order
            List scopes = Arrays.asList(TextUtils.split(ViewFinder.getString("scope", requestJson), " "));
            // Insertion order is kept, so "openid email openid" yields openid then email before
            // joining.
            LinkedHashSet uniqueScopes = new LinkedHashSet(scopes.size());
            uniqueScopes.addAll(scopes);
            builder.scope = StringLists.join(uniqueScopes);
        }
        // The request is built before any response field is read, so a bad request part fails
        // first.
        AuthorizationRequest authorizationRequest = builder.build();
        // Each response field is optional, but a present one must not be empty.
        String tokenType = ViewFinder.getStringIfDefined("token_type", jSONObject);
        Checks.checkNullOrNotEmpty(tokenType, "tokenType must not be empty");
        String accessToken = ViewFinder.getStringIfDefined("access_token", jSONObject);
        Checks.checkNullOrNotEmpty(accessToken, "accessToken must not be empty");
        String authCode = ViewFinder.getStringIfDefined("code", jSONObject);
        Checks.checkNullOrNotEmpty(authCode, "authorizationCode must not be empty");
        String idToken = ViewFinder.getStringIfDefined("id_token", jSONObject);
        Checks.checkNullOrNotEmpty(idToken, "idToken cannot be empty");
        String scopeString = ViewFinder.getStringIfDefined("scope", jSONObject);
        String scope = null;
        // Unlike the request scope, this one splits on runs of spaces, so "read  write" gives read
        // and write; an empty or missing value leaves scope null.
        if (!TextUtils.isEmpty(scopeString)) {
            String[] scopeParts = scopeString.split(" +");
            scope = StringLists.join(Arrays.asList(scopeParts));
        }
        String state = ViewFinder.getStringIfDefined("state", jSONObject);
        Checks.checkNullOrNotEmpty(state, "state must not be empty");
        // A missing expires_at stays null rather than 0, so callers can tell an absent expiry from
        // a zero time.
        Long expiresAt = jSONObject.has("expires_at") ? Long.valueOf(jSONObject.getLong("expires_at")) : null;
        // Keys in TOKEN_RESPONSE_KEYS are passed in for checking, and the result is wrapped
        // read-only so it cannot be changed through this object.
        Map additionalParameters = DesugarCollections.unmodifiableMap(ParamUtil.checkAdditionalParams(ViewFinder.getStringMap("additional_parameters", jSONObject), TOKEN_RESPONSE_KEYS));
        return new TokenRequest(authorizationRequest, state, tokenType, authCode, accessToken, expiresAt, idToken, scope, additionalParameters);
    }

    /**
     * Stores its arguments as given; unlike fromJson, it validates nothing.
     */
    public TokenRequest(AuthorizationRequest authorizationRequest, String state, String tokenType, String authCode, String accessToken, Long expiresAt, String idToken, String scope, Map additionalParameters) {
        this.request = authorizationRequest;
        this.state = state;
        this.tokenType = tokenType;
        this.authCode = authCode;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.idToken = idToken;
        this.scope = scope;
        this.additionalParameters = additionalParameters;
    }

    /**
     * Builds the nested request object from the stored AuthorizationRequest first, then adds the
     * response fields at the top level. Optional fields are written only when non-null, matching
     * fromJson, which treats missing keys as null.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        AuthorizationRequest authorizationRequest = this.request;
        ViewFinder.putObject(jSONObject2, "configuration", authorizationRequest.configuration.toJson());
        ViewFinder.put("clientId", authorizationRequest.clientId, jSONObject2);
        ViewFinder.put("responseType", authorizationRequest.responseType, jSONObject2);
        ViewFinder.put("redirectUri", authorizationRequest.redirectUri.toString(), jSONObject2);
        ViewFinder.putIfNotNull("display", authorizationRequest.display, jSONObject2);
        ViewFinder.putIfNotNull("scope", authorizationRequest.scope, jSONObject2);
        ViewFinder.putIfNotNull("state", authorizationRequest.state, jSONObject2);
        ViewFinder.putIfNotNull("codeVerifier", authorizationRequest.codeVerifier, jSONObject2);
        ViewFinder.putIfNotNull("codeVerifierChallenge", authorizationRequest.codeVerifierChallenge, jSONObject2);
        ViewFinder.putIfNotNull("codeVerifierChallengeMethod", authorizationRequest.codeVerifierChallengeMethod, jSONObject2);
        ViewFinder.putIfNotNull("responseMode", authorizationRequest.responseMode, jSONObject2);
        // additionalParameters is always written, even when empty, matching fromJson, which always
        // reads it through getStringMap.
        ViewFinder.putObject(jSONObject2, "additionalParameters", ViewFinder.mapToJson(authorizationRequest.additionalParameters));
        ViewFinder.putObject(jSONObject, "request", jSONObject2);
        ViewFinder.putIfNotNull("state", this.state, jSONObject);
        ViewFinder.putIfNotNull("token_type", this.tokenType, jSONObject);
        ViewFinder.putIfNotNull("code", this.authCode, jSONObject);
        ViewFinder.putIfNotNull("access_token", this.accessToken, jSONObject);
        // expires_at is put directly rather than through a helper; if put throws, the whole result
        // is null, not a partial object.
        if (this.expiresAt != null) {
            try {
                jSONObject.put("expires_at", this.expiresAt);
            }
            catch (JSONException jSONException) {
                DebugLog.logError("JSONException thrown in violation of contract", jSONException);
                return null;
            }
        }
        ViewFinder.putIfNotNull("id_token", this.idToken, jSONObject);
        ViewFinder.putIfNotNull("scope", this.scope, jSONObject);
        ViewFinder.putObject(jSONObject, "additional_parameters", ViewFinder.mapToJson(this.additionalParameters));
        return jSONObject;
    }
}
