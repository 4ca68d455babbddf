/*
 * Shows a picker for the app font with three options, each a radio button plus a preview row,
 * stored as 0 for Lato (the default), 1 for the system font and 2 for Roboto. onCreateDialog
 * builds the themed dialog, fills the previews from cached demo episodes and checks the current
 * choice. A tap on a radio button or on its preview sets mFontSelected and calls saveSetting. A
 * changed choice is saved locally, uploaded under KEY_FONT and announced with a toast, and
 * MainActivity is restarted 200 ms later; an unchanged choice just closes the dialog.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogAppFontBinding;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

public class AppFontDialogFragment extends DialogFragment {

    /**
     * Set only by the one-argument newInstance; without it getArguments is null and the restart
     * does not also open display settings.
     */
    private static final String ARG_RETURN_TO_DISPLAY_SETTINGS = "ARG_RETURN_TO_DISPLAY_SETTINGS";

    RadioButton mLato;
    FrameLayout mFontLatoDemoContainer;
    EpisodeItemView mFontLatoDemo;
    RadioButton mRoboto;
    FrameLayout mFontRobotoDemoContainer;
    EpisodeItemView mFontRobotoDemo;
    RadioButton mSystem;
    FrameLayout mFontSystemDemoContainer;
    EpisodeItemView mFontSystemDemo;

    /**
     * Holds the font code the dialog works with: loadSettings copies the stored value, and the
     * click handlers overwrite it just before saveSetting compares it with storage.
     */
    private int mFontSelected;

    public static AppFontDialogFragment newInstance() {
        return new AppFontDialogFragment();
    }

    public static AppFontDialogFragment newInstance(boolean returnToDisplaySettings) {
        AppFontDialogFragment fragment = new AppFontDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_RETURN_TO_DISPLAY_SETTINGS, returnToDisplaySettings);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(DialogAppFontBinding binding) {
        mLato = binding.fontLato;
        mFontLatoDemoContainer = binding.fontLatoDemoClickContainer;
        mFontLatoDemo = binding.fontLatoDemo.getRoot();
        mRoboto = binding.fontRoboto;
        mFontRobotoDemoContainer = binding.fontRobotoDemoClickContainer;
        mFontRobotoDemo = binding.fontRobotoDemo.getRoot();
        mSystem = binding.fontSystem;
        mFontSystemDemoContainer = binding.fontSystemDemoClickContainer;
        mFontSystemDemo = binding.fontSystemDemo.getRoot();

        binding.fontLato.setOnClickListener(DebouncingOnClickListener.wrap(view -> defaultClicked()));
        binding.fontLatoDemoClickContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> defaultClicked()));
        binding.fontRoboto.setOnClickListener(DebouncingOnClickListener.wrap(view -> robotoClicked()));
        binding.fontRobotoDemoClickContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> robotoClicked()));
        binding.fontSystem.setOnClickListener(DebouncingOnClickListener.wrap(view -> systemClicked()));
        binding.fontSystemDemoClickContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> systemClicked()));
    }

    private void loadSettings() {
        int fontsSetting = Settings.getInstance(getContext()).display().getFont();

        mFontSelected = fontsSetting;

        // Any stored value other than 1 or 2 checks the Lato button, while mFontSelected keeps the
        // raw value.
        if (fontsSetting == DisplaySettings.Font.FONT_SYSTEM) {
            mSystem.setChecked(true);
        } else if (fontsSetting == DisplaySettings.Font.FONT_ROBOTO) {
            mRoboto.setChecked(true);
        } else {
            mLato.setChecked(true);
        }
    }

    private void saveSetting() {
        // Compares against the stored font, so tapping the option that is already active only
        // dismisses and never restarts. Example: stored 0, the user taps Roboto, so mFontSelected
        // becomes 2; the values differ, 2 is saved and uploaded, the Roboto variant string is
        // shown in a toast, and 200 ms later MainActivity restarts.
        if (mFontSelected != Settings.getInstance(getContext()).display().getFont()) {
            Settings.getInstance(getContext()).display().setFont(mFontSelected);
            Settings.getInstance(getContext()).save();

            SettingsSyncHelper.getInstance(getContext().getApplicationContext()).uploadSetting("KEY_FONT", new Setting("KEY_FONT", mFontSelected));

            String variant = null;

            if (mFontSelected == DisplaySettings.Font.FONT_SYSTEM) {
                variant = getString(R.string.app_font_variant_system);
            } else if (mFontSelected == DisplaySettings.Font.FONT_LATO) {
                variant = getString(R.string.app_font_variant_lato);
            } else if (mFontSelected == DisplaySettings.Font.FONT_ROBOTO) {
                variant = getString(R.string.app_font_variant_roboto);
            }

            // variant stays null for codes outside 0..2, which skips the toast; the click handlers
            // only ever set 0, 1 or 2.
            if (variant != null) {
                UiUtils.showApplyingSettingToast(getContext(), variant);
            }

            // The context is captured now because the delayed runnable may run after the fragment
            // has detached, when getContext could return null.
            final Context context = getContext();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mStartActivity = MainActivity.newInstanceRestart(context);
                    context.startActivity(mStartActivity);
                    // getActivity may be null by the time the runnable runs, so the fade
                    // transition is applied only while an activity is still attached.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    // Runs only when the fragment was created with returnToDisplaySettings true;
                    // DisplaySettingsActivity is launched after the restart intent, so it is
                    // started second.
                    if (getArguments() != null && getArguments().getBoolean(ARG_RETURN_TO_DISPLAY_SETTINGS, false)) {
                        context.startActivity(DisplaySettingsActivity.newInstance(context));
                    }

                    dismiss();
                }
            }, 200);
        } else {
            dismiss();
        }
    }

    public void defaultClicked() {
        mFontSelected = DisplaySettings.Font.FONT_LATO;
        saveSetting();
    }

    public void robotoClicked() {
        mFontSelected = DisplaySettings.Font.FONT_ROBOTO;
        saveSetting();
    }

    public void systemClicked() {
        mFontSelected = DisplaySettings.Font.FONT_SYSTEM;
        saveSetting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());

        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_app_font, null);
        bindViews(DialogAppFontBinding.bind(view));

        // Every preview binds the first cached episode; with no cached episodes the previews are
        // hidden, and only the radio buttons and their containers remain.
        final ArrayList<Episode> demoEpisodes = MemCache.getThemesPreviewsEpisodes(getContext());

        if (demoEpisodes == null || demoEpisodes.isEmpty()) {
            mFontLatoDemo.setVisibility(View.GONE);
            mFontRobotoDemo.setVisibility(View.GONE);
            mFontSystemDemo.setVisibility(View.GONE);
        } else {
            mFontLatoDemo.demoFont(ResourcesCompat.getFont(getContext(), R.font.lato_bold), ResourcesCompat.getFont(getContext(), R.font.lato_regular));
            mFontLatoDemo.bindEpisode(demoEpisodes.get(0));
            mFontLatoDemo.setState(false, false, false, 3, 0);
            mFontRobotoDemo.demoFont(ResourcesCompat.getFont(getContext(), R.font.roboto_bold), ResourcesCompat.getFont(getContext(), R.font.roboto_light));
            mFontRobotoDemo.bindEpisode(demoEpisodes.get(0));
            mFontRobotoDemo.setState(false, false, false, 3, 0);
            // The system preview passes null typefaces through a different demoFont overload
            // instead of loading a font resource.
            mFontSystemDemo.demoFont(null, 1, null);
            mFontSystemDemo.bindEpisode(demoEpisodes.get(0));
            mFontSystemDemo.setState(false, false, false, 3, 0);

            // Previews are made non-accessible and disabled so they act only as samples; selection
            // comes from the listeners on their click containers.
            UiUtils.disableChildsAccesibility(mFontLatoDemo);
            UiUtils.disableChildsAccesibility(mFontRobotoDemo);
            UiUtils.disableChildsAccesibility(mFontSystemDemo);
            UiUtils.setEnabled(false, mFontLatoDemo);
            UiUtils.setEnabled(false, mFontRobotoDemo);
            UiUtils.setEnabled(false, mFontSystemDemo);
        }

        // Must follow bindViews, because it checks the bound radio buttons.
        loadSettings();

        alertDialogBuilder.customView(view, true);
        alertDialogBuilder.title(R.string.app_font_dialog_title);
        Dialog dialog = alertDialogBuilder.build();

        return dialog;
    }
}
