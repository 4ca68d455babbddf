/*
 * Shows a themed warning dialog before a theme change, with an upgrade button, a continue button
 * and a cancel button. The continue path only posts a ThemeWarningContinueEvent on the app event
 * bus, so whoever subscribes to that event carries out the change. The upgrade path opens the
 * premium upgrade screen with this fragment's name as the source and "themes" as the feature.
 */
package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;

public class ThemeWarningDialogFragment extends DialogFragment {

    /**
     * Static entry point for the continue action; the dialog and button arguments are not used and
     * the posted event carries no data.
     */
    public static void onContinueClicked(MaterialDialog dialog, DialogAction dialogAction) {
        postContinueEvent(dialog, dialogAction);
    }

    private static void postContinueEvent(MaterialDialog dialog, DialogAction dialogAction) {
        EventBus.getDefault().post(new Events.ThemeWarningContinueEvent());
    }

    /**
     * Static so that a listener holding the fragment can call it; the fragment must still be
     * attached, because startActivity and getContext need a host.
     */
    public static void onUpgradeClicked(ThemeWarningDialogFragment fragment, MaterialDialog dialog, DialogAction dialogAction) {
        fragment.startUpgradeActivity(dialog, dialogAction);
    }

    private void startUpgradeActivity(MaterialDialog dialog, DialogAction dialogAction) {
        startActivity(PremiumUpgradeActivity.newIntentFeatureOnTop(getContext(), "ThemeWarningDialogFragment", "themes"));
    }

    public static ThemeWarningDialogFragment newInstance() {
        // An empty argument bundle is still set, so getArguments returns a bundle rather than null
        // for this fragment.
        Bundle args = new Bundle();
        ThemeWarningDialogFragment fragment = new ThemeWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.title(R.string.theme_editor_change_theme_warning_title);
        builder.content(R.string.theme_editor_change_theme_warning);

        builder.positiveText(R.string.theme_editor_change_theme_warning_upgrade);
        builder.negativeText(R.string.theme_editor_change_theme_warning_continue);
        builder.neutralText(R.string.cancel);
        builder.onNegative(ThemeWarningDialogFragment::onContinueClicked);

        // The positive (upgrade) button's listener is handed this fragment instance.
        builder.onPositive((dialog, action) -> onUpgradeClicked(this, dialog, action));

        final int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
