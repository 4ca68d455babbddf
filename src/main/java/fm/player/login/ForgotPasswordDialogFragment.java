/*
 * Runs a password reset request from a dialog that moves through three panels: input, progress and
 * status. The positive button drives everything. In the input state it validates the text, checks
 * connectivity and starts the request on the network executor, while a main-thread handler shows
 * the progress panel only if no answer arrives within one second. The result comes back on the
 * main thread, sets the error flag and slides in the status panel. The same button then either
 * opens support or hands the entered text to LoginActivity and closes, and mActiveView records
 * which panel is showing so each transition knows what to slide out.
 */
package fm.player.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.databinding.DialogForgotPasswordBinding;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.StringUtils;

public class ForgotPasswordDialogFragment extends DialogFragment {

    private static final String TAG = "ForgotPasswordDialogFragment";
    private static final String ARG_EMAIL_USERNAME = "ARG_EMAIL_USERNAME";

    /**
     * Bound to the main looper, so the delayed progress runnable runs on the UI thread; it holds
     * at most one pending progress callback, which is cleared before each request, when the status
     * view appears and in onDestroy.
     */
    private Handler mDelayedProgressHandler;

    // UI fields
    TextView mTitle;
    View mInputContainer;
    View mProgressContainer;
    View mStatusContainer;
    EditText mEmailUsernameInput;
    TextView mErrorText;
    TextView mStatusMessage;
    TextView mActionButtonPositive;

    private String mEmailUsername;
    /**
     * Which panel is on screen; it starts at INPUT and only moves forward to PROGRESS and STATUS,
     * and positiveAction has no branch for PROGRESS, so taps are ignored there.
     */
    private ActiveView mActiveView = ActiveView.INPUT;
    /**
     * Set from the request result before the status panel is built; it chooses the error or
     * success title, message and button text, and whether the button opens support.
     */
    private boolean mSendInstructionsError;

    /**
     * Milliseconds used for both the slide-in and the slide-out animation of every panel change.
     */
    private static final long SLIDE_ANIMATION_DURATION = 400;

    public enum ActiveView {
        INPUT, PROGRESS, STATUS;
    }

    /**
     * Puts the given text into the arguments so onCreate can prefill the field; a null or empty
     * value leaves the field blank and focused instead.
     */
    public static ForgotPasswordDialogFragment newInstance(String emailUsername) {
        ForgotPasswordDialogFragment f = new ForgotPasswordDialogFragment();

        // Supply inputs as an argument.
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL_USERNAME, emailUsername);
        f.setArguments(args);

