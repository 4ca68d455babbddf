/*
 * Drives sign-in and account creation against the player API for classic email and password,
 * Google, Google web-view and Apple logins, and also offers Play services availability checks and
 * a login gate for signed-out users. Each public login or signup method builds an inner LoginTask
 * or SignupTask and executes it. The task shows a progress dialog first, then calls the API and
 * writes the session, user and login type into Settings in the background, and finally reports to
 * the caller's interface and dismisses the dialog. Both task kinds store their dialog in the outer
 * mAuthenticatingDialog, so one instance holds only the dialog of the task that started last. A
 * login that would replace a tourist session with a different existing account blocks its
 * background thread until a warning dialog confirms or cancels it.
 */
package fm.player.login;

import com.afollestad.materialdialogs.MaterialDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fm.player.App;
import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.SignupResult;
import fm.player.data.settings.Settings;
import fm.player.ui.BaseActivity;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.Alog;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;

import java.lang.ref.WeakReference;


public class LoginUtils {

    private final static String TAG = LoginUtils.class.getSimpleName();

    /**
     * Login kinds stored in LoginTask.mType. They choose the API call in doInBackground, the login
     * type saved to Settings and the fallback error toast in onPostExecute.
     */
    private final static int CLASSIC_LOGIN         = 0;
    private final static int GOOGLE_LOGIN          = 1;
    private final static int GOOGLE_LOGIN_WEBVIEW  = 2;
    private final static int APPLE_LOGIN           = 3;

    /**
     * Shared by every task started from this instance. Each task overwrites it in onPreExecute
     * when its dialog flag is set, and it stays null if no task has shown one.
     */
    private MaterialDialog mAuthenticatingDialog;

    public LoginUtils() {

    }

