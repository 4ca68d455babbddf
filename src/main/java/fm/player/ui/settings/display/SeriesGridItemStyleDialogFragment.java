/*
 * Lets the user choose what a series grid item shows: its margin, episode count, menu, time and
 * title. Switches are bound when the dialog is created and loaded from DisplaySettings on resume.
 * On pause they are packed into one int of bit flags, which is saved, announced and uploaded under
 * a single sync key. Row clicks only toggle switches, so changes take effect when the fragment
 * pauses.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogSeriesGridItemStyleBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class SeriesGridItemStyleDialogFragment extends DialogFragment {

    /**
     * Checked means the margin is shown, which is the opposite of the stored no-margin flag.
     */
    SwitchCompat mGridMarginSwitch;
    SwitchCompat mEpisodesCountSwitch;
    SwitchCompat mMenuSwitch;
    SwitchCompat mTimeSwitch;
    SwitchCompat mTitleSwitch;

    public static SeriesGridItemStyleDialogFragment newInstance() {
        SeriesGridItemStyleDialogFragment fragment = new SeriesGridItemStyleDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // Theme related styles
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // Null parent because the view is handed to the builder as its custom view.
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_series_grid_item_style, null);
        bindViews(DialogSeriesGridItemStyleBinding.bind(dialog));

        // styling
        builder.title(R.string.settings_display_series_grid_item_style);
        builder.customView(dialog, true);
        builder.positiveText(R.string.ok);
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

    private void bindViews(DialogSeriesGridItemStyleBinding binding) {
        mGridMarginSwitch = binding.gridMarginSwitch;
        mEpisodesCountSwitch = binding.episodesCountSwitch;
        mMenuSwitch = binding.menuSwitch;
        mTimeSwitch = binding.timeSwich;
        mTitleSwitch = binding.titleSwitch;
        // Whole rows are clickable, and each listener is wrapped by DebouncingOnClickListener.wrap
        // before it toggles its switch.
        binding.gridMarginRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleGridMarginClick));
        binding.episodesCountRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleEpisodesCountClick));
        binding.menuRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleMenuClick));
        binding.timeRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleTimeClick));
        binding.titleRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleTitleClick));
    }

    private void handleGridMarginClick(View v) {
        gridMargin();
    }

    private void handleEpisodesCountClick(View v) {
        episodesCount();
    }

    private void handleMenuClick(View v) {
        menu();
    }

    private void handleTimeClick(View v) {
        time();
    }

    private void handleTitleClick(View v) {
        title();
    }

    /**
     * The toggle methods change only the switch; nothing is stored until saveSettings runs in
     * onPause.
     */
    public void gridMargin() {
        mGridMarginSwitch.toggle();
    }

    public void episodesCount() {
        mEpisodesCountSwitch.toggle();
    }

    public void menu() {
        mMenuSwitch.toggle();
    }

    public void time() {
        mTimeSwitch.toggle();
    }

    public void title() {
        mTitleSwitch.toggle();
    }

    private void loadSettings() {
        DisplaySettings displaySettings = Settings.getInstance(getContext()).display();
        // Negated so that a stored no-margin flag shows as an unchecked margin switch.
        mGridMarginSwitch.setChecked(!displaySettings.hasSeriesGridItemStyleNoMargin());
        mEpisodesCountSwitch.setChecked(displaySettings.hasSeriesGridItemStyleEpisodesCount());
        mMenuSwitch.setChecked(displaySettings.hasSeriesGridItemStyleMenu());
        mTimeSwitch.setChecked(displaySettings.hasSeriesGridItemStyleTime());
        mTitleSwitch.setChecked(displaySettings.hasSeriesGridItemStyleTitle());
    }

    /**
     * Builds the style from zero each time, so every flag follows the current switches and nothing
     * carries over from the old value. With the margin, episode count and title on, and menu and
     * time off, this gives 1 | 8 = 9. With the margin off and only time on it gives 16 | 4 = 20,
     * and with everything off it gives 16.
     */
    private void saveSettings() {
        // Bit flags: 16 no margin, 1 episodes count, 2 menu, 4 time, 8 title
        int style = 0;

        // The test is inverted: the no-margin bit 16 is set when the margin switch is unchecked.
        if (!mGridMarginSwitch.isChecked()) {
            style |= 16;
        }
        if (mEpisodesCountSwitch.isChecked()) {
            style |= 1;
        }
        if (mMenuSwitch.isChecked()) {
            style |= 2;
        }
        if (mTimeSwitch.isChecked()) {
            style |= 4;
        }
        if (mTitleSwitch.isChecked()) {
            style |= 8;
        }

        Settings.getInstance(getActivity()).display().setSeriesGridItemStyles(style);
        Settings.getInstance(getActivity()).save();
        // Saving comes before the ReloadSettings event is passed to EventBus.getDefault().post, so anything
        // handling it reads the new style.
        EventBus.getDefault().post(new Events.ReloadSettings());

        // Save preferences to cloud -------------------------------------------------------------
        SettingsSyncHelper settingsHelper = SettingsSyncHelper.getInstance(getContext());
        // The upload value is read back from DisplaySettings, so the cloud gets the stored int
        // rather than the local style variable.
        settingsHelper.uploadSetting("KEY_SERIES_GRID_ITEM_STYLE", new Setting("KEY_SERIES_GRID_ITEM_STYLE", Settings.getInstance(getActivity()).display().getSeriesGridItemStyles()));
    }

    /**
     * Runs after onCreateDialog has bound the switches, so loadSettings can set them.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
    }

    @Override
    public void onPause() {
        // Saving on every pause, rotation included, commits the switches even while the dialog
        // stays open.
        super.onPause();
        saveSettings();
    }
}
