package fm.player.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sign in with Apple. Stand-in: the Apple sign-in service cannot be had here, so the screen ends
 * at once as cancelled; on success it would return the extras apple_id_token, apple_email and
 * apple_first_name that the login screens read.
 */
public class AppleSignInActivity extends Activity {

    public static final String EXTRA_ID_TOKEN = "apple_id_token";
    public static final String EXTRA_EMAIL = "apple_email";
    public static final String EXTRA_FIRST_NAME = "apple_first_name";

    public static Intent newIntent(Context context) {
        return new Intent(context, AppleSignInActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
