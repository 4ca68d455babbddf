/*
 * Drives the onboarding login screen, where a user can sign in with Google or Apple, log in or
 * sign up with an email account, skip sign-in, or open app bundles, terms and privacy. Button
 * clicks start a sign-in flow that either returns through onActivityResult or stores a LoginResult
 * plus the user's name and email in fields. When the user changes, a UserChangedEvent arrives and
 * onEventMainThread reads those fields to choose between the next onboarding slide and the main
 * activity. Events are only received between onStart and onStop, and every navigation step goes
 * through the hosting OnboardingActivity.
 */
package fm.player.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.config.Features;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.databinding.FragmentLoginPromptBinding;
import fm.player.eventsbus.Events;
import fm.player.login.AppleSignInActivity;
import fm.player.login.LoginActivity;
import fm.player.login.LoginUtils;
import fm.player.login.OAuthServiceConfig;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.AppBundlesOnboardingButton;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.UUID;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import unnamed.ErrorReporter;

public class LoginWallFragment extends Fragment {

    /**
     * Request code shared by the LoginActivity login-only flow and the browser Google login, so
     * both return through the same branch of onActivityResult.
     */
    private static final int RC_LOGIN_NEW_ACCOUNT = 1;
    private static final int RC_SIGN_IN_APPLE = 9101;

    private static final String TAG = "LoginWallFragment";

    /**
     * Told once the view is built, in onViewCreated, and cleared in onDestroy so the fragment does
     * not keep the listener alive.
     */
    private OnboardingActivity.IFragmentInflated mFragmentInflatedListener;

    /**
     * Sign-in state written by the Google and Apple callbacks and read in onEventMainThread to
     * decide whether a new user goes to the next onboarding slide; both sign-in entry points reset
     * all seven fields first.
     */
    private LoginResult mGoogleLoginResult;
    private String mGoogleUserEmail;
    private String mGoogleUserFirstName;
    private LoginResult mAppleLoginResult;
    private String mAppleUserEmail;
    private String mAppleUserFirstName;
    private String mAppleUserIdToken;

    /**
     * Kept in a field so onPause can cancel a countdown that is still running.
     */
    private CountDownTimer mExperimentalSettingsCountDownTimer;

    private LoginUtils mLoginUtils;
    private CredentialManager mCredentialManager;
    private boolean mUseGoogleBrowserLogin = false;
    private static final int RC_SIGN_IN = 9001;

    /**
     * When true, onEventMainThread ignores user changes completely, so this screen does not
     * navigate.
     */
    private boolean mIgnoreUserChangedEvent;

    View mExperimentalSettingsLink;

    View mRootView;
    View mStatusBarPlaceholder;
    FrameLayout mHeader;
    LinearLayout mContentContainer;
    TextView mTitle;
    TextView mSubtitle;
    View mSignupButtonsDivider;
    RoundedActionButton mSignup;
    AppBundlesOnboardingButton mAppBundlesButton;
    TextView mSkip;
    TextView mTermsOfUse;
    TextView mPrivacy;

    public static LoginWallFragment newInstance() {
        return new LoginWallFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoginUtils = new LoginUtils();
        // One credential manager is created per fragment instance and reused for each Google
        // sign-in request.
        mCredentialManager = CredentialManager.create(requireContext());
    }

