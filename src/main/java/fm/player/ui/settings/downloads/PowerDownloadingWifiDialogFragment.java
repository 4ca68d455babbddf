/*
 * Shows a dialog for choosing how power downloading behaves on Wi-Fi, with three radio options
 * whose codes 0, 1 and 2 are read from and written to Settings. onCreateDialog inflates the
 * layout, bindViews wires each radio button and its description text to one shared handler, and
 * afterViews checks the stored option and builds the two network summaries. Choosing the first
 * option saves it, posts a settings reload event and closes the dialog. Choosing either list
 * option closes the dialog and opens the matching network list screen instead.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogDownloadsPowerDownloadingWifiBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Phrase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class PowerDownloadingWifiDialogFragment extends DialogFragment {

    private static final String TAG = "PowerDownloadingWifiDialogFragment";

    RadioButtonTintAccentColor mAlways;
    TextView mAlwaysDescription;
    RadioButtonTintAccentColor mWhitelist;
    TextView mWhitelistDescription;
    RadioButtonTintAccentColor mBlacklist;
    TextView mBlacklistDescription;

    /**
     * Current option code: 0, 1 or 2 match mAlways, mWhitelist and mBlacklist. It is loaded in
     * afterViews and compared in alwaysClicked to decide whether anything needs saving.
     */
    private int mPowerDownloading;

    /**
     * No arguments bundle is set, because all state is read from Settings when the dialog is
     * created.
     */
    public static PowerDownloadingWifiDialogFragment newInstance() {
        return new PowerDownloadingWifiDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Background, title and content colours come from the active theme so the dialog matches
        // the current app theme.
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // The view is inflated without a parent because the builder takes ownership of it as the
        // dialog's custom view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_downloads_power_downloading_wifi, null);

        // bindViews must run before afterViews, which reads the view fields it assigns.
        bindViews(DialogDownloadsPowerDownloadingWifiBinding.bind(view));
        afterViews();

        alertDialogBuilder.customView(view, false);
        alertDialogBuilder.title(R.string.power_downloading_wifi_title);
        return alertDialogBuilder.build();
    }

    private void bindViews(DialogDownloadsPowerDownloadingWifiBinding binding)
    {
        mAlways = binding.always;
        mAlwaysDescription = binding.alwaysDescription;
        mWhitelist = binding.whitelist;
        mWhitelistDescription = binding.whitelistDescription;
        mBlacklist = binding.blacklist;
        mBlacklistDescription = binding.blacklistDescription;

        // Bind Listeners

        mAlways.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onAlwaysClick));

        // The description text gets the same action as its radio button, so tapping either one
        // selects the option.
        mAlwaysDescription.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onAlwaysDescriptionClick));

        mWhitelist.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onWhitelistClick));

        mWhitelistDescription.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onWhitelistDescriptionClick));

        mBlacklist.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onBlacklistClick));

        mBlacklistDescription.setOnClickListener(DebouncingOnClickListener.wrap(
                PowerDownloadingWifiDialogFragment.this::onBlacklistDescriptionClick));
    }

    private void afterViews() {
        // The option is loaded once here and not reloaded while the dialog is open.
        mPowerDownloading = Settings.getInstance(getContext()).getPowerDownloadingWifi();

        switch (mPowerDownloading) {
            case 0: {
                mAlways.setChecked(true);
                break;
            }
            case 1: {
                mWhitelist.setChecked(true);
                break;
            }
            case 2: {
                mBlacklist.setChecked(true);
                break;
            }
            // An unknown stored code shows the first option as checked, but mPowerDownloading
            // keeps the unknown value. Tapping that option therefore still saves 0, because the
            // value differs from 0.
            default: {
                mAlways.setChecked(true);
                break;
            }
        }

        // Both summaries are built once at creation and reflect the lists as they are stored at
        // that moment.
        setWhitelistDescription();
        setBlacklistDescription();
    }

    private void onAlwaysClick (View view)
    {
        alwaysClicked();
    }

    private void onAlwaysDescriptionClick (View view)
    {
        alwaysClicked();
    }

    public void alwaysClicked()
    {
        // If 0 is already selected, the dialog closes without writing Settings or posting a reload
        // event.
        if (mPowerDownloading != 0) {
            mPowerDownloading = 0;

            mAlways.setChecked(true);
            saveSettings();
        } else {
            dismiss();
        }
    }

    private void onWhitelistClick (View view)
    {
        whitelistClicked();
    }

    private void onWhitelistDescriptionClick (View view)
    {
        whitelistClicked();
    }

    public void whitelistClicked()
    {
        // Unlike alwaysClicked, nothing is written to Settings here. The code is only kept in
        // memory before the dialog closes and the list screen opens.
        mPowerDownloading = 1;
        mWhitelist.setChecked(true);
        dismiss();
        startActivity(PowerDownloadingWifiListActivity.createIntentWhitelist(getActivity()));
        if (getActivity() != null) {
            // overridePendingTransition follows startActivity so the slide animation applies to
            // this launch. The null check skips it when the fragment has no activity.
            getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
        }
    }

    private void onBlacklistClick (View view)
    {
        blacklistClicked();
    }

    private void onBlacklistDescriptionClick (View view)
    {
        blacklistClicked();
    }

    public void blacklistClicked()
    {
        mBlacklist.setChecked(true);
        // Mirrors whitelistClicked, with code 2 and the blacklist screen.
        mPowerDownloading = 2;
        dismiss();
        startActivity(PowerDownloadingWifiListActivity.createIntentBlacklist(getActivity()));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
        }
    }

    private void saveSettings(){
        // Posting ReloadSettings after the write lets subscribers pick up the new value. Only
        // alwaysClicked reaches this method.
        Settings.getInstance(getContext()).setPowerDownloadingWifi(mPowerDownloading);
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    /**
     * White listed network names will be added to description.
     * If there are more than two networks checked, additional networks
     * counter will be added
     */
    private void setWhitelistDescription() {
        // A null list leaves length at 0 and description empty, so it is handled the same as an
        // empty list.
        ArrayList<String> networks = Settings.getInstance(getContext()).getPowerDownloadingWifiWhitelist();
        int length = 0;
        String description = "";
        if (networks != null) {
            // Sorts the returned list in place, ignoring case. For example, home, Cafe and attic
            // become attic, Cafe, home.
            Collections.sort(networks, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }
            });
            length = networks.size();
            // Only the first two sorted names are joined with ", ", giving "attic, Cafe" in the
            // example above. Later indices are skipped.
            for (int i = 0; i < length; i++) {
                if (i < 2) {
                    if (i > 0) {
                        description = MiscUtils.concatStrings(description, ", ");
                    }
                    description = MiscUtils.newStringBuilder(description).append(networks.get(i)).toString();
                }
            }
        }
        String whitelist;
        // With no networks, the alternate string is filled with an empty networks value.
        if (length == 0) {
            whitelist = (String) Phrase.from(getResources().getString(R.string.power_downloading_wifi_option_whitelist_description_v2))
                    .put("networks", description)
                    .format();
        } else {
            // For 5 networks, additional is 3 and the text becomes "attic, Cafe, " followed by the
            // plural phrase formatted with count 3. With 1 or 2 networks, additional is 0 or
            // negative and is not used.
            int additional = length - 2;
            if (length > 2) {
                description = LogUtils.concat(description, ", ", (String) MiscUtils.formatQuantityPhrase(R.plurals.power_downloading_wifi_option_whitelist_description_additional,
                        additional, additional, getResources(), "count"));
            }
            // The networks placeholder receives the joined names, plus the counter when there are
            // more than two.
            whitelist = (String) Phrase.from(getResources().getString(R.string.power_downloading_wifi_option_whitelist_description))
                    .put("networks", description)
                    .format();
        }

        mWhitelistDescription.setText(whitelist);
    }

    /**
     * Black listed network names will be added to description.
     * If there are more than two networks checked, additional networks
     * counter will be added
     */
    private void setBlacklistDescription() {
        // Builds the blacklist summary with the same null handling, case-insensitive in-place sort
        // and two-name limit as setWhitelistDescription.
        ArrayList<String> networks = Settings.getInstance(getContext()).getPowerDownloadingWifiBlacklist();
        int length = 0;
        String description = "";
        if (networks != null) {
            Collections.sort(networks, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }
            });
            length = networks.size();
            for (int i = 0; i < length; i++) {
                if (i < 2) {
                    if (i > 0) {
                        description = MiscUtils.concatStrings(description, ", ");
                    }
                    description = MiscUtils.newStringBuilder(description).append(networks.get(i)).toString();
                }
            }
        }
        String blacklist;
        // An empty or null list takes this branch, with an empty networks value.
        if (length == 0) {
            blacklist = (String) Phrase.from(getResources().getString(R.string.power_downloading_wifi_option_blacklist_description_v2))
                    .put("networks", description)
                    .format();
        } else {
            int additional = length - 2;
            // With more than two entries, the remaining count is appended as a plural phrase, the
            // same way as in the whitelist summary.
            if (length > 2) {
                description = LogUtils.concat(description, ", ", (String) MiscUtils.formatQuantityPhrase(R.plurals.power_downloading_wifi_option_whitelist_description_additional,
                        additional, additional, getResources(), "count"));
            }
            blacklist = (String) Phrase.from(getResources().getString(R.string.power_downloading_wifi_option_blacklist_description))
                    .put("networks", description)
                    .format();
        }

        // The finished text is shown under the blacklist option. It is clickable through the
        // listener set in bindViews.
        mBlacklistDescription.setText(blacklist);
    }
}
