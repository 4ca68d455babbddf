/*
 * Prompts a user who cannot use likes to sign up. It shows a themed dialog with a signup title and
 * layout, a signup button that opens the login screen, and a cancel button. It takes no arguments,
 * so newInstance only constructs it.
 */
package fm.player.channels.likes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.login.LoginActivity;
import fm.player.ui.themes.ActiveTheme;

public class SignupForLikesFeature extends DialogFragment {

    public SignupForLikesFeature() {
    }

    public static SignupForLikesFeature newInstance() {
        SignupForLikesFeature fragment = new SignupForLikesFeature();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        // The cancel button uses the secondary body text color, unlike the accent-colored signup
        // button.
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_likes_signup, null);
        builder.customView(customView, true);

        builder.title(R.string.dialog_likes_signup_prompt_title);
        builder.positiveText(R.string.button_signup);
        builder.negativeText(R.string.cancel);

        // The signup button starts LoginActivity from this fragment and then dismisses the dialog
        // explicitly; cancel has no callback here.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                startActivity(LoginActivity.newInstance(getContext(), false));
                dismiss();
            }
        });
        return builder.build();
    }
}
