/*
 * Shows a full-screen sign-up prompt that offers email sign-up, Google sign-in, Apple sign-in or
 * continuing as a guest, and can feature a series the user was about to subscribe to. newInstance
 * stores the arguments, onCreate reads them, and onViewCreated wires the views through bindViews
 * and then styles them in afterViews. Every sign-in path first requires the terms checkbox and
 * otherwise opens the accept-terms dialog. Google sign-in runs through the credential manager
 * (signIn, then handleSignIn, then onSignInSuccess) or, without Play services, through a
 * browser-based LoginActivity, while Apple sign-in comes back through onActivityResult. The prompt
 * closes itself when a UserChangedEvent arrives, and it listens for that event only between
 * onStart and onStop.
 */
package fm.player.login;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.databinding.SignupPromptBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.Credential;
import androidx.credentials.CustomCredential;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.core.view.ViewCompat;

import unnamed.ErrorReporter;

public class LoginPromptDialogFragment extends DialogFragment {

    /**
     * Log tag for credential errors reported by signIn.
     */
    private static final String TAG = "LoginPromptDialogFragment";

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SIGN_IN_APPLE = 9101;

    /**
     * Bundle keys for the series fields; newInstance writes them only when a series is given, so
     * each may be absent and read back as null.
     */
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SERIES_TITLE = "ARG_SERIES_TITLE";
    private static final String ARG_SERIES_IMAGE_URL = "ARG_SERIES_IMAGE_URL";
    private static final String ARG_SERIES_IMAGE_URL_BASE = "ARG_SERIES_IMAGE_URL_BASE";
    private static final String ARG_SERIES_IMAGE_SUFFIX = "ARG_SERIES_IMAGE_SUFFIX";

    private static final String ARG_AFTER_ONBOARDING = "ARG_AFTER_ONBOARDING";

    /**
     * When true, onDismiss reports the onboarding analytics event however the dialog was closed:
     * guest, sign-up or login.
     */
    private boolean mIsAfterOnboarding;

    /**
     * Runs the Google and Apple logins and owns the authenticating dialog that onEventMainThread
     * closes once the user changes.
     */
    private LoginUtils mLoginUtils;
    /**
     * Copied from the arguments in onCreate; the subscribe section is shown only when both
     * mSeriesId and mSeriesTitle are non-empty.
     */
    private String mSeriesId;
    private String mSeriesImageSuffix;
    private String mSeriesImageUrl;
    private String mSeriesImageUrlBase;
    private String mSeriesTitle;

    /**
     * View references assigned in bindViews; they stay null until onViewCreated, so every handler
     * that reads them depends on the view existing.
     */
    View mStatusBarPlaceholder;
    TextViewIconFont mCloseDialogBtn;
    View mRootView;

    FrameLayout mHeader;
    LinearLayout mContentContainer;
    TextView mTitle;
    TextView mSubtitle;
    AppCompatButton mGuest;

    View mSubscribeSeriesContainerDivider;

    View mSubscribeSeriesContainer;

    ImageViewTextPlaceholder mSubscribeSeriesImage;
    View mSubscribeSeriesContent;
    TextView mSubscribeSeriesTitle;
    TextView mSubscribeSeriesTitleHeading;

    View mSubscribeSeriesContentSmallScreens;
    TextView mSubscribeSeriesTitleSmallScreens;
    TextView mSubscribeSeriesTitleHeadingSmallScreens;

    View mMainContent;

    CheckBoxTintAccentColor mEmailRecommendations;
    CheckBoxTintAccentColor mTermsAndPrivacy;
    TextView mTermsAndPrivacyText;

    private CredentialManager mCredentialManager;
    /**
     * Set to true in onCreate when checkGooglePlaySevicesMissing reports true, and never reset;
     * signInGoogle uses it to pick the browser flow over the credential manager.
     */
    private boolean mUseGoogleBrowserLogin;

