/*
 * Lets the user choose how many episodes of one channel to keep downloaded: 0, 10, 50, 100 or a
 * typed number. loadSettings checks the button that matches the limit passed in. Tapping a preset
 * saves and dismisses at once, while choosing "other" reveals a text field whose value the OK
 * button saves. saveSettings stores the play-later channel's limit in local Settings and other
 * channels' limits in their channel row on a background thread. In both cases it refreshes the
 * channel list and starts ServiceHelper.downloadEpisodes.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.common.ChannelUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.NumberUtils;
import fm.player.utils.ServiceHelper;

public class EpisodeDownloadLimitDialogFragment extends DialogFragment {

    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    private static final String ARG_DOWNLOAD_LIMIT = "ARG_DOWNLOAD_LIMIT";

    /**
     * Assigned from the view binding in bindViews; null until onCreateDialog has run it.
     */
    RadioButton mZero;
    RadioButton mTen;
    RadioButton mFifty;
    RadioButton mHundred;
    RadioButton mOther;
    EditText mOtherEditText;

    private String mChannelId;
    private int mDownloadLimit;

    public static EpisodeDownloadLimitDialogFragment newInstance(String channelId, int downloadLimit) {
        EpisodeDownloadLimitDialogFragment f = new EpisodeDownloadLimitDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putInt(ARG_DOWNLOAD_LIMIT, downloadLimit);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mChannelId = args.getString(ARG_CHANNEL_ID);
        mDownloadLimit = args.getInt(ARG_DOWNLOAD_LIMIT);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_how_many_episodes_keep_offline_custom_channel_dialog, null);

        // Must run before loadSettings, which reads these fields. It also attaches the "other"
        // listener that loadSettings relies on to show the text field.
        bindViews(DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding.bind(v));

        loadSettings();

        builder.customView(v, false);
        builder.title(R.string.settings_keep_offline_play_later_count);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Saves whatever is checked, including a typed custom value, before the base
                // handler runs.
                saveSettings();
                super.onPositive(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.neutralColor(accentColor);
        builder.negativeColor(accentColor);
        builder.positiveColor(accentColor);

        return builder.build();
    }

    private void bindViews(DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding b) {
        mZero = b.zero;
        mTen = b.ten;
        mFifty = b.fifty;
        mHundred = b.hundred;
        mOther = b.other;
        mOtherEditText = b.otherEdittext;

        b.zero.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> updateSettingsZero()));

        b.ten.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> updateSettingsTen()));

        b.fifty.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> updateSettingsFifty()));

        b.hundred.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> updateSettingsHundred()));

        b.other.setOnCheckedChangeListener((buttonView, isChecked) ->
                otherCheckedChange(isChecked));
    }

    // OnClickListeners

    public void updateSettingsZero() {
        // saveSettings is not told the value; it reads whichever radio button is checked to work
        // out the limit.
        saveSettings();
        dismiss();
    }

    public void updateSettingsTen() {
        saveSettings();
        dismiss();
    }

    public void updateSettingsFifty() {
        saveSettings();
        dismiss();
    }

    public void updateSettingsHundred() {
        saveSettings();
        dismiss();
    }

    /**
     * Shows or hides the custom field together with the "other" button. The typed value is not
     * saved here, only on OK.
     */
    public void otherCheckedChange(boolean checked) {
        if (checked) {
            mOtherEditText.setVisibility(View.VISIBLE);
        } else {
            mOtherEditText.setVisibility(View.GONE);
        }
    }



    private void loadSettings() {
        // Hidden first so it appears only for a custom limit. Example: a limit of 25 matches no
        // case, so the default branch checks "other". Through the listener bound earlier, that
        // makes the field visible, and the field is then filled with "25".
        mOtherEditText.setVisibility(View.GONE);

        switch (mDownloadLimit) {
            case 0:
                mZero.setChecked(true);
                break;

            case 10:
                mTen.setChecked(true);
                break;

            case 50:
                mFifty.setChecked(true);
                break;

            case 100:
                mHundred.setChecked(true);
                break;

            default:
                mOther.setChecked(true);
                mOtherEditText.setText(String.valueOf(mDownloadLimit));
                break;
        }
    }

    private void saveSettings() {

        // Falls back to 10 when no button is checked.
        mDownloadLimit = 10;
        if (mZero.isChecked()) {
            mDownloadLimit = 0;

        } else if (mTen.isChecked()) {
            mDownloadLimit = 10;

        } else if (mFifty.isChecked()) {
            mDownloadLimit = 50;

        } else if (mHundred.isChecked()) {
            mDownloadLimit = 100;

        } else if (mOther.isChecked()) {
            // The typed text is parsed by NumberUtils, and the result is stored as it comes back.
            mDownloadLimit = NumberUtils.intValueOf(mOtherEditText.getText().toString());
        }

        // The play-later channel keeps its limit in local Settings rather than in the channel
        // table.
        if (ChannelUtils.isPlayLaterChannel(mChannelId, getContext())) {
            // play later is local setting

            Settings.getInstance(getActivity()).setKeepOfflineCountPlayLater(mDownloadLimit);

            // reload settings
            EventBus.getDefault().post(new Events.ReloadSettings());

            // update channel ui
            getContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

            // Triggers downloading after the new limit is stored, with this fragment's name as the
            // caller tag.
            ServiceHelper.getInstance(getContext()).downloadEpisodes("EpisodeDownloadLimitDialogFragment");

            // Analytics tell a zero limit apart from any other value, which is reported together
            // with the number.
            if (mDownloadLimit == 0) {
                FA.setDownloadLimitZero(getContext());
            } else {
                FA.setDownloadLimitOther(getContext(), mDownloadLimit);
            }

        } else {

            // The application context is taken on the calling thread because the preset handlers
            // dismiss the fragment right after saveSettings returns, while the thread runs later.
            final Context context = getContext().getApplicationContext();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // update channels
                    ContentValues values = new ContentValues();
                    values.put("channel_download_limit", mDownloadLimit);

                    Uri channelUri = ApiContract.Channels.getChannelUri(mChannelId);
                    // Updates only this channel's row, then notifies the whole channels URI. The
                    // content resolver work runs off the calling thread.
                    context.getContentResolver().update(channelUri, values, null, null);

                    // update channel ui
                    context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

                    // download episodes based on download limit
                    ServiceHelper.getInstance(context).downloadEpisodes("EpisodeDownloadLimitDialogFragment");
                }
            };
            thread.start();

        }
    }
}
