/*
 * Shows a non-cancelable themed dialog after Google signup fails, offering email signup,
 * continuing as a guest, or contacting support. Every exit, including the back key, goes through
 * closeDialog, which turns off the preference for showing this dialog before dismissing it.
 */
package fm.player.onboarding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogGoogleSignupFailedBinding;
import fm.player.login.LoginActivity;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.PrefUtils;

public class GoogleSignupFailedDialogFragment extends DialogFragment {

	private static final String TAG = GoogleSignupFailedDialogFragment.class.getSimpleName();

	public static GoogleSignupFailedDialogFragment newInstance() {
		return new GoogleSignupFailedDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
		builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
		builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_google_signup_failed, null);
		DialogGoogleSignupFailedBinding binding = DialogGoogleSignupFailedBinding.bind(view);
		bindViews(binding);

		builder.customView(view, true);
		// Outside touches and normal cancel are disabled, so apart from the buttons, the back key
		// handled in onResume is the only way to leave.
		builder.cancelable(false);
		builder.canceledOnTouchOutside(false);
		builder.title(R.string.dialog_google_signup_failed);
		builder.titleGravity(GravityEnum.CENTER);

		return builder.build();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume, when getDialog() is available; it consumes the back key and
		// routes it to closeDialog instead of letting the dialog cancel.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeDialog();
					return true;
				}
				return false;
			}
		});
	}

	public void continueAsGuest() {
		closeDialog();
	}

	private void bindViews(DialogGoogleSignupFailedBinding view) {
		view.signupWithEmail.setOnClickListener(DebouncingOnClickListener.wrap(v -> signupWithEmail()));
		view.guest.setOnClickListener(DebouncingOnClickListener.wrap(v -> continueAsGuest()));
		view.contactSupport.setOnClickListener(DebouncingOnClickListener.wrap(v -> contactSupport()));
	}

	private void closeDialog() {
		// Every button and the back key end here, so the preference is turned off whichever choice
		// the user makes.
		PrefUtils.setGoogleSignupFailedShowDialog(getContext(), false);
		dismiss();
	}

	public void signupWithEmail() {
		Intent intent = LoginActivity.newInstance(getContext(), false, true);
		// Marks the login screen as opened from onboarding; the dialog closes right after the
		// activity is started.
		intent.putExtra("ARG_FROM_ONBOARDING", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		closeDialog();
	}

	public void contactSupport() {
		Intent intent = ReportProblemActivity.newIntent(getContext());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		closeDialog();
	}
}
