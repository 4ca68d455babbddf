/*
 * Shows a themed informational dialog about creating the likes channel while offline. It inflates
 * a fixed layout into the builder, uses the likes intro title and a single OK button, and takes
 * every color from the active theme, with the accent color on all three button slots. No click
 * callback is set, and the fragment takes no arguments, so newInstance only constructs it.
 */
package fm.player.channels.likes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class CreateLikesOfflineDialogFragment extends DialogFragment {

    public CreateLikesOfflineDialogFragment() {
    }

    public static CreateLikesOfflineDialogFragment newInstance() {
        CreateLikesOfflineDialogFragment fragment = new CreateLikesOfflineDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the builder, not a view group, hosts this layout.
        View customView = inflater.inflate(R.layout.dialog_likes_create_channel_offline, null);
        builder.customView(customView, true);

        builder.title(R.string.dialog_likes_intro_title);
        builder.positiveText(R.string.ok);
        return builder.build();
    }
}
