/*
 * Shows a themed single-field dialog for editing one of three channel values: the title, the short
 * title or the description. It saves the edit by running an UpdateChannelTask with the new value
 * and the two unchanged ones. A factory stores the edit type and all current channel values in the
 * fragment arguments. onCreateDialog reads them back, then picks the prompt, the prefilled text
 * and the length limit for the chosen field, and wires the input callback. The dialog is closed by
 * dismiss() from the button listener or from the update listener's success callback.
 */
package fm.player.channels;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.data.io.models.Channel;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;


public class ChannelEditDialogFragment extends DialogFragment {
    private static final String ARG_EDIT_TYPE = "ARG_EDIT_TYPE";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_SHORT_TITLE = "ARG_SHORT_TITLE";
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    private static final String ARG_CHANNEL_TYPE = "CHANNEL_TYPE";


    /**
     * Stored in the arguments by ordinal, so the factories and onCreateDialog rely on the same
     * constant order; reordering the constants changes which field a saved bundle edits.
     */
    public enum EditType {
        TITLE, SHORT_TITLE, DESCRIPTION
    }

    /**
     * The empty public constructor is needed because the framework recreates the fragment by
     * reflection and restores its values only from the arguments bundle.
     */
    public ChannelEditDialogFragment() {
    }

    /**
     * All three factories store the same keys and differ only in the edit type, so each input
     * listener can pass the full channel data with just its own field replaced.
     */
    public static ChannelEditDialogFragment newInstanceEditDescription(String channelId, String title, String shortTitle, String description, String channelType) {
        Bundle args = new Bundle();
        args.putInt(ARG_EDIT_TYPE, EditType.DESCRIPTION.ordinal());
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SHORT_TITLE, shortTitle);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_TYPE, channelType);

        ChannelEditDialogFragment fragment = new ChannelEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelEditDialogFragment newInstanceEditShortTitle(String channelId, String title, String shortTitle, String description, String channelType) {

        Bundle args = new Bundle();
        args.putInt(ARG_EDIT_TYPE, EditType.SHORT_TITLE.ordinal());
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SHORT_TITLE, shortTitle);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_TYPE, channelType);

        ChannelEditDialogFragment fragment = new ChannelEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelEditDialogFragment newInstanceEditTitle(String channelId, String title, String shortTitle, String description, String channelType) {
        Bundle args = new Bundle();
        args.putInt(ARG_EDIT_TYPE, EditType.TITLE.ordinal());
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SHORT_TITLE, shortTitle);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_TYPE, channelType);

        ChannelEditDialogFragment fragment = new ChannelEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Requires the fragment to have been built by one of the factories; with no arguments
        // bundle these reads throw.
        int editType = getArguments().getInt(ARG_EDIT_TYPE);
        String title = getArguments().getString(ARG_TITLE);
        String shortTitle = getArguments().getString(ARG_SHORT_TITLE);
        String description = getArguments().getString(ARG_DESCRIPTION);
        String channelId = getArguments().getString(ARG_CHANNEL_ID);
        String channelType = getArguments().getString(ARG_CHANNEL_TYPE);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        // Automatic dismissal is off, so the button listener below and the update listener decide
        // when the dialog closes.
        builder.autoDismiss(false);
        if (editType == EditType.TITLE.ordinal()) {
            builder.title(R.string.channel_settings_channel_title);
            builder.inputType(InputType.TYPE_CLASS_TEXT);
            builder.input(null, title, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    // Titles need at least two characters: "A" shows an error on the field and
                    // nothing is saved, while "AB" starts the update; isEmpty also covers a null
                    // input.
                    if (!TextUtils.isEmpty(input) && input.length() >= 2) {
                        String title = input.toString();
                        // The title comes from the field, while shortTitle and description are the
                        // captured argument values, so only the title changes.
                        UpdateChannelTask asyncTask = new UpdateChannelTask(getContext(), getActivity(), false, channelId, title, shortTitle, description, null, mUpdateNameListener, channelType);
                        asyncTask.execute();
                    } else {
                        dialog.getInputEditText().setError(Phrase.from(getContext(), R.string.error_min_password_length).put("minimum_password_length", String.valueOf(2)).format());
                    }
                }
            });

        } else if (editType == EditType.SHORT_TITLE.ordinal()) {
            builder.title(R.string.channel_settings_channel_short_title);
            builder.inputType(InputType.TYPE_CLASS_TEXT);
            builder.input(null, shortTitle, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    // No minimum length here: an empty short title is passed on as an empty
                    // string.
                    String shortTitle = input.toString();
                    UpdateChannelTask asyncTask = new UpdateChannelTask(getContext(), getActivity(), false, channelId, title, shortTitle, description, null, mUpdateNameListener, channelType);
                    asyncTask.execute();
                }
            });
        } else if (editType == EditType.DESCRIPTION.ordinal()) {
            builder.title(R.string.channel_settings_channel_description);
            builder.inputType(InputType.TYPE_CLASS_TEXT);
            builder.input(null, description, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    // Like the short title, the description is saved as typed, empty text
                    // included.
                    String description = input.toString();
                    UpdateChannelTask asyncTask = new UpdateChannelTask(getContext(), getActivity(), false, channelId, title, shortTitle, description, null, mUpdateNameListener, channelType);
                    asyncTask.execute();
                }
            });
        }
        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        // Runs for whichever button is pressed and dismisses the fragment, so this listener closes
        // the dialog for both Save and Cancel.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dismiss();
            }
        });
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getAccentColor(getContext()));
        builder.neutralColor(ActiveTheme.getAccentColor(getContext()));
        builder.widgetColor(ActiveTheme.getAccentColor(getContext()));
        final MaterialDialog d = builder.build();
        // Exactly one length limit is installed, matching the edit type: 48 characters for a
        // title, 19 for a short title and 60 for a description; LengthFilter truncates typed or
        // pasted text beyond that.
        InputFilter[] editFilters = new InputFilter[1];
        if (editType == EditType.TITLE.ordinal()) {
            editFilters[0] = new InputFilter.LengthFilter(48);
        } else if (editType == EditType.SHORT_TITLE.ordinal()) {
            editFilters[0] = new InputFilter.LengthFilter(19);
        } else if (editType == EditType.DESCRIPTION.ordinal()) {
            editFilters[0] = new InputFilter.LengthFilter(60);
        }
        // The filters go on the built dialog's input field, which exists only after the
        // MaterialDialog is constructed.
        d.getInputEditText().setFilters(editFilters);
        return d;
    }

    /**
     * Shared by all three edit modes. onError ignores the resource id and always shows the generic
     * error toast, onSuccess closes the dialog, and onFinished does nothing.
     */
    UpdateChannelTask.UpdateChannelListener mUpdateNameListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onError(int errorResId) {
            Toast.makeText(App.getApp(), App.getApp().getString(R.string.common_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Channel channel) {
            dismiss();
        }

        @Override
        public void onFinished() {

        }
    };
}
