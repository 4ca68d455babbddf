/*
 * Shows a themed dialog with five radio options that set the automatic download condition for one
 * channel, which may be the play-later channel or any other channel. newInstance stores the
 * channel id and the current condition in the fragment arguments. onCreateDialog reads them back,
 * inflates and binds the layout, styles the description texts and checks the matching button. A
 * click on an option or on its description checks that option and runs saveSettings. saveSettings
 * turns the checked button into a number, stores it in Settings or in the channel row, starts an
 * episode download and closes the dialog.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.common.ChannelUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogAutoDownloadPlaylistBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CustomSubscriptSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import unnamed.LogUtils;

public class AutoDownloadPlaylistDialogFragment extends DialogFragment {


    /**
     * onCreateDialog reads both keys from getArguments(), so the fragment has to be built through
     * newInstance or given the same two arguments.
     */
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    private static final String ARG_DOWNLOAD_CONDITIONS = "ARG_DOWNLOAD_CONDITIONS";


    /**
     * These stay null until bindViews runs inside onCreateDialog. loadSettings, the update methods
     * and saveSettings all read them, so none of those may run before the layout is bound.
     */
    RadioButton mWifiAnd3g;
    RadioButton mWifi;
    RadioButton mCharging;
    RadioButton mWifiAndCharging;
    RadioButton mNever;

    /**
     * mChannelId decides both the dialog title and where saveSettings writes. mDownloadConditions
     * starts as the argument value and saveSettings overwrites it with the new choice.
     */
    private String mChannelId;
    private int mDownloadConditions;

    public static AutoDownloadPlaylistDialogFragment newInstance(String channelId, int downloadConditions) {
        AutoDownloadPlaylistDialogFragment fragment = new AutoDownloadPlaylistDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putInt(ARG_DOWNLOAD_CONDITIONS, downloadConditions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the five buttons in fields and gives each option two click targets, the button and its
     * description text. Both go through DebouncingOnClickListener.wrap to the same update method,
     * so tapping the explanation also selects the option.
     */
    private void bindViews(DialogAutoDownloadPlaylistBinding binding) {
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
     * Each of the handlers below ignores its view and forwards to the update method for its
     * option, so a button and its description share one path.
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
        // The arguments are read first because the title depends on mChannelId and loadSettings
        // selects a button from mDownloadConditions.
        mChannelId = getArguments().getString(ARG_CHANNEL_ID);
        mDownloadConditions = getArguments().getInt(ARG_DOWNLOAD_CONDITIONS);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // dialog style
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));


        // bindViews has to run before the mWifi and mNever setText calls and before loadSettings,
        // which all use the bound fields.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_auto_download_playlist, null);
        bindViews(DialogAutoDownloadPlaylistBinding.bind(v));
        TextView wifiAnd3gDescription = (TextView) v.findViewById(R.id.wifi_and_3g_description);
        TextView wifiDescription = (TextView) v.findViewById(R.id.wifi_description);
        TextView chargingDescription = (TextView) v.findViewById(R.id.charging_description);
        TextView wifiChargingDescription = (TextView) v.findViewById(R.id.wifi_charging_description);
        TextView neverDescription = (TextView) v.findViewById(R.id.never_description);

        // The descriptions are marked up with tokens that setSpannedTitle styles. Whole texts
        // wrapped in {start-color}...{end-color} get the smaller, tinted serif style. The
        // {warning-icon} placeholder in the charging text becomes a {start-icon}icon{end-icon}
        // segment for the warning image.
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

        // Runs after binding so the fields exist; the value passed to newInstance decides which
        // button starts checked.
        loadSettings();

        builder.customView(v, false);
        // The play-later channel gets its own title; every other channel id gets the generic
        // channel auto-download title.
        builder.title(ChannelUtils.isPlayLaterChannel(mChannelId, getContext()) ? R.string.settings_download_play_later_episodes_dialog_title : R.string.channel_settings_auto_download_title);

        MaterialDialog mDialog = builder.build();
        return DialogFragmentUtils.addSubtitle(getContext(), mDialog, getResources().getString(R.string.setting_auto_download_playlist_subtitle));
    }


    /**
     * Maps the number to a button: 0 Never, 1 Wi-Fi and charging, 2 Wi-Fi, 3 charging, 4 Wi-Fi and
     * 3G. Any other value, such as 7, falls to default and checks Wi-Fi, the same as 2.
     * saveSettings holds the reverse mapping, so both tables must change together.
     */
    private void loadSettings() {
        switch (mDownloadConditions) {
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
     * Each update method checks its own button before calling saveSettings, because saveSettings
     * reads the value from the checked states instead of taking it as a parameter.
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

    /**
     * The value starts at 2, so if no button reports checked the result matches the Wi-Fi choice.
     * The if-chain takes the first checked button in this order; for example, only mCharging
     * checked gives 3.
     */
    private void saveSettings() {
        mDownloadConditions = 2;

        if (mWifiAnd3g.isChecked()) {
            mDownloadConditions = 4;
        } else if (mWifi.isChecked()) {
            mDownloadConditions = 2;
        } else if (mCharging.isChecked()) {
            mDownloadConditions = 3;
        } else if (mWifiAndCharging.isChecked()) {
            mDownloadConditions = 1;
        } else if (mNever.isChecked()) {
            mDownloadConditions = 0;
        }

        // For the play-later channel the value is written to Settings on the calling thread. Then
        // ReloadSettings is posted, observers of the channels URI are notified and a download is
        // started with the "AutoDownloadPlaylistSettings" tag.
        if (ChannelUtils.isPlayLaterChannel(mChannelId, getContext())) {
            Settings.getInstance(getActivity()).setDownloadPlayLater(mDownloadConditions);

            EventBus.getDefault().post(new Events.ReloadSettings());

            getContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
            ServiceHelper.getInstance(getContext()).downloadEpisodes("AutoDownloadPlaylistSettings");
        } else {
            // For other channels the application context is captured before the thread starts.
            // dismiss() runs right after start(), and the fragment's own context may be gone by
            // the time run() executes.
            final Context context = getContext().getApplicationContext();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    ContentValues cv = new ContentValues();
                    cv.put("channel_download_conditions", mDownloadConditions);
                    // The channel row is updated before notifyChange, so observers reload a row
                    // that already holds the new value; the download starts after that.
                    context.getContentResolver().update(ApiContract.Channels.getChannelUri(mChannelId), cv, null, null);

                    context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

                    // Start download
                    ServiceHelper.getInstance(context).downloadEpisodes("AutoDownloadPlaylistSettings");
                }
            };
            thread.start();
        }

        // Both branches dismiss; in the channel branch this happens without waiting for the
        // background write.
        dismiss();
    }

    /**
     * tokens[i] is paired with characterStyles[i]. Text marked with {start-icon} gets the warning
     * bitmap as an ImageSpan plus CustomSubscriptSpan(3). Text marked with {start-color} gets 0.9
     * relative size, the body-text-2 color, a serif typeface and normal style. The icon is tinted
     * in that same color, and every call builds new span objects for its own TextView.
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
