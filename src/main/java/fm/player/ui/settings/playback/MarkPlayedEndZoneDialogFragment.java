/*
 * Shows a single-choice dialog for how close to an episode's end playback counts as played. The
 * choices are end of episode, 10 seconds, 30 seconds or 1 minute. onCreateDialog inflates and
 * binds the layout, labels the three timed buttons, then checks the button that matches the stored
 * seconds. Any click on a button or on the end-of-episode description runs saveSettings. It turns
 * the checked button back into seconds, stores and saves it, posts a settings reload, uploads the
 * value for sync and dismisses the dialog. There is no OK button, so each choice takes effect at
 * once.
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
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogMarkPlayedEndZoneBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.SettingsUtils;

public class MarkPlayedEndZoneDialogFragment extends DialogFragment {
    private static final String TAG = "MarkPlayedEndZoneDialogFragment";


    /**
     * These are filled by bindViews. They stay null until onCreateDialog has run, so afterViews,
     * loadSettings and saveSettings must not be called before it.
     */
    RadioButton mEndOfEpisode;
    RadioButton m10Seconds;
    RadioButton m30Seconds;
    RadioButton m1Minute;


    public MarkPlayedEndZoneDialogFragment() {

    }

    /**
     * The labels use 10, 30 and 60 seconds, the same values that loadSettings and saveSettings map
     * to these buttons. The end-of-episode button keeps its layout text.
     */
    private void afterViews() {
        m10Seconds.setText(SettingsUtils.getMarkPlayedEndZoneDurationText(getContext(), 10));
        m30Seconds.setText(SettingsUtils.getMarkPlayedEndZoneDurationText(getContext(), 30));
        m1Minute.setText(SettingsUtils.getMarkPlayedEndZoneDurationText(getContext(), 60));
    }

    public static MarkPlayedEndZoneDialogFragment newInstance() {
        return new MarkPlayedEndZoneDialogFragment();
    }


    private void loadSettings() {
        // Only 0, 10, 30 and 60 have a button. Any other stored value, say 45, falls to the
        // default and shows end of episode as checked.
        int time = Settings.getInstance(getContext()).playback().getMarkPlayedEndZoneSeconds();
        switch (time) {
            case 0:
                mEndOfEpisode.setChecked(true);
                break;
            case 10:
                m10Seconds.setChecked(true);
                break;
            case 30:
                m30Seconds.setChecked(true);
                break;
            case 60:
                m1Minute.setChecked(true);
                break;
            default:
                mEndOfEpisode.setChecked(true);
        }
    }

    private void saveSettings() {
        // Buttons are tested in order and the first checked one wins. If none is checked, sec
        // stays 0, the end-of-episode value.
        int sec = 0;
        if (mEndOfEpisode.isChecked()) {
            sec = 0;
        } else if (m10Seconds.isChecked()) {
            sec = 10;
        } else if (m30Seconds.isChecked()) {
            sec = 30;
        } else if (m1Minute.isChecked()) {
            sec = 60;
        }
        final Settings settings = Settings.getInstance(getContext());
        settings.playback().setMarkPlayedEndZoneSeconds(sec);
        settings.save();
        EventBus.getDefault().post(new Events.ReloadSettings());
        // The upload sends the local sec value under the same key as the Setting it wraps.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_MARK_PLAYED_END_ZONE", new Setting("KEY_MARK_PLAYED_END_ZONE", sec));
        dismiss();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
        b.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        b.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        b.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_mark_played_end_zone, null);
        DialogMarkPlayedEndZoneBinding binding = DialogMarkPlayedEndZoneBinding.bind(v);
        // Order matters here: bindViews fills the fields that afterViews and loadSettings then
        // read.
        bindViews(binding);
        afterViews();
        loadSettings();
        b.customView(v, true);
        b.title(R.string.setting_playback_mark_played_end_zone_title);
        return b.build();
    }

    public void endOfEpisodeDescriptionClicked() {
        // The description is not a radio button, so it checks end of episode itself before saving.
        mEndOfEpisode.setChecked(true);
        saveSettings();
    }

    public void checkedChanged() {
        saveSettings();
    }

    private void bindViews(DialogMarkPlayedEndZoneBinding binding) {
        mEndOfEpisode = binding.endOfEpisode;
        m10Seconds = binding.tenSeconds;
        m30Seconds = binding.thirtySeconds;
        m1Minute = binding.oneMinute;

        binding.endOfEpisodeDescription.setOnClickListener(DebouncingOnClickListener.wrap(view -> endOfEpisodeDescriptionClicked()));
        // A radio button is already checked by the time its click listener runs, so saveSettings
        // sees the new choice.
        binding.endOfEpisode.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.oneMinute.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.tenSeconds.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.thirtySeconds.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
    }
}
