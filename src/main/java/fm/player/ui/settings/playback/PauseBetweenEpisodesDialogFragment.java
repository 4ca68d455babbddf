/*
 * Shows a single-choice dialog for the pause between episodes, offering off, 1, 3 or 5.
 * onCreateDialog binds the buttons, gives the three numeric ones plural-aware labels, and checks
 * the button matching the stored value. Any click on a button or on the off description runs
 * saveSettings. It maps the checked button back to its number, saves it and posts a settings
 * reload. It then calls FA.setPauseAfterEpisodeFinished, uploads the value for sync and dismisses
 * the dialog, so each choice applies immediately.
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
import fm.player.analytics.FA;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogPauseBetweenEpisodesBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

import unnamed.MiscUtils;

public class PauseBetweenEpisodesDialogFragment extends DialogFragment {
    private static final String TAG = "PauseBetweenEpisodesDialogFragment";

    /**
     * These are filled by bindViews inside onCreateDialog. afterViews, loadSettings and
     * saveSettings all depend on them being set.
     */
    RadioButton mOff;
    RadioButton mOne;
    RadioButton mThree;
    RadioButton mFive;

    public PauseBetweenEpisodesDialogFragment() {

    }

    private void afterViews() {
        // The numbers 1, 3 and 5 must stay in step with the cases in loadSettings and
        // saveSettings. The label is the only thing telling the user which value a button stores.
        String valueOne = MiscUtils.formatQuantityPhrase(R.plurals.settings_play_pause_between_episodes_value, 1, 1, getResources(), "number").toString();
        String valueThree = MiscUtils.formatQuantityPhrase(R.plurals.settings_play_pause_between_episodes_value, 3, 3, getResources(), "number").toString();
        String valueFive = MiscUtils.formatQuantityPhrase(R.plurals.settings_play_pause_between_episodes_value, 5, 5, getResources(), "number").toString();

        mOne.setText(valueOne);
        mThree.setText(valueThree);
        mFive.setText(valueFive);
    }

    public static PauseBetweenEpisodesDialogFragment newInstance() {
        return new PauseBetweenEpisodesDialogFragment();
    }


    private void loadSettings() {
        // Values without a button, such as 2, fall to the default and show off as checked.
        int pauseBetweenEpisodes = Settings.getInstance(getContext()).playback().getPauseBetweenEpisodes();
        switch (pauseBetweenEpisodes) {
            case 0:
                mOff.setChecked(true);
                break;
            case 1:
                mOne.setChecked(true);
                break;
            case 3:
                mThree.setChecked(true);
                break;
            case 5:
                mFive.setChecked(true);
                break;
            default:
                mOff.setChecked(true);
        }
    }

    private void saveSettings() {
        // The first checked button in the order off, 1, 3, 5 wins. If none is checked, the value
        // stays 0.
        int pauseBetweenEpisodes = 0;
        if (mOff.isChecked()) {
            pauseBetweenEpisodes = 0;
        } else if (mOne.isChecked()) {
            pauseBetweenEpisodes = 1;
        } else if (mThree.isChecked()) {
            pauseBetweenEpisodes = 3;
        } else if (mFive.isChecked()) {
            pauseBetweenEpisodes = 5;
        }
        final Settings settings = Settings.getInstance(getContext());
        settings.playback().setPauseBetweenEpisodes(pauseBetweenEpisodes);
        // The value is saved before the reload event and the FA call, so both run after the new
        // value is stored.
        settings.save();
        EventBus.getDefault().post(new Events.ReloadSettings());
        FA.setPauseAfterEpisodeFinished(getContext());
        // The uploaded value is reread from Settings, so it is exactly what the setter stored.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_PAUSE_BETWEEN_EPISODES", new Setting("KEY_PAUSE_BETWEEN_EPISODES", Settings.getInstance(getActivity()).playback().getPauseBetweenEpisodes()));
        dismiss();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
        b.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        b.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        b.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_pause_between_episodes, null);
        DialogPauseBetweenEpisodesBinding binding = DialogPauseBetweenEpisodesBinding.bind(v);
        // bindViews must run first because afterViews and loadSettings use the fields it fills.
        bindViews(binding);
        afterViews();
        loadSettings();
        b.customView(v, true);
        b.title(R.string.settings_play_pause_between_episodes_title);
        // The same accent color is given to the neutral, positive and negative button text.
        int textColor = ActiveTheme.getAccentColor(getContext());
        b.neutralColor(textColor);
        b.positiveColor(textColor);
        b.negativeColor(textColor);
        return b.build();
    }

    public void offDescriptionClicked() {
        // offDescription is a separate view, so the click checks off by hand before saving.
        mOff.setChecked(true);
        saveSettings();
    }

    public void checkedChanged() {
        saveSettings();
    }

    private void bindViews(DialogPauseBetweenEpisodesBinding binding) {
        mOff = binding.off;
        mOne = binding.one;
        mThree = binding.three;
        mFive = binding.five;

        binding.offDescription.setOnClickListener(DebouncingOnClickListener.wrap(view -> offDescriptionClicked()));
        // Clicking a radio button checks it before this listener runs, so saveSettings reads the
        // newly chosen value.
        binding.off.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.one.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.three.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        binding.five.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
    }
}
