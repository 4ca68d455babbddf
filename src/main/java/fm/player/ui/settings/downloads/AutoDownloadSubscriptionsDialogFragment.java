/*
 * Shows a themed dialog with five radio options that set the automatic download condition for
 * subscriptions as a whole, stored through Settings. onCreateDialog inflates and binds the layout
 * and styles the descriptions with the same token markup as the playlist dialog. It then checks
 * the button that matches Settings.getDownloadSubscriptions. A click on an option or its
 * description checks it and runs saveSettings. saveSettings turns the checked button into a
 * number, writes it to Settings, posts ReloadSettings, calls FA and dismisses. Unlike the playlist
 * dialog, it takes no arguments and starts no download itself.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogAutoDownloadSubscriptionsBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CustomSubscriptSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.StringUtils;

import unnamed.LogUtils;

public class AutoDownloadSubscriptionsDialogFragment extends DialogFragment {


    /**
     * These stay null until bindViews runs inside onCreateDialog. loadSettings, the update methods
     * and saveSettings all read them, so none of those may run earlier.
     */
    RadioButton mWifiAnd3g;
    RadioButton mWifi;
    RadioButton mCharging;
    RadioButton mWifiAndCharging;
    RadioButton mNever;

    public static AutoDownloadSubscriptionsDialogFragment newInstance() {
        return new AutoDownloadSubscriptionsDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Keeps the five buttons in fields and wires each option's button and description text through
     * DebouncingOnClickListener.wrap to the same update method, so tapping the explanation also
     * selects the option.
     */
    private void bindViews(DialogAutoDownloadSubscriptionsBinding binding) {
        mWifiAnd3g = binding.wifiAnd3g;
        mWifi = binding.wifi;
        mCharging = binding.charging;
        mWifiAndCharging = binding.wifiCharging;
        mNever = binding.never;

        mWifiAnd3g.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiAnd3gClicked));
        binding.wifiAnd3gDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiAnd3gDescriptionClicked));

        binding.wifi.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiClicked));
        binding.wifiDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiDescriptionClicked));

        binding.charging.setOnClickListener(DebouncingOnClickListener.wrap(this::onChargingClicked));
        binding.chargingDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::onChargingDescriptionClicked));

        binding.wifiCharging.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiChargingClicked));
        binding.wifiChargingDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::onWifiChargingDescriptionClicked));

        binding.never.setOnClickListener(DebouncingOnClickListener.wrap(this::onNeverClicked));
        binding.neverDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::onNeverDescriptionClicked));
    }

    /**
     * Each handler below ignores its view and forwards to the update method for its option.
     */
    private void onWifiAnd3gClicked(View v){
        updateSettingsWifiAnd3g();
    }

    private void onWifiAnd3gDescriptionClicked(View v){
        updateSettingsWifiAnd3g();
    }

    private void onWifiClicked(View v){
        updateSettingsWifi();
    }

    private void onWifiDescriptionClicked(View v){
        updateSettingsWifi();
    }

    private void onChargingClicked(View v){
        updateSettingsCharging();
    }

    private void onChargingDescriptionClicked(View v){
        updateSettingsCharging();
    }

    private void onWifiChargingClicked(View v){
        updateSettingsWifiAndCharging();
    }

    private void onWifiChargingDescriptionClicked(View v){
        updateSettingsWifiAndCharging();
    }

    private void onNeverClicked(View v){
        updateSettingsNever();
    }

    private void onNeverDescriptionClicked(View v){
        updateSettingsNever();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // dialog style
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_auto_download_subscriptions, null);
        // Binding has to happen before the setText calls and loadSettings below, since they use
        // the bound fields.
        bindViews(DialogAutoDownloadSubscriptionsBinding.bind(v));

        TextView wifiAnd3gDescription = (TextView) v.findViewById(R.id.wifi_and_3g_description);
        TextView wifiDescription = (TextView) v.findViewById(R.id.wifi_description);
        TextView chargingDescription = (TextView) v.findViewById(R.id.charging_description);
        TextView wifiChargingDescription = (TextView) v.findViewById(R.id.wifi_charging_description);
        TextView neverDescription = (TextView) v.findViewById(R.id.never_description);

        // Texts wrapped in {start-color}...{end-color} get the smaller, tinted serif style. The
        // {warning-icon} placeholder becomes a {start-icon}icon{end-icon} segment that
        // setSpannedTitle turns into the warning image.
        String spannedDescription1 = "{start-color}" +  StringUtils.replaceLongDashPlaceholder(getResources().getString(R.string.option_auto_downloading_pause_3g_recommended_description)) + "{end-color}";
        String spannedDescription2 = getString(R.string.option_charging_3g_description);
        spannedDescription2 = spannedDescription2.replace("{warning-icon}", "{start-icon}icon{end-icon}");
        String spannedDescription3 = "{start-color}" + getString(R.string.option_wifi_charging_description) + "{end-color}";


        setSpannedTitle(spannedDescription1, wifiDescription);
        setSpannedTitle(spannedDescription2, chargingDescription);
        setSpannedTitle("{start-color}" + getString(R.string.option_wifi_3g_description) + "{end-color}", wifiAnd3gDescription);
        setSpannedTitle(spannedDescription3, wifiChargingDescription);

        mWifi.setText(getResources().getString(R.string.option_auto_downloading_pause_3g_v2));
        mNever.setText(getResources().getString(R.string.option_auto_downloading_pause));
        String spannedDescription4 = LogUtils.concat("{start-color}", getResources().getString(R.string.option_auto_downloading_pause_description_v2), "{end-color}");
        setSpannedTitle(spannedDescription4, neverDescription);

        // Runs after binding; here the starting value comes from Settings, not from arguments.
        loadSettings();

        builder.customView(v, false);
        builder.title(R.string.settings_download_subscription_episodes_dialog_title);

        MaterialDialog mDialog = builder.build();
        return DialogFragmentUtils.addSubtitle(getContext(), mDialog, getResources().getString(R.string.setting_auto_download_subscriptions_subtitle));

    }


    /**
     * Maps the number to a button: 0 Never, 1 Wi-Fi and charging, 2 Wi-Fi, 3 charging, 4 Wi-Fi and
     * 3G. Any other value, such as 9, falls to default and checks Wi-Fi. saveSettings holds the
     * reverse mapping, so the two must stay in step.
     */
    private void loadSettings() {
        switch (Settings.getInstance(getActivity()).getDownloadSubscriptions()) {
            case 3:
                mCharging.setChecked(true);
                break;
            case 0:
                mNever.setChecked(true);
                break;
            case 2:
                mWifi.setChecked(true);
                break;
            case 1:
                mWifiAndCharging.setChecked(true);
                break;
            case 4:
                mWifiAnd3g.setChecked(true);
                break;
            default:
                mWifi.setChecked(true);
        }
    }

    /**
     * Each update method checks its button first, because saveSettings derives the value from the
     * checked states.
     */
    public void updateSettingsWifiAnd3g() {
        mWifiAnd3g.setChecked(true);
        saveSettings();
    }

    public void updateSettingsWifi() {
        mWifi.setChecked(true);
        saveSettings();
    }

    public void updateSettingsCharging() {
        mCharging.setChecked(true);
        saveSettings();
    }

    public void updateSettingsWifiAndCharging() {
        mWifiAndCharging.setChecked(true);
        saveSettings();
    }

    public void updateSettingsNever() {
        mNever.setChecked(true);
        saveSettings();
    }

    private void saveSettings() {
        // The value starts at 2, so the result matches Wi-Fi if no button reports checked. The
        // chain takes the first checked button in this order; for example, only mWifiAndCharging
        // checked gives 1.
        int downloadConditions = 2;

        if (mWifiAnd3g.isChecked()) {
            downloadConditions = 4;
        } else if (mWifi.isChecked()) {
            downloadConditions = 2;
        } else if (mCharging.isChecked()) {
            downloadConditions = 3;
        } else if (mWifiAndCharging.isChecked()) {
            downloadConditions = 1;
        } else if (mNever.isChecked()) {
            downloadConditions = 0;
        }

        // The setting is written before ReloadSettings is posted, so listeners that react to the
        // event read the new value.
        Settings.getInstance(getActivity()).setDownloadSubscriptions(downloadConditions);

        EventBus.getDefault().post(new Events.ReloadSettings());

        // Only 0 calls FA.autoDownloadOff; every other value, including the fallback 2, calls
        // FA.autoDownloadOn.
        if(downloadConditions == 0)
            FA.autoDownloadOff(getContext());
        else
            FA.autoDownloadOn(getContext());

        // The dialog closes as soon as a choice is saved; there is no separate confirm button.
        dismiss();
    }

    /**
     * tokens[i] is paired with characterStyles[i]. Text marked with {start-icon} gets the tinted
     * warning bitmap plus CustomSubscriptSpan(3). Text marked with {start-color} gets 0.9 relative
     * size, the body-text-2 color, a serif typeface and normal style. Each call builds new span
     * objects for its own TextView.
     */
    private void setSpannedTitle(String description, TextView textView){
        int iconColor = ActiveTheme.getBodyText2Color(getContext());

        Bitmap bitmapFromIcon;
        Drawable warningDrawable;

        warningDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.warning_white_settings_dialog, iconColor);
        bitmapFromIcon = ImageUtils.drawableToBitmap(warningDrawable);
        String[] tokens = new String[]{"{start-icon}", "{start-color}"};
        CharacterStyle[][] characterStyles = { {new ImageSpan(getContext(), bitmapFromIcon), new CustomSubscriptSpan(3)}, {new RelativeSizeSpan(0.9f), new ForegroundColorSpan(iconColor), new TypefaceSpan("serif"), new StyleSpan(Typeface.NORMAL)} };
        textView.setText(StringUtils.setMultiSpansBetweenTokens2(description, tokens, characterStyles), TextView.BufferType.SPANNABLE);
    }


}
