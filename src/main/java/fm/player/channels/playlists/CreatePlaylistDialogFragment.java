/*
 * Collects a name plus public and local-files choices and starts creating a playlist channel.
 * onCreate reads whether the dialog was opened for a local playlist. onCreateDialog inflates and
 * binds the form, hides the local-files row unless the premium feature is on, and wires the
 * buttons. The positive button calls createPlaylist, which validates the name, launches
 * UpdateChannelTask and posts a NewPlaylistCreated event on success. Because auto-dismiss is off,
 * the dialog stays open after an invalid name and closes only through the explicit dismiss calls.
 */
package fm.player.channels.playlists;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.io.models.Channel;
import fm.player.databinding.DialogCreatePlaylistBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Phrase;

public class CreatePlaylistDialogFragment extends DialogFragment {

    private static final String TAG = "CreatePlaylistDialogFragment";

    private static final String ARG_LOCAL_PLAYLIST = "ARG_LOCAL_PLAYLIST";

    /**
     * True only when created through newInstanceLocalPlaylist; it is read in onCreate, which runs
     * before onCreateDialog uses it.
     */
    private boolean mLocalPlaylist;

    View mLocalPlaylistView;
    AppCompatEditText mName;
    AppCompatCheckBox mIsPublicCheckbox;
    AppCompatCheckBox mIsLocalFilesCheckbox;

    /**
     * Whole rows are clickable, so tapping anywhere on a row toggles its checkbox, each through a
     * DebouncingOnClickListener wrapper.
     */
    private void bindViews(DialogCreatePlaylistBinding b) {
        mName = b.newPlaylistName;

        mIsPublicCheckbox = b.newPlaylistPublic;

        mLocalPlaylistView = b.newPlaylistLocalFilesRow;
        mIsLocalFilesCheckbox = b.newPlaylistLocalFiles;

        b.newPlaylistPublicRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlaylistPublicRowClick));
        b.newPlaylistLocalFilesRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlaylistLocalFilesRowClick));
    }

    public void playlistPublicClicked() {
        mIsPublicCheckbox.setChecked(!mIsPublicCheckbox.isChecked());
    }

    private void handlePlaylistPublicRowClick(View view) {
        playlistPublicClicked();
    }

    public void playlistLocalFilesClicked() {
        mIsLocalFilesCheckbox.setChecked(!mIsLocalFilesCheckbox.isChecked());
    }

    private void handlePlaylistLocalFilesRowClick(View view) {
        playlistLocalFilesClicked();
    }

    public CreatePlaylistDialogFragment() {
    }

    public static CreatePlaylistDialogFragment newInstance() {
        CreatePlaylistDialogFragment fragment = new CreatePlaylistDialogFragment();
        return fragment;
    }

    /**
     * Only this factory sets arguments; newInstance leaves them null, so mLocalPlaylist stays
     * false.
     */
    public static CreatePlaylistDialogFragment newInstanceLocalPlaylist() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOCAL_PLAYLIST, true);
        CreatePlaylistDialogFragment fragment = new CreatePlaylistDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mLocalPlaylist = args.getBoolean(ARG_LOCAL_PLAYLIST, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.dialog_create_playlist, null);
        // Views are bound right after inflation because the premium check below reads the checkbox
        // and row fields.
        builder.customView(customView, false);
        bindViews(DialogCreatePlaylistBinding.bind(customView));

        // With the premium feature, a local-playlist launch pre-checks local files; without it,
        // the row is hidden and the checkbox is not touched.
        if (PremiumFeatures.filesystemPlaylists(getContext())) {
            if (mLocalPlaylist) {
                mIsLocalFilesCheckbox.setChecked(true);
            }
        } else {
            mLocalPlaylistView.setVisibility(View.GONE);
        }

        builder.title(getString(R.string.dialog_create_playlist_title));
        builder.positiveText(R.string.dialog_create_playlist_button_positive);
        builder.negativeText(R.string.cancel);
        // Keeps the dialog up when validation fails; both callbacks dismiss it themselves.
        builder.autoDismiss(false);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    if (createPlaylist()) {
                        // The context can be gone by the time the click arrives, so analytics are
                        // skipped then, but the dialog is still dismissed.
                        if (getContext() != null) {
                            FA.createPlaylist(getContext());
                        }
                        dismiss();
                    }
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.NEGATIVE) {
                    dismiss();
                }
            }
        });

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

    /**
     * Returns true as soon as the task is launched, not when it succeeds, so the dialog closes
     * before the server result arrives.
     */
    private boolean createPlaylist() {
        String name = mName.getText().toString().trim();
        boolean isPublic = mIsPublicCheckbox.isChecked();
        boolean isLocalFiles = mIsLocalFilesCheckbox.isChecked();

        // Trimmed names shorter than two characters are rejected with an error on the field. For
        // example, "  a " trims to "a" of length 1 and returns false. The message reuses a
        // minimum-length string with 2 filled in.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            mName.setError(Phrase.from(this, R.string.error_min_password_length).put("minimum_password_length", String.valueOf(2)).format());
            return false;
        } else {
            // The local-files checkbox alone picks the channel type sent to the task.
            String type = isLocalFiles ? "file_system_playlist" : "playlist";
            new UpdateChannelTask(getContext(), getActivity(), true, null, name, null, null, isPublic, new UpdateChannelTask.UpdateChannelListener() {
                @Override
                public void onSuccess(Channel channel) {
                    // Only success is announced; onError and onFinished do nothing here.
                    EventBus.getDefault().post(new Events.NewPlaylistCreated());
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onFinished() {

                }
            }, type).execute();
            return true;
        }
    }
}
