/*
 * Runs the onboarding account-creation screen, offering email-and-password signup, Google sign-in
 * through a credential request, and Apple sign-in through a separate activity. Each of the three
 * start paths first clears the state left by the other providers, so that only one path's fields
 * are filled. The start paths hand the credentials to LoginUtils, whose callbacks only store a
 * LoginResult. The routing happens later in onEventMainThread, which reads those stored results
 * and the classic-signup flag to choose between finishing onboarding and going straight to the
 * main screen. The presenter must be set before the view is created for the email opt-in checkbox
 * to show, and the hosting activity must be an OnboardingActivity.
 */
package fm.player.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.credentials.exceptions.GetCredentialException;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.common.LanguagesHelper;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.databinding.OnboardingFragmentSignupBinding;
import fm.player.eventsbus.Events;
import fm.player.login.AppleSignInActivity;
import fm.player.login.LoginUtils;
import fm.player.login.OAuthServiceConfig;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.AutoCompleteTextViewTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintBodyText2Color;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.CheckedChangeListener;
import unnamed.ClickListener;
import unnamed.ErrorReporter;
import unnamed.ScrollChangeListener;
import unnamed.TouchListener;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import androidx.credentials.Credential;
import androidx.credentials.CustomCredential;

/**
 * Fragment shown as a page of OnboardingActivity; its fields carry state across the login
 * callbacks and the later user-changed event.
 */
public class SignupFragment extends OnboardingFragmentBase {

    private static final String TAG = "SignupFragment";
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code that onActivityResult matches to recognise the result of AppleSignInActivity.
     */
    private static final int RC_SIGN_IN_APPLE = 9101;

    RelativeLayout mRootView;
    View mToolbarDropShadow;
    AutoCompleteTextViewTintAccentColor mEmailUsername;
    TextView mEmailUsernameError;
    TextView mEmailUsernameSectionTitle;
    EditTextTintAccentColorBodyText1Color mPassword;
    TextView mPasswordError;
    RoundedActionButton mSignin;
    TextView mForgotPassword;
    CheckBoxTintBodyText2Color mSignupForEmailsCheckbox;
    View mContinueGoogle;
    View mContinueApple;
    View mCreateAccountLoginSwitch;
    ScrollView mScrollView;

    /**
     * True while the password is shown in plain text; flipped by handlePasswordTouch.
     */
    boolean mShowPassword;
    /**
     * Set in onViewCreated; true when PREF_IS_INITIALIZED is false or missing.
     */
    boolean mFirstVisit;
    /**
     * Set only when Google sign-in is started on a first visit; onDestroy uses it to decide
     * whether to report that the landing was left with no action.
     */
    boolean mActionTaken;
    /**
     * Minimum accepted password length, used both by the check in signup and as the number
     * inserted into the error text.
     */
    private static int MIN_PASSWORD_LENGTH = 6;

    private LoginUtils mLoginUtils;
    /**
     * When true, onEventMainThread returns at once and ignores the event; set from outside through
     * setIgnoreUserChangedEvent.
     */
    private boolean mIgnoreUserChangedEvent = false;

