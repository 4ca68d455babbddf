/*
 * Lets the user choose how often the app syncs, through a dialog of radio buttons that each stand
 * for one fixed interval value kept in Settings. onCreateDialog inflates the layout, bindViews
 * caches the buttons and wires their debounced clicks, afterViews hides premium-gated options and
 * builds the adaptive description, and loadSettings checks the button that matches the stored
 * value. Every option click then runs saveSettings, which writes the checked option's value, posts
 * Events.ReloadSettings and dismisses the dialog. The manual option instead dismisses and opens
 * SyncSchedulingActivity without saving.
 */
package fm.player.ui.settings.connection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogHowOftenUpdateBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.Phrase;

import unnamed.LogUtils;

public class HowOftenToUpdateDialogFragment extends DialogFragment {

    /**
     * These view fields are assigned only in bindViews, so afterViews, loadSettings and
     * saveSettings must run after it.
     */
    RadioButton mEvery15Minutes;

    RadioButton mHourly;

    RadioButton mEvery4Hours;

    RadioButton mDaily;

    RadioButton mSetManually;

    RadioButton mAdaptiveSync;

    /**
     * The adaptive description text is clickable too, and tapping it selects adaptive sync just
     * like its radio button does.
     */
    TextView mAdaptiveSyncValue;

    public static HowOftenToUpdateDialogFragment newInstance() {
        HowOftenToUpdateDialogFragment frag = new HowOftenToUpdateDialogFragment();
        return frag;
    }

    private void bindViews(DialogHowOftenUpdateBinding binding) {
        mAdaptiveSync = binding.adaptiveSync;
        mAdaptiveSyncValue = binding.adaptiveSyncValue;
        mEvery15Minutes = binding.every15Minutes;
        mHourly = binding.hourly;
        mEvery4Hours = binding.every4Hours;
        mDaily = binding.daily;
        mSetManually = binding.setManually;

        binding.every15Minutes.setOnClickListener(DebouncingOnClickListener.wrap(this::onEvery15MinutesClick));
        binding.hourly.setOnClickListener(DebouncingOnClickListener.wrap(this::onHourlyClick));
        binding.every4Hours.setOnClickListener(DebouncingOnClickListener.wrap(this::onEvery4HoursClick));
        binding.daily.setOnClickListener(DebouncingOnClickListener.wrap(this::onDailyClick));
        binding.setManually.setOnClickListener(DebouncingOnClickListener.wrap(this::onSetManuallyClick));
        binding.adaptiveSync.setOnClickListener(DebouncingOnClickListener.wrap(this::onAdaptiveSyncClick));
        binding.adaptiveSyncValue.setOnClickListener(DebouncingOnClickListener.wrap(this::onAdaptiveSyncValueClick));
    }