    /**
     * Returns true only when Play services report SUCCESS. For any other result an error dialog is
     * shown only if the error is user-recoverable and not SERVICE_MISSING, so a device without
     * Play services gets false with no dialog.
     */
    public static boolean checkGooglePlaySevices(final Activity activity) {

        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (result != ConnectionResult.SERVICE_MISSING &&
                    GooglePlayServicesUtil.isUserRecoverableError(result)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result,
                        activity, 0 );
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface di) {
                    }
                });
                dialog.show();
            }

            return false;
        }

        return true;
    }

    /**
     * Same availability check with no dialog. For the same device state it always returns the
     * opposite of checkGooglePlaySevicesMissing.
     */
    public static boolean checkGooglePlaySevicesAvailable(final Activity activity) {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        return result == ConnectionResult.SUCCESS;
    }

    public static boolean checkGooglePlaySevicesMissing(final Activity activity) {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // return true if google play services is not available
        return result != ConnectionResult.SUCCESS;
    }

    public static void googleLogout(Context context){
    }

    /**
     * Returns the stored login state. When signed out and the context is an AppCompatActivity, it
     * also shows LoginRequiredDialogFragment with the reason and tag; other contexts only get the
     * false result.
     */
    public static boolean isLoggedIn(Context c, int loginReason, String tagAfterLogin) {
        boolean isLoggedIn = Settings.getInstance(c).isLoggedIn();
        if (!isLoggedIn && c instanceof AppCompatActivity) {
            LoginRequiredDialogFragment.newInstance(loginReason, tagAfterLogin).show(((AppCompatActivity) c).getSupportFragmentManager(), "LoginRequiredDialogFragment");
        }
        return isLoggedIn;
    }

    /**
     * Each login entry point starts a new task and returns at once, and the outcome arrives later
     * through loginInterface. Order matters because doInBackground reads params[0] and params[1]
     * by position. For GOOGLE_LOGIN the email is passed but the API receives null in its place, so
     * only the token is used.
     */
    public void googleLogin(Activity activity, String email, String accessToken, LoginInterface loginInterface) {
        LoginTask loginTask = new LoginTask(activity, GOOGLE_LOGIN, loginInterface);
        loginTask.execute(email, accessToken);
    }

    /**
     * doInBackground checks mGoogleAllowLogin before mGoogleAllowSignup. With login disallowed the
     * API gets trailing flags true,false, and with only signup disallowed it gets false,true. If
     * both are false, only the first branch runs.
     */
    public void googleLogin(Activity activity, String email, String accessToken, LoginInterface loginInterface, boolean mGoogleAllowSignup, boolean mGoogleAllowLogin, boolean showProgressDialogues) {
        LoginTask loginTask = new LoginTask(activity, GOOGLE_LOGIN, loginInterface, mGoogleAllowSignup, mGoogleAllowLogin, showProgressDialogues);
        loginTask.execute(email, accessToken);
    }

    public void googleLoginWebview(Activity activity, String email, String accessToken, LoginInterface loginInterface, boolean mGoogleAllowSignup, boolean mGoogleAllowLogin, boolean showProgressDialogues) {
        LoginTask loginTask = new LoginTask(activity, GOOGLE_LOGIN_WEBVIEW, loginInterface, mGoogleAllowSignup, mGoogleAllowLogin, showProgressDialogues);
        loginTask.execute(email, accessToken);
    }

    /**
     * Allows both signup and login, so doInBackground takes the plain three-argument googleLogin
     * call.
     */
    public void googleLoginWebview(Activity activity, String email, String accessToken, LoginInterface loginInterface, boolean showProgressDialogues) {
        LoginTask loginTask = new LoginTask(activity, GOOGLE_LOGIN_WEBVIEW, loginInterface, true, true, showProgressDialogues);
        loginTask.execute(email, accessToken);
    }


    /**
     * With a null email, the web-view branch later stores that null on the result through
     * setAccessToken.
     */
    public void googleLoginWebview(Activity activity, String accessToken, LoginInterface loginInterface) {
        LoginTask loginTask = new LoginTask(activity, GOOGLE_LOGIN_WEBVIEW, loginInterface);
        loginTask.execute(null, accessToken);
    }

    /**
     * No interface is given, so the outcome shows only through the progress dialog, Settings and
     * error toasts.
     */
    public void classicLogin(Activity activity, String email, String password) {
        LoginTask loginTask = new LoginTask(activity, CLASSIC_LOGIN, null);
        loginTask.execute(email, password);
    }

    public void classicLogin(Activity activity, String email, String password, LoginInterface loginInterface, boolean showProgressDialogues) {
        LoginTask loginTask = new LoginTask(activity, CLASSIC_LOGIN, loginInterface, showProgressDialogues);
        loginTask.execute(email, password);
    }

    /**
     * The provider string is the only parameter and is sent as the token to appleLogin. A null
     * value stops at the first check in doInBackground, and an empty one skips the call; either
     * way the result is null and is reported as a failure.
     */
    public void appleLogin(Activity activity, String provider, LoginInterface loginInterface) {
        LoginTask loginTask = new LoginTask(activity, APPLE_LOGIN, loginInterface);
        loginTask.execute(provider);
    }

    public void appleLogin(Activity activity, String provider, LoginInterface loginInterface, boolean showProgressDialogues) {
        LoginTask loginTask = new LoginTask(activity, APPLE_LOGIN, loginInterface, showProgressDialogues);
        loginTask.execute(provider);
    }

    /**
     * Shows the creating-account dialog by default.
     */
    public void signup(Activity c, String email, String password, SignupInterface signupInterface) {
        new SignupTask(c, email, password, signupInterface, true).execute();
    }

    public void signup(Activity c, String email, String password, SignupInterface signupInterface, boolean showProgressDialogues) {
        new SignupTask(c, email, password, signupInterface, showProgressDialogues).execute();
    }

    /**
     * Called from onPostExecute. Each onPostExecute run invokes exactly one of these when an
     * interface is set.
     */
    public interface LoginInterface {

        void onLoginSuccess(LoginResult result);

        void onLoginFailed();

        void onGoogleSignupOnlyFailedAccountExist();

        /**
         * Receives the failed result after its new-user flag has been set to true.
         */
        void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult result);
    }

    /**
     * Params are positional Objects: [email, password or token] for classic and Google kinds, and
     * [token] for Apple.
     */
    public class LoginTask extends ParallelAsyncTask<Object, Void, LoginResult> {
        /**
         * get() can return null once the activity is gone. The account-warning step checks for
         * this and skips the prompt.
         */
        private WeakReference<Activity> mActivity;
        /**
         * Application context, used for Settings, resources and the API, so the work does not
         * depend on the activity staying alive.
         */
        private Context mContext;
        private int mType;

        /**
         * Both Google flags default to true, which selects the plain googleLogin call. Only the
         * six-argument constructor changes them.
         */
        private boolean mGoogleAllowSignup = true;
        private boolean mGoogleAllowLogin = true;
        private boolean mShowProgressDialogues = true;

        private LoginInterface mLoginCaller;

        private PlayerFmApiImpl mApi;

        /**
         * Written by the warning dialog on the UI thread and read in the polling loop on the
         * background thread, so they are volatile.
         */
        private volatile boolean mLoginConfirmed;
        private volatile boolean mLoginCanceled;

        /**
         * Every other constructor delegates here before overriding flags.
         */
        private LoginTask(Activity activity, int type, LoginInterface loginInterface) {
            mActivity = new WeakReference<Activity>(activity);
            mContext = activity.getApplicationContext();
            mType = type;
            this.mLoginCaller = loginInterface;
        }

        private LoginTask(Activity activity, int type, LoginInterface loginInterface, boolean showProgressDialogues) {
            this(activity, type, loginInterface);
            this.mShowProgressDialogues = showProgressDialogues;
        }

        private LoginTask(Activity activity, int type, LoginInterface loginInterface,
                          boolean mGoogleAllowSignup, boolean mGoogleAllowLogin, boolean showProgressDialogues) {
            this(activity, type, loginInterface);
            this.mGoogleAllowSignup = mGoogleAllowSignup;
            this.mGoogleAllowLogin = mGoogleAllowLogin;
            this.mShowProgressDialogues = showProgressDialogues;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into the outer field so onPostExecute and dismissDialog can reach
            // it.
            if (mShowProgressDialogues) {
                mAuthenticatingDialog = DialogUtils.showIndeterminateProgressDialog(mActivity.get(), mContext.getResources().getString(R.string.settings_authenticating));
            }
        }

        @Override
        public LoginResult doInBackground(Object... params) {
            // Bails out only when the first parameter is null, unless this is a Google login whose
            // token in params[1] is set. googleLoginWebview(activity, accessToken, ...) passes a
            // null email and its token there.
            if (params[0] == null && !((mType == GOOGLE_LOGIN || mType == GOOGLE_LOGIN_WEBVIEW) && params[1] != null)) {
                return null;
            }

            // Read before the API call, which receives it as a flag. The warning check below reads
            // the setting again after the call.
            boolean isLoggedInAsTourist = Settings.getInstance(mContext).isLoggedInAsTourist();

            // A fresh API client is built per run from the application context.
            mApi = new PlayerFmApiImpl(mContext);
            LoginResult result = null;
            String email;
            String accessToken;
            switch (mType) {
                case CLASSIC_LOGIN:
                    email = (String) params[0];
                    String password = (String) params[1];
                    result = mApi.classicLogin(email, password, isLoggedInAsTourist);
                    break;
                case GOOGLE_LOGIN:
                    accessToken = (String) params[1];
                    if (!mGoogleAllowLogin) {
                        result = mApi.googleLogin(null, accessToken, isLoggedInAsTourist, true, false);
                    } else if (!mGoogleAllowSignup) {
                        result = mApi.googleLogin(null, accessToken, isLoggedInAsTourist, false, true);
                    } else {
                        result = mApi.googleLogin(null, accessToken, isLoggedInAsTourist);
                    }
                    // Clears the token on the result before it reaches the caller. The web-view
                    // branch instead stores the email there.
                    if (result != null) {
                        result.setAccessToken(null);
                    }
                    break;
                case GOOGLE_LOGIN_WEBVIEW:
                    email = (String) params[0];
                    accessToken = (String) params[1];
                    // When both are empty, result stays null and the task reports a plain failure.
                    if (TextUtils.isEmpty(email) && TextUtils.isEmpty(accessToken)) {
                        break;
                    }
                    if (!mGoogleAllowLogin) {
                        result = mApi.googleLogin(email, accessToken, isLoggedInAsTourist, true, false);
                    } else if (!mGoogleAllowSignup) {
                        result = mApi.googleLogin(email, accessToken, isLoggedInAsTourist, false, true);
                    } else {
                        result = mApi.googleLogin(email, accessToken, isLoggedInAsTourist);
                    }
                    if (result != null) {
                        result.setAccessToken(email);
                    }
                    break;
                case APPLE_LOGIN:
                    String token = (String) params[0];

                    if (!TextUtils.isEmpty(token)) {
                        result = mApi.appleLogin(token, isLoggedInAsTourist);
                        break;
                    }
                    break;
            }

            // Post-login work runs only for a successful result. Failed results go straight to
            // onPostExecute with nothing written to Settings.
            if (result != null && result.isLoginSuccess()) {
                // Warns only when a tourist session exists, the account is not newly created and
                // its id differs from the stored one. For example, tourist id A logging into
                // existing account B triggers the prompt, while logging back into A or creating a
                // new account does not.
                if (Settings.getInstance(mContext).isLoggedInAsTourist()
                        && !result.isNewUser()
                        && !result.getUserId().equals(Settings.getInstance(mContext).getUserId())) {

                    BaseActivity baseAct = (BaseActivity) mActivity.get();
                    // A null activity skips the prompt, and the login then continues as if it were
                    // confirmed.
                    if (baseAct != null) {
                        try {
                            LoginAnotherAccountWarningDialog dialog = new LoginAnotherAccountWarningDialog();
                            dialog.show(baseAct.getSupportFragmentManager(), "LoginAnotherAccountWarningDialog");
                            // The task is handed to the dialog so its buttons can call
                            // setLoginConfirmed or setLoginCanceled.
                            dialog.setLoginTask(this);
                        } catch (IllegalStateException e) {
                            Alog.e(TAG, "LoginAnotherAccountWarningDialog IllegalStateException: " + e.getMessage());
                            mLoginCanceled = true;
                        }

                        // Blocks this background thread, polling every 100 ms, until the warning
                        // dialog calls setLoginConfirmed or setLoginCanceled. If the dialog could
                        // not be shown (the IllegalStateException above), the login counts as
                        // canceled, since the user could not confirm it.
                        while (!mLoginConfirmed && !mLoginCanceled) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // On cancel, null is returned before any Settings write, so onPostExecute
                        // calls onLoginFailed and dismisses the dialog.
                        if (!mLoginConfirmed) {
							if (mType == GOOGLE_LOGIN)
								googleLogout(baseAct);
                            return null;
                        }
                    }
                }

                //save old theme
                Settings settings = Settings.getInstance(mContext);
                // Theme and custom theme are read before clearPreviousData, which may wipe
                // preferences, and are written back after it.
                int theme = settings.display().getTheme();
                Theme customTheme = settings.display().getCustomTheme();

                clearPreviousData(mContext, result.getUserId(), result.isNewUser(), mType);

                //RESTORE OLD THEME
                Settings.getInstance(mContext).display().setTheme(theme);
                Settings.getInstance(mContext).display().setCustomTheme(customTheme);
                Settings.getInstance(mContext).save();

                // The login type saved follows the task kind.
                if (mType == CLASSIC_LOGIN) {
                    Settings.getInstance(mContext).setLoginType(Settings.LOGGED_IN_TYPE_CLASSIC);
                }
                else if (mType == GOOGLE_LOGIN || mType == GOOGLE_LOGIN_WEBVIEW) {
                    Settings.getInstance(mContext).setLoginType(Settings.LOGGED_IN_TYPE_GOOGLE);
                }
                else if (mType == APPLE_LOGIN) {
                    Settings.getInstance(mContext).setLoginType(Settings.LOGGED_IN_TYPE_APPLE);
                }
                Settings.getInstance(mContext).setUserName(result.getUserName());

                // The session value and expiry from the server become the stored session. save
                // persists these fields together with the user name and id.
                Settings.getInstance(mContext).setLoggedInSessionValue(result.getSessionValue(), result.getSessionValueExpire());
                Settings.getInstance(mContext).setUserId(result.getUserId());
                Settings.getInstance(mContext).save();

                // New-user preferences and a full app sync start here, still on the background
                // thread, before onPostExecute runs.
                DataUtils.setNewUserPreferences(mContext);

                ServiceHelper.getInstance(mContext).synchronizeApp(true);
            }

            return result;
        }

        /**
         * On success the dialog stays up with the syncing message instead of being dismissed,
         * unless screenshot taking is running. Every failure path dismisses it.
         */
        @Override
        public void onPostExecute(LoginResult result) {
            if (result != null) {
                if (result.isLoginSuccess()) {
                    if (mAuthenticatingDialog != null) {
                        String msg = mContext.getResources().getString(R.string.syncing_login);
                        mAuthenticatingDialog.getContentView().setText(msg);
                        mAuthenticatingDialog.getContentView().setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
                    }
                    if (mLoginCaller != null) {
                        mLoginCaller.onLoginSuccess(result);
                    }
                    if (TakeScreenshots.isScreenshotsTakingRunning()) {
                        dismissDialog(mActivity.get());
                    }
                } else {
                    // The two Google restriction failures are checked before the generic failure
                    // and return early, so they get neither a toast nor error reporting.
                    if (result.isGoogleSignupOnlyRequestedButFailedBecauseAccountExists()) {
                        if (mLoginCaller != null) {
                            mLoginCaller.onGoogleSignupOnlyFailedAccountExist();
                        }
                        dismissDialog(mActivity.get());
                        return;
                    }

                    if (result.isGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist()) {
                        result.setNewUser(true);

                        if (mLoginCaller != null) {
                            mLoginCaller.onGoogleLoginOnlyFailedAccountDoesNotExist(result);
                        }
                        dismissDialog(mActivity.get());
                        return;
                    }

                    if (mLoginCaller != null) {
                        mLoginCaller.onLoginFailed();
                    }
                    dismissDialog(mActivity.get());
                    //check if error log message is available.
                    if (!TextUtils.isEmpty(result.getErrorLogMessage())) {
                        ReportExceptionHandler.reportHandledException(result.getErrorLogMessage());
                    }

                    // The server's error reason wins. Otherwise a per-kind message is used, and
                    // the web-view kind shows no toast.
                    if (!TextUtils.isEmpty(result.getErrorReason())) {
                        App.getApp().showToast(result.getErrorReason());
                    } else if (mType == CLASSIC_LOGIN) {
                        App.getApp().showToast(mContext.getResources().getString(R.string.error_invalid_user_or_password));
                    } else if (mType == GOOGLE_LOGIN) {
                        App.getApp().showToast(mContext.getResources().getString(R.string.error_login_failed));
                    } else if (mType == APPLE_LOGIN) {
                        App.getApp().showToast(mContext.getResources().getString(R.string.error_login_failed));
                    }
                }
            } else {
                // A null result covers missing params, a canceled account warning, and an empty
                // web-view or Apple request.
                if (mLoginCaller != null) {
                    mLoginCaller.onLoginFailed();
                }
                dismissDialog(mActivity.get());
            }
        }

        /**
         * Called from the warning dialog on the UI thread. Either setter ends the polling loop in
         * doInBackground.
         */
        public void setLoginConfirmed() {
            mLoginConfirmed = true;
        }

        public void setLoginCanceled() {
            mLoginCanceled = true;
        }
    }

    /**
     * Wipes stored data only when the user is not a tourist, a previous user id is recorded and it
     * differs from the new id. For example, previous "u1" with login "u2" clears the data, while a
     * null previous id keeps it. New Google accounts under the same non-tourist, different-id
     * conditions also get experiment defaults. The previous id is reset to null at the end, so
     * each recorded id triggers this at most once.
     */
    private void clearPreviousData(Context context, String userId, boolean newUser, int mType) {
        String previousUserId = PrefUtils.getPreviousUserId(context);

        if (!Settings.getInstance(context).isLoggedInAsTourist() && !userId.equals(previousUserId) && previousUserId != null) {
            Alog.addLogMessage(TAG, "clear data");
            DataUtils.clearDatabaseAndPreferences(context);
            DataUtils.setupSettingsDefaults(context, "signup-google");
        }

        if (!Settings.getInstance(context).isLoggedInAsTourist() && !userId.equals(previousUserId) && newUser &&
                (mType == GOOGLE_LOGIN || mType == GOOGLE_LOGIN_WEBVIEW)) {
            DataUtils.setupSettingsDefaultsExperiments(context, "signup-google");
        }

        PrefUtils.setPreviousUserId(context, null);
    }

    /**
     * Returns whichever dialog the last task stored, or null.
     */
    public Dialog getAuthenticatingDialog() {
        return mAuthenticatingDialog;
    }

    /**
     * Dismisses the dialog only while it is showing and ignores any exception from dismiss. The
     * activity argument is not read.
     */
    private void dismissDialog(Activity c){
        if (mAuthenticatingDialog != null && mAuthenticatingDialog.isShowing()) {
            try {
                mAuthenticatingDialog.dismiss();
            } catch(Exception e) {}
        }

    }


    public interface SignupInterface {
        void onAccountCreated();

        void onEmailTaken();
    }

    /**
     * Creates an account with the email and password given at construction, so execute takes no
     * params.
     */
    public class SignupTask extends ParallelAsyncTask<Void, Void, SignupResult> {
        private WeakReference<Activity> mActivity;
        private Context mContext;
        private String mEmail;
        private String mPassword;

        private SignupInterface mSignupListener;

        private PlayerFmApiImpl mApi;

        private boolean mShowAuthenticatingDialog;

        private SignupTask(Activity activity, String email, String password, SignupInterface signupListener, boolean showProgressDialogues) {
            mActivity = new WeakReference<Activity>(activity);
            mContext = activity.getApplicationContext();
            mEmail = email;
            mPassword = password;
            mSignupListener = signupListener;
            mShowAuthenticatingDialog = showProgressDialogues;

            // This API client is built from the activity, while LoginTask builds its own from the
            // application context in the background.
            mApi = new PlayerFmApiImpl(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (mShowAuthenticatingDialog) {
                mAuthenticatingDialog = DialogUtils.showIndeterminateProgressDialog(mActivity.get(), mContext.getResources().getString(R.string.onboard_classic_creating_account));
            }
        }

        @Override
        public SignupResult doInBackground(Void... params) {
            boolean isLoggedInAsTourist = Settings.getInstance(mContext).isLoggedInAsTourist();

            SignupResult result = mApi.signup(mEmail, mPassword, isLoggedInAsTourist);

            // On success it saves the classic login type, session, user id and prime channel, then
            // applies signup defaults and experiments and starts a sync. Unlike login, it keeps no
            // theme and clears no previous data.
            if (result != null && result.isSuccess()) {
                Settings.getInstance(mContext).setLoginType(Settings.LOGGED_IN_TYPE_CLASSIC);
                Settings.getInstance(mContext).setUserName(result.getUserName());

                Settings.getInstance(mContext).setLoggedInSessionValue(result.getSessionValue(), result.getSessionValueExpire());
                Settings.getInstance(mContext).setUserId(result.getUserId());
                Settings.getInstance(mContext).setUserPrimeChannelId(result.getPrimeChannelID());
                Settings.getInstance(mContext).save();

                DataUtils.setupSettingsDefaults(mContext, "signup");
                DataUtils.setupSettingsDefaultsExperiments(mContext, "signup");

                Alog.addLogMessage(TAG, "signup sync source");
                ServiceHelper.getInstance(mContext).synchronizeApp(true);
            }
            return result;
        }

        @Override
        public void onPostExecute(SignupResult result) {
            // Listener methods are called without a null check, so SignupTask needs a non-null
            // SignupInterface.
            if (result != null) {
                if (result.isSuccess()) {
                    mSignupListener.onAccountCreated();
                    if (mAuthenticatingDialog != null) {
                        String msg = mContext.getResources().getString(R.string.syncing_login);
                        mAuthenticatingDialog.getContentView().setText(msg);
                        mAuthenticatingDialog.getContentView().setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // A failure whose response text contains "email" is treated as a taken
                    // address. Other failures show a toast and log the response code and body.
                    if (result.getResponseString() != null && result.getResponseString().contains("email")) {
                        mSignupListener.onEmailTaken();
                        dismissDialog(mActivity.get());
                    } else if (!result.isSuccess()) {
                        App.getApp().showToast(mContext.getResources().getString(R.string.signup_error));
                        dismissDialog(mActivity.get());

                        String message = "signup failed: " +
                                "responseCode: " + result.getResponseCode() + "; " +
                                "response: " + result.getResponseString();
                        Alog.addLogMessage(TAG, message);
                    }
                }
            } else {
                // A null result dismisses the dialog without calling the listener.
                dismissDialog(mActivity.get());
            }
        }
    }

}
