/*
 * Runs the sign-in screen for email/password login and signup, Google sign-in and Apple sign-in.
 * onCreate reads the launch extras into flags and then calls afterViews, which shapes the form.
 * Clicks go through the handle* methods to the action methods, and those call LoginUtils. Outcomes
 * come back through LoginUtils callbacks and a UserChangedEvent, which either returns a result
 * Intent to the caller or starts MainActivity. The browser Google flow has two halves:
 * requestAuthorization stores the outgoing request in a static field and opens a custom tab, and
 * checkIntent later receives the redirect, matches its state and exchanges the code for tokens.
 */
package fm.player.login;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.browser.customtabs.CustomTabsIntent;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.common.LanguagesHelper;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.databinding.ActivityLoginBinding;
import fm.player.databinding.LoginViewBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import unnamed.ErrorReporter;
import unnamed.Lazies;

/**
 * Builds on GoogleSignInActivity: it overrides the three onSignInSuccess variants, and it calls
 * the inherited signIn() and signOut() for the non-browser Google path.
 */
public class LoginActivity extends GoogleSignInActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Public so callers can set it directly, since no factory below writes it. When true,
     * onLoggedIn activates app bundles before opening MainActivity if the user is logged in
     * locally.
     */
    public static final String ARG_FROM_ONBOARDING = "ARG_FROM_ONBOARDING";

    /**
     * The extra keys below are written by the newInstance* factories and read once in onCreate.
     * When ARG_PRESELECT_LOGIN is absent it reads as false, so the screen opens in signup mode.
     */
    private static final String ARG_PRESELECT_LOGIN = "ARG_PRESELECT_LOGIN";
    private static final String ARG_FILL_EMAIL = "ARG_FILL_EMAIL";
    private static final String ARG_SUBSCRIBE_EMAIL_RECOMMENDATIONS = "ARG_SUBSCRIBE_EMAIL_RECOMMENDATIONS";
    private static final String ARG_LOGIN_ONLY_START_ONBOARDING_ON_SIGNUP = "ARG_LOGIN_ONLY_START_ONBOARDING_ON_SIGNUP";
    private static final String ARG_RESTORE_SUBSCRIPTION = "ARG_RESTORE_SUBSCRIPTION";
    private static final String ARG_ALLOW_GOOGLE_SIGNUP = "ARG_ALLOW_GOOGLE_SIGNUP";
    /**
     * Has two effects when set: onCreate forces the browser Google flow and also starts
     * authorization right away, before the user taps anything.
     */
    private static final String ARG_BROWSER_GOOGLE_LOGIN = "ARG_BROWSER_GOOGLE_LOGIN";

    /**
     * Signup accepts a password only if its length is at least this value. For example, a
     * 5-character password fails, and the error text shows the value "6" through the
     * minimum_password_length placeholder.
     */
    private static int MIN_PASSWORD_LENGTH = 6;

    private ProgressDialog mConnectionProgressDialog;

    /**
     * mFirstVisit is true while the PREF_IS_INITIALIZED preference is unset. Only signInGoogle
     * sets mActionTaken. onDestroy reports a landing-left-without-action event when mFirstVisit is
     * true and mActionTaken is still false.
     */
    boolean mFirstVisit;
    boolean mActionTaken;

    /**
     * False means the password is masked. handlePasswordTouch is the only place it flips, and it
     * keeps the transformation method and the letter spacing in step with it.
     */
    boolean mShowPassword;
    private boolean mLoginOnlyStartOnboardingOnSignup;
    private boolean mIsRestoreSubscription;
    private boolean mSubscribeEmailRecommendations;
    private boolean mAllowGoogleSignup;
    private boolean mUseGoogleBrowserLogin;
    private boolean mIsFromOnboarding;
    TextView mCreateAccountLoginSwitchQuestion;
    TextView mCreateAccountLoginSwitchAction;

    View mToolbarContainer;
    TextView mToolbarTitle;
    View mToolbarDropShadow;
    ScrollView mScrollView;
    AppCompatAutoCompleteTextView mEmailUsername;
    View mLoginToRestorePremiumNote;
    TextView mEmailUsernameSectionTitle;
    TextView mEmailUsernameError;
    AppCompatEditText mPassword;
    RoundedActionButton mSignin;
    TextView mForgotPassword;
    TextView mPasswordError;
    View mCreateAccountLoginSwitchContainer;

    /**
     * The request code for the Apple sign-in activity. onActivityResult acts only on results that
     * carry this code.
     */
    private static final int RC_SIGN_IN_APPLE = 9101;
    /**
     * This action is set on the PendingIntent built in requestAuthorization. checkIntent looks for
     * it to recognise an intent that carries the authorization redirect.
     */
    private static final String ACTION_HANDLE_AUTHORIZATION_RESPONSE
            = "fm.player.login.HANDLE_AUTHORIZATION_RESPONSE";
    /**
     * A marker extra put on an intent once it has been handled, so the same intent seen again in
     * onStart is not exchanged twice.
     */
    private static final String USED_INTENT = "USED_INTENT";

    private LoginUtils mLoginUtils;

    /**
     * The Google user's details. onSignInSuccess or the browser code exchange fills them, and
     * every sign-in action clears them first. They are returned as extras when the account turns
     * out to be new.
     */
    private String mGoogleUserFirstName;
    private String mGoogleUserAuthToken;
    private String mGoogleUserEmail;
    private String mGoogleUserIdToken;
    private LoginResult mGoogleLoginResult;

    /**
     * The Apple equivalents, filled by onAppleSignInSuccess. UserChangedEvent returns them when
     * mAppleLoginResult reports a new user.
     */
    private String mAppleUserFirstName;
    private String mAppleUserIdToken;
    private String mAppleUserEmail;
    private LoginResult mAppleLoginResult;
    /**
     * Set to true only after the signup form passes validation. It makes UserChangedEvent finish
     * with a bare RESULT_OK instead of starting MainActivity.
     */
    private boolean mClassicSignupAction;

    /**
     * Caches the views from the binding and wires every click through
     * DebouncingOnClickListener.wrap. It must run before afterViews, which dereferences these
     * fields.
     */
    private void bindViews(ActivityLoginBinding binding) {
        mToolbarContainer = binding.toolbarContainer;
        mToolbarTitle = binding.toolbarTitle;
        mToolbarDropShadow = binding.toolbarDropshadow;
        mScrollView = binding.scrollView;

        LoginViewBinding loginView = binding.loginView;

        mLoginToRestorePremiumNote = loginView.loginRestoreNote;
        mEmailUsernameSectionTitle = loginView.emailUsernameSectionTitle;
        mEmailUsername = loginView.emailUsername;
        mEmailUsernameError = loginView.emailUsernameError;
        mPassword = loginView.password;
        mPasswordError = loginView.passwordError;
        mSignin = loginView.signin;
        mForgotPassword = loginView.forgotPassword;
        mCreateAccountLoginSwitchContainer = loginView.createAccountLoginSwitch;
        mCreateAccountLoginSwitchQuestion = loginView.createAccountLoginSwitchQuestion;
        mCreateAccountLoginSwitchAction = loginView.createAccountLoginSwitchAction;

        binding.navigationUp.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleNavigationUpClick(view)));

        binding.loginView.emailUsername.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleEmailClick(view)));
        binding.loginView.signin.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleSignInClassicClick(view)));
        binding.loginView.forgotPassword.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleForgotPasswordClick(view)));
        binding.loginView.signInGoogle.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleSignInGoogleClick(view)));
        binding.loginView.signInApple.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleSignInAppleClick(view)));

        binding.loginView.termsOfService.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleTermsOfServiceClick(view)));
        binding.loginView.privacyPolicy.setOnClickListener(DebouncingOnClickListener.wrap(view -> handlePrivacyPolicyClick(view)));
        binding.loginView.createAccountLoginSwitch.setOnClickListener(DebouncingOnClickListener.wrap(view -> handleSwitchModeClick(view)));
    }

    /**
     * The default of true is always overwritten in onCreate from ARG_PRESELECT_LOGIN, whose own
     * default is false.
     */
    private boolean mIsLoginMode = true;

    /**
     * Created lazily by getAuthorizationService. The same instance serves both
     * requestAuthorization and the later code exchange.
     */
    private AuthorizationService mAuthorizationService;

    // Request most recently sent to the browser; only a response carrying its state is exchanged
    private static AuthorizationRequest sPendingAuthorizationRequest;

    /**
     * Checks the launch intent on every start. Because USED_INTENT is put on that same Intent
     * object, the next onStart sees the marker and skips the intent.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkIntent(getIntent());
    }

    /**
     * Handles a redirect delivered to an existing instance by passing the new intent straight to
     * checkIntent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent);
    }

    /**
     * Only the authorization-response action is handled. A null intent, a null action or any other
     * action is ignored.
     */
    private void checkIntent(Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            if (null != action) {
                switch (action) {
                    case ACTION_HANDLE_AUTHORIZATION_RESPONSE:
                        // The marker is added only after handling returns. If
                        // handleAuthorizationResponse throws on malformed JSON, the intent stays
                        // unmarked.
                        if (!intent.hasExtra(USED_INTENT)) {
                            handleAuthorizationResponse(intent);
                            intent.putExtra(USED_INTENT, true);
                        }
                        break;
                    default:
                        // do nothing
                }
            }
        }
    }

    /**
     * Exchanges the authorization code returned by the browser for tokens and then
     * logs in with the resulting access token.
     */
    private void handleAuthorizationResponse(Intent intent) {
        // Reads the response and the error from the AppAuth extra keys. A missing key leaves the
        // value null, and JSON that cannot be parsed becomes an IllegalArgumentException.
        AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(intent);
        AuthorizationException authException = AuthorizationException.fromIntent(intent);

        // A response is exchanged only if its request's state equals the pending one, and the
        // pending request is cleared first, so a second delivery of the same response is dropped.
        // For example, pending state "abc" with response state "abc" proceeds, while any other
        // state, or no pending request at all, throws IllegalStateException.
        if (authResponse != null) {
            if (!matchesPendingAuthorizationRequest(authResponse.request)) {
                ErrorReporter.report("authorization response does not match a pending request");
                return;
            }
            sPendingAuthorizationRequest = null;
        }

        // Builds an AuthState from whichever of the two values is present (exactly one of them
        // must be non-null). An error is kept only when it is an authorization error; on success
        // the scope falls back to the request's scope when the response has none.
        AuthState authState = new AuthState(authResponse, authException);

        // Only a response leads to a code exchange. An error-only intent ends the method here
        // without any message to the user.
        if (authResponse != null) {
            // Reuses the lazily created client so the exchange goes through the same instance that
            // opened the browser.
            AuthorizationService service = getAuthorizationService();

            // A response without an authorization code throws IllegalStateException before any
            // token request is built.
            if (authResponse.authorizationCode == null) {
                ErrorReporter.report("authorizationCode not available for exchange request");
                return;
            }
            // The clientId, redirect URI, scope and PKCE verifier are taken from the original
            // request, so the exchange uses exactly the values sent to the authorization endpoint,
            // and the grant type is "authorization_code". No extra exchange parameters are sent.
            TokenRequest tokenRequest = authResponse.createTokenExchangeRequest();

            // On error the callback shows a generic toast. On success it clears any stored error,
            // records the token response, keeps the old refresh token when the new response has
            // none, and then logs into the service with the access token.
            AuthorizationService.TokenResponseCallback callback = new AuthorizationService.TokenResponseCallback() {
                @Override
                public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException ex) {

                    if (ex != null) {
                        ex.toString();
                        App.getApp().showToast("Error");

                    } else {

                        if (tokenResponse != null) {
                            authState.update(tokenResponse, null);

                            // Only the account-does-not-exist outcome acts here. It stores the
                            // access token and finishes through openOnboardingAfterGoogleSignup,
                            // which is posted to the main looper so setResult and finish run on
                            // the UI thread whatever thread calls back.
                            mLoginUtils.googleLoginWebview(LoginActivity.this, tokenResponse.accessToken, null, new LoginUtils.LoginInterface() {
                                @Override
                                public void onLoginSuccess(LoginResult loginResult) {

                                }

                                @Override
                                public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
                                    mGoogleUserAuthToken = tokenResponse.accessToken;
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            openOnboardingAfterGoogleSignup();
                                        }
                                    });
                                }

                                @Override
                                public void onGoogleSignupOnlyFailedAccountExist() {

                                }

                                @Override
                                public void onLoginFailed() {

                                }
                            }, false, true, true);

                        }
                    }
                }
            };
            // Starts the exchange in the background. This method returns at once, and the result
            // arrives later in the callback above.
            service.performTokenRequest(tokenRequest, callback);
        }
    }


    /**
     * Returns false when nothing is pending, when the request is null or when the pending state is
     * null. It compares state strings rather than object identity, because the returned request is
     * rebuilt from JSON.
     */
    private static boolean matchesPendingAuthorizationRequest(AuthorizationRequest request) {
        AuthorizationRequest pending = sPendingAuthorizationRequest;
        return pending != null && request != null && pending.state != null
                && pending.state.equals(request.state);
    }

    /**
     * Created once per activity instance and passed this activity as its context.
     * requestAuthorization later starts the browser through that context.
     */
    private AuthorizationService getAuthorizationService() {
        if (mAuthorizationService == null) {
            mAuthorizationService = new AuthorizationService(this);
        }
        return mAuthorizationService;
    }

    // Opens the OAuth authorization page in a custom tab; the result comes back via checkIntent()
    private void requestAuthorization() {

        // Both endpoints, the client id, the redirect URI and the scopes come from
        // OAuthServiceConfig.
        AuthorizationServiceConfiguration mServiceConfig = new AuthorizationServiceConfiguration(
                Uri.parse(OAuthServiceConfig.getAuthEndpoint()),
                Uri.parse(OAuthServiceConfig.getTokenEndpoint())
        );

        String toolId = OAuthServiceConfig.getClientId();
        Uri toolRedirect = Uri.parse(OAuthServiceConfig.getRedirectUri());

        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                mServiceConfig,
                toolId,
                ResponseTypeValues.CODE,
                toolRedirect);
        // The configured scope string is used as one value, so any separators it already contains
        // are kept as they are.
        builder.setScope(OAuthServiceConfig.getScopes());

        AuthorizationRequest request = builder.build();

        AuthorizationService authService = getAuthorizationService();
        // The PendingIntent carries the handled action, and its request code is
        // request.hashCode(), so each request gets its own code.
        Intent intent = new Intent(ACTION_HANDLE_AUTHORIZATION_RESPONSE);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                request.hashCode(),
                intent,
                Lazies.pendingIntentFlags(0, false));

        // The custom tab uses the browser session that the service has warmed up, if any.
        CustomTabsIntent customTab = authService.createCustomTabsIntentBuilder().build();

        // Records the request as pending. This must happen before the browser opens, because the
        // returning response is checked against it. The service builds the authorization URI
        // (with state, scope and the PKCE code challenge), opens it in the browser, and sends the
        // PendingIntent with the response or error once the redirect comes back.
        sPendingAuthorizationRequest = request;
        authService.performAuthorizationRequest(request, pendingIntent, customTab);

    }

    @Override
    public void afterViews() {
        // Runs from onCreate after the flags are read, because the mode texts and the
        // restore-subscription layout depend on them.
        super.afterViews();

        setStatusBarColor(ActiveTheme.getBackgroundColor(this));
        UiUtils.getStatusBarHeight(this, topMargin -> applyToolbarTopMargin(topMargin));

        updateLoginSignupMode();


        // In restore mode the title switches to the restore text and the switch link is hidden, so
        // the user cannot move to signup.
        if (mIsRestoreSubscription) {
            mToolbarTitle.setText(R.string.premium_subscription_restore);
            mLoginToRestorePremiumNote.setVisibility(View.VISIBLE);
            mCreateAccountLoginSwitchContainer.setVisibility(View.GONE);
        }

        mEmailUsername.setHint(null); // Removing the hint from underneath the text prompt
        // A threshold of 0 lets the suggestion list appear without any typed characters;
        // emailClicked opens it.
        mEmailUsername.setThreshold(0);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPassword.setHint(null);

        // While the password is masked the field uses a letter spacing of 0.5. The original
        // spacing is captured here so the touch handler can restore it when the password is shown.
        final float originalPasswordLetterSpacing = mPassword.getLetterSpacing();
        mPassword.setLetterSpacing(0.5f);
        mPassword.setOnTouchListener((view, event) -> {
            return handlePasswordTouch(originalPasswordLetterSpacing, view, event);
        });


        mConnectionProgressDialog = new ProgressDialog(this);
        mConnectionProgressDialog.setMessage(getResources().getString(R.string.progress_message));

        // Created here, so every path that uses mLoginUtils depends on afterViews having run. This
        // is why onCreate calls afterViews before requestAuthorization.
        mLoginUtils = new LoginUtils();


        // Used by the relogin entry: it fills in the stored email, moves focus to the password and
        // opens the keyboard.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_FILL_EMAIL))) {
            mEmailUsername.setText(getIntent().getStringExtra(ARG_FILL_EMAIL));
            mPassword.requestFocus();
            DeviceAndNetworkUtils.showKeyboard(getWindow());
        }

        // Shows or hides the toolbar shadow from the scroll position through handleScrollChanged.
        mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, x, y, oldX, oldY) -> {
            handleScrollChanged(view, x, y, oldX, oldY);
        });

        // When ARG_TAKE_SINGLE_SCREENSHOT is set, the keyboard is hidden first so it does not
        // appear in the captured screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("ARG_TAKE_SINGLE_SCREENSHOT", false)) {
            hideKeyboard();
            takeScreenshotForPlayStore(this);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: inflate, bind, read the extras into flags, build the views, and
        // only then start the browser flow if it was requested.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews(ActivityLoginBinding.bind(getContentRoot()));
        getWindow().setBackgroundDrawable(null);
        findViewById(android.R.id.content).setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(this));

        // The value is read once at creation. Later changes to the preference do not affect this
        // instance.
        mFirstVisit = !App.getSharedPreferences(this).getBoolean("PREF_IS_INITIALIZED", false);

        mLoginOnlyStartOnboardingOnSignup = getIntent().getBooleanExtra(ARG_LOGIN_ONLY_START_ONBOARDING_ON_SIGNUP, false);
        mIsRestoreSubscription = getIntent().getBooleanExtra(ARG_RESTORE_SUBSCRIPTION, false);
        mIsLoginMode = getIntent().getBooleanExtra(ARG_PRESELECT_LOGIN, false);
        // The browser flow is used when it is requested or when the Play services check reports
        // them missing. Authorization starts automatically only in the requested case.
        if (getIntent().getBooleanExtra(ARG_BROWSER_GOOGLE_LOGIN, false) || LoginUtils.checkGooglePlaySevicesMissing(this)) {
            mUseGoogleBrowserLogin = true;
        }
        mAllowGoogleSignup = getIntent().getBooleanExtra(ARG_ALLOW_GOOGLE_SIGNUP, false);
        mSubscribeEmailRecommendations = getIntent().getBooleanExtra(ARG_SUBSCRIBE_EMAIL_RECOMMENDATIONS, false);
        mIsFromOnboarding = getIntent().getBooleanExtra(ARG_FROM_ONBOARDING, false);

        afterViews();
        if (getIntent().getBooleanExtra(ARG_BROWSER_GOOGLE_LOGIN, false)) {
            requestAuthorization();
        }

    }

    @Override
    public boolean isSetTheme() {
        return true;
    }

    @Override
    public int useKeyboardUtil() {
        return 0;
    }

    @Override
    public boolean isHideKeyboardOnResume() {
        return false;
    }

    /**
     * Pushes the toolbar below the status bar using the height from the UiUtils callback. The cast
     * requires a RelativeLayout parent.
     */
    private void applyToolbarTopMargin(int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbarContainer.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mToolbarContainer.setLayoutParams(layoutParams);
    }

    // Toggles password visibility when the eye icon area at the start of the field is touched
    private boolean handlePasswordTouch(float originalPasswordLetterSpacing, View view, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            int width = mPassword.getWidth();
            int iconWidth = UiUtils.dpToPx(getBaseContext(), 20);
            boolean iconTouched = LanguagesHelper.isCurrentLanguageRtlAndSupported(this)
                    ? x >= (width - iconWidth)
                    : x <= iconWidth;
            if (iconTouched) {
                boolean wasShowingPassword = mShowPassword;
                mShowPassword = !wasShowingPassword;
                // Spacing follows the previous state: going from hidden to shown restores the
                // original spacing, and going from shown to hidden sets 0.5 again.
                mPassword.setLetterSpacing(wasShowingPassword ? 0.5f : originalPasswordLetterSpacing);
                mPassword.setTransformationMethod(mShowPassword ? null : new PasswordTransformationMethod());
                handled = true;
            }
        }

        return handled;
    }

    private void updateDropShadowOnScroll() {
        if (mScrollView.getScrollY() == 0) {
            mToolbarDropShadow.setVisibility(View.GONE);
        } else if (mToolbarDropShadow.getVisibility() != View.VISIBLE) {
            mToolbarDropShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shadow is hidden at the very top (y == 0) and shown after any scroll. Visibility is set
     * only when it changes.
     */
    private void handleScrollChanged(View view, int x, int y, int oldX, int oldY) {
        if (y == 0) {
            mToolbarDropShadow.setVisibility(View.GONE);
        } else if (mToolbarDropShadow.getVisibility() != View.VISIBLE) {
            mToolbarDropShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every text depends on mIsLoginMode, and both error labels are hidden on each switch. Forgot
     * password becomes INVISIBLE rather than GONE in signup, so the layout keeps its space.
     */
    private void updateLoginSignupMode() {
        if (!mIsRestoreSubscription) {
            mToolbarTitle.setText(mIsLoginMode ? R.string.login_to_your_account : R.string.login_title_create_account);
        }
        mEmailUsernameSectionTitle.setText(mIsLoginMode ? R.string.input_username_or_email : R.string.settings_hint_email);

        mCreateAccountLoginSwitchQuestion.setText(mIsLoginMode ? R.string.login_new_account : R.string.login_existing_account);
        mCreateAccountLoginSwitchAction.setText(mIsLoginMode ? R.string.login_create_new_account_v2 : R.string.login_required_dialog_login);

        mSignin.setTitle(getString(mIsLoginMode ? R.string.login_required_dialog_login : R.string.action_signup));
        mPasswordError.setVisibility(View.GONE);
        mEmailUsernameError.setVisibility(View.GONE);

        mForgotPassword.setVisibility(mIsLoginMode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * These handlers only adapt the View click signature to the parameterless actions.
     */
    private void handlePrivacyPolicyClick(View v) {
        privacyPolicy();
    }

    private void handleTermsOfServiceClick(View v) {
        termsOfService();
    }

    private void handleSwitchModeClick(View v) {
        swithSingupLoginMode();
    }

    private void handleNavigationUpClick(View v) {
        navigationUp();
    }

    private void handleEmailClick(View v) {
        emailClicked();
    }

    private void handleSignInClassicClick(View v) {
        signInClassic();
    }

    private void handleForgotPasswordClick(View v) {
        forgotPassword();
    }

    private void handleSignInGoogleClick(View v) {
        signInGoogle();
    }

    private void handleSignInAppleClick(View v) {
        signInApple();
    }

    /**
     * Sets only the login preselection, so every other flag keeps its default of false.
     */
    public static Intent newInstance(Context context, boolean openLoginForm) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_PRESELECT_LOGIN, openLoginForm);
        return intent;
    }

    public static Intent newInstance(Context context, boolean openLoginForm, boolean allowGoogleSignup) {
        Intent intent = newInstance(context, openLoginForm);
        intent.putExtra(ARG_ALLOW_GOOGLE_SIGNUP, allowGoogleSignup);
        return intent;
    }

    public static Intent newInstance(Context context, boolean openLoginForm, boolean subscribeEmailRecommendations, boolean allowGoogleSignup) {
        Intent intent = newInstance(context, openLoginForm);
        intent.putExtra(ARG_SUBSCRIBE_EMAIL_RECOMMENDATIONS, subscribeEmailRecommendations);
        intent.putExtra(ARG_ALLOW_GOOGLE_SIGNUP, allowGoogleSignup);
        return intent;
    }

    /**
     * Forces login mode and the browser flow. onCreate then starts authorization immediately.
     */
    public static Intent newInstanceBrowserGoogleLogin(Context context, boolean subscribeEmailRecommendations, boolean allowGoogleSignup) {
        Intent intent = newInstance(context, true);
        intent.putExtra(ARG_BROWSER_GOOGLE_LOGIN, true);
        intent.putExtra(ARG_SUBSCRIBE_EMAIL_RECOMMENDATIONS, subscribeEmailRecommendations);
        intent.putExtra(ARG_ALLOW_GOOGLE_SIGNUP, allowGoogleSignup);
        return intent;
    }

    public static Intent newInstanceBrowserGoogleLogin(Context context) {
        Intent intent = newInstance(context, true);
        intent.putExtra(ARG_BROWSER_GOOGLE_LOGIN, true);
        return intent;
    }

    /**
     * In this mode the switch link ends the activity with a newUser result instead of toggling
     * modes.
     */
    public static Intent newInstanceLoginOnlyStartOnboardingOnSignup(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_PRESELECT_LOGIN, true);
        intent.putExtra(ARG_LOGIN_ONLY_START_ONBOARDING_ON_SIGNUP, true);
        return intent;
    }

    /**
     * Tourists start in signup mode and others in login mode. Either way the stored email is
     * filled in.
     */
    public static Intent newInstanceRelogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_PRESELECT_LOGIN, !Settings.getInstance(context).isLoggedInAsTourist());
        intent.putExtra(ARG_FILL_EMAIL, Settings.getInstance(context).getUserEmail());
        return intent;
    }

    /**
     * Clears the existing task so this screen becomes its only activity.
     */
    public static Intent newInstanceRestart(Context context, boolean openLoginForm) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_PRESELECT_LOGIN, openLoginForm);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens login mode with the restore-subscription layout applied in afterViews.
     */
    public static Intent newInstanceRestoreSubscription(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_PRESELECT_LOGIN, true);
        intent.putExtra(ARG_RESTORE_SUBSCRIPTION, true);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling.
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * Uses the email field's window token to hide the soft keyboard. When no InputMethodManager is
     * available, nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(findViewById(R.id.email_username).getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAuthorizationService != null) {
            mAuthorizationService.dispose();
            mAuthorizationService = null;
        }

        // Counts only first visits that ended without a Google tap, because mActionTaken is set
        // nowhere else.
        if (mFirstVisit && !mActionTaken) {
            AnalyticsUtils.landingLeftNoAction(this);
        }
    }

    public void emailClicked() {
        // Opens the suggestion list, which threshold 0 allows even while the field is empty.
        mEmailUsername.showDropDown();
    }

    /**
     * Does nothing except the connectivity toast when offline. It clears the Google state so a
     * later UserChangedEvent is not read as a Google login. Login mode resets
     * mClassicSignupAction; signup sets it only after validation.
     */
    public void signInClassic() {
        if (DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            mGoogleUserFirstName = null;
            mGoogleUserEmail = null;
            mGoogleUserAuthToken = null;
            mGoogleUserIdToken = null;
            mGoogleLoginResult = null;
            if (mIsLoginMode) {
                mClassicSignupAction = false;
                classicLogin();
            } else {
                signup();
            }
        }
    }

    /**
     * Analytics are recorded before the connectivity check, so offline taps are counted too. Only
     * the first-visit branch marks mActionTaken.
     */
    public void signInGoogle() {
        if (mFirstVisit) {
            mActionTaken = true;
            AnalyticsUtils.landingGooglePlus(this);
        } else {
            AnalyticsUtils.landingPageGPlusLogin(this);
        }
        if (DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            mGoogleUserFirstName = null;
            mGoogleUserEmail = null;
            mGoogleUserAuthToken = null;
            mGoogleUserIdToken = null;
            mGoogleLoginResult = null;

            mAppleUserFirstName = null;
            mAppleUserEmail = null;
            mAppleUserIdToken = null;
            mAppleLoginResult = null;
            mClassicSignupAction = false;

            signInWithGoogle();
        }
    }

    /**
     * Clears both the Google and the Apple state so the UserChangedEvent decision sees only the
     * Apple result.
     */
    public void signInApple() {
        if (DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            mGoogleUserFirstName = null;
            mGoogleUserEmail = null;
            mGoogleUserAuthToken = null;
            mGoogleUserIdToken = null;
            mGoogleLoginResult = null;

            mAppleUserFirstName = null;
            mAppleUserEmail = null;
            mAppleUserIdToken = null;
            mAppleLoginResult = null;
            mClassicSignupAction = false;

            signInWithApple();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-empty apple_id_token leads to login. Cancels and missing
        // tokens end silently.
        if (requestCode == RC_SIGN_IN_APPLE && resultCode == RESULT_OK) {
            if (data != null) {
                String idToken = data.getStringExtra("apple_id_token");
                if (!TextUtils.isEmpty(idToken)) {
                    onAppleSignInSuccess(idToken, data.getStringExtra("apple_email"), data.getStringExtra("apple_first_name"));
                }
            }
        }
    }


    /**
     * The browser path goes to requestAuthorization. Otherwise LoginUtils.googleLogout runs when
     * getApp() is non-null, and then the inherited signIn() is called.
     */
    private void signInWithGoogle() {
        if (mUseGoogleBrowserLogin) {
            requestAuthorization();
        } else {
            if (getApp() != null) {
                LoginUtils.googleLogout(this);
            }
            signIn();
        }
    }

    private void signInWithApple() {
        Intent intent = AppleSignInActivity.newIntent(this);
        startActivityForResult(intent, RC_SIGN_IN_APPLE);
    }

    @Override
    public void onSignInSuccess(String accessToken) {

    }

    /**
     * Fills the form with the credentials passed in and runs signInClassic, which signs up instead
     * of logging in when the screen is in signup mode.
     */
    @Override
    public void onSignInSuccess(String userEmail, String password) {
        mEmailUsername.setText(userEmail);
        mPassword.setText(password);

        signInClassic();
    }

    /**
     * Stores the account details, stops services and logs in. Success keeps the result for
     * UserChangedEvent, an unknown account finishes through the onboarding result, and failure
     * calls signOut().
     */
    @Override
    public void onSignInSuccess(GoogleIdTokenCredential googleSignInAccount, Bundle extraData) {
        // Login using Google credentials
        mGoogleUserFirstName = googleSignInAccount.getGivenName();
        mGoogleUserEmail = googleSignInAccount.getId();
        mGoogleUserIdToken = googleSignInAccount.getIdToken();

        ServiceHelper.getInstance(this).stopServices();

        mLoginUtils.googleLogin(LoginActivity.this, mGoogleUserEmail, mGoogleUserIdToken, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                mGoogleLoginResult = loginResult;
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
                mGoogleLoginResult = loginResult;
                mGoogleUserAuthToken = loginResult.getAccessToken();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openOnboardingAfterGoogleSignup();
                    }
                });
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {

            }

            @Override
            public void onLoginFailed() {
                signOut();
            }
        }, mAllowGoogleSignup, true, true);
    }

    /**
     * Stores the Apple details and logs in. Only success keeps a result, which UserChangedEvent
     * later reads.
     */
    private void onAppleSignInSuccess(String idToken, String email, String firstName) {
        mAppleUserIdToken = idToken;
        mAppleUserEmail = email;
        mAppleUserFirstName = firstName;

        ServiceHelper.getInstance(this).stopServices();

        mLoginUtils.appleLogin(LoginActivity.this, idToken, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                mAppleLoginResult = loginResult;
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {

            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {

            }

            @Override
            public void onLoginFailed() {

            }

        }, true);
    }

    /**
     * Dismisses the authenticating dialog if one is shown, then returns the Google details under
     * the extras firstname, email, accessToken and IDtoken.
     */
    private void openOnboardingAfterGoogleSignup() {
        if (mLoginUtils.getAuthenticatingDialog() != null) {
            mLoginUtils.getAuthenticatingDialog().dismiss();
        }

        Intent result = new Intent();
        result.putExtra("firstname", mGoogleUserFirstName);
        result.putExtra("email", mGoogleUserEmail);
        result.putExtra("accessToken", mGoogleUserAuthToken);
        result.putExtra("IDtoken", mGoogleUserIdToken);
        setResult(RESULT_OK, result);
        finish();
    }

    private void signup() {
        hideKeyboard();
        mEmailUsernameError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mEmailUsername.getText().toString()) &&
                !TextUtils.isEmpty(mPassword.getText().toString()) &&
                StringUtils.isValidEmail(mEmailUsername.getText().toString())
                && mPassword.getText().length() >= MIN_PASSWORD_LENGTH) {
            mClassicSignupAction = true;
            Alog.addLogMessage(TAG, "signup clicked");
            mLoginUtils.signup(LoginActivity.this, mEmailUsername.getText().toString(), mPassword.getText().toString(), new LoginUtils.SignupInterface() {
                @Override
                public void onEmailTaken() {
                    Alog.addLogMessage(TAG, "signup email is taken");
                    mEmailUsernameError.setText(R.string.signup_email_taken);
                    mEmailUsernameError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAccountCreated() {
                }
            }, false);
        } else {
            if (TextUtils.isEmpty(mEmailUsername.getText().toString())) {
                mEmailUsernameError.setText(R.string.error_blank_field);
                mEmailUsernameError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mPassword.getText().toString()) || mPassword.getText().length() < MIN_PASSWORD_LENGTH) {
                mPasswordError.setText(Phrase.from(this, R.string.error_min_password_length).put("minimum_password_length", String.valueOf(MIN_PASSWORD_LENGTH)).format());
                mPasswordError.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isValidEmail(mEmailUsername.getText().toString())) {
                mEmailUsernameError.setText(R.string.error_invalid_email);
                mEmailUsernameError.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Login requires only two non-empty fields, so a non-empty password of any length is sent. The
     * length rule only shapes the error text when the form is rejected.
     */
    private void classicLogin() {
        hideKeyboard();
        mEmailUsernameError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEmailUsername.getText().toString()) &&
                !TextUtils.isEmpty(mPassword.getText().toString())) {
            mLoginUtils.classicLogin(LoginActivity.this, mEmailUsername.getText().toString(), mPassword.getText().toString());
        } else {
            if (TextUtils.isEmpty(mEmailUsername.getText().toString())) {
                mEmailUsernameError.setText(R.string.error_blank_field);
                mEmailUsernameError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mPassword.getText().toString()) || mPassword.getText().length() < MIN_PASSWORD_LENGTH) {
                mPasswordError.setText(Phrase.from(this, R.string.error_min_password_length).put("minimum_password_length", String.valueOf(MIN_PASSWORD_LENGTH)).format());
                mPasswordError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enables email recommendations when that was requested and the user is now a non-tourist with
     * an email. When the authenticating dialog is present, it chooses in order: a new Google user
     * returns extras, a new Apple user returns Apple extras, existing users go to onLoggedIn, a
     * classic signup returns RESULT_OK, and anything else goes to onLoggedIn.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {
        Settings.getInstance(getContext()).getUserEmail();
        if (!Settings.getInstance(getContext()).isLoggedInAsTourist() && mSubscribeEmailRecommendations
                && !TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            Settings.getInstance(getContext()).getUserEmail();
            SettingsHelper.updateEmailRecommendationSetting(getApplicationContext(), true);
        }

        if (mLoginUtils.getAuthenticatingDialog() != null) {
            mLoginUtils.getAuthenticatingDialog().dismiss();

            if (mGoogleLoginResult != null && mGoogleLoginResult.isNewUser()) {
                Intent result = new Intent();
                result.putExtra("firstname", mGoogleUserFirstName);
                result.putExtra("email", mGoogleUserEmail);
                result.putExtra("accessToken", mGoogleUserAuthToken);
                result.putExtra("IDtoken", mGoogleUserIdToken);
                setResult(RESULT_OK, result);
                finish();
            } else if (mAppleLoginResult != null && mAppleLoginResult.isNewUser()) {
                Intent result = new Intent();
                result.putExtra("firstname", mAppleUserFirstName);
                result.putExtra("email", mAppleUserEmail);
                result.putExtra("apple_id_token", mAppleUserIdToken);
                setResult(RESULT_OK, result);
                finish();
            } else if (mGoogleLoginResult != null && !mGoogleLoginResult.isNewUser()) {
                onLoggedIn();

            } else if (mAppleLoginResult != null && !mAppleLoginResult.isNewUser()) {
                onLoggedIn();

            } else if (mClassicSignupAction) {
                setResult(RESULT_OK);
                finish();
            } else {
                onLoggedIn();
            }
        } else {
            // With no dialog shown, only a classic signup ends the screen. Every other case leaves
            // it open.
            if (mClassicSignupAction) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * From onboarding with a local login, MainActivity starts after bundle activation completes or
     * fails. In every other case it starts at once.
     */
    private void onLoggedIn() {
        if (mIsFromOnboarding) {
            if (AppBundlesHelper.isLoggedInLocally()) {
                AppBundlesHelper.activateAppBundles(getContext(), new AppBundlesHelper.AppBundlesCompletionListener() {

                    @Override
                    public void onActivationStarted() {
                        // No-op
                    }

                    @Override
                    public void onActivationCompleted() {
                        startMain();
                    }

                    @Override
                    public void onActivationError(boolean pageOpen) {
                        startMain();
                    }

                    @Override
                    public void onDeactivationStarted() {
                        // No-op
                    }

                    @Override
                    public void onDeactivationCompleted() {
                        // No-op
                    }
                });
            } else {
                startMain();
            }
        } else {
            startMain();
        }
    }

    /**
     * Marks onboarding as passed and logs its events only the first time. It opens MainActivity in
     * a cleared task with refresh extras and closes every activity of this affinity.
     */
    private void startMain() {
        if (!PrefUtils.isPassedOnboard(LoginActivity.this)) {
            PrefUtils.setPassedOnboard(LoginActivity.this);
            FA.onboardingPassed(LoginActivity.this, "login");
            FA.onboardingPassedLogin(LoginActivity.this);
            FA.onboardingCompletedLoggedIn(LoginActivity.this);
        }

        Intent main = new Intent(this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra("ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW", true);
        main.putExtra("ARG_REFRESH_DISCOVER_VIEW", true);
        main.putExtra("ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS", true);
        main.putExtra("ARG_ONBOARDING_FINISHED", true);
        startActivity(main);
        finishAffinity();
    }

    public void navigationUp() {
        // Closes the screen without setting a result.
        finish();
    }

    public void termsOfService() {
        // Opens the terms page in a browser.
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getTermsUrl(), false);
    }

    public void privacyPolicy() {
        // Shows the privacy policy through the Ivory consent helper.
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }

    public void forgotPassword() {
        // Opens the password reset page in a browser.
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getResetPasswordLegacyUrl(), true);
    }

    /**
     * In login-only mode the switch hands signup back to the caller. Otherwise it flips the mode
     * and refreshes every mode-dependent text.
     */
    public void swithSingupLoginMode() {
        if (mLoginOnlyStartOnboardingOnSignup) {
            newUserSignup();
            return;
        }
        mIsLoginMode = !mIsLoginMode;
        updateLoginSignupMode();
    }

    /**
     * Returns newUser=true so the caller can start its own signup flow.
     */
    public void newUserSignup() {
        Intent result = new Intent();
        result.putExtra("newUser", true);
        setResult(RESULT_OK, result);
        finish();
    }

    public void setEmailUsername(String email) {
        // Empty or null values leave the current text unchanged.
        if (!TextUtils.isEmpty(email)) {
            mEmailUsername.setText(email);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Hides the keyboard for the home item and still lets the superclass handle it.
        if (id == android.R.id.home) {
            hideKeyboard();
        }

        return super.onOptionsItemSelected(item);
    }
}