    private void afterViews() {
        boolean enable = PremiumFeatures.syncAtSpecificTime(getContext());
        mSetManually.setVisibility(enable ? View.VISIBLE : View.GONE);

        // Without the fetch feature the 15-minute option is hidden and the other intervals stay
        // available.
        enable = PremiumFeatures.fetch(getContext());
        if (enable) {
            mEvery15Minutes.setVisibility(View.VISIBLE);
        } else {
            mEvery15Minutes.setVisibility(View.GONE);

            // The cast requires the hourly button's parent to be a LinearLayout, or it throws
            // ClassCastException; its top margin is cleared because hourly becomes the first
            // visible option.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHourly.getLayoutParams();
            params.topMargin = 0;
            mHourly.setLayoutParams(params);
        }

        String adaptiveValue = getString(R.string.setting_update_interval_adaptive_description);
        // 1 marks adaptive sync
        if (Settings.getInstance(getActivity()).getUpdateInterval() == 1L) {
            long adaptiveSyncInterval = Settings.getInstance(getContext()).connections().getAdaptiveSyncInterval();
            if (adaptiveSyncInterval == 900000L) {
                adaptiveValue = LogUtils.builder(adaptiveValue, "\n").append(getString(R.string.setting_update_interval_adaptive_value_15_minutes)).toString();
            } else if (adaptiveSyncInterval == 3600000L) {
                adaptiveValue = LogUtils.builder(adaptiveValue, "\n").append(getString(R.string.setting_update_interval_adaptive_value_hourly)).toString();
            } else if (adaptiveSyncInterval == 604800000L) {
                adaptiveValue = LogUtils.builder(adaptiveValue, "\n").append(getString(R.string.setting_update_interval_adaptive_value_weekly)).toString();
            }
        }
        mAdaptiveSyncValue.setText(adaptiveValue);
        // Unlike the manual and 15-minute options, adaptive sync is never hidden.
        mAdaptiveSync.setVisibility(View.VISIBLE);
        mAdaptiveSyncValue.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the stored value to one checked button, where 0 means manual and 1 means adaptive. Any
     * unmatched value, such as 5, falls back to the every-4-hours button, the same default that
     * saveSettings writes.
     */
    private void loadSettings() {
        long updateInterval = Settings.getInstance(getActivity()).getUpdateInterval();

        if (updateInterval == 900000L) {
            mEvery15Minutes.setChecked(true);
        } else if (updateInterval == 3600000L) {
            mHourly.setChecked(true);
        } else if (updateInterval == 14400000L) {
            mEvery4Hours.setChecked(true);
        } else if (updateInterval == 86400000L) {
            mDaily.setChecked(true);
        } else if (updateInterval == 0L) {
            mSetManually.setChecked(true);
        } else if (updateInterval == 1L) {
            mAdaptiveSync.setChecked(true);
        } else {
            mEvery4Hours.setChecked(true);
        }
  }

    /**
     * Reads which button is checked at click time, and the first checked one in this order wins.
     * For example, with mHourly checked it stores 3600000, and with nothing checked it stores
     * 14400000.
     */
    private void saveSettings() {

        long newValue;
        if (mEvery15Minutes.isChecked()) {
            newValue = 900000L;
        } else if (mHourly.isChecked()) {
            newValue = 3600000L;
        } else if (mEvery4Hours.isChecked()) {
            newValue = 14400000L;
        } else if (mDaily.isChecked()) {
            newValue = 86400000L;
        } else if (mSetManually.isChecked()) {
            newValue = 0L;
        } else if (mAdaptiveSync.isChecked()) {
            newValue = 1L;
        } else {
            newValue = 14400000L;
        }

        Settings.getInstance(getActivity()).setUpdateInterval(newValue);
        // Posted after the write, so subscribers that reload settings see the new interval.
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_how_often_update, null);
        // The views must be bound before afterViews and loadSettings touch the fields.
        bindViews(DialogHowOftenUpdateBinding.bind(dialogView));
        afterViews();

        TextView updatedTimeAgo = (TextView) dialogView.findViewById(R.id.updated_time_ago);
        updatedTimeAgo.setVisibility(View.GONE);

        // A stored 0 (the default) means there is no recorded sync, so the line stays hidden.
        // Otherwise the time is divided by 1000 and passed as a string to getTimeAgo.
        long lastSyncTime = App.getSharedPreferences(getActivity()).getLong("PREF_LAST_SYNC_TIME", 0);
        if (lastSyncTime > 0) {
            updatedTimeAgo.setText(Phrase.from(this, R.string.settings_sync_last_time)
                    .put("time_value", DateTimeUtils.getTimeAgo(getContext(), String.valueOf(lastSyncTime /1000)))
                    .format()
                    .toString()
            );
            updatedTimeAgo.setVisibility(View.VISIBLE);
        }

        loadSettings();

        builder.customView(dialogView, false);
        builder.title(R.string.settings_update_interval);
        return builder.build();
    }

    private void onEvery15MinutesClick(View v) {
        updateSettingsEvery15Minutes();
    }

    public void updateSettingsEvery15Minutes() {
        saveSettings();
    }

    private void onHourlyClick(View v) {
        updateSettingsHourly();
    }

    public void updateSettingsHourly() {
        saveSettings();
    }

    private void onEvery4HoursClick(View v) {
        updateSettingsEvery4Hours();
    }

    public void updateSettingsEvery4Hours() {
        saveSettings();
    }

    private void onDailyClick(View v) {
        updateSettingsDaily();
    }

    public void updateSettingsDaily() {
        saveSettings();
    }

    private void onSetManuallyClick(View v) {
        openSyncSchedulingActivity();
    }

    public void openSyncSchedulingActivity() {
        // The stored interval is left unchanged here, because this path never calls saveSettings.
        dismiss();

        Intent intent = new Intent(getActivity(), SyncSchedulingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void onAdaptiveSyncClick(View v) {
        updateSettingsAdaptiveSync();
    }

    public void updateSettingsAdaptiveSync() {
        saveSettings();
    }

    private void onAdaptiveSyncValueClick(View v) {
        adaptiveSyncValueClicked();
    }

    /**
     * Checks adaptive first so saveSettings picks value 1 even if another button was checked
     * before.
     */
    public void adaptiveSyncValueClicked() {
        mAdaptiveSync.setChecked(true);
        saveSettings();
    }

}
