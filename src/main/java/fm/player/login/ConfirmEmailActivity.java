/*
 * Runs a two-step email confirmation screen: the user sends a code to an address, then types the
 * six-digit code, which is first verified and then confirmed against the server. Each network call
 * runs on the network executor and hands its result back to the main thread. Every result handler
 * first drops the result if the activity is finishing or destroyed. One in-flight flag, shown as a
 * progress overlay, keeps the send, confirm and check-again requests from overlapping. Resend is
 * gated by a 60-second cooldown, a send count and a server rate-limit flag, and these are saved
 * across recreation along with the step, address and typed code.
 */
package fm.player.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fm.player.App;
import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.responses.ApiErrorResponse;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.settings.Settings;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.settings.connection.ConnectionSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.StringUtils;

import java.util.Locale;

/**
 * Confirms the user's email address with a 6-digit code sent by email.
 * <ul>
 *   <li>Email step: address field (prefilled for logged-in users).</li>
 *   <li>Code step: 6-digit code entry with resend.</li>
 * </ul>
 */
public class ConfirmEmailActivity extends BaseActivity {

    private static final String TAG = "ConfirmEmailActivity";

    /**
     * Used by isValidVerificationCode, which accepts only a string of exactly this many ASCII
     * digits.
     */
    private static final int CODE_LENGTH = 6;

    /** Soft 60 s resend cooldown (server is truth - see {@link #mRateLimited}). */
    private static final long RESEND_COOLDOWN_MS = 60_000L;

    /** Client cap on code sends - authoritative limit is the server's 429. */
    private static final int MAX_SENDS_PER_DAY = 5;

    /**
     * The step decides which container is visible. It is saved under STATE_STEP and handed to
     * showStep at the end of onCreate.
     */
    private static final int STEP_EMAIL = 0;
    private static final int STEP_CODE = 1;
    private int mStep = STEP_EMAIL;

    /**
     * Bundle keys written in onSaveInstanceState. On restore, the saved address replaces the
     * logged-in one, and the cooldown, count and rate-limit state come back unchanged.
     */
    private static final String STATE_STEP = "STATE_STEP";
    private static final String STATE_EMAIL = "STATE_EMAIL";
    private static final String STATE_CODE = "STATE_CODE";
    private static final String STATE_LAST_SENT_AT = "STATE_LAST_SENT_AT";
    private static final String STATE_SEND_COUNT = "STATE_SEND_COUNT";
    private static final String STATE_RATE_LIMITED = "STATE_RATE_LIMITED";

    private View mEmailContainer;
    private TextView mEmailDescription;
    private TextView mEmailReadonly;
    private EditText mEmailInput;
    private TextView mEmailError;
    private RoundedActionButton mSendCodeButton;
    private TextView mWrongAddress;

    private View mCodeContainer;
    private TextView mCodeDescription;
    private EditText mCodeInput;
    private TextView mCodeError;
    private RoundedActionButton mConfirmButton;
    private TextView mResend;
    private TextView mChangeAddress;
    private TextView mCheckAgain;
    private View mProgressContainer;

    /** address used for the send / code step (prefilled or typed) */
    private String mEmail;
    /** true when an address was prefilled (user logged in) and must not be editable */
    private boolean mEmailLocked;

    /** true while a network request is running; guards against duplicate requests */
    private boolean mRequestInFlight;

    /** timestamp of the last code send, used to enforce the resend cooldown */
    private long mLastSentAt;

    /** number of codes sent from this screen */
    private int mSendCount;

    /** set when the server returns 429 for email sends; stops all send affordances */
    private boolean mRateLimited;

    /**
     * Bound to the main looper so the tick updates views on the UI thread. Its callbacks are
     * removed in onDestroy.
     */
    private final Handler mCooldownHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls updateResendState, which posts this runnable again one second later while a cooldown
     * remains, producing a per-second countdown.
     */
    private final Runnable mCooldownTick = new Runnable() {
        @Override
        public void run() {
            updateResendState();
        }
    };

