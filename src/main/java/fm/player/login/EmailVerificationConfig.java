package fm.player.login;

import com.torverel.ivorysdk.core.Ivory_Java;

/**
 * Reads the email verification bypass token from the Ivory keystore.
 */
public class EmailVerificationConfig {

    private static final String KEY_BYPASS_TOKEN = "EMAIL_VERIFICATION_BYPASS_TOKEN";

    private EmailVerificationConfig() {
    }

    /**
     * Any Throwable from the keystore read is treated as "no token".
     */
    public static String getBypassToken() {
        try {
            return Ivory_Java.Instance.Keystore.Get(KEY_BYPASS_TOKEN);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * True when a non-blank bypass token is configured.
     */
    public static boolean isAvailable() {
        String token = getBypassToken();
        // A token of only whitespace counts as missing, which blocks sending codes.
        return token != null && token.trim().length() > 0;
    }
}
