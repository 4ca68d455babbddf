/*
 * Edits what a headset button gesture does, with one dialog instance per gesture. The gesture type
 * comes in through the fragment arguments and picks the dialog title, which stored playback
 * setting is read and written, and which sync key is used. Six radio buttons stand for the stored
 * action ints: 0 none, 1 forward, 2 backward, 3 next, 4 previous, 5 bookmark. onCreate parses the
 * type, and onCreateDialog binds the views, shows the bookmark option when
 * PremiumFeatures.bookmarks allows it, and checks the stored action. A click on an option or the
 * positive button runs saveSettings. That writes the action for this gesture, saves, uploads it,
 * posts ReloadSettings and dismisses the dialog.
 */
package fm.player.ui.settings.playback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogHeadsetActionsBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class HeadsetActionSettingDialogFragment extends DialogFragment {

    private static final String TAG = "HeadsetActionSettingDialogFragment";

    /**
     * These are assigned in bindViews. loadSettings and saveSettings use them, so both need
     * onCreateDialog to have run first.
     */
    RadioButton mNone;
    RadioButton mForward;
    RadioButton mBackward;
    RadioButton mPrevious;
    RadioButton mNext;
    RadioButton mBookmark;

    /**
     * Gesture types passed to newInstance. Each selects a title string, a getter and setter pair
     * in the playback settings, and an upload key.
     */
    public final static int ACTION_PLAY_PAUSE = 0;
    public final static int ACTION_NEXT_PREV = 1;
    public final static int ACTION_PREV_NEXT = 2;
    public final static int ACTION_PLAY_PAUSE_TRIPLE = 3;

    private final static String KEY_ACTION = "KEY_ACTION";

    /**
     * Holds one of the ACTION_ constants, or -1 when the bundle lacks KEY_ACTION. When no
     * arguments were set at all, onCreate skips parsing and the field keeps its default of 0,
     * which is ACTION_PLAY_PAUSE.
     */
    private int mActionType;

    /**
     * The type is stored in the arguments bundle so that onCreate can read it back when the
     * fragment is created.
     */
    public static HeadsetActionSettingDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_ACTION, type);
        HeadsetActionSettingDialogFragment df = new HeadsetActionSettingDialogFragment();
        df.setArguments(args);
        return df;
    }

    private void parseArguments(Bundle extras) {
        // -1 is the missing-key marker; none of the ACTION_ constants uses it.
        mActionType = extras.getInt(KEY_ACTION, -1);
        if (mActionType == -1) {
            this.dismiss();
        }
    }

    /**
     * Any type outside the four constants yields an empty title.
     */
    public String getDialogTitle() {
        switch (mActionType) {
            case ACTION_PLAY_PAUSE:
                return getString(R.string.settings_headset_actions_title_play_pause);
            case ACTION_NEXT_PREV:
                return getString(R.string.settings_headset_actions_title_next_prev);
            case ACTION_PREV_NEXT:
                return getString(R.string.settings_headset_actions_title_prev_next);
            case ACTION_PLAY_PAUSE_TRIPLE:
                return getString(R.string.settings_headset_actions_title_play_pause_triple);
        }
        return "";
    }

    /**
     * The first switch picks the stored action for this gesture, and the second checks the
     * matching button. If mActionType is not one of the four constants, action stays -1 and the
     * default branch checks mNone.
     */
    private void loadSettings() {
        int action = -1;
        switch (mActionType) {
            case ACTION_PLAY_PAUSE:
                action = Settings.getInstance(getContext()).playback().getRemotePlayPauseAction();
                // For the play-pause gestures the none option is relabelled with the play-pause
                // default text. The next and previous gestures keep the label from the layout.
                mNone.setText(R.string.settings_headset_action_play_pause_default);
                break;
            case ACTION_NEXT_PREV:
                action = Settings.getInstance(getContext()).playback().getRemoteNextPrevAction();
                break;
            case ACTION_PREV_NEXT:
                action = Settings.getInstance(getContext()).playback().getRemotePrevNextAction();
                break;
            case ACTION_PLAY_PAUSE_TRIPLE:
                action = Settings.getInstance(getContext()).playback().getRemotePlayPauseTripleAction();
                mNone.setText(R.string.settings_headset_action_play_pause_default);
                break;
        }

        // Maps stored ints to buttons. For example, a stored 4 checks mPrevious, and any value
        // above 5 or below 0 checks mNone.
        switch (action) {
            case PlaybackSettings.HeadsetActions.NONE:
                mNone.setChecked(true);
                break;
            case PlaybackSettings.HeadsetActions.JUMP_FORWARD:
                mForward.setChecked(true);
                break;
            case PlaybackSettings.HeadsetActions.JUMP_BACK:
                mBackward.setChecked(true);
                break;
            case PlaybackSettings.HeadsetActions.NEXT:
                mNext.setChecked(true);
                break;
            case PlaybackSettings.HeadsetActions.PREVIOUS:
                mPrevious.setChecked(true);
                break;
            case PlaybackSettings.HeadsetActions.BOOKMARK:
                mBookmark.setChecked(true);
                break;
            default:
                mNone.setChecked(true);
                break;
        }
    }

    /**
     * The tests run in a different order from the numbering, but each button maps to exactly one
     * value. For example, mPrevious checked gives 4 and mBookmark checked gives 5.
     */
    private void saveSettings() {
        // Starts at 0, so if no button is checked the gesture is stored as the none action.
        int action = PlaybackSettings.HeadsetActions.NONE;

        if (mNone.isChecked()) {
            action = PlaybackSettings.HeadsetActions.NONE;
        } else if (mNext.isChecked()) {
            action = PlaybackSettings.HeadsetActions.NEXT;
        } else if (mPrevious.isChecked()) {
            action = PlaybackSettings.HeadsetActions.PREVIOUS;
        } else if (mForward.isChecked()) {
            action = PlaybackSettings.HeadsetActions.JUMP_FORWARD;
        } else if (mBackward.isChecked()) {
            action = PlaybackSettings.HeadsetActions.JUMP_BACK;
        } else if (mBookmark.isChecked()) {
            action = PlaybackSettings.HeadsetActions.BOOKMARK;
        }

        // Only the setter and upload key for this gesture are touched. An unknown type writes
        // nothing here but still reaches the save, event and dismiss below.
        switch (mActionType) {
            case ACTION_PLAY_PAUSE:
                Settings.getInstance(getContext()).playback().setRemotePlayPauseAction(action);
                Settings.getInstance(getContext()).save();
                SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_REMOTE_ACTION_PLAY_PAUSE", new Setting("KEY_REMOTE_ACTION_PLAY_PAUSE", action));
                break;
            case ACTION_NEXT_PREV:
                Settings.getInstance(getContext()).playback().setRemoteNextPrevAction(action);
                Settings.getInstance(getContext()).save();
                SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_REMOTE_ACTION_NEXT_PREV", new Setting("KEY_REMOTE_ACTION_NEXT_PREV", action));
                break;
            case ACTION_PREV_NEXT:
                Settings.getInstance(getContext()).playback().setRemotePrevNextAction(action);
                Settings.getInstance(getContext()).save();
                SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_REMOTE_ACTION_PREV_NEXT", new Setting("KEY_REMOTE_ACTION_PREV_NEXT", action));
                break;
            case ACTION_PLAY_PAUSE_TRIPLE:
                Settings.getInstance(getContext()).playback().setRemotePlayPauseTripleAction(action);
                SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE", new Setting("KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE", action));
                break;
            default:
                break;
        }
        // This save covers every branch, including ACTION_PLAY_PAUSE_TRIPLE, which does not save
        // inside its case.
        Settings.getInstance(getContext()).save();
        // Posted after the save so that listeners reloading settings see the new action.
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has null arguments, and mActionType then keeps its
        // default.
        Bundle extras = this.getArguments();
        if (extras != null) {
            parseArguments(extras);
        }
    }

    private void bindViews(DialogHeadsetActionsBinding binding) {
        mNone = binding.none;
        mForward = binding.jumpForward;
        mBackward = binding.jumpBack;
        mNext = binding.next;
        mPrevious = binding.previous;
        mBookmark = binding.bookmark;

        // Every option routes to optionChanged, so tapping one saves and closes the dialog without
        // the positive button. An Android RadioButton is already checked when its listener runs.
        binding.none.setOnClickListener(DebouncingOnClickListener.wrap(this::handleNoneClick));
        binding.jumpForward.setOnClickListener(DebouncingOnClickListener.wrap(this::handleForwardClick));
        binding.jumpBack.setOnClickListener(DebouncingOnClickListener.wrap(this::handleBackwardClick));
        binding.next.setOnClickListener(DebouncingOnClickListener.wrap(this::handleNextClick));
        binding.previous.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePreviousClick));
        binding.bookmark.setOnClickListener(DebouncingOnClickListener.wrap(this::handleBookmarkClick));
    }

    private void handleNoneClick(View view) {
        optionChanged();
    }

    private void handleForwardClick(View view) {
        optionChanged();
    }

    private void handleBackwardClick(View view) {
        optionChanged();
    }

    private void handleNextClick(View view) {
        optionChanged();
    }

    private void handlePreviousClick(View view) {
        optionChanged();
    }

    private void handleBookmarkClick(View view) {
        optionChanged();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_headset_actions, null);
        bindViews(DialogHeadsetActionsBinding.bind(view));

        // Only ever made visible here. When the premium check fails, the bookmark option keeps
        // whatever visibility the layout gives it.
        if (PremiumFeatures.bookmarks(getContext())) {
            mBookmark.setVisibility(View.VISIBLE);
        }
        // Runs after bindViews, because it checks and relabels the bound buttons.
        loadSettings();
        builder.customView(view, true);
        // getDialogTitle depends on mActionType, which onCreate has already set before
        // onCreateDialog runs.
        builder.title(getDialogTitle());
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Saves the currently checked option before the base callback runs.
                saveSettings();
                super.onPositive(dialog);
            }
        });
        // The positive, negative and neutral buttons all share the theme's accent color.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);
        MaterialDialog dialog = builder.build();
        return dialog;
    }

    /**
     * Shared entry point for all six option clicks. The choice is read from the checked button, so
     * this method takes no argument.
     */
    public void optionChanged() {
        saveSettings();
    }

}