    /**
     * The intent carries no extras; the address comes from Settings or from saved state.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ConfirmEmailActivity.class);
    }

    /**
     * These overrides apply edge-to-edge insets, including the top inset, to main_container.
     */
    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.main_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);

        // Views must be bound before the restored code is written into mCodeInput below.
        bindViews();

        String loggedInEmail = Settings.getInstance(this).getUserEmail();
        // The locked flag is recomputed from Settings on every creation rather than saved. Signing
        // in or out between recreations therefore changes whether the address is editable.
        mEmailLocked = !TextUtils.isEmpty(loggedInEmail);

        // mRequestInFlight is not restored. A request that was running when the activity was
        // recreated delivers its result to the old instance, where isGone drops it.
        if (savedInstanceState != null) {
            mStep = savedInstanceState.getInt(STATE_STEP, STEP_EMAIL);
            mEmail = savedInstanceState.getString(STATE_EMAIL);
            mLastSentAt = savedInstanceState.getLong(STATE_LAST_SENT_AT, 0L);
            mSendCount = savedInstanceState.getInt(STATE_SEND_COUNT, 0);
            mRateLimited = savedInstanceState.getBoolean(STATE_RATE_LIMITED, false);
            mCodeInput.setText(savedInstanceState.getString(STATE_CODE, ""));
        } else {
            mEmail = loggedInEmail;
        }

        // Listeners for both steps are wired once here; showStep later only toggles which
        // container is visible.
        setupEmailStep();
        setupCodeStep();

        mCheckAgain.setOnClickListener(v -> checkAgain());
        findViewById(R.id.navigation_up).setOnClickListener(v -> finish());

        findViewById(R.id.main_container).setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        // When the restored step is STEP_CODE, this restarts the resend countdown from the saved
        // mLastSentAt. elapsedRealtime keeps counting across process restarts, so the saved value
        // stays comparable.
        showStep(mStep);
    }

    private void bindViews() {
        mEmailContainer = findViewById(R.id.email_container);
        mEmailDescription = findViewById(R.id.email_description);
        mEmailReadonly = findViewById(R.id.email_readonly);
        mEmailInput = findViewById(R.id.email_input);
        mEmailError = findViewById(R.id.email_error);
        mSendCodeButton = findViewById(R.id.email_send_code);
        mWrongAddress = findViewById(R.id.email_wrong_address);

        mCodeContainer = findViewById(R.id.code_container);
        mCodeDescription = findViewById(R.id.code_description);
        mCodeInput = findViewById(R.id.code_input);
        mCodeError = findViewById(R.id.code_error);
        mConfirmButton = findViewById(R.id.code_confirm);
        mResend = findViewById(R.id.code_resend);
        mChangeAddress = findViewById(R.id.code_change_address);
        mCheckAgain = findViewById(R.id.check_again);
        mProgressContainer = findViewById(R.id.progress_container);
    }

    private void setupEmailStep() {
        // A locked address is shown read-only and can only be changed in connection settings. An
        // unlocked address is typed into the input, which starts from any restored value.
        if (mEmailLocked) {
            mEmailDescription.setText(R.string.confirm_email_intro);
            mEmailReadonly.setVisibility(View.VISIBLE);
            mEmailReadonly.setText(mEmail);
            mEmailInput.setVisibility(View.GONE);
            mWrongAddress.setVisibility(View.VISIBLE);
            mWrongAddress.setOnClickListener(v -> startActivity(new Intent(this, ConnectionSettingsActivity.class)));
        } else {
            mEmailDescription.setText(R.string.confirm_email_intro_no_address);
            mEmailReadonly.setVisibility(View.GONE);
            mEmailInput.setVisibility(View.VISIBLE);
            mEmailInput.setText(mEmail);
            mWrongAddress.setVisibility(View.GONE);
            // Editing the address hides any error under it.
            mEmailInput.addTextChangedListener(new ClearErrorWatcher(mEmailError));
        }
        mSendCodeButton.setOnClickListener(v -> onSendCodeClicked());
    }

    private void setupCodeStep() {
        mCodeInput.addTextChangedListener(new ClearErrorWatcher(mCodeError));
        mConfirmButton.setOnClickListener(v -> onConfirmClicked());
        mResend.setOnClickListener(v -> onResendClicked());
        // Only a typed address goes back to the email step. For a locked address this link is
        // hidden by the visibility line below.
        mChangeAddress.setOnClickListener(v -> {
            if (mEmailLocked) {
                startActivity(new Intent(this, ConnectionSettingsActivity.class));
            } else {
                showStep(STEP_EMAIL);
            }
        });
        // a prefilled address is changed in settings, not here
        mChangeAddress.setVisibility(mEmailLocked ? View.GONE : View.VISIBLE);
    }

    /** Asks the server again whether the email has been confirmed. */
    private void checkAgain() {
        // Skipped while any request is running. The online check shows its own toast when the
        // device is offline.
        if (mRequestInFlight || !DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }
        setRequestInFlight(true);
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> runRefreshEmailConfirmedState());
    }

    private void runRefreshEmailConfirmedState() {
        // Runs on the network executor. The integer outcome is interpreted on the main thread in
        // handleCheckAgainResult.
        int outcome = new PlayerFmApiImpl(getApplicationContext()).refreshEmailConfirmedState();

        // deliver the result on the main thread
        AppExecutors.getINSTANCE().getMainThread().execute(() -> handleCheckAgainResult(outcome));
    }

    private void handleCheckAgainResult(int outcome) {
        // The activity may have closed while the request ran; in that case nothing is shown.
        if (isGone()) {
            return;
        }
        // Cleared before branching so the progress overlay goes away for every outcome.
        setRequestInFlight(false);
        // 1: confirmed, 2: still unconfirmed, anything else: request failed
        if (outcome == 1) {
            onConfirmed();
        } else {
            // The still-unconfirmed outcome reuses the expired-code text.
            App.getApp().showToast(getString(outcome == 2
                    ? R.string.confirm_email_error_code_expired
                    : R.string.alert_no_network_connection));
        }
    }

    /**
     * True once the activity is finishing or destroyed. Every main-thread result handler checks
     * this before touching views.
     */
    private boolean isGone() {
        return isFinishing() || isDestroyed();
    }

    private void showStep(int step) {
        // Storing the step here lets onSaveInstanceState keep it. A null address appears as an
        // empty string in the sent-to text.
        mStep = step;
        mEmailContainer.setVisibility(step == STEP_EMAIL ? View.VISIBLE : View.GONE);
        mCodeContainer.setVisibility(step == STEP_CODE ? View.VISIBLE : View.GONE);
        if (step == STEP_CODE) {
            mCodeDescription.setText(getString(R.string.confirm_email_code_sent,
                    mEmail == null ? "" : mEmail));
            // Entering the code step refreshes Resend and starts the countdown tick if a cooldown
            // remains.
            updateResendState();
        }
    }

    /**
     * The checks run in a fixed order: the address format first so its inline error shows, then
     * availability, then connectivity. mEmail changes only after all three pass, so a failed check
     * keeps the previous address.
     */
    private void onSendCodeClicked() {
        // A locked address ignores the input field, which is hidden in that mode.
        String email = mEmailLocked ? mEmail : mEmailInput.getText().toString().trim();
        if (!validateEmail(email)) {
            return;
        }
        if (!EmailVerificationConfig.isAvailable()) {
            showError(mEmailError, getString(R.string.confirm_email_error_unavailable));
            return;
        }
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }

        mEmail = email;
        KeyboardUtil.hideKeyboard(this, mEmailContainer.getWindowToken());

        // Errors from a first send appear under the address field. Resends report under the code
        // field instead.
        sendCode(mEmailError);
    }

    private void onResendClicked() {
        // The rate-limit flag and cooldown are checked again here, not only through the button
        // state. The send count is enforced only by updateResendState hiding the button.
        if (mRateLimited || remainingCooldownMs() > 0 || !DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }
        sendCode(mCodeError);
    }

    /**
     * Returns 0 before any send. For example, a send at 100 000 ms checked at 130 000 ms leaves 30
     * 000 ms; at 160 000 ms or later the result is 0.
     */
    private long remainingCooldownMs() {
        if (mLastSentAt == 0) {
            return 0;
        }
        long elapsed = SystemClock.elapsedRealtime() - mLastSentAt;
        return elapsed >= RESEND_COOLDOWN_MS ? 0 : RESEND_COOLDOWN_MS - elapsed;
    }

    private void onConfirmClicked() {
        String code = mCodeInput.getText().toString().trim();
        // The format is checked before connectivity and the in-flight flag, so a malformed code
        // always shows its error.
        if (!isValidVerificationCode(code)) {
            showError(mCodeError, getString(R.string.confirm_email_error_invalid_code));
            return;
        }
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this) || mRequestInFlight) {
            return;
        }

        setRequestInFlight(true);
        KeyboardUtil.hideKeyboard(this, mCodeContainer.getWindowToken());

        // The address is captured on the main thread, so the background calls use the value from
        // the moment of the tap.
        final String email = mEmail;
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> verifyAndConfirmEmailInBackground(email, code));
    }

    private void verifyAndConfirmEmailInBackground(String email, String code) {
        // Both calls run one after the other on the same network thread, with the same address and
        // code.
        PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
        ApiResponse verifyResponse = api.verifyEmailCode(email, code);

        // Step 2 runs only once verification succeeded. A rejected code never reaches confirm.
        ApiResponse confirmResponse = null;
        if (verifyResponse != null && verifyResponse.isSuccess()) {
            confirmResponse = api.confirmUserEmail(email, code);
        }

        // Final copies are needed because confirmResponse is reassigned and so cannot be captured
        // by the lambda directly.
        final ApiResponse finalVerify = verifyResponse;
        final ApiResponse finalConfirm = confirmResponse;
        AppExecutors.getINSTANCE().getMainThread().execute(() -> handleConfirmResult(finalVerify, finalConfirm));
    }

    /**
     * A null response means no reply came back and is shown as a connection error, both for verify
     * and for a confirm that follows a successful verify. Only a successful confirm closes the
     * screen.
     */
    private void handleConfirmResult(ApiResponse verifyResponse, ApiResponse confirmResponse) {
        if (isGone()) {
            return;
        }
        setRequestInFlight(false);

        if (verifyResponse == null) {
            showError(mCodeError, getString(R.string.alert_no_network_connection));
            return;
        }
        if (!verifyResponse.isSuccess()) {
            showCodeRejected(verifyResponse);
            return;
        }
        if (confirmResponse == null) {
            showError(mCodeError, getString(R.string.alert_no_network_connection));
            return;
        }
        if (confirmResponse.isSuccess()) {
            onConfirmed();
        } else {
            showCodeRejected(confirmResponse);
        }
    }

    /** Whether the typed code is confirmable at the client: exactly six digits. */
    public static boolean isValidVerificationCode(String code) {
        if (code == null || code.length() != CODE_LENGTH) {
            return false;
        }
        // Only the characters 0 to 9 pass. For example, "012345" is valid, while "12345a", a
        // five-digit string, a seven-digit string and null are not.
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the error for a rejected verify / confirm response: the email field message if there
     * is one, the expired-code message for a 403, otherwise the best message from the server.
     */
    private void showCodeRejected(ApiResponse response) {
        // When no error object is obtained, the field message is null and only the status code
        // decides what is shown.
        ApiErrorResponse error = ApiErrorResponse.fromJson(response.getJsonAsString());
        String fieldMessage = error == null ? null : error.getFieldMessage("email");

        if (!TextUtils.isEmpty(fieldMessage)) {
            showError(mCodeError, fieldMessage);
            return;
        }

        // A 403 is shown as an expired code regardless of the body, unless an email field message
        // was found first.
        if (response.getResponseCode() == 403) {
            showError(mCodeError, getString(R.string.confirm_email_error_code_expired));
            // refresh the resend option so the user can request a new code
            updateResendState();
            return;
        }

        String message = error == null ? null : error.getBestMessage();
        showError(mCodeError, TextUtils.isEmpty(message)
                ? getString(R.string.confirm_email_error_generic) : message);
    }

    private void sendCode(TextView errorView) {
        // This guard covers both the first send and resends, so a second tap while sending does
        // nothing. The online check is left to the callers.
        if (mRequestInFlight) {
            return;
        }
        setRequestInFlight(true);

        // The address is captured before leaving the main thread, so a later change to mEmail
        // cannot alter this send.
        final String email = mEmail;
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> sendVerificationEmailInBackground(email, errorView));
    }

    private void sendVerificationEmailInBackground(String email, TextView errorView) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
        ApiResponse response = api.sendVerificationEmail(email);

        AppExecutors.getINSTANCE().getMainThread().execute(() -> handleSendCodeResult(response, errorView));
    }

    private void handleSendCodeResult(ApiResponse response, TextView errorView) {
        if (isGone()) {
            return;
        }
        setRequestInFlight(false);

        if (response == null) {
            showError(errorView, getString(R.string.alert_no_network_connection));
            return;
        }

        // On a resend the screen is already on the code step. showStep still runs again so the
        // sent-to text and the cooldown display refresh from the new mLastSentAt.
        if (response.isSuccess()) {
            // a fresh code was sent: advance to the code step
            mLastSentAt = SystemClock.elapsedRealtime();
            mSendCount++;
            mCodeInput.setText("");
            showError(errorView, null);
            showStep(STEP_CODE);
        } else {
            handleSendError(response, errorView);
        }
    }

    /**
     * The checks run in this order: 429, then a reCAPTCHA summary, then any 5xx, then the server
     * summary. For example, a 503 whose summary mentions recaptcha gets the app-auth message, not
     * the generic one.
     */
    private void handleSendError(ApiResponse response, TextView errorView) {
        ApiErrorResponse error = ApiErrorResponse.fromJson(response.getJsonAsString());
        String summary = error == null ? null : error.getBestMessage();
        int code = response.getResponseCode();
        // The status and summary are logged for every failed send, including rate limits.
        Alog.addLogMessageError(TAG, "sendVerificationEmail failed: " + code + " summary: " + summary);

        if (code == 429) {
            // rate limited by the server: stop offering further sends
            mRateLimited = true;
            // The server's summary is preferred; the too-many message is shown only when the
            // summary is empty.
            showError(errorView, TextUtils.isEmpty(summary)
                    ? getString(R.string.confirm_email_error_too_many) : summary);
            updateResendState();
            return;
        }

        if (isAppAuthFailureSummary(summary)) {
            showError(errorView, getString(R.string.confirm_email_error_app_auth));
        } else if (code >= 500) {
            // server errors get a generic message instead of the response body
            showError(errorView, getString(R.string.confirm_email_error_generic));
        } else {
            showError(errorView, TextUtils.isEmpty(summary)
                    ? getString(R.string.confirm_email_error_generic) : summary);
        }
    }

    /** Whether the error summary reports a failed reCAPTCHA check. */
    public static boolean isAppAuthFailureSummary(String summary) {
        // The match is case-insensitive and lowercases with Locale.US, so the device locale cannot
        // change the result. For example, "ReCAPTCHA failed" matches, while null returns false.
        return summary != null && summary.toLowerCase(Locale.US).contains("recaptcha");
    }

    private boolean validateEmail(String email) {
        // A blank address is checked before the format, so an empty field gets the blank-field
        // message. On success any earlier error is hidden.
        if (TextUtils.isEmpty(email)) {
            showError(mEmailError, getString(R.string.error_blank_field));
            return false;
        }
        if (!StringUtils.isValidEmail(email)) {
            showError(mEmailError, getString(R.string.error_invalid_email));
            return false;
        }
        showError(mEmailError, null);
        return true;
    }

    /** Shows or hides an inline error; passing a null/empty message hides the view. */
    private void showError(TextView errorView, String message) {
        // A null view makes the call do nothing.
        if (errorView == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            // INVISIBLE keeps the error's space in the layout, so showing or hiding it does not
            // move the fields around it.
            errorView.setVisibility(View.INVISIBLE);
        } else {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One flag serves all three request kinds, and the overlay is visible while any of them runs.
     */
    private void setRequestInFlight(boolean inFlight) {
        mRequestInFlight = inFlight;
        mProgressContainer.setVisibility(inFlight ? View.VISIBLE : View.GONE);
    }

    private void onConfirmed() {
        // The toast goes through the App instance, so it stays visible after finish closes this
        // screen.
        App.getApp().showToast(getString(R.string.confirm_email_success));
        finish();
    }

    /** Enables Resend only after the cooldown and while the client send cap has not been hit. */
    private void updateResendState() {
        // Removing first keeps at most one tick pending, since each call may post another.
        mCooldownHandler.removeCallbacks(mCooldownTick);

        if (mRateLimited || mSendCount >= MAX_SENDS_PER_DAY) {
            // client-side cap or server 429: stop the countdown and take Resend off the surface
            mResend.setEnabled(false);
            mResend.setText(R.string.confirm_email_resend);
            mResend.setVisibility(View.GONE);
            return;
        }

        // Resend is made visible again here, undoing an earlier hide only if neither the limit
        // flag nor the count blocks it.
        mResend.setVisibility(View.VISIBLE);
        long remaining = remainingCooldownMs();
        if (remaining > 0) {
            mResend.setEnabled(false);
            // Seconds are rounded up: 59 001 ms left shows 60, and 500 ms shows 1. Zero never
            // appears while the button is disabled.
            mResend.setText(getString(R.string.confirm_email_resend_in, (int) Math.ceil(remaining / 1000.0)));
            mCooldownHandler.postDelayed(mCooldownTick, 1000);
        } else {
            mResend.setEnabled(true);
            mResend.setText(R.string.confirm_email_resend);
        }
    }

    @Override
    public boolean screenIsSameAsPlayingEpisode() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A locked address may have been changed in connection settings while this screen was
        // in the background, so it is read again from Settings.
        String loggedInEmail = Settings.getInstance(this).getUserEmail();
        if (mEmailLocked && !TextUtils.isEmpty(loggedInEmail) && !loggedInEmail.equals(mEmail)) {
            mEmail = loggedInEmail;
            mEmailReadonly.setText(mEmail);
            if (mStep == STEP_CODE) {
                showStep(STEP_EMAIL);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRequestInFlight is deliberately left out, so a recreated screen starts with no request
        // running.
        outState.putInt(STATE_STEP, mStep);
        outState.putString(STATE_EMAIL, mEmail);
        outState.putString(STATE_CODE, mCodeInput != null ? mCodeInput.getText().toString() : null);
        outState.putLong(STATE_LAST_SENT_AT, mLastSentAt);
        outState.putInt(STATE_SEND_COUNT, mSendCount);
        outState.putBoolean(STATE_RATE_LIMITED, mRateLimited);
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so that it cannot update views after destruction.
        mCooldownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Clears the associated error message as soon as the user edits the field. */
    public static class ClearErrorWatcher implements TextWatcher {

        /**
         * Stored as given; with a null view, edits change nothing.
         */
        private final TextView mErrorView;

        public ClearErrorWatcher(TextView errorView) {
            mErrorView = errorView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This fires after every edit, including programmatic setText. Clearing the code after
            // a successful send therefore also hides the code error.
            if (mErrorView != null) {
                mErrorView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
