/*
 * Lets the user choose one of three series tile sizes (codes 0, 1 and 2) from a themed dialog of
 * radio buttons, each with a description showing its column count. onCreateDialog builds the
 * dialog and binds the views, and onResume checks the button for the stored style. Tapping a
 * button or its description saves that code, passes a reload event to EventBus.getDefault().post, uploads the value
 * through SettingsSyncHelper and closes the dialog.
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
import fm.player.databinding.DialogSeriesTilesBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Phrase;

public class SeriesTilesStyleDialogFragment extends DialogFragment {

    //region Views

    RadioButton mRegular;

    TextView mRegularDesc;

    RadioButton mSmall;

    TextView mSmallDesc;

    RadioButton mTiny;

    TextView mTinyDesc;

    //endregion

    public static SeriesTilesStyleDialogFragment newInstance() {
        return new SeriesTilesStyleDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        // Inflated with a null parent because the builder takes the view through setView rather
        // than a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_series_tiles, null);
        bindViews(DialogSeriesTilesBinding.bind(view));
        // All three descriptions fill the count placeholder of one shared template, each from its
        // own integer resource; if series_columns_small held 4, mSmallDesc would show the template
        // with 4 in place of count.
        mRegularDesc.setText(Phrase.from(this, R.string.settings_display_series_tiles_description)
            .put("count", getResources().getInteger(R.integer.series_columns_regular)).format());
        mSmallDesc.setText(Phrase.from(this, R.string.settings_display_series_tiles_description)
            .put("count", getResources().getInteger(R.integer.series_columns_small)).format());
        mTinyDesc.setText(Phrase.from(this, R.string.settings_display_series_tiles_description)
            .put("count", getResources().getInteger(R.integer.series_columns_tiny)).format());

        builder.title(R.string.settings_display_series_tiles_title);
        builder.customView(view, true);
        // The negative handler only calls the base callback, so cancelling writes no setting.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
        int accentColorResId = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColorResId);
        builder.negativeColor(accentColorResId);
        builder.neutralColor(accentColorResId);
        return builder.build();
    }

    //region View bindings

    private void bindViews(DialogSeriesTilesBinding binding) {
        mRegular = binding.seriesTilesRegular;
        mRegularDesc = binding.seriesTilesRegularDescription;
        mSmall = binding.seriesTilesSmall;
        mSmallDesc = binding.seriesTilesSmallDescription;
        mTiny = binding.seriesTilesTiny;
        mTinyDesc = binding.seriesTilesTinyDescription;

        // A radio button and its description share a handler, so tapping either label selects the
        // same style; the debouncing wrapper filters rapid repeat taps that could save and dismiss
        // twice.
        mRegular.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> regular()));
        mRegularDesc.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> regular()));
        mSmall.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> small()));
        mSmallDesc.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> small()));
        mTiny.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> tiny()));
        mTinyDesc.setOnClickListener(DebouncingOnClickListener.wrap((View v) -> tiny()));
    }

    //endregion View bindings

    //region Load, save settings

    private void loadSettings() {
        // Runs from onResume, so the checked button follows the stored style each time the dialog
        // comes back to the foreground; a stored value outside 0 to 2 leaves every button
        // unchecked.
        Settings mSettings = Settings.getInstance(getActivity());
        // 0 = regular, 1 = small, 2 = tiny
        switch (mSettings.display().getSeriesTilesStyle()) {
            case DisplaySettings.SERIES_TILES_REGULAR:
                mRegular.setChecked(true);
                break;
            case DisplaySettings.SERIES_TILES_SMALL:
                mSmall.setChecked(true);
                break;
            case DisplaySettings.SERIES_TILES_TINY:
                mTiny.setChecked(true);
                break;
        }
    }

    /**
     * The order is store in memory, persist with save, send the reload event, upload, then
     * dismiss; the event and the upload both come after save, so they see the new value.
     */
    private void saveSettings(int style) {
        Settings.getInstance(getActivity()).display().setSeriesTilesStyle(style);
        Settings.getInstance(getActivity()).save();
        EventBus.getDefault().post(new Events.ReloadSettings());

        // Push settings to server
        SettingsSyncHelper syncHelper = SettingsSyncHelper.getInstance(getContext());
        // The uploaded value is read back from Settings instead of using the style parameter, so
        // the server receives what Settings actually holds.
        syncHelper.uploadSetting("KEY_SERIES_TILES_STYLE",
            new Setting("KEY_SERIES_TILES_STYLE", Integer.valueOf(Settings.getInstance(getActivity()).display().getSeriesTilesStyle())));

        // Finish
        dismiss();
    }

    //endregion Load, save settings

    //region Lifecycle methods

    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
    }

    //endregion Lifecycle methods

    //region Callbacks methods

    public void regular() {
        // The button is checked before saving so it shows as selected while the dialog dismisses,
        // even when the tap landed on the description.
        mRegular.setChecked(true);
        saveSettings(DisplaySettings.SERIES_TILES_REGULAR);
    }

    public void small() {
        mSmall.setChecked(true);
        saveSettings(DisplaySettings.SERIES_TILES_SMALL);
    }

    public void tiny() {
        mTiny.setChecked(true);
        saveSettings(DisplaySettings.SERIES_TILES_TINY);
    }

    //endregion Callbacks methods
}
