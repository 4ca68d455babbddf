/*
 * Asks for confirmation and, on OK, queues background work that marks a series as played up to a
 * given timestamp. newInstance stores the series id and timestamp as arguments. onCreateDialog
 * reads them back and styles the builder and its inflated view with the active theme's background,
 * text and accent colors. The positive listener then builds an intent with
 * MarkPlayedUnplayedIntentService and enqueues it.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.ui.themes.ActiveTheme;

public class MarkAllPlayedUpToHereDialogFragment extends DialogFragment {
    private static final String TAG = "MarkAllPlayedUpToHereDialogFragment";

    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_PLAYED_UNTIL = "ARG_PLAYED_UNTIL";


    public static MarkAllPlayedUpToHereDialogFragment newInstance(String seriesId, int playedTimestamp) {
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        args.putInt(ARG_PLAYED_UNTIL, playedTimestamp);

        MarkAllPlayedUpToHereDialogFragment fragment = new MarkAllPlayedUpToHereDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both values are read from the arguments set by newInstance. A missing id gives null and
        // a missing timestamp gives 0, because of Bundle's defaults.
        final String seriesId = getArguments().getString(ARG_SERIES_ID);
        final int playedTimestamp = getArguments().getInt(ARG_PLAYED_UNTIL);

        MaterialDialog.Builder builder;

        // The listener uses this captured context, not one fetched at click time.
        final Context context = getContext();

        builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.positiveColor(accentColor);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_mark_all_played_up_to_here, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        builder.customView(view, true);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        // Only the positive button gets a listener here, so Cancel starts no work. Both values are
        // final locals captured when the dialog is built.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                Intent intent = MarkPlayedUnplayedIntentService.newIntentMarkPlayedUntil(context, seriesId, playedTimestamp);
                MarkPlayedUnplayedIntentService.enqueueWork(context, intent);
            }
        });

        return builder.build();
    }
}
