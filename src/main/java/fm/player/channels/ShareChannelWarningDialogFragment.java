/*
 * Asks the user to make a non-public channel public before sharing it; on confirmation it starts
 * an UpdateChannelTask and then shares the channel. The factory stores the id, slug, title and
 * type in the arguments. onCreateDialog reads them back to choose the message and build the
 * confirm action.
 */
package fm.player.channels;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.DeviceAndNetworkUtils;

import unnamed.MiscUtils;

public class ShareChannelWarningDialogFragment extends DialogFragment {
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_SLUG = "ARG_SLUG";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_CHANNEL_TYPE = "ARG_CHANNEL_TYPE";

    public static ShareChannelWarningDialogFragment newInstance(String id, String slug, String title, String channelType) {
        // MiscUtils.newTwoEntryBundle starts the bundle with the id and slug pairs; the title and type
        // are added afterwards.
        Bundle args = MiscUtils.newTwoEntryBundle(ARG_ID, id, ARG_SLUG, slug);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CHANNEL_TYPE, channelType);

        ShareChannelWarningDialogFragment fragment = new ShareChannelWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String channelType = getArguments().getString(ARG_CHANNEL_TYPE);
        String channelSlug = getArguments().getString(ARG_SLUG);
        String channelId = getArguments().getString(ARG_ID);
        String channelTitle = getArguments().getString(ARG_TITLE);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        // Only the subscription and playlist types get an explanatory message; any other type
        // shows the dialog with no content text.
        if ("subscription".equals(channelType)) {
            builder.content(R.string.channel_settings_share_category);
        } else if ("playlist".equals(channelType)) {
            builder.content(R.string.channel_settings_share_playlist);
        }
        builder.positiveText(R.string.channel_settings_make_public);
        builder.negativeText(R.string.cancel);
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        // Does nothing while offline. Otherwise it starts the update task with no activity and no
        // listener, then shares at once with isPublic true. That takes ChannelUtils.share down its
        // direct share path instead of reopening this dialog, without waiting for the update to
        // finish.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (!DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
                    return;
                }
                new UpdateChannelTask(getActivity(), null, false, channelId, null, null, null, true, null, channelType).execute();
                ChannelUtils.share(getActivity(), channelId, channelSlug, channelTitle, channelType, true);
            }
        });

        return builder.build();
    }
}