    /**
     * Google sign-in data, filled by onGoogleSignInSuccess and its login callback, read by
     * onEventMainThread for new users, and cleared whenever any sign-in path starts.
     */
    private String mGoogleUserFirstName;
    private String mGoogleUserEmail;
    private String mGoogleUserAuthToken;
    private String mGoogleUserIdToken;
    /**
     * Non-null only after the Google login callback reported success; its isNewUser value picks
     * the branch in onEventMainThread.
     */
    private LoginResult mGoogleLoginResult;
    private OnboardingPresenter mPresenter;
    /**
     * True only after a classic signup passed validation and was submitted; cleared when Google or
     * Apple sign-in starts, so the classic branch of onEventMainThread applies only to the last
     * path chosen.
     */
    private boolean mClassicSignupAction;
    /**
     * Apple counterparts of the Google fields, filled from the Apple activity result and the Apple
     * login callback.
     */
    private String mAppleUserFirstName;
    private String mAppleUserEmail;
    private String mAppleUserIdToken;
    private LoginResult mAppleLoginResult;
    /**
     * Holds the object created in signInWithGoogle for the latest request.
     */
    private CredentialManager mCredentialManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginUtils = new LoginUtils();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.onboarding_fragment_signup, container, false);
        OnboardingFragmentSignupBinding binding = OnboardingFragmentSignupBinding.bind(v);
        bindViews(binding);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing preference counts as false, so a fresh install is treated as a first visit.
        mFirstVisit = !App.getSharedPreferences(getContext()).getBoolean("PREF_IS_INITIALIZED", false);
        afterViews();
    }

    private void afterViews() {
        mLoginUtils = new LoginUtils();

        mEmailUsernameSectionTitle.setText(R.string.settings_hint_email);

        // This screen only creates accounts, so the forgot-password link and the login/create
        // switch are hidden.
        mForgotPassword.setVisibility(View.GONE);
        mCreateAccountLoginSwitch.setVisibility(View.GONE);

        // The width is zero until the first layout pass; the listener waits for a positive width,
        // copies it to the checkbox so both line up, then removes itself so it runs only once.
        mSignin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int signInCenterWidth = mSignin.getWidth();
                if (signInCenterWidth > 0) {
                    mSignin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mSignupForEmailsCheckbox.getLayoutParams().width = signInCenterWidth;
                }
            }
        });
        mSignin.setTitle(getString(R.string.onboarding_login_prompt_create_account));

        // The listener is attached before setChecked below, so if setChecked changes the state the
        // presenter is told about it too.
        mSignupForEmailsCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));
        // The opt-in checkbox is only shown when a presenter was supplied before the view was set
        // up; without one it stays hidden and no choice is recorded.
        if (mPresenter != null) {
            mSignupForEmailsCheckbox.setVisibility(View.VISIBLE);
            mSignupForEmailsCheckbox.setChecked(mPresenter.getOnboardUser().emailRecommendations);

            ClickableSpan text0Span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    view.cancelPendingInputEvents();
                    privacyPolicy();
                }
            };
            ClickableSpan text1Span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    view.cancelPendingInputEvents();
                    termsOfService();
                }
            };
        } else {
            mSignupForEmailsCheckbox.setVisibility(View.GONE);
        }

        mEmailUsername.setHint(null);
        // The suggestion dropdown is also opened explicitly by emailClicked when the field is
        // tapped.
        mEmailUsername.setThreshold(0);

        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPassword.setHint(null);
        // The original letter spacing is captured before the wide masked spacing is applied, so
        // the touch handler can restore it when the password is revealed.
        float letterSpacing = mPassword.getLetterSpacing();
        mPassword.setLetterSpacing(0.5f);

        mPassword.setOnTouchListener(new TouchListener(this, letterSpacing, 1));


        // The Google button is hidden when Google Play services are missing or no activity is
        // attached.
        if (getActivity() == null || LoginUtils.checkGooglePlaySevicesMissing(getActivity())) {
            mContinueGoogle.setVisibility(View.GONE);
        }

        // These init calls are repeated in invalidateTheme when the theme changes.
        mEmailUsername.init();
        mPassword.init();

        mScrollView.setOnScrollChangeListener(new ScrollChangeListener(this, 3));
    }

    /**
     * Copies the views out of the binding into fields and attaches click listeners, each wrapped
     * with DebouncingOnClickListener.wrap; the number given to each ClickListener tells apart the
     * eight views sharing that listener class.
     */
    private void bindViews(OnboardingFragmentSignupBinding binding) {
        mRootView = binding.rootView;
        mToolbarDropShadow = binding.toolbarDropshadow;
        mScrollView = binding.scrollView;
        mEmailUsernameSectionTitle = binding.loginView.emailUsernameSectionTitle;
        mEmailUsername = binding.loginView.emailUsername;
        mEmailUsernameError = binding.loginView.emailUsernameError;
        mPassword = binding.loginView.password;
        mPasswordError = binding.loginView.passwordError;
        mSignin = binding.loginView.signin;
        mForgotPassword = binding.loginView.forgotPassword;
        mContinueGoogle = binding.loginView.signInGoogle;
        mContinueApple = binding.loginView.signInApple;
        mCreateAccountLoginSwitch = binding.loginView.createAccountLoginSwitch;
        mSignupForEmailsCheckbox = binding.loginView.signupForEmailsCheckbox;

        binding.navigationUp.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 0)));
        binding.loginView.emailUsername.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 1)));
        binding.loginView.signin.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 2)));
        binding.loginView.signInGoogle.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 3)));
        binding.loginView.signInApple.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 4)));
        binding.loginView.termsOfService.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 5)));
        binding.loginView.privacyPolicy.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 6)));
        binding.skip.setOnClickListener(DebouncingOnClickListener.wrap(new ClickListener(this, 7)));
    }

    /**
     * Only a credential whose type string equals the Google ID token type is handed on; any other
     * credential in the response is ignored with no message to the user.
     */
    private void handleSignIn(GetCredentialResponse response) {
        Credential credential = response.getCredential();
        if (credential instanceof CustomCredential) {
            String type = credential.getType();
            if (type.equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                GoogleIdTokenCredential googleSignInData = GoogleIdTokenCredential.createFrom(credential.getData());
                onGoogleSignInSuccess(googleSignInData);
            }
        }
    }

    /**
     * Any view's window token identifies the window; the email field is used because it is always
     * bound once the view exists.
     */
    private void hideKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEmailUsername.getWindowToken(), 0);
            }
        }
    }

    /**
     * Opens the email suggestions list on tap, however much has been typed.
     */
    public void emailClicked() {
        mEmailUsername.showDropDown();
    }

    @Override
    public void invalidateTheme() {
        // The guard keeps a theme change that arrives before the view exists, or after detach,
        // from touching unbound fields.
        if (isAdded() && mRootView != null && getContext() != null) {
            mEmailUsername.init();
            mPassword.init();
            invalidateScreen(mRootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports an abandoned landing only on a first visit where Google sign-in was never
        // started; the classic and Apple paths do not set mActionTaken.
        if (mFirstVisit && !mActionTaken) {
            AnalyticsUtils.landingLeftNoAction(getContext());
        }
    }

    /**
     * Assumes the host activity is an OnboardingActivity; any other host would fail the cast.
     */
    public void navigateBack() {
        ((OnboardingActivity)getActivity()).previousSlide();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Balanced by the call in onStop with the same fragment; keep the two in matching
        // lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Made before super.onStop, the reverse of the order in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Branches are tried in a fixed order: new Google user, new Apple user, existing Google user,
     * existing Apple user, then classic signup. Since every sign-in path clears the other
     * provider's fields, normally only one provider result is set. A provider branch matches only
     * if its login callback stored the LoginResult before this event arrives; otherwise, and with
     * no classic signup, the method only dismisses the dialog and updates the presenter.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {
        if (mIgnoreUserChangedEvent) {
            return;
        }
        if (mLoginUtils.getAuthenticatingDialog() != null) {
            mLoginUtils.getAuthenticatingDialog().dismiss();
        }
        if (getActivity() != null) {
            // Runs for every branch, including when none below matches.
            mPresenter.emailCollectionUseAccountDetails(true);
            // New accounts go through finishOnboarding with the stored name, email and tokens;
            // existing accounts skip straight to the main screen in the branches below.
            if (mGoogleLoginResult != null && mGoogleLoginResult.isNewUser()) {
                // new user (account created by Google sign in): store the user attributes
                mPresenter.setUserName(mGoogleUserFirstName);
                mPresenter.setUserEmail(mGoogleUserEmail);
                mPresenter.setGoogleAccessToken(mGoogleUserAuthToken, mGoogleUserIdToken);

                ((OnboardingActivity)getActivity()).finishOnboarding();
                return;
            } else if (mAppleLoginResult != null && mAppleLoginResult.isNewUser()) {
                // new user (account created by Apple sign in): store the user attributes
                mPresenter.setUserName(mAppleUserFirstName);
                mPresenter.setUserEmail(mAppleUserEmail);

                ((OnboardingActivity)getActivity()).finishOnboarding();
                return;
            } else if (mGoogleLoginResult != null && !mGoogleLoginResult.isNewUser()) {
                // existing user logged in
                if (!PrefUtils.isPassedOnboard(getContext())) {
                    // mark onboarded
                    PrefUtils.setPassedOnboard(getContext());
                    FA.onboardingPassed(getContext(), "login");
                    FA.onboardingPassedLogin(getContext());
                    FA.onboardingCompletedLoggedIn(getContext());
                }

                ((OnboardingActivity)getActivity()).goToMainActivity(true, false);
                return;
            } else if (mAppleLoginResult != null && !mAppleLoginResult.isNewUser()) {
                // existing user logged in
                if (!PrefUtils.isPassedOnboard(getContext())) {
                    // mark onboarded
                    PrefUtils.setPassedOnboard(getContext());
                    FA.onboardingPassed(getContext(), "login");
                    FA.onboardingPassedLogin(getContext());
                    FA.onboardingCompletedLoggedIn(getContext());
                }

                ((OnboardingActivity)getActivity()).goToMainActivity(true, false);
                return;
            } else if (mClassicSignupAction) {
                // classic signup: take the email from the settings if the onboard user has none
                if (TextUtils.isEmpty(mPresenter.getOnboardUser().email)) {
                    String email = Settings.getInstance(getContext()).getUserEmail();
                    if (!TextUtils.isEmpty(email)) {
                        if (mPresenter != null)
                            mPresenter.setUserEmail(email);
                    }
                }
                ((OnboardingActivity)getActivity()).finishOnboarding();
                return;
            }
        } else {
            ReportExceptionHandler.reportHandledException("UserChangedEvent. Unable to start main activity: getActivity() is NULL", new NullPointerException("UserChangedEvent. Unable to start main activity: getActivity() is NULL"));
            Alog.addLogMessage(TAG, "UserChangedEvent. Unable to start main activity: getActivity() is NULL");
        }
    }

    public void privacyPolicy() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }


    /**
     * Nothing happens when offline; the helper shows the toast.
     */
    public void signInClassic() {
        if (DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
            // reset google login variables
            mGoogleUserFirstName = null;
            mGoogleUserEmail = null;
            mGoogleUserAuthToken = null;
            mGoogleUserIdToken = null;
            mGoogleLoginResult = null;

            // reset apple login variables
            mAppleUserFirstName = null;
            mAppleUserEmail = null;
            mAppleUserIdToken = null;
            mAppleLoginResult = null;

            signup();
        }
    }

    private void signup() {
        hideKeyboard();
        mEmailUsernameError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mEmailUsername.getText().toString())
                || TextUtils.isEmpty(mPassword.getText().toString())
                || !StringUtils.isValidEmail(mEmailUsername.getText().toString())
                || mPassword.getText().length() < MIN_PASSWORD_LENGTH) {

            // there are errors
            if (TextUtils.isEmpty(mEmailUsername.getText().toString())) {
                mEmailUsernameError.setText(R.string.error_blank_field);
                mEmailUsernameError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mPassword.getText().toString()) || mPassword.getText().length() < MIN_PASSWORD_LENGTH) {
                mPasswordError.setText(Phrase.from(this, R.string.error_min_password_length)
                        .put("minimum_password_length", String.valueOf(MIN_PASSWORD_LENGTH))
                        .format());
                mPasswordError.setVisibility(View.VISIBLE);
            }
            // Runs after the blank check, so when both email checks fail this message replaces the
            // blank-field one.
            if (!StringUtils.isValidEmail(mEmailUsername.getText().toString())) {
                mEmailUsernameError.setText(R.string.error_invalid_email);
                mEmailUsernameError.setVisibility(View.VISIBLE);
            }
            return;
        }


        // Set before the request so that a user-changed event after it takes the classic branch of
        // onEventMainThread.
        mClassicSignupAction = true;
        Alog.addLogMessage(TAG, "signup clicked");
        mLoginUtils.signup(getActivity(), mEmailUsername.getText().toString(), mPassword.getText().toString(), new LoginUtils.SignupInterface() {
            @Override
            public void onAccountCreated() {
                FA.onboardingAccountCreated(getContext());
            }

            // The isAdded check keeps a late answer from touching the views of a detached
            // fragment.
            @Override
            public void onEmailTaken() {
                Alog.addLogMessage(TAG, "signup email is taken");
                if (isAdded()) {
                    mEmailUsernameError.setText(R.string.signup_email_taken);
                    mEmailUsernameError.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    /**
     * Starts AppleSignInActivity after clearing all provider state; the outcome comes back through
     * onActivityResult with RC_SIGN_IN_APPLE.
     */
    public void signInApple() {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
            return;
        }
        // reset GOOGLE login parameters
        mGoogleUserFirstName = null;
        mGoogleUserEmail = null;
        mGoogleUserAuthToken = null;
        mGoogleUserIdToken = null;
        mGoogleLoginResult = null;

        // reset APPLE login parameters
        mAppleUserFirstName = null;
        mAppleUserEmail = null;
        mAppleUserIdToken = null;
        mAppleLoginResult = null;

        // Cleared so a later user-changed event is routed by the Apple result rather than the
        // classic branch.
        mClassicSignupAction = false;

        startActivityForResult(AppleSignInActivity.newIntent(getContext()), RC_SIGN_IN_APPLE);
    }

    /**
     * Builds a credential request from the web client id and a nonce, and receives the response on
     * the main thread. Failures are only logged, so the user sees no message when no credential is
     * obtained.
     */
    private void signInWithGoogle() {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }
        mGoogleLoginResult = null;
        mGoogleUserFirstName = null;
        mGoogleUserEmail = null;
        // Stops if the fragment lost its activity or context after the online check, since the
        // request needs both.
        if (getContext() == null
                || getActivity() == null
                || getActivity().isFinishing()
                || isDetached()) {
            return;
        }
        // Any earlier Google session is logged out before the new request is built.
        if (getActivity() instanceof BaseActivity) {
            // logout GOOGLE first
            LoginUtils.googleLogout(getActivity());
        }
        final String serverClientId = OAuthServiceConfig.getGoogleWebClientId();
        // Without a client id no request is built; the call throws IllegalStateException.
        if (serverClientId.isEmpty()) {
            ErrorReporter.report("serverClientId should not be empty");
            return;
        }
        // A new random UUID serves as the nonce for each attempt.
        String nonce = UUID.randomUUID().toString();
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setServerClientId(serverClientId)
                .setNonce(nonce)
                .build();

        ArrayList<GetGoogleIdOption> requestOptions = new ArrayList<>();
        requestOptions.add(googleIdOption);

        GetCredentialRequest request = new GetCredentialRequest(requestOptions);

        Context context = getContext();

        CredentialManager credentialManager = CredentialManager.create(context);
        mCredentialManager = credentialManager;

        // A response goes to handleSignIn, while an error is only logged.
        credentialManager.getCredentialAsync(getContext(), request, new CancellationSignal(), AppExecutors.getINSTANCE().getMainThread(), new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {

            @Override
            public void onResult(GetCredentialResponse result) {
                handleSignIn(result);
            }

            @Override
            public void onError(@NonNull GetCredentialException e) {
                Alog.e(TAG, "Error getting credential", e);
            }
        });
    }

    /**
     * The analytics event is recorded before the online check, so a tap while offline still counts
     * and still sets mActionTaken on a first visit.
     */
    public void signInGoogle() {
        if (mFirstVisit) {
            mActionTaken = true;
            AnalyticsUtils.landingGooglePlus(getContext());
        } else {
            AnalyticsUtils.landingPageGPlusLogin(getContext());
        }
        if (!DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
            return;
        }
        // reset GOOGLE login parameters
        mGoogleUserFirstName = null;
        mGoogleUserEmail = null;
        mGoogleUserAuthToken = null;
        mGoogleUserIdToken = null;
        mGoogleLoginResult = null;

        // reset APPLE login parameters
        mAppleUserFirstName = null;
        mAppleUserEmail = null;
        mAppleUserIdToken = null;
        mAppleLoginResult = null;

        // Cleared so a later user-changed event follows the Google result; signInWithGoogle clears
        // some Google fields again itself.
        mClassicSignupAction = false;

        signInWithGoogle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful Apple result with a non-empty id token goes on; cancellation, other
        // request codes or a missing token are ignored silently. Email and first name may be
        // absent and are then passed on as null.
        if (requestCode == RC_SIGN_IN_APPLE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final String idToken = data.getStringExtra("apple_id_token");
                if (!TextUtils.isEmpty(idToken)) {
                    final String email = data.getStringExtra("apple_email");
                    final String firstName = data.getStringExtra("apple_first_name");
                    onAppleSignInSuccess(idToken, email, firstName);
                }
            }
        }
    }

    private void onAppleSignInSuccess(String idToken, String email, String firstName) {
        mAppleUserIdToken = idToken;
        mAppleUserEmail = email;
        mAppleUserFirstName = firstName;

        // Services are stopped before logging in with the new account.
        ServiceHelper.getInstance(getContext()).stopServices();

        mLoginUtils.appleLogin(getActivity(), mAppleUserIdToken, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // The result is only stored; navigation waits for onEventMainThread, which reads
                // it.
                mAppleLoginResult = loginResult;
            }

            @Override
            public void onLoginFailed() {
                // On failure no result is stored, so onEventMainThread has no Apple branch to
                // take.
                App.getApp().showToast(getString(R.string.error_login_failed));
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {
                // not used with apple sign in
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
                // not used with apple sign in
            }
        });
    }

    // GOOGLE

    private void onGoogleSignInSuccess(GoogleIdTokenCredential googleSignInData) {
        mGoogleUserEmail = googleSignInData.getId();
        mGoogleUserFirstName = googleSignInData.getGivenName();


        ServiceHelper.getInstance(getContext()).stopServices();

        // The message is read before the login call, so the failure callback does not need the
        // fragment's resources.
        final String loginFailedToastMessage = getString(R.string.error_login_failed);
        String token = googleSignInData.getIdToken();
        mGoogleUserIdToken = token;

        // On success only the LoginResult is stored and routing waits for onEventMainThread; on
        // failure the Google session is logged out and a toast is shown.
        mLoginUtils.googleLogin(getActivity(), mGoogleUserEmail, token, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                mGoogleLoginResult = loginResult;
            }

            @Override
            public void onLoginFailed() {
                LoginUtils.googleLogout(getActivity());
                App.getApp().showToast(loginFailedToastMessage);
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {
                // not used with google sign in
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
                // not used with google sign in
            }
        });
    }

    /**
     * Records the onboarding phase value and a visit to this screen; skipped when the fragment has
     * no context yet.
     */
    public void onPageSelected() {
        if (getContext() == null) {
            return;
        }
        FA.setUserPropertyOnboardingPhase(getContext(), 10);
        FA.onboardingVisitedScreenSignup(getContext());
    }

    /**
     * Same host rule as navigateBack: the activity must be an OnboardingActivity.
     */
    public void skip() {
        ((OnboardingActivity)getActivity()).nextSlide();
    }

    public void termsOfService() {
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getTermsUrl(), false);
    }

    /**
     * While set, onEventMainThread ignores every user-changed event, so the host must clear it
     * again for this screen to route after a login.
     */
    public void setIgnoreUserChangedEvent(boolean ignoreUserChangedEvent) {
        mIgnoreUserChangedEvent = ignoreUserChangedEvent;
    }

    /**
     * Must be called before onViewCreated for the opt-in checkbox to appear; onEventMainThread
     * also relies on it.
     */
    public void setPresenter(OnboardingPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Changes are dropped when no presenter is set.
     */
    private void signupForEmailsCheckedChanged(boolean isChecked) {
        if (mPresenter != null) {
            mPresenter.receiveEmailRecommendations(isChecked);
        }
    }

    // toggles password visibility when the touch lands on the leading 20dp (trailing in RTL)
    private boolean handlePasswordTouch(float original, View view, MotionEvent motionEvent) {
        // Only the press itself is checked; returning true for a press on the icon area consumes
        // the touch, while false lets the field handle it normally for focus and cursor.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            boolean clicked;
            float rawX = motionEvent.getX();
            int width = mPassword.getWidth();

            // For example, if 20dp converts to 60px, in a left-to-right layout a press at x=40
            // toggles, while in a right-to-left layout with a 900px wide field only x of 840 or
            // more toggles.
            int iconSize = UiUtils.dpToPx(getContext(), 20);
            if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
                clicked = rawX >= ((float) (width - iconSize));
            } else {
                clicked = rawX <= ((float) iconSize);
            }
            if (clicked) {
                // Revealing restores the spacing captured in afterViews and removes the
                // transformation; hiding brings back the 0.5 spacing and a new
                // PasswordTransformationMethod.
                boolean wasShowingPassword = mShowPassword;
                mShowPassword = !wasShowingPassword;
                mPassword.setLetterSpacing(wasShowingPassword ? 0.5f : original);
                mPassword.setTransformationMethod(mShowPassword ? null : new PasswordTransformationMethod());
                return true;
            }
        }
        return false;
    }

    /**
     * The shadow is hidden only at the very top (scrollY of 0) and shown at any other offset;
     * setVisibility is skipped when it is already visible.
     */
    private void handleScrollChangeForShadow(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == 0) {
            mToolbarDropShadow.setVisibility(View.GONE);
        } else if (mToolbarDropShadow.getVisibility() != View.VISIBLE) {
            mToolbarDropShadow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same rule as handleScrollChangeForShadow, but it reads the current scroll offset directly,
     * so it can run outside a scroll callback.
     */
    private void updateToolbarShadowFromScrollY() {
        if (mScrollView.getScrollY() == 0) {
            mToolbarDropShadow.setVisibility(View.GONE);
        } else if (mToolbarDropShadow.getVisibility() != View.VISIBLE) {
            mToolbarDropShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The static methods from here on take the fragment as their first argument and forward to its
     * private handlers, letting listener classes outside it reach them.
     */
    public static boolean onPasswordTouch(SignupFragment signupFragment, float original, View view, MotionEvent motionEvent) {
        return signupFragment.handlePasswordTouch(original, view, motionEvent);
    }

    public static void onSignInClassicClick(SignupFragment signupFragment, View view) {
        signupFragment.handleSignInClassicClick(view);
    }

    /**
     * The toggle itself is not used; only the new checked state matters.
     */
    private void handleSignupForEmailsChecked(CompoundButton toggle, boolean isChecked) {
        signupForEmailsCheckedChanged(isChecked);
    }

    private void handlePrivacyPolicyClick(View v) {
        privacyPolicy();
    }

    private void handleSkipClick(View v) {
        skip();
    }

    private void handleNavigateBackClick(@NonNull View view) {
        navigateBack();
    }

    private void handleEmailClick(@NonNull View view) {
        emailClicked();
    }

    private void handleSignInClassicClick(@NonNull View view) {
        signInClassic();
    }

    private void handleSignInGoogleClick(@NonNull View view) {
        signInGoogle();
    }

    private void handleSignInAppleClick(@NonNull View view) {
        signInApple();
    }

    private void handleTermsOfServiceClick(View v) {
        termsOfService();
    }

    public static void onEmailClick(SignupFragment signupFragment, View view) {
        signupFragment.handleEmailClick(view);
    }

    public static void onNavigateBackClick(SignupFragment signupFragment, View view) {
        signupFragment.handleNavigateBackClick(view);
    }

    public static void onSignupForEmailsChecked(SignupFragment signupFragment, CompoundButton toggle, boolean isChecked) {
        signupFragment.handleSignupForEmailsChecked(toggle, isChecked);
    }

    public static void onSkipClick(SignupFragment signupFragment, View view) {
        signupFragment.handleSkipClick(view);
    }
    public static void onTermsOfServiceClick(SignupFragment signupFragment, View view) {
        signupFragment.handleTermsOfServiceClick(view);
    }
    public static void onSignInGoogleClick(SignupFragment signupFragment, View view) {
        signupFragment.handleSignInGoogleClick(view);
    }
    public static void onSignInAppleClick(SignupFragment signupFragment, View view) {
        signupFragment.handleSignInAppleClick(view);
    }

    public static void onPrivacyPolicyClick(SignupFragment signupFragment, View view) {
        signupFragment.handlePrivacyPolicyClick(view);
    }

    /**
     * The values are passed to the private handler in the same order.
     */
    public static void onScrollChangeForShadow(SignupFragment signupFragment, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        signupFragment.handleScrollChangeForShadow(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
