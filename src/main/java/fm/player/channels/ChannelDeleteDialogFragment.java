/*
 * Confirms deletion of a channel or playlist whose id, type and counts arrive as fragment
 * arguments. The title and the optional warning message depend on the type and on whether the
 * channel still has subscriptions or the playlist still has episodes. Confirming starts a
 * DeleteChannelTask; the dialog stays open until that task succeeds, then stats are reloaded, the
 * host activity is finished and the dialog is dismissed.
 */
package fm.player.channels;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.stats.StatsHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.StringUtils;

import unnamed.MiscUtils;

public class ChannelDeleteDialogFragment extends DialogFragment {
    private static final String TAG = ChannelDeleteDialogFragment.class.getSimpleName();

    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String CHANNEL_TYPE = "CHANNEL_TYPE";
    private static final String CHANNEL_SUBSCRIPTIONS_COUNT = "CHANNEL_SUBSCRIPTIONS_COUNT";
    private static final String CHANNEL_EPISODES_COUNT = "CHANNEL_EPISODES_COUNT";

    private String mChannelId;
    private String mChannelType;
    private int mSubscriptionsCount;
    private int mEpisodesCount;

    /**
     * The values travel in the arguments Bundle, so they are still there when the system
     * re-creates the fragment.
     */
    public static ChannelDeleteDialogFragment newInstance(String channelId, String channelType, int subscriptionsCount, int episodesCount) {
        Bundle args = MiscUtils.newTwoEntryBundle(CHANNEL_ID, channelId, CHANNEL_TYPE, channelType);
        args.putInt(CHANNEL_SUBSCRIPTIONS_COUNT, subscriptionsCount);
        args.putInt(CHANNEL_EPISODES_COUNT, episodesCount);
        ChannelDeleteDialogFragment fragment = new ChannelDeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mChannelId = getArguments().getString(CHANNEL_ID);
        mChannelType = getArguments().getString(CHANNEL_TYPE);
        mSubscriptionsCount = getArguments().getInt(CHANNEL_SUBSCRIPTIONS_COUNT);
        mEpisodesCount = getArguments().getInt(CHANNEL_EPISODES_COUNT);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        // Both "playlist" and "file_system_playlist" get the playlist title; every other type gets
        // the channel title.
        builder.title(TextUtils.equals(mChannelType, "playlist") || TextUtils.equals(mChannelType, "file_system_playlist") ? R.string.playlist_delete_title : R.string.channel_delete_title);

        // A warning message is set only for a subscription with subscriptions above 0 or a
        // "playlist" with episodes above 0; every other case, including "file_system_playlist",
        // shows no message.
        if (TextUtils.equals(mChannelType, "subscription") && mSubscriptionsCount > 0) {
            Drawable warningDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_warning_white_top, ActiveTheme.getBodyText2Color(getContext()));
            Bitmap warningBitmap = ImageUtils.drawableToBitmap(warningDrawable);
            int warningSizeDp = 24;
            // The tinted icon is scaled to a 24dp square without filtering, so it fits the text
            // line.
            Bitmap resizedWarningBitmap = Bitmap.createScaledBitmap(warningBitmap, UiUtils.dpToPx(getContext(), warningSizeDp), UiUtils.dpToPx(getContext(), warningSizeDp), false);
            // The "{warning-icon}" placeholder becomes token-delimited text, which
            // StringUtils.setSpanBetweenTokens2 pairs with the ImageSpan holding the icon.
            String messageWithPlaceholder = getResources().getString(R.string.channel_delete_message).replace("{warning-icon}", "{start-icon}icon{end-icon}");
            CharSequence messageWithImage = StringUtils.setSpanBetweenTokens2(messageWithPlaceholder, "{start-icon}", new ImageSpan(getContext(), resizedWarningBitmap));
            builder.content(messageWithImage);
        }  else if (TextUtils.equals(mChannelType, "playlist") && mEpisodesCount > 0) {
            Drawable checkDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_warning_white_top, ActiveTheme.getBodyText2Color(getContext()));
            Bitmap checkBitmap = ImageUtils.drawableToBitmap(checkDrawable);
            int checkSizeDp = 24;
            Bitmap resizedCheckBitmap = Bitmap.createScaledBitmap(checkBitmap, UiUtils.dpToPx(getContext(), checkSizeDp), UiUtils.dpToPx(getContext(), checkSizeDp), false);
            String messageWithPlaceholder = getResources().getString(R.string.playlist_delete_message).replace("{warning-icon}", "{start-icon}icon{end-icon}");
            CharSequence messageWithImage = StringUtils.setSpanBetweenTokens2(messageWithPlaceholder, "{start-icon}", new ImageSpan(getContext(), resizedCheckBitmap));
            builder.content(messageWithImage);
        }

        builder.positiveText(R.string.delete);
        builder.negativeText(R.string.cancel);
        // With the dialog not cancelable, Cancel is the usual way to close it without deleting.
        builder.cancelable(false);
        // The callbacks dismiss it themselves: Delete keeps it open until the delete reports back.
        builder.autoDismiss(false);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The dialog is not dismissed here; mDeleteListener reports the outcome, and
                // onSuccess dismisses it.
                new DeleteChannelTask(getContext(), getActivity(), mChannelId, mChannelType, true, mDeleteListener).execute();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dismiss();
            }
        });
        builder.cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        // All three buttons use the theme's accent color.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

    /**
     * onError shows a generic error toast and leaves the dialog open. onSuccess calls
     * getActivity(), so the fragment must still be attached when the task finishes.
     */
    private DeleteChannelTask.Listener mDeleteListener = new DeleteChannelTask.Listener() {
        @Override
        public void onError(int errorStatusCode) {
            App.getApp().showToast(getContext().getResources().getString(R.string.common_error));
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess() {
            StatsHelper.loadStats(getActivity().getApplicationContext());
            getActivity().finish();
            dismiss();
        }
    };

}