    /**
     * The series image values are read through the Series accessors here, so the dialog keeps what
     * they returned at creation time. With a null series the bundle holds only the onboarding
     * flag.
     */
    public static LoginPromptDialogFragment newInstance(boolean isAfterOnboarding, Series series) {
        LoginPromptDialogFragment f = new LoginPromptDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_AFTER_ONBOARDING, isAfterOnboarding);
        if (series != null) {
            args.putString(ARG_SERIES_ID, series.id);
            args.putString(ARG_SERIES_TITLE, series.title);
            args.putString(ARG_SERIES_IMAGE_URL, series.imageURL());
            args.putString(ARG_SERIES_IMAGE_URL_BASE, series.imageUrlBase());
            args.putString(ARG_SERIES_IMAGE_SUFFIX, series.imageUrlSuffix());
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The prompt can't be cancelled by back press, so it closes only through its own buttons,
        // a completed login or a failed login.
        setStyle(STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);
        setCancelable(false);

        // Without arguments the fields keep their defaults (false and null), and afterViews then
        // hides the subscribe section.
        Bundle args = getArguments();
        if (args != null) {
            mIsAfterOnboarding = args.getBoolean(ARG_AFTER_ONBOARDING, false);
            mSeriesId = args.getString(ARG_SERIES_ID, null);
            mSeriesTitle = args.getString(ARG_SERIES_TITLE, null);
            mSeriesImageUrl = args.getString(ARG_SERIES_IMAGE_URL, null);
            mSeriesImageUrlBase = args.getString(ARG_SERIES_IMAGE_URL_BASE, null);
            mSeriesImageSuffix = args.getString(ARG_SERIES_IMAGE_SUFFIX, null);
        }

        mLoginUtils = new LoginUtils();

        // Built once per fragment instance so that later signIn calls reuse it.
        mCredentialManager = CredentialManager.create(getActivity());

        if (LoginUtils.checkGooglePlaySevicesMissing(getActivity())) {
            mUseGoogleBrowserLogin = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be removed before the dialog gets its content, which is why it is
        // done right after super.onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Repeats the non-cancelable setting on the dialog itself, so touches outside the window
        // do nothing either.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the window, not a container, decides how the root layout
        // is sized.
        return inflater.inflate(R.layout.signup_prompt, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logged on every view creation, which includes recreation after a configuration change.
        FA.signupPromptDisplayed(getContext());

        // bindViews must run first, because afterViews reads the fields it assigns.
        bindViews(SignupPromptBinding.bind(view));
        afterViews();
    }

    private void bindViews(SignupPromptBinding binding) {
        mStatusBarPlaceholder = binding.statusBarPlaceholder;
        mCloseDialogBtn = binding.closeDialogButton;
        mRootView = binding.signupContainer;
        mHeader = binding.header;
        mContentContainer = binding.contentContainer;
        mTitle = binding.title;
        mSubtitle = binding.subtitle;
        mGuest = binding.guest;
        mSubscribeSeriesContainerDivider = binding.subscribeSeriesContainerDivider;
        mSubscribeSeriesContainer = binding.subscribeSeriesContainer;
        mSubscribeSeriesImage = binding.subscribeSeriesImage;
        mSubscribeSeriesContent = binding.subscribeSeriesContent;
        mSubscribeSeriesTitle = binding.subscribeSeriesTitle;
        mSubscribeSeriesTitleHeading = binding.subscribeSeriesTitleHeading;
        mSubscribeSeriesContentSmallScreens = binding.subscribeSeriesContentSmallScreens;
        mSubscribeSeriesTitleSmallScreens = binding.subscribeSeriesTitleSmallScreens;
        mSubscribeSeriesTitleHeadingSmallScreens = binding.subscribeSeriesTitleHeadingSmallScreens;
        mMainContent = binding.mainContentContainer;
        mEmailRecommendations = binding.emailRecommendations;
        mTermsAndPrivacy = binding.termsAndPrivacy;
        mTermsAndPrivacyText = binding.termsAndPrivacyText;

        binding.signup.setOnClickListener(DebouncingOnClickListener.wrap(this::onSignUpClicked));
        binding.guest.setOnClickListener(DebouncingOnClickListener.wrap(this::onGuestClicked));
        binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(this::onCloseDialogClicked));
        binding.signInGoogle.setOnClickListener(DebouncingOnClickListener.wrap(this::onSignInGoogleClicked));
        binding.signInApple.setOnClickListener(DebouncingOnClickListener.wrap(this::onSignInAppleClicked));
        binding.subscribeSeriesContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onSubscribeSeriesContainerTapped));
        binding.termsAndPrivacyContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onTermsAndPrivacyContainerTapped));

    }

    private void onSignUpClicked(View view) {
        signUp();
    }

    private void onGuestClicked(View view) {
        guest();
    }

    /**
     * The close button routes to guest() as well, so closing the prompt is recorded and handled
     * exactly like choosing to continue as a guest.
     */
    private void onCloseDialogClicked(View view) {
        guest();
    }

    private void onSignInGoogleClicked(View view) {
        signInGoogle();
    }

    private void onSignInAppleClicked(View view) {
        signInApple();
    }

    private void onSubscribeSeriesContainerTapped(View view) {
        subscribeSeriesContainerClicked();
    }

    private void onTermsAndPrivacyContainerTapped(View view) {
        termsAndPrivacyTextClicked();
    }

    /**
     * Applies the texts, colors, insets and series content that depend on the theme, the screen
     * height and the user's region.
     */
    private void afterViews() {
        mSubtitle.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.signup_description)));

        // The height arrives through a callback; the placeholder then pushes the content below the
        // translucent status bar.
        UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> {
            applyStatusBarHeight(statusBarHeight);
        });

        applyBottomSystemBarInset();

        // With a series, the subscribe section shows its title in both layout variants, loads its
        // image keyed by the series id, and switches the main title to the subscribe wording.
        if (!TextUtils.isEmpty(mSeriesId) && !TextUtils.isEmpty(mSeriesTitle)) {
            mSubscribeSeriesContainer.setVisibility(View.VISIBLE);
            mSubscribeSeriesTitle.setText(mSeriesTitle);
            mSubscribeSeriesTitleSmallScreens.setText(mSeriesTitle);

            ImageFetcher.getInstance(getActivity()).loadImage(
                    mSeriesId, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mSubscribeSeriesImage);

            mTitle.setText(R.string.signup_prompt_title_subscribe);
        } else {
            mSubscribeSeriesContainer.setVisibility(View.GONE);
        }

        // body2 starts as the normal text color and is replaced on very dark themes, so
        // setTermsAndPrivacyText gives the link spans the same color as the surrounding text.
        int primary1 = getResources().getColor(R.color.primary_color_1);
        int body2 = getResources().getColor(R.color.body_text_2);

        mEmailRecommendations.setColor(primary1);
        mEmailRecommendations.setTextColor(body2);

        mTermsAndPrivacy.setColor(primary1);

        // On a very dark background the whole prompt swaps to the inverse palette, so text stays
        // readable against the inverse background.
        boolean isThemeVeryDark = ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext()));
        if (isThemeVeryDark) {
            int backgroundInverseAmoled = getResources().getColor(R.color.background_inverse_amoled);
            mRootView.setBackgroundColor(backgroundInverseAmoled);
            mContentContainer.setBackgroundColor(backgroundInverseAmoled);

            int bodyTextInverse2 = getResources().getColor(R.color.body_text_2_inverse);
            mSubtitle.setTextColor(bodyTextInverse2);
            mGuest.setTextColor(bodyTextInverse2);

            mSubscribeSeriesContainerDivider.setBackgroundColor(getResources().getColor(R.color.divider_inverse));

            int bodyTextInverse1 = getResources().getColor(R.color.body_text_1_inverse);
            mCloseDialogBtn.setTextColor(bodyTextInverse1);
            mSubscribeSeriesTitle.setTextColor(bodyTextInverse1);
            mSubscribeSeriesTitleHeading.setTextColor(bodyTextInverse1);
            mSubscribeSeriesTitleSmallScreens.setTextColor(bodyTextInverse1);
            mSubscribeSeriesTitleHeadingSmallScreens.setTextColor(bodyTextInverse1);

            mEmailRecommendations.setTextColor(bodyTextInverse2);
            mTermsAndPrivacyText.setTextColor(bodyTextInverse2);

            body2 = bodyTextInverse2;
        } else {
            mCloseDialogBtn.setTextColor(getResources().getColor(R.color.body_text_1));
        }

        // The resource boolean selects which of the two series layouts is visible; exactly one of
        // them is ever shown.
        boolean largerScreens = getResources().getBoolean(R.bool.is_h740dp_config);
        if (largerScreens) {
            mSubscribeSeriesContent.setVisibility(View.VISIBLE);
            mSubscribeSeriesContentSmallScreens.setVisibility(View.GONE);
        } else {
            mSubscribeSeriesContent.setVisibility(View.GONE);
            mSubscribeSeriesContentSmallScreens.setVisibility(View.VISIBLE);
        }

        setTermsAndPrivacyText(body2);

        // In the EU both boxes start unchecked, so both consents need an explicit tap; elsewhere
        // they keep the checked state the layout gives them.
        if (SettingsHelper.isUserRegionEU(getContext())) {
            mTermsAndPrivacy.setChecked(false);
            mEmailRecommendations.setChecked(false);
        }
    }

    /**
     * Only changes the height on the placeholder's existing layout params object.
     */
    private void applyStatusBarHeight(int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = mStatusBarPlaceholder.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    /**
     * Returns early when there is no root view.
     */
    private void applyBottomSystemBarInset() {
        if (mRootView == null) {
            return;
        }
        // Captured once, outside the listener, so each inset dispatch adds the inset to the
        // initial padding and doesn't pile up. For example, padding 16 and inset 48 give 64 on
        // every pass, not 112 on the second.
        final int bottomPadding = mRootView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(mRootView, (v, insets) -> {
            // 519: system bars inset types
            int bottomInset = insets.getInsets(519).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPadding + bottomInset);

            // The insets are handed back unchanged after the padding is applied.
            return insets;
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Logs only the cancel path; dismissals made by the buttons don't pass through here.
        FA.signupPromptCancel(getContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Context context = getContext();
        // The context check guards against the fragment being detached when the dismissal is
        // delivered.
        if (mIsAfterOnboarding && context != null ) {
            FA.onboardingLoginPromptPassed(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only on RESULT_OK with data and a non-empty token. The email and first-name
        // extras may be null and are passed on as they are.
        if (requestCode == RC_SIGN_IN_APPLE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            final String idToken = data.getStringExtra("apple_id_token");
            if (!TextUtils.isEmpty(idToken)) {
                onAppleSignInSuccess(
                        idToken,
                        data.getStringExtra("apple_email"),
                        data.getStringExtra("apple_first_name")
                );
                // Hides the sign-up content while the login runs; the dialog itself stays until a
                // UserChangedEvent or a login failure closes it.
                getView().findViewById(R.id.signup_container).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a UserChangedEvent posted while the fragment is
        // stopped never reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each user change. A tourist (guest) session is ignored. A real
     * login turns the email recommendation setting on only when the box was ticked and the user
     * has an email, then closes both the authenticating dialog and this prompt.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {
        if (Settings.getInstance(getContext()).isLoggedInAsTourist()) {
            return;
        }

        if (mEmailRecommendations.isChecked() && !TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            SettingsHelper.updateEmailRecommendationSetting(getContext().getApplicationContext(), true);
        }

        // dismiss authenticating dialog
        if (mLoginUtils.getAuthenticatingDialog() != null) {
            mLoginUtils.getAuthenticatingDialog().dismiss();
        }

        dismiss();
    }

    /**
     * Tries to sign in the user with Google
     */
    public void signIn() {
        String clientId = OAuthServiceConfig.getGoogleWebClientId();

        if (clientId.length() > 0) {
            // Instantiate a Google sign-in request
            GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                    .setServerClientId(clientId)
                    .setNonce(UUID.randomUUID().toString())
                    .build();

            ArrayList<GetGoogleIdOption> options = new ArrayList<>();
            options.add(googleIdOption);

            // Create the Credential Manager request
            GetCredentialRequest request = new GetCredentialRequest(options);

            mCredentialManager.getCredentialAsync(
                    getContext(),
                    request,
                    new CancellationSignal(),
                    getActivity().getMainExecutor(),
                    new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                        @Override
                        public void onResult(GetCredentialResponse result) {
                            handleSignIn(result);
                        }

                        @Override
                        public void onError(GetCredentialException e) {
                            Alog.e(TAG, "Error getting credential", e);
                        }
                    }
            );
        } else {
            ErrorReporter.report("serverClientId should not be empty");
        }
    }

    /**
     * Only a custom credential of the Google ID token type goes on to login; passkey and password
     * credentials leave the prompt unchanged.
     */
    private void handleSignIn(GetCredentialResponse result) {
        // Handle the successfully returned credential.
        Credential credential = result.getCredential();

        if (credential instanceof PublicKeyCredential) {

        } else if (credential instanceof PasswordCredential) {

        } else if (credential instanceof CustomCredential &&
                credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
            Bundle credentialData = credential.getData();
            GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credentialData);
            onSignInSuccess(googleIdTokenCredential);
        }
    }


    /**
     * The result comes back to onActivityResult under RC_SIGN_IN_APPLE.
     */
    public void signInApple() {
        if (mTermsAndPrivacy.isChecked()) {
            startActivityForResult(AppleSignInActivity.newIntent(getContext()), RC_SIGN_IN_APPLE);
        } else {
            acceptTermsPrompt();
        }
    }

    /**
     * Analytics are logged only after the terms are accepted. The browser path closes the prompt
     * and starts LoginActivity with the recommendations choice and a new-task flag; otherwise
     * signIn runs the credential manager flow.
     */
    public void signInGoogle() {
        if (mTermsAndPrivacy.isChecked()) {
            FA.signupPromptClcGoogle(getContext());

            if (mUseGoogleBrowserLogin) {
                dismiss();
                final Intent intent = LoginActivity.newInstanceBrowserGoogleLogin(
                        getContext(), mEmailRecommendations.isChecked(), true
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                signIn();
            }
        } else {
            acceptTermsPrompt();
        }
    }

    /**
     * Services are stopped before the login starts. Success does nothing here, because closing
     * relies on the UserChangedEvent. Failure closes the prompt only while it is resumed.
     */
    private void onAppleSignInSuccess(String idToken, String email, String name) {
        ServiceHelper.getInstance(getContext()).stopServices();

        mLoginUtils.appleLogin(getActivity(), idToken, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult result) {
            }

            @Override
            public void onLoginFailed() {
                if (isResumed()) {
                    dismiss();
                }
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {

            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult result) {

            }
        });
    }

    /**
     * SignUp flow to create the user account
     * previously signed in with Google
     *
     * @param account The signed in Google ID token credential
     */
    @SuppressWarnings("unused")
    public void onSignInSuccess(GoogleIdTokenCredential account) {
        String accessToken = account.getIdToken();

        ServiceHelper.getInstance(getContext()).stopServices();

        mLoginUtils.googleLogin(getActivity(), accessToken, account.getId(), new LoginUtils.LoginInterface() {
            @Override
            public void onLoginSuccess(LoginResult result) {
            }

            @Override
            public void onLoginFailed() {
                signOut();

                if (isResumed()) {
                    dismiss();
                }
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {

            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult result) {

            }
        });

        getView().findViewById(R.id.signup_container).setVisibility(View.GONE);

    }

    /**
     * Signs out
     */
    public void signOut() {
        LoginUtils.googleLogout(getActivity());
    }

    /**
     * Opens LoginActivity in email mode with the recommendations choice, then closes the prompt;
     * without accepted terms it shows the terms dialog instead.
     */
    public void signUp() {
        if (mTermsAndPrivacy.isChecked()) {
            FA.signupPromptClcEmail(getContext());
            startActivity(
                    LoginActivity.newInstance(getContext(),
                            false,
                            mEmailRecommendations.isChecked(), true
                    ));
            dismiss();
        } else {
            acceptTermsPrompt();
        }
    }

    /**
     * Logs the guest choice and closes; no account work happens here.
     */
    public void guest() {
        FA.signupPromptClcGuest(getContext());
        dismiss();
    }

    /**
     * Hides the series offer with an animation. The container slides down by its own height, the
     * divider slides down by the container height plus its own, and at the same time the main
     * content grows by the container height over 400 ms. For example, with a 120 px container and
     * 500 px of main content, the content is 560 px at value 0.5 and 620 px at the end. The
     * heights are read before the animation starts.
     */
    public void subscribeSeriesContainerClicked() {
        final int height = mSubscribeSeriesContainer.getHeight();

        Interpolator accelerateInterpolator = new AccelerateInterpolator();

        // image and title slide-out to bottom
        // (step 1.)
        Animation slideToBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        slideToBottom.setInterpolator(accelerateInterpolator);
        slideToBottom.setDuration(400);
        slideToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, both views become GONE, so the space they used is released to
                // the now taller main content.
                mSubscribeSeriesContainer.setVisibility(View.GONE);
                mSubscribeSeriesContainerDivider.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // divider container slide-out to bottom
        // (step 1.)
        Animation slideToBottomDivider = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, height + mSubscribeSeriesContainerDivider.getHeight()
        );
        slideToBottomDivider.setInterpolator(accelerateInterpolator);
        slideToBottomDivider.setDuration(400);

        final int mainContentHeight = mMainContent.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                // Clamping keeps the main content from growing past the container height. The
                // value 0 is skipped, so the height in the layout stays unchanged until the first
                // positive frame.
                if (animatedValue > 1.0f) {
                    animatedValue = 1.0f;
                }

                if (animatedValue > 0.0f) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMainContent.getLayoutParams();
                    layoutParams.height = (int) (mainContentHeight + height * animatedValue);
                    mMainContent.setLayoutParams(layoutParams);
                }
            }
        });
        animator.setInterpolator(accelerateInterpolator);

        // (step 2.)
        mSubscribeSeriesContainer.startAnimation(slideToBottom);
        mSubscribeSeriesContainerDivider.startAnimation(slideToBottomDivider);

        // (step 3.)
        animator.start();

        // A toast tells the user to pick one of the login options, since the series can't be
        // subscribed to without one.
        UiUtils.showToast(getContext(), R.string.signup_prompt_choose_login_option, Toast.LENGTH_SHORT);
    }

    public void termsAndPrivacyTextClicked() {
        mTermsAndPrivacy.toggle();
    }

    /**
     * LinkMovementMethod handles taps on the link spans. When neither end of the text selection is
     * set (both -1), the tap missed the links and is forwarded to the parent view's click.
     */
    private void checkTermsAndPrivacyTextTap(View view) {
        if (view.getParent() != null) {
            if (mTermsAndPrivacyText.getSelectionStart() == -1 && mTermsAndPrivacyText.getSelectionEnd() == -1) {
                ((View) view.getParent()).performClick();
            }
        }
    }

    /**
     * The inner call wraps the text between the terms-of-use tokens in the terms span and the
     * outer call wraps the privacy-policy tokens. Each link gets a click span, an underline and
     * textColor. The terms link opens a browser, and the privacy link opens the consent helper's
     * web view.
     */
    private void setTermsAndPrivacyText(int textColor) {
        final ClickableSpan termsOfServicesSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String termsUrl = RestApiUrls.getTermsUrl();
                openInBrowser(termsUrl);
            }
        };

        final ClickableSpan privacyTextSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
            }
        };

        mTermsAndPrivacyText.setOnClickListener(this::checkTermsAndPrivacyTextTap);
        // ClickableSpan only receives taps while LinkMovementMethod is the text view's movement
        // method.
        mTermsAndPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = StringUtils.setSpanBetweenTokens2(
                StringUtils.setSpanBetweenTokens2(
                        getString(R.string.signup_prompt_terms_and_conditions),
                        "{start-terms-of-use-link}", termsOfServicesSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)),
                "{start-privacy-policy-link}", privacyTextSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)
        );
        mTermsAndPrivacyText.setText(text, TextView.BufferType.SPANNABLE);
    }


    /**
     * Shared by all sign-in paths when the terms box is unchecked; the fragment tag is the class
     * name.
     */
    private void acceptTermsPrompt() {
        AcceptTermsDialogFragment dialog = AcceptTermsDialogFragment.newInstance();
        DialogFragmentUtils.showDialog(dialog, "AcceptTermsDialogFragment", getActivity());
    }

    /**
     * Offers every app that can view the URL except packages starting with fm.player, so the link
     * never opens back inside this app. If no app remains, it returns and the tap does nothing.
     */
    private void openInBrowser(String url) {
        Intent browserActivity = new Intent(Intent.ACTION_VIEW);
        browserActivity.setData(Uri.parse(url));

        List<Intent> intentList = new ArrayList<>();
        final PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(browserActivity, 0);
        if (resolveInfoList == null || resolveInfoList.isEmpty()) {
            return;
        }
        for (ResolveInfo resInfo : resolveInfoList) {
            String packageName = resInfo.activityInfo.packageName;

            //don't include player.fm in list
            if (packageName.startsWith("fm.player")) {
                continue;
            }

            Intent chooserIntent = new Intent();
            chooserIntent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
            chooserIntent.setAction(Intent.ACTION_VIEW);
            chooserIntent.setData(Uri.parse(url));
            chooserIntent.setPackage(packageName);

            intentList.add(chooserIntent);
        }

        if (intentList.isEmpty()) {
            return;
        }

        // The first intent is removed and used as the chooser's target, and the rest become
        // initial intents, so no app appears twice. Three browsers give one target plus two extra
        // entries.
        Intent chooserIntent = Intent.createChooser(intentList.remove(0), null);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }
}
