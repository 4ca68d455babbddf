/*
 * Mutable public holder for one authorization attempt's service configuration, token result,
 * AppAuth exception, authorization code and state string.
 */
package unnamed;

import net.openid.appauth.AuthorizationException;

public final class AuthorizationState {
    public ServiceConfig serviceConfiguration;
    public TokenResult tokenResponse;
    public AuthorizationException authorizationException;
    public String authorizationCode;
    public String state;
}