        return f;
    }

    public ForgotPasswordDialogFragment() {
        mDelayedProgressHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getString falls back to null when the key is missing, which afterViews treats the
            // same as an empty string.
            mEmailUsername = getArguments().getString(ARG_EMAIL_USERNAME, null);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        alertDialogBuilder.positiveColor(accentColor);
        alertDialogBuilder.negativeColor(accentColor);
        alertDialogBuilder.neutralColor(accentColor);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        v.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // Views must be bound before afterViews, which sets their visibility and text, and both
        // run before the view is handed to the builder.
        bindViews(DialogForgotPasswordBinding.bind(v));
        afterViews();

        alertDialogBuilder.customView(v, false);
        return alertDialogBuilder.build();
    }

    private void bindViews(DialogForgotPasswordBinding binding) {
        mTitle = binding.title;
        mInputContainer = binding.inputContainer;
        mProgressContainer = binding.progressContainer;
        mStatusContainer = binding.statusContainer;
        mEmailUsernameInput = binding.emailUsernameInput;
        mErrorText = binding.errorText;
        mStatusMessage = binding.statusMessage;
        mActionButtonPositive = binding.buttonPositive;
        // All button taps go through positiveAction, which decides what to do from mActiveView.
        View.OnClickListener buttonPositiveListener = view -> positiveAction();
        mActionButtonPositive.setOnClickListener(DebouncingOnClickListener.wrap(buttonPositiveListener));
    }

    private void afterViews() {
        // Only the input panel starts visible; the other two are INVISIBLE rather than GONE, so
        // they keep their place in the layout.
        mInputContainer.setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.INVISIBLE);
        mStatusContainer.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(mEmailUsername)) {
            mEmailUsernameInput.setText(mEmailUsername);
        } else {
            mEmailUsernameInput.requestFocus();
        }

        mEmailUsernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides a validation error shown by the last tap, so the message never
                // describes text that has since changed.
                showError(false, null);
            }
        });
    }

    private void showProgressState() {

        // This runs from a delayed runnable, so the dialog may already be closed or leaving; in
        // that case nothing is animated and mActiveView stays INPUT.
        if (getDialog() == null || !getDialog().isShowing() || isRemoving())
            return;

        mActiveView = ActiveView.PROGRESS;

        // The button is disabled and greyed out while waiting, so the request cannot be started a
        // second time.
        mActionButtonPositive.setEnabled(false);
        mActionButtonPositive.setTextColor(ActiveTheme.getBodyText2Color(getContext()));

        Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.settings_slide_in_right);
        Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.settings_slide_out_left);
        slideInAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        slideOutAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        // Fill-after keeps the slid-out panel at its end position, because its visibility is never
        // switched to hidden.
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // animation had ended - disable view so users can't use it
                mEmailUsernameInput.setEnabled(false);
                mEmailUsernameInput.setFocusable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mInputContainer.startAnimation(slideOutAnimation);

        mProgressContainer.setVisibility(View.VISIBLE);
        mProgressContainer.startAnimation(slideInAnimation);

    }

    private void showStatusView() {
        // Cancels the pending progress runnable; when the answer arrives within one second the
        // progress panel never appears and the input panel slides straight out below.
        mDelayedProgressHandler.removeCallbacksAndMessages(null);

        mTitle.setText(!mSendInstructionsError ?
                R.string.forgot_password_dialog_title_success :
                R.string.forgot_password_dialog_title_error);
        mStatusMessage.setText(!mSendInstructionsError ?
                R.string.forgot_password_instructions_sent :
                R.string.forgot_password_instructions_send_error);

        mActionButtonPositive.setText(!mSendInstructionsError ?
                R.string.ok :
                R.string.contact_support);

        // The button comes back enabled in the accent color because in STATUS it closes the dialog
        // or opens support.
        mActionButtonPositive.setEnabled(true);
        mActionButtonPositive.setTextColor(ActiveTheme.getAccentColor(getContext()));

        Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.settings_slide_in_right);
        Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.settings_slide_out_left);
        slideInAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        slideOutAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        slideOutAnimation.setFillAfter(true);

        // The panel to slide out depends on the current state: INPUT when the progress delay was
        // cancelled in time, PROGRESS otherwise; only the input panel needs disabling at the end.
        if (mActiveView == ActiveView.INPUT) {
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // animation had ended - disable view so users can't use it
                    mEmailUsernameInput.setEnabled(false);
                    mEmailUsernameInput.setFocusable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mInputContainer.startAnimation(slideOutAnimation);
        } else if (mActiveView == ActiveView.PROGRESS) {
            mProgressContainer.startAnimation(slideOutAnimation);
        }
        mStatusContainer.setVisibility(View.VISIBLE);
        mStatusContainer.startAnimation(slideInAnimation);
        // Set last so the branch above still sees the previous panel.
        mActiveView = ActiveView.STATUS;
    }

    @Override
    public void onDestroy() {
        // Removes the delayed progress runnable so it cannot fire after the fragment is gone.
        mDelayedProgressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void positiveAction() {
        // Each state gives the button its own meaning; in PROGRESS a tap does nothing.
        if (mActiveView == ActiveView.INPUT) {

            String input = mEmailUsernameInput.getText().toString();

            // validate input
            if (validateEmailUsername(input)) {

                // Nothing is sent unless DeviceAndNetworkUtils.isOnlineShowToast returns true, and
                // the dialog then stays on the input panel.
                if (DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {

                    KeyboardUtil.hideKeyboard(getContext(), mInputContainer.getWindowToken());

                    // send instructions
                    sendInstructions(input);
                }
            }
        } else if (mActiveView == ActiveView.STATUS) {

            // sending failed - open support
            if (mSendInstructionsError) {
                // After a failed send the button reads contact support: it opens
                // ReportProblemActivity as a new task and closes the dialog.
                Intent i = ReportProblemActivity.newIntent(getContext());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dismiss();
            }
            // email/username sent
            else {
                // On success the typed text is handed back only when the host is a LoginActivity;
                // any other host just sees the dialog close.
                if (getActivity() != null && getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).setEmailUsername(
                            mEmailUsernameInput.getText().toString());
                }
                dismiss();
            }
        }
    }

    private void sendInstructions(String usernameEmail) {
        // Clears any earlier pending runnable so only one delayed progress call exists per
        // request.
        mDelayedProgressHandler.removeCallbacksAndMessages(null);
        // show progress only if the request takes longer than a second
        mDelayedProgressHandler.postDelayed(() -> {
            showProgressState();
        }, 1000);
        // The API call runs on the network executor; requestPasswordReset then posts the boolean
        // back to the main thread.
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> requestPasswordReset(usernameEmail));
    }

    private void requestPasswordReset(String usernameEmail) {
        // resetPassword blocks this background thread; its result, true for success, becomes the
        // inverse of mSendInstructionsError.
        boolean result = new PlayerFmApiImpl(getContext()).resetPassword(usernameEmail);
        AppExecutors.getINSTANCE().getMainThread().execute(() -> onSendResult(result));
    }

    private void onSendResult(boolean result) {
        // The flag is stored before the visibility check, so it is set even when the dialog has
        // closed and no status is shown.
        mSendInstructionsError = !result;

        if (getDialog() == null || !getDialog().isShowing() || isRemoving())
            return;

        showStatusView();
    }

    private boolean validateEmailUsername(String input) {

        // Returns true only for a valid email or a plain username; every false return also shows a
        // matching error under the field.
        if (TextUtils.isEmpty(input)) {
            showError(true, getString(R.string.error_blank_field));
            return false;
        } else {
            // An @ anywhere marks the input as an email, so validation is left entirely to
            // StringUtils.isValidEmail.
            if (input.contains("@")) {
                if (StringUtils.isValidEmail(input)) {
                    return true;
                } else {
                    showError(true, getString(R.string.error_invalid_email));
                    return false;
                }
            } else {
                // Usernames must be 1 to 15 ASCII letters or digits: for example bob123 passes,
                // bob_123 fails on the underscore, and a 16-character name fails on length.
                if (input.matches("[A-Za-z0-9]+") && input.length() <= 15) {
                    return true;
                } else {
                    showError(true, getString(R.string.error_invalid_username));
                    return false;
                }
            }
        }
    }

    private void showError(boolean show, String errorMessage) {
        if (show) {
            mErrorText.setText(errorMessage);
            mErrorText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the error line's space, so hiding it does not shift the layout.
            mErrorText.setVisibility(View.INVISIBLE);
        }
    }
}
