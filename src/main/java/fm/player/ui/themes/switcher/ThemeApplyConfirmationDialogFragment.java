/*
 * Asks the user to confirm a theme choice in a dialog that cannot be cancelled, then applies that
 * theme. The theme is passed as JSON in the fragment arguments and read back in onCreate.
 * onCreateDialog uses it for the message and for a warning shown when the chosen variant does not
 * match the device's dark or light mode. Confirming stores the theme, saves settings, and then
 * either restarts MainActivity after 200 ms or posts an event saying whether the chosen variant
 * matches the device mode. Either button also records the "do not show again" choice.
 */
package fm.player.ui.themes.switcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogThemeApplyConfirmationBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.MainActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.ui.themes.ThemeUtils;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.Typefaces;

public class ThemeApplyConfirmationDialogFragment extends DialogFragment {

    private static final String TAG = "ThemeApplyConfirmationDialogFragment";

    /**
     * The theme is stored as a JSON string because the Bundle carries it that way; onCreate must
     * read it back under the same key.
     */
    private static final String KEY_THEME = "KEY_THEME";
    private static final String KEY_IS_DARK_MODE_THEME = "KEY_IS_DARK_MODE_THEME";

    private Theme mTheme;
    /**
     * Decides both which warning and message are shown and which settings slot the theme is
     * written to.
     */
    private boolean mIsDarkModeTheme; // true if the theme is the dark mode variant (only used when dark mode is available)

    TextView mDescription;
    CheckBoxTintAccentColor mDoNotShowAgain;

