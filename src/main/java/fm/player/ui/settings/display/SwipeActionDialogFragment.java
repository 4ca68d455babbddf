/*
 * Edits the action for one swipe direction on an episode, left or right, chosen by a boolean
 * argument. onCreate reads that argument, and onCreateDialog inflates the matching layout, binds
 * its radio buttons and descriptions, shows only one description and checks the button for the
 * stored action code (0 none, 1 mark played, 2 play later). Any selection runs saveSettings, which
 * writes the code for that side, turns episode swiping off only when both sides are 0, persists
 * and uploads the value, sends a reload event and dismisses.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogSwipeActionLeftBinding;
import fm.player.databinding.DialogSwipeActionRightBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class SwipeActionDialogFragment extends DialogFragment {
    private static final String KEY_IS_SWIPE_ACTION_LEFT = "KEY_IS_SWIPE_ACTION_LEFT";

    //region Views

    RadioButton mPlayLater;
    RadioButton mMarkPlayed;
    RadioButton mNone;
    TextView mPlayLaterDescription;
    TextView mMarkPlayedDescription;

    //endregion Views

    //region Other

    private boolean mIsSwipeActionLeft;
    //endregion Other

    //region Init classes

    public static SwipeActionDialogFragment newInstance() {
        return new SwipeActionDialogFragment();
    }

    /**
     * Passing true makes this the left swipe dialog; false, like the no-argument factory, gives
     * the right one.
     */
    public static SwipeActionDialogFragment newInstance(boolean leftOrRight) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_SWIPE_ACTION_LEFT, leftOrRight);
        SwipeActionDialogFragment fragment = new SwipeActionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion Init classes

    //region Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments mIsSwipeActionLeft keeps its default false, so the dialog edits the
        // right swipe action.
        if(arguments != null) {
            parseArguments(arguments);
        }
    }

    //endregion Lifecycle methods

    //region Init methods
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        // The flag read in onCreate decides both the layout here and the binding class used just
        // below, so the two always match.
        View view = LayoutInflater.from(getContext()).inflate(mIsSwipeActionLeft ? R.layout.dialog_swipe_action_left : R.layout.dialog_swipe_action_right, null);
        if(mIsSwipeActionLeft) {
            bindViews(DialogSwipeActionLeftBinding.bind(view));
        } else {
            bindViews(DialogSwipeActionRightBinding.bind(view));
        }
        // afterViews and loadSettings touch the view fields, so they must run after bindViews has
        // assigned them.
        afterViews();
        loadSettings();
        builder.customView(view, true);
        builder.title(mIsSwipeActionLeft ? R.string.swipe_left_dialog_title : R.string.swipe_right_dialog_title);
        return builder.build();
    }

    private void bindViews(DialogSwipeActionRightBinding binding) {
        bindViews(binding.playLater, binding.markPlayed, binding.none, binding.playLaterDescription, binding.markPlayedDescription);
    }

    private void bindViews(DialogSwipeActionLeftBinding binding) {
        bindViews(binding.playLater, binding.markPlayed, binding.none, binding.playLaterDescription, binding.markPlayedDescription);
    }

    /**
     * Both layout bindings expose the same five views, so both funnel into this method; mNone has
     * no description view, so only the button itself is wired.
     */
    private void bindViews(RadioButton playLater, RadioButton markPlayed, RadioButton none, TextView playLaterDescription, TextView markPlayedDescription) {
        mPlayLater = playLater;
        mMarkPlayed = markPlayed;
        mNone = none;
        mPlayLaterDescription = playLaterDescription;
        mMarkPlayedDescription = markPlayedDescription;

        mPlayLater.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> updateSettingsPlayLater()));
        mPlayLaterDescription.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> updateSettingsPlayLater()));
        mMarkPlayed.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> updateSettingsMarkPlayed()));
        mMarkPlayedDescription.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> updateSettingsMarkPlayed()));
        mNone.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> updateSettingsNone()));
    }

    private void loadSettings() {
        Settings settings = Settings.getInstance(getActivity());
        int swipeActionValue;
        if(mIsSwipeActionLeft) {
            swipeActionValue = settings.getSwipeActionLeft();
        } else {
            swipeActionValue = settings.getSwipeActionRight();
        }
        // 0 = none, 1 = mark played, 2 = play later
        switch (swipeActionValue) {
            case DisplaySettings.SWIPE_ACTION_NONE:
                mNone.setChecked(true);
                break;
            case DisplaySettings.SWIPE_ACTION_MARK_PLAYED:
                mMarkPlayed.setChecked(true);
                break;
            case DisplaySettings.SWIPE_ACTION_PLAY_LATER:
                mPlayLater.setChecked(true);
                break;
            default:
                mNone.setChecked(true);
        }
    }

    /**
     * The checked state is read in the order play later, mark played, none, so play later wins if
     * more than one button is checked; when nothing is checked the code stays 0.
     */
    private void saveSettings() {

        int actionValue = DisplaySettings.SWIPE_ACTION_NONE;
        if (mPlayLater.isChecked()) {
            actionValue = DisplaySettings.SWIPE_ACTION_PLAY_LATER;
        } else if (mMarkPlayed.isChecked()) {
            actionValue = DisplaySettings.SWIPE_ACTION_MARK_PLAYED;
        } else if (mNone.isChecked()) {
            actionValue = DisplaySettings.SWIPE_ACTION_NONE;
        }
        Settings settings = Settings.getInstance(getActivity());
        if(mIsSwipeActionLeft) {
            settings.setSwipeActionLeft(actionValue);
            // Swiping stays enabled while the other side has an action: setting left to 0 while
            // right is 2 keeps it on, and only 0 on both sides turns it off.
            if (actionValue == DisplaySettings.SWIPE_ACTION_NONE && settings.getSwipeActionRight() == DisplaySettings.SWIPE_ACTION_NONE) {
                settings.setSwipeEpisodeEnabled(false);
            } else {
                settings.setSwipeEpisodeEnabled(true);
            }
            settings.save();
            // Push settings to server
            SettingsSyncHelper syncHelper = SettingsSyncHelper.getInstance(getContext());
            syncHelper.uploadSetting("KEY_SWIPE_ACTION_LEFT", new Setting("KEY_SWIPE_ACTION_LEFT", Integer.valueOf(Settings.getInstance(getContext()).getSwipeActionLeft())));
        } else {
            settings.setSwipeActionRight(actionValue);
            if (actionValue == DisplaySettings.SWIPE_ACTION_NONE && settings.getSwipeActionLeft() == DisplaySettings.SWIPE_ACTION_NONE) {
                settings.setSwipeEpisodeEnabled(false);
            } else {
                settings.setSwipeEpisodeEnabled(true);
            }
            settings.save();
            // Push settings to server
            SettingsSyncHelper syncHelper = SettingsSyncHelper.getInstance(getContext());
            syncHelper.uploadSetting("KEY_SWIPE_ACTION_RIGHT", new Setting("KEY_SWIPE_ACTION_RIGHT", Integer.valueOf(Settings.getInstance(getContext()).getSwipeActionRight())));
        }

        // Runs for either side after save and upload, so listeners reload settings that already
        // hold the new value.
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden description's space, so the layout does not
     * shift between the two directions.
     */
    private void afterViews() {
        if(mIsSwipeActionLeft) {
            mMarkPlayedDescription.setVisibility(View.VISIBLE);
            mPlayLaterDescription.setVisibility(View.INVISIBLE);
        } else {
            mMarkPlayedDescription.setVisibility(View.INVISIBLE);
            mPlayLaterDescription.setVisibility(View.VISIBLE);
        }
    }

    private void parseArguments(Bundle args) {
        mIsSwipeActionLeft = args.getBoolean(KEY_IS_SWIPE_ACTION_LEFT, false);
    }
    //endregion Init methods

    //region Callbacks methods

    public void updateSettingsPlayLater() {
        mPlayLater.setChecked(true);
        saveSettings();
    }

    public void updateSettingsMarkPlayed() {
        mMarkPlayed.setChecked(true);
        saveSettings();
    }

    /**
     * No setChecked call here, because tapping the radio button itself has already checked it
     * before the listener runs.
     */
    public void updateSettingsNone() {
        saveSettings();
    }
    //endregion Callbacks methods
}
