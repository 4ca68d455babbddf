/*
 * A dialog for choosing the continuous-play jump mode, which is stored as
 * CONTINUOUS_PLAY_JUMP_OFFLINE, _WIFI or _ALWAYS. onCreateDialog inflates and binds the views,
 * decorates two option descriptions with an icon and styled text, then checks the radio button for
 * the stored value. Tapping any option saves whichever button is checked, posts a ReloadSettings
 * event and closes the dialog. The dialog has no confirm button.
 */
package fm.player.ui.settings.playback;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.CustomSubscriptSpan;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.StringUtils;

public class WhenCanContinuousPlayDialogFragment extends DialogFragment {

    @Bind(R.id.never)
    RadioButton mNever;
    @Bind(R.id.wifi)
    RadioButton mWifi;
    @Bind(R.id.wifi_and_3g)
    RadioButton mWifiAnd3g;

    @Bind(R.id.never_description)
    TextView mNeverDescription;
    @Bind(R.id.wifi_and_3g_description)
    TextView mWifiAnd3gDescription;

    public static WhenCanContinuousPlayDialogFragment newInstance() {
        WhenCanContinuousPlayDialogFragment fragment = new WhenCanContinuousPlayDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_continuous_play, null);
        ButterKnife.bind(this, v);

        // afterViews and loadSettings both use the bound fields, so both run after
        // ButterKnife.bind.
        afterViews();

        loadSettings();

        builder.customView(v, false);
        builder.title(R.string.settings_playback_continuous_mode_jump);

        return builder.build();
    }

    private void afterViews() {
        String keepPlaying = getString(R.string.option_never_only_jump_to_offline_episodes_description);
        String allowDownloadingOverMobile = getString(R.string.option_charging_3g_description);

        setSpannedTitle(keepPlaying, mNeverDescription);
        setSpannedTitle(allowDownloadingOverMobile, mWifiAnd3gDescription);
    }

    private void loadSettings() {
        int continuousPlay = Settings.getInstance(getActivity()).getContinuousPlayJump();
        // An unknown stored value is shown as the Wi-Fi option, which is the same fallback
        // saveSettings uses.
        switch (continuousPlay) {
            case PlaybackSettings.CONTINUOUS_PLAY_JUMP_OFFLINE:
                mNever.setChecked(true);
                break;
            case PlaybackSettings.CONTINUOUS_PLAY_JUMP_WIFI:
                mWifi.setChecked(true);
                break;
            case PlaybackSettings.CONTINUOUS_PLAY_JUMP_ALWAYS:
                mWifiAnd3g.setChecked(true);
                break;
            default:
                mWifi.setChecked(true);
                break;
        }
    }

    /**
     * All three handlers share saveSettings, which works out the choice from checked state rather
     * than from which handler ran. A RadioButton checks itself before its click listener fires, so
     * the tapped option is already checked.
     */
    @OnClick(R.id.never)
    void updateSettingsNever() {
        saveSettings();
    }

    @OnClick(R.id.wifi)
    void updateSettingsWifi() {
        saveSettings();
    }

    @OnClick(R.id.wifi_and_3g)
    void updateSettingsWifiAnd3g() {
        saveSettings();
    }

    /**
     * Example: tapping the never option checks mNever, so the first branch stores
     * CONTINUOUS_PLAY_JUMP_OFFLINE. If several buttons were checked, the first in this order wins;
     * if none were, the Wi-Fi value is stored.
     */
    private void saveSettings() {
        int continuousPlay;
        if (mNever.isChecked()) {
            continuousPlay = PlaybackSettings.CONTINUOUS_PLAY_JUMP_OFFLINE;
        } else if (mWifi.isChecked()) {
            continuousPlay = PlaybackSettings.CONTINUOUS_PLAY_JUMP_WIFI;
        } else if (mWifiAnd3g.isChecked()) {
            continuousPlay = PlaybackSettings.CONTINUOUS_PLAY_JUMP_ALWAYS;
        } else {
            continuousPlay = PlaybackSettings.CONTINUOUS_PLAY_JUMP_WIFI;
        }
        Settings.getInstance(getActivity()).setContinuousPlayJump(continuousPlay);

        // Subscribers on the default EventBus are told to reload settings after the write above.
        EventBus.getDefault().post(new Events.ReloadSettings());

        // Closing right after saving makes each tap final.
        dismiss();
    }

    /**
     * Builds one styled CharSequence for a description by passing the text, two tokens and one
     * group of spans per token to StringUtils.setMultiSpansBetweenTokens. The first group pairs
     * the tinted warning icon as an ImageSpan with CustomSubscriptSpan. The second sets 0.9
     * relative size, the theme's secondary body colour, a serif face and normal style.
     */
    private void setSpannedTitle(String description, TextView textView) {

        // Get warning exclamation mark drawable and apply color to it
        Drawable drawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.warning_white_settings_dialog, getResources().getColor(R.color.settings_option_warning_icon));
        // ImageSpan is built from a Bitmap here, so the tinted drawable is first rendered into
        // one.
        Bitmap exclamation = ImageUtils.drawableToBitmap(drawable);

        // CustomSubscriptSpan receives 3 on API 21 and above, and 0 below it.
        int cumulativeOffset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cumulativeOffset = 3; // sdk 21+
        }

        int bodyText2Color = UiUtils.attributeToColor(getContext(), R.attr.themedBodyText2Color);

        CharSequence spannedTitle = StringUtils.setMultiSpansBetweenTokens(
                description,
                new String[]{"[token-##]", "[token-III]"},
                new CharacterStyle[][]{
                        {
                                new ImageSpan(getContext(), exclamation),
                                new CustomSubscriptSpan(cumulativeOffset),
                        },
                        {
                                new RelativeSizeSpan(0.9f),
                                new ForegroundColorSpan(bodyText2Color),
                                new TypefaceSpan("serif"),
                                new StyleSpan(Typeface.NORMAL),
                        }
                });
        // The SPANNABLE buffer type keeps the spans attached to the text inside the TextView.
        textView.setText(spannedTitle, TextView.BufferType.SPANNABLE);
    }
}