    private void afterViews() {
        int color = ActiveTheme.getBackgroundCanvasColor(getContext());
        mStatusBarPlaceholder.setBackgroundColor(color);

        mAppBundlesButton.setVisibility(Features.isAppBundlesEnabled() ? View.VISIBLE: View.GONE);
        invalidateAppBundlesButtonTitle();

        // The signup button has no width until layout runs, so the divider is sized in a layout
        // callback rather than directly here.
        mSignup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mSignup.getWidth();
                // Layouts that still report zero width are skipped; the listener stays registered
                // until a real width appears.
                if(width > 0) {
                    // Removed before resizing, because changing the divider's layout params starts
                    // another layout pass that would call this listener again.
                    mSignup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSignupButtonsDivider.getLayoutParams();
                    lp.width = width;
                    mSignupButtonsDivider.setLayoutParams(lp);
                }
            }
        });
    }

    public void onPageSelected() {
        // A page can be selected before the fragment is attached, so the FA calls run only when a
        // context exists.
        if(getContext() != null) {

            FA.setUserPropertyOnboardingPhase(getContext(), 2);
            FA.onboardingVisitedScreenLanding(getContext());
        }
    }

    private void invalidateAppBundlesButtonTitle()  {
        mAppBundlesButton.setTitle(AppBundlesHelper.getOnboardingAppBundlesButtonLabel());
    }

    public void appLogoClicked() {
        App.getApp().showToast(getString(R.string.onboarding_login_prompt_google_hint), false);
    }

    /**
     * Returns true so the long click is consumed and does not also count as a normal click on the
     * logo.
     */
    public boolean appLogoLongClicked() {
        Intent intent = ReportProblemActivity.newIntent(getContext());
        startActivity(intent);
        return true;
    }

    public void createAccount() {
        // Returns early when offline; the helper shows the offline toast itself.
        if(!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }

        FA.onboardingCreateAccountClicked(getContext());

        ((OnboardingActivity) getActivity()).createAccount();
    }

    /**
     * Long-press handler: the link has to stay pressed for the whole five-second countdown,
     * checked once per second, before experimental settings open.
     */
    public boolean experimentalSettings() {
        mExperimentalSettingsCountDownTimer  = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

                boolean experimentalSettingsPressed = isExperimentalSettingsPressed();
                // Letting go cancels the timer, so onFinish is never called and the settings stay
                // closed.
                if (!isExperimentalSettingsPressed())
                    cancel();
                // The first tick arrives right away with about 5000 ms left, so no number is
                // shown; later ticks show whole seconds, e.g. 2980 ms left divided by 1000 gives
                // 2.
                final Toast toast = millisUntilFinished < 4000 ? Toast.makeText(getContext(), "" + millisUntilFinished / 1000, Toast.LENGTH_SHORT) : null;
                if (toast != null) {
                    toast.show();
                    // Each toast is cancelled after one second so the next tick's number replaces
                    // it instead of piling up behind it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 1000);
                }
            }

            public void onFinish() {
                // Checked once more at the end, because the link may have been released after the
                // last tick.
                if (isExperimentalSettingsPressed()) {
                    // Saves a preference before opening the screen, so the setting is remembered
                    // and does not need this long press again.
                    App.getSharedPreferences(getContext()).edit().putBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", true).apply();
                    Intent intent = new Intent(getActivity(), ExperimentalSettingsActivity.class);
                    startActivity(intent);
                }
            }
        }.start();

        return true;
    }

    private boolean isExperimentalSettingsPressed() {
        return mExperimentalSettingsLink.isPressed();
    }

    public void login() {
        if(!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }

        FA.onboardingCompletedStep1(getContext());

        Intent intent = LoginActivity.newInstanceLoginOnlyStartOnboardingOnSignup(getActivity());
        intent.putExtra("ARG_FROM_ONBOARDING", true);
        // The result returns under RC_LOGIN_NEW_ACCOUNT and is handled in onActivityResult.
        startActivityForResult(intent, RC_LOGIN_NEW_ACCOUNT);
    }

    public void termsOfUse() {
        ShareUtils.openInBrowserIgnorePlayerFM(getActivity(), RestApiUrls.getTermsUrl(), false);
    }

    public void privacy() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }

    public void continueGoogle() {
        if(!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }

        // Results from an earlier Google or Apple attempt are cleared so they cannot steer the
        // next UserChangedEvent.
        mGoogleLoginResult = null;
        mGoogleUserFirstName = null;
        mGoogleUserEmail = null;
        mAppleLoginResult = null;
        mAppleUserFirstName = null;
        mAppleUserEmail = null;
        mAppleUserIdToken = null;

        if (mUseGoogleBrowserLogin) {
            Intent intent = LoginActivity.newInstanceBrowserGoogleLogin(getContext());
            intent.putExtra("ARG_FROM_ONBOARDING", true);
            startActivityForResult(intent, RC_LOGIN_NEW_ACCOUNT);
        } else {
            // The previous Google session is signed out first, so the credential request starts
            // with no account already chosen.
            if (getActivity() instanceof BaseActivity)
                LoginUtils.googleLogout(getActivity());

            String googleServiceId = OAuthServiceConfig.getGoogleWebClientId();
            // An empty web client id cannot build a request, so only a log message is written and
            // nothing happens on screen.
            if(googleServiceId.length() > 0) {
                // A fresh random nonce goes into every request, so each ID token belongs to one
                // request.
                String nonceString = UUID.randomUUID().toString();
                GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption.Builder(googleServiceId)
                        .setNonce(nonceString)
                        .build();

                ArrayList<GetSignInWithGoogleOption> optionsList = new ArrayList<>();
                optionsList.add(signInWithGoogleOption);
                GetCredentialRequest request = new GetCredentialRequest(optionsList);

                mCredentialManager.getCredentialAsync(
                        getContext(),
                        request,
                        new CancellationSignal(),
                        AppExecutors.getINSTANCE().getMainThread(),
                        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                            @Override
                            public void onResult(GetCredentialResponse result) {
                                handleSignIn(result);
                            }

                            @Override
                            public void onError(GetCredentialException e) {
                                // Errors, including a user cancelling the picker, are only logged;
                                // the user stays on this screen.
                                Alog.e(TAG, "Error getting credential", e);
                            }
                        }
                );

            } else {
                ErrorReporter.report("serverClientId should not be empty");
            }
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type starts a login; every other credential
     * is dropped without feedback.
     */
    private void handleSignIn(GetCredentialResponse result) {
        // Handle the successfully returned credential.
        Credential credential = result.getCredential();

        if(credential instanceof CustomCredential) {
            if(credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                // Read the Google ID token credential and sign in with it.
                GoogleIdTokenCredential acct = GoogleIdTokenCredential.createFrom(credential.getData());

                onGoogleSignInSuccess(acct);
            }
        }
    }

    public void continueApple() {
        if(!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }

        mGoogleLoginResult = null;
        mGoogleUserFirstName = null;
        mGoogleUserEmail = null;
        mAppleLoginResult = null;
        mAppleUserFirstName = null;
        mAppleUserEmail = null;
        mAppleUserIdToken = null;

        // The result returns under RC_SIGN_IN_APPLE and is handled in onActivityResult.
        Intent intent = AppleSignInActivity.newIntent(getContext());
        startActivityForResult(intent, RC_SIGN_IN_APPLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Apple result counts only when it is RESULT_OK, carries data and includes a non-empty
        // ID token; email and first name may be missing.
        if(requestCode == RC_SIGN_IN_APPLE && resultCode == Activity.RESULT_OK && data != null) {
            String appleIdToken = data.getStringExtra("apple_id_token");
            if(TextUtils.isEmpty(appleIdToken)) {
                return;
            }

            String appleUserEmail = data.getStringExtra("apple_email");
            String appleFirstName = data.getStringExtra("apple_first_name");

            onAppleSignInSuccess(appleIdToken, appleUserEmail, appleFirstName);
        }
        else if (requestCode == RC_LOGIN_NEW_ACCOUNT && resultCode == Activity.RESULT_OK) {
            String firstName = null;
            String email = null;
            boolean needsAccountSetup = false;
            // Without data the login still goes ahead, with a null name and email and no account
            // setup.
            if (data != null) {
                String accessToken = null;
                String IDToken = null;
                firstName = data.getStringExtra("firstname");
                email = data.getStringExtra("email");
                accessToken = data.getStringExtra("accessToken");
                IDToken = data.getStringExtra("IDtoken");
                needsAccountSetup = data.getBooleanExtra("newUser", false);

                // Tokens are passed to the activity only when at least one of them is non-empty,
                // so a result with no tokens does not overwrite tokens stored earlier.
                if (getActivity() != null && getActivity() instanceof OnboardingActivity
                        && (!TextUtils.isEmpty(accessToken) || !TextUtils.isEmpty(IDToken))) {
                    ((OnboardingActivity) getActivity()).setGoogleAccessToken(accessToken, IDToken);
                }
            }

            // A result marked as a new user goes back through createAccount, which checks again
            // that the device is online; any other result goes to the next slide.
            if (needsAccountSetup) {
                createAccount();
            } else {
                Alog.addLogMessage(TAG, "login new account: open onboarding");
                openOnboardingFragment(firstName, email);
            }
        }
    }

    /**
     * Returns if the fragment is detached or its activity is gone or finishing, because the login
     * call and the toast string both need an attached activity.
     */
    private void onAppleSignInSuccess(@NonNull String appleIdToken, @Nullable String email, @Nullable String firstName) {
        if(isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mAppleUserIdToken = appleIdToken;
        mAppleUserEmail = email;
        mAppleUserFirstName = firstName;

        // Services are stopped before signing in again under the new account.
        ServiceHelper.getInstance(getContext()).stopServices();

        // The string is read now, while the fragment is still attached, because the failure
        // callback may run after it has been detached.
        final String loginFailedToastMessage = getString(R.string.error_login_failed);

        mLoginUtils.appleLogin(getActivity(), appleIdToken, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult result) {
                // Only the result is stored here; navigation happens later, when onEventMainThread
                // receives the UserChangedEvent.
                mAppleLoginResult = result;
            }

            @Override
            public void onLoginFailed() {
                App.getApp().showToast(loginFailedToastMessage);
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {
            }
        }, true);
    }

    private void onGoogleSignInSuccess(GoogleIdTokenCredential acct) {
        if(isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The credential's id is used as the email here and is also sent to googleLogin.
        mGoogleUserEmail = acct.getId();
        mGoogleUserFirstName = acct.getGivenName();

        ServiceHelper.getInstance(getContext()).stopServices();

        final String loginFailedToastMessage = getString(R.string.error_login_failed);

        mLoginUtils.googleLogin(getActivity(), mGoogleUserEmail, acct.getIdToken(), new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult result) {
                mGoogleLoginResult = result;
            }

            @Override
            public void onLoginFailed() {
                // A failed server login also signs out of Google, so the next attempt starts from
                // a clean state.
                LoginUtils.googleLogout(getContext());
                App.getApp().showToast(loginFailedToastMessage);
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(final LoginResult loginResult) {
                // Stored here as well, so a UserChangedEvent arriving later still sees this
                // result.
                mGoogleLoginResult = loginResult;

                // Posted to the main looper because this callback may not run on the main thread,
                // and the code inside touches the activity.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof OnboardingActivity)
                            ((OnboardingActivity) getActivity()).setGoogleAccessToken(loginResult.getAccessToken(), acct.getIdToken());

                        Alog.addLogMessage(TAG, "google login: new user: open onboarding");
                        openOnboardingFragment(mGoogleUserFirstName, mGoogleUserEmail);
                    }
                });
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {
            }
        }, false, true, true);
    }

    private void openOnboardingFragment(String firstName, String email) {
        // Does nothing unless the host is OnboardingActivity; name and email are set before
        // nextSlide, so the next slide already has them.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).setUserName(firstName);
            ((OnboardingActivity) getActivity()).setUserEmail(email);
            Alog.addLogMessage(TAG, "openOnboardingFragment: nextSlide");
            ((OnboardingActivity) getActivity()).nextSlide();
        }
    }

    public void appBundlesButtonClicked() {
        if(getActivity() != null && getActivity() instanceof OnboardingActivity) {
            // The callback runs when the bundle state changes and updates both this button and the
            // activity.
            AppBundlesHelper.onboardingHandleAppBundlesButtonClick((OnboardingActivity)getActivity(),
                    () -> refreshAppBundlesState());
        }
    }

    /**
     * Only reached through appBundlesButtonClicked, which checked the activity type at click time;
     * the cast here does not check it again.
     */
    private void refreshAppBundlesState()  {
        invalidateAppBundlesButtonTitle();
        ((OnboardingActivity)getActivity()).appBundlesStatusChanged(AppBundlesHelper.hasActiveSubscription());
    }

    public void skip() {
        // Skipping also requires a connection; the onboarding slide is then opened with no name or
        // email.
        if(!DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            return;
        }

        Alog.addLogMessage(TAG, "skip");

        FA.onboardingSkipAccountClicked(getContext());

        openOnboardingFragment(null, null);
    }

    private void startMain() {
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            // The one-time onboarding-passed flag and its FA calls run only while the flag is
            // still unset; navigation to the main activity happens either way.
            if(!PrefUtils.isPassedOnboard(getContext())) {
                PrefUtils.setPassedOnboard(getContext());
                FA.onboardingPassed(getContext(), "login");
                FA.onboardingPassedLogin(getContext());
                FA.onboardingCompletedLoggedIn(getContext());
            }

            ((OnboardingActivity) getActivity()).goToMainActivity(true, false);

        } else {
            // Without an OnboardingActivity the screen stays where it is, and the problem is
            // reported and logged.
            ReportExceptionHandler.reportHandledException("Unable to start main activity: getActivity() is NULL",
                    new NullPointerException("Unable to start main activity: getActivity() is NULL"));
            Alog.addLogMessage(TAG, "Unable to start main activity: getActivity() is NULL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_prompt, container, false);
        // Fields and click listeners are bound before onViewCreated runs afterViews, which uses
        // them.
        bindViews(FragmentLoginPromptBinding.bind(rootView));

        return rootView;
    }

    private void bindViews(FragmentLoginPromptBinding binding) {
        mExperimentalSettingsLink = binding.experimentalSettingsLink;
        mRootView = binding.root;
        mStatusBarPlaceholder = binding.statusBarPlaceholder;
        mHeader = binding.header;
        mContentContainer = binding.contentContainer;
        mTitle = binding.title;
        mSubtitle = binding.subtitle;
        mSignupButtonsDivider = binding.signupButtonsDivider;
        mSignup = binding.signup;
        mAppBundlesButton = binding.appBundlesButton;
        mSkip = binding.skip;
        mTermsOfUse = binding.termsOfUse;
        mPrivacy = binding.privacy;
        // Taps go through DebouncingOnClickListener; the long-press listeners are not wrapped and
        // return their handler's result.
        binding.appLogo.setOnClickListener(DebouncingOnClickListener.wrap(view -> appLogoClicked()));
        binding.appLogo.setOnLongClickListener(view -> appLogoLongClicked());
        binding.signInGoogle.setOnClickListener(DebouncingOnClickListener.wrap(view -> continueGoogle()));
        binding.signInApple.setOnClickListener(DebouncingOnClickListener.wrap(view -> continueApple()));
        binding.signup.setOnClickListener(DebouncingOnClickListener.wrap(view -> createAccount()));
        binding.appBundlesButton.setOnClickListener(DebouncingOnClickListener.wrap(view -> appBundlesButtonClicked()));
        binding.skip.setOnClickListener(DebouncingOnClickListener.wrap(view -> skip()));
        binding.login.setOnClickListener(DebouncingOnClickListener.wrap(view -> login()));
        binding.termsOfUse.setOnClickListener(DebouncingOnClickListener.wrap(view -> termsOfUse()));
        binding.privacy.setOnClickListener(DebouncingOnClickListener.wrap(view -> privacy()));
        // Returns true to consume the long press; the countdown then keeps checking whether the
        // link is still pressed.
        binding.experimentalSettingsLink.setOnLongClickListener(view -> experimentalSettings());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();

        // Called after afterViews, so the listener sees a fully set up view.
        if ( mFragmentInflatedListener != null)
            mFragmentInflatedListener.fragmentInflated();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so user-change events sent while the
        // fragment is stopped are never delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        mFragmentInflatedListener = null;
        super.onDestroy();
    }

    /**
     * Chooses where to go after a sign-in changes the user: ignored while the flag is set or for
     * tourist users; a new Google user, then a new Apple user, goes to the next slide; anyone else
     * goes to the main activity.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {
        if(mIgnoreUserChangedEvent) {
            return;
        }

        if(Settings.getInstance(getContext()).isLoggedInAsTourist()) {
            return;
        }

        // Only one of the Google and Apple results can be set, because both sign-in entry points
        // clear all of them first.
        if (mGoogleLoginResult != null && mGoogleLoginResult.isNewUser()) {
            Alog.addLogMessage(TAG, "google signup: open onboarding");
            closeAuthenticatingDialog();
            openOnboardingFragment(mGoogleUserFirstName, mGoogleUserEmail);
            return;
        }

        if (mAppleLoginResult != null && mAppleLoginResult.isNewUser()) {
            Alog.addLogMessage(TAG, "apple signup: open onboarding");
            closeAuthenticatingDialog();
            openOnboardingFragment(mAppleUserFirstName, mAppleUserEmail);
            return;
        }


        // Marks onboarding as passed before starting the main activity, so startMain's one-time
        // block finds the flag already set.
        PrefUtils.setPassedOnboard(getContext());
        FA.onboardingCompletedLoggedIn(getContext());

        // Main is started only after bundle activation has finished, but success and error both
        // continue, so a failed activation never leaves the user on this screen.
        if(AppBundlesHelper.isLoggedInLocally()) {
            AppBundlesHelper.activateAppBundles(getContext(), new AppBundlesHelper.AppBundlesCompletionListener() {
                @Override
                public void onActivationStarted() {
                }

                @Override
                public void onActivationCompleted() {
                    closeAuthenticatingDialog();
                    startMain();
                }

                @Override
                public void onActivationError(boolean isLoggedInNow) {
                    closeAuthenticatingDialog();
                    startMain();
                }

                @Override
                public void onDeactivationStarted() {
                }

                @Override
                public void onDeactivationCompleted() {
                }
            });
        } else {
            closeAuthenticatingDialog();
            startMain();
        }
    }

    private void closeAuthenticatingDialog() {
        // Exceptions from dismiss are ignored so that failing to close the dialog never stops
        // navigation.
        if (mLoginUtils.getAuthenticatingDialog() != null) {
            try {
                mLoginUtils.getAuthenticatingDialog().dismiss();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void setFragmentInflatedListener(OnboardingActivity.IFragmentInflated fragmentInflatedListener) {
        mFragmentInflatedListener = fragmentInflatedListener;
    }

    public void setIgnoreUserChangedEvent(boolean ignoreUserChangedEvent) {
        mIgnoreUserChangedEvent = ignoreUserChangedEvent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        // Cancelling the timer here stops a countdown from opening experimental settings after the
        // user has left the screen.
        if (mExperimentalSettingsCountDownTimer != null)
            mExperimentalSettingsCountDownTimer.cancel();
        super.onPause();
    }
}
