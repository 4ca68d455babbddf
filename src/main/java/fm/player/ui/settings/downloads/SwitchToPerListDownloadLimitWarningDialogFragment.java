/*
 * Confirmation dialog shown before the download limit is switched to per-list mode. The title,
 * description and note are each fetched through StringUtils with both a resource id and the
 * resource's name. OK calls switchToPerListConfirmed on the host activity only when that host is a
 * DownloadSettingsActivity. Cancel, or any other host, changes nothing.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogSwitchToPerListDownloadLimitWarningBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

public class SwitchToPerListDownloadLimitWarningDialogFragment extends DialogFragment {

    /**
     * Assigned in bindViews from the view binding; both stay null until onCreateDialog has
     * inflated the layout.
     */
    TextView mDescription;
    TextView mNote;

    public static SwitchToPerListDownloadLimitWarningDialogFragment newInstance() {
        return new SwitchToPerListDownloadLimitWarningDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        // Every visible string in this dialog is fetched the same way: by resource id, with the
        // matching resource name passed as a second key.
        builder.title(StringUtils.getStringWithFallbackToAutoTranslateVersion(getContext(), R.string.settings_switch_to_per_list_download_limit_warning_title, "settings_switch_to_per_list_download_limit_warning_title"));

        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // The instanceof test also rejects a null activity. A positive click from any
                // other host therefore has no effect.
                if (action == DialogAction.POSITIVE && getActivity() != null && getActivity() instanceof DownloadSettingsActivity) {
                    ((DownloadSettingsActivity)getActivity()).switchToPerListConfirmed();
                }
            }
        });

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_switch_to_per_list_download_limit_warning, null);
        // bindViews must run before the two setText calls below, because that is where
        // mDescription and mNote get their values.
        bindViews(DialogSwitchToPerListDownloadLimitWarningBinding.bind(view));

        builder.customView(view, true);

        mDescription.setText(StringUtils.getStringWithFallbackToAutoTranslateVersion(getContext(), R.string.settings_switch_to_per_list_download_limit_warning_description, "settings_switch_to_per_list_download_limit_warning_description"));
        mNote.setText(StringUtils.getStringWithFallbackToAutoTranslateVersion(getContext(), R.string.settings_switch_to_per_list_download_limit_warning_note, "settings_switch_to_per_list_download_limit_warning_note"));

        return builder.build();
    }

    private void bindViews(DialogSwitchToPerListDownloadLimitWarningBinding bindings) {
        mDescription = bindings.description;
        mNote = bindings.note;
    }
}
