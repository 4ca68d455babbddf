/*
 * Dialog that asks for an audio URL and plays it. onCreateDialog builds a themed dialog around an
 * inflated input layout. The positive button parses the typed text into a URI and sets it as the
 * data of an intent. It hands that intent to PlaybackHelper.playGeneralAudio and then closes the
 * dialog.
 */
package fm.player.importing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogPlayFromUrlBinding;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

public class PlayFromUrlDialogFragment extends DialogFragment {
    @SuppressWarnings("unused")
    private static final String TAG = PlayFromUrlDialogFragment.class.getSimpleName();
    /**
     * Bound in onCreateDialog and read only in the positive callback; it is null until the dialog
     * is created.
     */
    AppCompatEditText mUrlInput;

    public static PlayFromUrlDialogFragment newInstance() {
        return new PlayFromUrlDialogFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_from_url, null);
        builder.customView(view, true);

        // Views are bound right after inflation so mUrlInput is set before any button can be
        // pressed.
        bindViews(DialogPlayFromUrlBinding.bind(view));
        builder.title(R.string.dialog_play_from_url_title);
        builder.positiveText(R.string.dialog_play_from_url_button_positive);
        builder.negativeText(R.string.cancel);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    String value = mUrlInput.getText().toString();

                    // Empty input just closes the dialog without starting playback.
                    if (value.isEmpty()) {
                        dismiss();
                        return;
                    }

                    // The text goes to Uri.parse as typed, and Uri.parse does not check its
                    // format, so deciding what can be played falls to playGeneralAudio.
                    Uri uri = Uri.parse(value);

                    Intent intent = new Intent();
                    intent.setData(uri);

                    PlaybackHelper playbackHelper = PlaybackHelper.getInstance(getContext());
                    playbackHelper.playGeneralAudio(getActivity(), intent);

                    dismiss();
                }
            }
        });

        int color = ActiveTheme.getAccentColor(getContext());

        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);


        MaterialDialog dialog = builder.build();

        // contentTextView can be null, hence the check before the padding is changed.
        final TextView inputMessageView = dialog.getContentView();

        // Shift the content text by 3dp
        if (inputMessageView != null) {
            int contentPaddingLeft = inputMessageView.getPaddingStart();
            // Only the start padding grows, by 3dp converted to pixels; the other sides keep their
            // current values.
            inputMessageView.setPadding(contentPaddingLeft + UiUtils.dpToPx(getContext(), 3),
                    inputMessageView.getPaddingTop(),
                    inputMessageView.getPaddingEnd(),
                    inputMessageView.getPaddingBottom());
        }

        Window window = dialog.getWindow();

        if (window != null) {
            // Asks for the soft keyboard to show when the dialog window appears, so the URL can be
            // typed at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    private void bindViews(DialogPlayFromUrlBinding binding) {
        mUrlInput = binding.urlInput;
    }

}
