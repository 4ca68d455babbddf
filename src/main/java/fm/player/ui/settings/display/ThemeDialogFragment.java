/*
 * Presents the theme chooser as a MaterialDialog and applies a choice at once. onCreateDialog
 * inflates the layout and binds the radio buttons, colours and drawable. Each onResume reads the
 * stored theme into mSelection, checks the matching button and draws a coloured circle beside
 * every option, adding a tick to the selected one. A click sets mSelection to that option's
 * number, and saveSettings stores it, recreates or relaunches the screens so the theme takes
 * effect, and dismisses the dialog. The numbers 1 to 6 map to classic, dark, black, green, purple
 * and light red throughout.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.ui.MainActivity;
import fm.player.ui.settings.SettingsMainActivity;
import fm.player.ui.utils.ImageUtils;

public class ThemeDialogFragment extends DialogFragment {

    /**
     * Argument key telling the dialog it was opened over MainActivity, which changes how
     * saveSettings applies the theme.
     */
    private static final String ARG_IS_ON_MAIN = "ARG_IS_ON_MAIN";

    @Bind(R.id.classic)                                 AppCompatRadioButton    mClassic;
    @Bind(R.id.dark)                                    AppCompatRadioButton    mDark;
    @Bind(R.id.black)                                   AppCompatRadioButton    mBlack;
    @Bind(R.id.green)                                   AppCompatRadioButton    mGreen;
    @Bind(R.id.purple)                                  AppCompatRadioButton    mPurple;
    @Bind(R.id.light_red)                               AppCompatRadioButton    mLightRed;

    @BindColor(R.color.theme_primary)                   int                     mColorClassicRed;
    @BindColor(R.color.grey_700)                        int                     mColorGrey;
    @BindColor(R.color.theme_primary_black)             int                     mColorBlack;
    @BindColor(R.color.theme_primary_green)             int                     mColorGreen;
    @BindColor(R.color.theme_primary_purple)            int                     mColorPurple;
    @BindColor(R.color.theme_primary_material_red)      int                     mColorLightRed;

    @BindDrawable(R.drawable.ic_circle)                 Drawable                mCircleDrawable;

    /**
     * Theme number currently chosen: -1 until loadSettings copies the stored value, then whatever
     * a click handler sets.
     */
    private int mSelection;
    /**
     * False unless the fragment came from newInstanceMainActivity.
     */
    private boolean mIsOnMainActivity;

    /**
     * Only themes 2 and 3 count as not light. Every other value, including numbers outside 1 to 6,
     * keeps the initial true; for example a stored theme of 5 returns true.
     */
    public static boolean isLightTheme(Context context) {
        boolean isLight = true;
        switch (Settings.getInstance(context).display().getTheme()) {
            case 1: isLight = true; break;
            case 2: isLight = false; break;
            case 3: isLight = false; break;
            case 4: isLight = true; break;
            case 5: isLight = true; break;
            case 6: isLight = true; break;
        }
        return isLight;
    }

    public ThemeDialogFragment() {
        mSelection = -1;
    }

    /**
     * Creates the dialog with no arguments, so mIsOnMainActivity stays false and saving relaunches
     * the activities instead of recreating one.
     */
    public static ThemeDialogFragment newInstanceDisplaySettings() {
        ThemeDialogFragment fragment = new ThemeDialogFragment();
        return fragment;
    }

    public static ThemeDialogFragment newInstanceMainActivity() {
        ThemeDialogFragment fragment = new ThemeDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ON_MAIN, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsOnMainActivity = getArguments().getBoolean(ARG_IS_ON_MAIN, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // The view is inflated with a null parent because the MaterialDialog hosts it. Binding
        // right after inflation fills the fields before onResume uses them.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_theme, null);
        builder.customView(view, false);
        ButterKnife.bind(this, view);
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);
        builder.title(R.string.settings_theme);
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
        afterViews();
    }

    /**
     * Each option gets its circle tinted with its own colour. Only the option whose number equals
     * mSelection gets a two-layer LayerDrawable with the tick drawn over the circle. With
     * mSelection 4, green shows circle plus tick and the other five show plain circles. With -1 or
     * any number outside 1 to 6, no option shows a tick.
     */
    private void afterViews() {
        // circleDrawable is used only in the selected option's branch; each unselected branch
        // fetches its own ic_circle.
        Drawable circleDrawable = getResources().getDrawable(R.drawable.ic_circle);
        Drawable tick = getResources().getDrawable(R.drawable.ic_done_white_18dp_padding);
        Drawable[] layers;

        Drawable classicIcon;
        if (mSelection == 1) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorClassicRed);
            layers[1] = tick;
            classicIcon = new LayerDrawable(layers);
        } else {
            classicIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorClassicRed);
        }

        Drawable darkIcon;
        if (mSelection == 2) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorGrey);
            layers[1] = tick;
            darkIcon = new LayerDrawable(layers);
        } else {
            darkIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorGrey);
        }

        Drawable blackIcon;
        if (mSelection == 3) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorBlack);
            layers[1] = tick;
            blackIcon = new LayerDrawable(layers);
        } else {
            blackIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorBlack);
        }

        Drawable greenIcon;
        if (mSelection == 4) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorGreen);
            layers[1] = tick;
            greenIcon = new LayerDrawable(layers);
        } else {
            greenIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorGreen);
        }

        Drawable purpleIcon;
        if (mSelection == 5) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorPurple);
            layers[1] = tick;
            purpleIcon = new LayerDrawable(layers);
        } else {
            purpleIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorPurple);
        }

        Drawable lightRedIcon;
        if (mSelection == 6) {
            layers = new Drawable[2];
            layers[0] = ImageUtils.getColoredDrawable(circleDrawable, mColorLightRed);
            layers[1] = tick;
            lightRedIcon = new LayerDrawable(layers);
        } else {
            lightRedIcon = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_circle), mColorLightRed);
        }

        // set drawables
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mClassic.setCompoundDrawablesRelativeWithIntrinsicBounds(classicIcon, null, null, null);
            mDark.setCompoundDrawablesRelativeWithIntrinsicBounds(darkIcon, null, null, null);
            mBlack.setCompoundDrawablesRelativeWithIntrinsicBounds(blackIcon, null, null, null);
            mGreen.setCompoundDrawablesRelativeWithIntrinsicBounds(greenIcon, null, null, null);
            mPurple.setCompoundDrawablesRelativeWithIntrinsicBounds(purpleIcon, null, null, null);
            mLightRed.setCompoundDrawablesRelativeWithIntrinsicBounds(lightRedIcon, null, null, null);
        } else {
            mClassic.setCompoundDrawablesWithIntrinsicBounds(classicIcon, null, null, null);
            mDark.setCompoundDrawablesWithIntrinsicBounds(darkIcon, null, null, null);
            mBlack.setCompoundDrawablesWithIntrinsicBounds(blackIcon, null, null, null);
            mGreen.setCompoundDrawablesWithIntrinsicBounds(greenIcon, null, null, null);
            mPurple.setCompoundDrawablesWithIntrinsicBounds(purpleIcon, null, null, null);
            mLightRed.setCompoundDrawablesWithIntrinsicBounds(lightRedIcon, null, null, null);
        }

        // the light red option is kept hidden
        mLightRed.setVisibility(View.GONE);
    }

    /**
     * Each theme handler saves straight away with no confirm step, and saveSettings also dismisses
     * the dialog.
     */
    @OnClick(R.id.classic)
    void themeClassic() {
        mSelection = 1;
        saveSettings();
    }

    @OnClick(R.id.dark)
    void themeDark() {
        mSelection = 2;
        saveSettings();
    }

    @OnClick(R.id.black)
    void themeBlack() {
        mSelection = 3;
        saveSettings();
    }

    @OnClick(R.id.green)
    void themeGreen() {
        mSelection = 4;
        saveSettings();
    }

    @OnClick(R.id.purple)
    void themePurple() {
        mSelection = 5;
        saveSettings();
    }

    @OnClick(R.id.light_red)
    void themeLightRed() {
        mSelection = 6;
        saveSettings();
    }

    /**
     * A stored value outside 1 to 6 checks the classic button while mSelection keeps that value,
     * so afterViews then ticks no option. For example, a stored 0 leaves classic checked and no
     * tick shown.
     */
    private void loadSettings() {
        mSelection = Settings.getInstance(getActivity()).display().getTheme();
        switch (mSelection) {
            case 1: mClassic.setChecked(true); break;
            case 2: mDark.setChecked(true); break;
            case 3: mBlack.setChecked(true); break;
            case 4: mGreen.setChecked(true); break;
            case 5: mPurple.setChecked(true); break;
            case 6: mLightRed.setChecked(true); break;
            default: mClassic.setChecked(true); break;
        }
    }

    private void saveSettings() {
        // The theme is written and saved before any activity is recreated or started, so those
        // screens read the new value when they are built.
        Settings.getInstance(getActivity()).display().setTheme(mSelection);
        Settings.getInstance(getActivity()).save();
        // Over MainActivity, recreating that activity redraws it with the new theme; fade
        // transitions are set around the call.
        if (mIsOnMainActivity) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().recreate();
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Otherwise three activities are started in this order: MainActivity via the intent
            // from newInstanceRestart, then SettingsMainActivity, then DisplaySettingsActivity,
            // which therefore ends up in front. Each start is followed by a fade transition.
            Intent intent = MainActivity.newInstanceRestart(getContext());
            getContext().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            intent = new Intent(getContext(), SettingsMainActivity.class);
            getContext().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            intent = new Intent(getContext(), DisplaySettingsActivity.class);
            getContext().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        // dismiss runs after the recreate or start requests, closing the dialog in both branches.
        dismiss();
    }

}