    /**
     * The theme must be non-null, because toJson is called on it at once.
     */
    public static ThemeApplyConfirmationDialogFragment newInstance(Theme theme, boolean isDarkModeTheme) {
        Bundle args = new Bundle();
        args.putString(KEY_THEME, theme.toJson());
        args.putBoolean(KEY_IS_DARK_MODE_THEME, isDarkModeTheme);
        ThemeApplyConfirmationDialogFragment fragment = new ThemeApplyConfirmationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments survive fragment recreation, so reading them here restores the theme after a
        // configuration change as well.
        Bundle args = getArguments();
        if (args != null) {
            mTheme = Theme.fromJson(args.getString(KEY_THEME, null));
            mIsDarkModeTheme = args.getBoolean(KEY_IS_DARK_MODE_THEME, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(getResources().getColor(R.color.background));
        builder.titleColor(getResources().getColor(R.color.body_text_1));
        builder.contentColor(getResources().getColor(R.color.body_text_1));
        builder.positiveColor(getResources().getColor(R.color.primary_color_1));
        builder.negativeColor(getResources().getColor(R.color.primary_color_1));
        builder.neutralColor(getResources().getColor(R.color.primary_color_1));
        builder.cancelable(false);

        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_theme_apply_confirmation, null);
        // This must run before mDoNotShowAgain and mDescription are used below, because those
        // fields are null until then.
        bindViews(DialogThemeApplyConfirmationBinding.bind(layout));

        builder.customView(layout, true);

        mDoNotShowAgain.setColor(getResources().getColor(R.color.primary_color_1));
        mDoNotShowAgain.setTextColor(getResources().getColor(R.color.body_text_1));

        mDescription.setTextColor(getResources().getColor(R.color.body_text_1));
        if (ThemeUtils.darkModeAvailable()) {
            boolean isSystemDarkThemeEnabled = ThemeUtils.isDarkModeEnabled(getContext());
            // The warning appears only when the device mode and the chosen variant differ. For
            // example, a dark device with mIsDarkModeTheme false gives the light-theme warning.
            // When they match, the description keeps its visibility from the layout.
            if (isSystemDarkThemeEnabled && !mIsDarkModeTheme || !isSystemDarkThemeEnabled && mIsDarkModeTheme) {
                Typeface italicFont = Typefaces.getAppFontRegularItalic(getContext());
                // If the app's italic font cannot be loaded, this falls back to the default
                // typeface with the italic style.
                if (italicFont != null) {
                    mDescription.setTypeface(italicFont);
                } else {
                    mDescription.setTypeface(null, Typeface.ITALIC);
                }

                if (isSystemDarkThemeEnabled && !mIsDarkModeTheme) {
                    mDescription.setText(R.string.themes_switcher_confirm_theme_light_device_theme_warning);
                } else if (!isSystemDarkThemeEnabled && mIsDarkModeTheme) {
                    mDescription.setText(R.string.themes_switcher_confirm_theme_dark_device_theme_warning);
                }

                mDescription.setVisibility(View.VISIBLE);
            }
        }

        // The message picks one of three strings: dark or light when dark mode is available, or a
        // generic one otherwise. The "theme_name" placeholder is filled with the theme's localised
        // name.
        builder.title(Phrase.from(getResources().getString(ThemeUtils.darkModeAvailable() ? (mIsDarkModeTheme ? R.string.themes_switcher_confirm_theme_dark : R.string.themes_switcher_confirm_theme_light) : R.string.themes_switcher_confirm_theme)).put("theme_name", mTheme.getLocalisedName(getContext())).format().toString());
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The opt-out preference is only ever set to false here; an unchecked box leaves
                // the stored preference as it was.
                if (mDoNotShowAgain.isChecked()) {
                    PrefUtils.setThemeSwitcherShowConfirmationDialog(getContext(), false);
                }

                // This does not dismiss here, because applyTheme dismisses itself, either at once
                // or after the restart delay.
                applyTheme(mTheme);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The cancel button also honours the checkbox, so the user can turn the dialog off
                // without applying a theme.
                if (mDoNotShowAgain.isChecked()) {
                    PrefUtils.setThemeSwitcherShowConfirmationDialog(getContext(), false);
                }

                dismiss();
            }
        });

        return builder.build();
    }

    private void bindViews(DialogThemeApplyConfirmationBinding binding) {
        mDescription = binding.description;
        mDoNotShowAgain = binding.doNotShowAgain;
    }

    private void applyTheme(Theme theme) {
        // The active theme is reset before the new settings are written.
        ActiveTheme.reset();

        Settings.getInstance(getContext()).display().setTheme(7);

        // With dark mode available, the theme goes into the dark or light slot according to the
        // variant flag. Without it, the theme always goes into the single custom slot.
        if (ThemeUtils.darkModeAvailable()) {
            if (mIsDarkModeTheme) {
                Settings.getInstance(getContext()).display().setCustomThemeDarkMode(theme);
            } else {
                Settings.getInstance(getContext()).display().setCustomTheme(theme);
            }
        } else {
            Settings.getInstance(getContext()).display().setCustomTheme(theme);
        }
        // Settings are saved before the restart or the event, so the next screen reads the new
        // theme.
        Settings.getInstance(getContext()).save();

        // restart app with applied theme if dark mode is not available
        if (!ThemeUtils.darkModeAvailable()) {
            UiUtils.showApplyingSettingToast(getContext(), theme.getLocalisedName(getContext()));
            // The context is captured now because the Runnable runs 200 ms later. getActivity() is
            // null-checked inside it for the same reason.
            final Context context = getContext();
            // restart after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = MainActivity.newInstanceRestartSelectSettings(context);
                    // This extra is set on the restart intent so MainActivity can return to the
                    // themes switcher.
                    intent.putExtra("ARG_BACK_RETURN_TO_THEMES_SWITCHER", true);
                    context.startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    dismiss();
                }
            }, 200);
        } else {
            // The flag is true when the chosen variant matches the device mode. For example, dark
            // device with dark variant gives true, and light device with dark variant gives false.
            boolean isMatchingDarkThemeActive;
            if (ThemeUtils.isDarkModeEnabled(getContext())) {
                // dark theme is active device theme
                isMatchingDarkThemeActive = mIsDarkModeTheme;
            } else {
                // light theme is active device theme
                isMatchingDarkThemeActive = !mIsDarkModeTheme;
            }

            EventBus.getDefault().post(new Events.ThemesSwitcherThemeSelectionConfirmed(isMatchingDarkThemeActive));
            dismiss();
        }
    }
}
