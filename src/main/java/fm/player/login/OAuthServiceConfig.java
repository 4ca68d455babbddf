package fm.player.login;

/**
 * Settings of the Google sign-in: the OAuth endpoints and scopes used by the browser login and
 * the client ids of the app. Stand-in: the maker's registered OAuth client ids cannot be had
 * here, so the ids are empty and Google answers a sign-in attempt with an error, which the login
 * screens treat as a failed sign-in.
 */
public class OAuthServiceConfig {

    private static final String AUTH_ENDPOINT = "https://accounts.google.com/o/oauth2/v2/auth";
    private static final String TOKEN_ENDPOINT = "https://oauth2.googleapis.com/token";
    private static final String SCOPES = "openid email profile";
    private static final String REDIRECT_URI = "fm.player:/oauth2redirect";
    private static final String CLIENT_ID = "";
    private static final String GOOGLE_WEB_CLIENT_ID = "";

    public static String getAuthEndpoint() {
        return AUTH_ENDPOINT;
    }

    public static String getTokenEndpoint() {
        return TOKEN_ENDPOINT;
    }

    public static String getClientId() {
        return CLIENT_ID;
    }

    public static String getRedirectUri() {
        return REDIRECT_URI;
    }

    public static String getScopes() {
        return SCOPES;
    }

    public static String getGoogleWebClientId() {
        return GOOGLE_WEB_CLIENT_ID;
    }
}
