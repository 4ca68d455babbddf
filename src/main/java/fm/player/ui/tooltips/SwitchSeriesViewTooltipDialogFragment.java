/*
 * Dialog that explains how to switch between series and episodes view on either the shows or the
 * downloads screen. The factory methods put the screen choice and launch source into arguments.
 * onCreateDialog reads them and builds a themed alert around an inflated view whose text embeds a
 * bottom-navigation icon. It sets the title from the launch source and records the display time.
 * The do-not-show-again checkbox writes its state to preferences on every click.
 */
package fm.player.ui.tooltips;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogTooltipSwitchSeriesEpisodesViewBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.TopAlignedImageSpan;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

public class SwitchSeriesViewTooltipDialogFragment extends DialogFragment {

    private static final String TAG = "SwitchSeriesViewTooltipDialogFragment";

    private static final String ARG_DOWNLOADS_SCREEN = "ARG_DOWNLOADS_SCREEN";
    private static final String ARG_LAUNCHED_FROM_OVERFLOW_MENU = "ARG_LAUNCHED_FROM_OVERFLOW_MENU";

    TextView mTooltipSwitch;
    CheckBox mDoNotShowAgain;

    private boolean mDownloadsScreen;
    private boolean mLaunchedFromOverflowMenu;


    private void handleDoNotShowAgainClick(View getContentView) {
        doNotShowAgain();
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment, and all its
     * settings come back through the arguments.
     */
    public SwitchSeriesViewTooltipDialogFragment() {
    }

    private void bindViews(final DialogTooltipSwitchSeriesEpisodesViewBinding getContentView) {
        mTooltipSwitch = getContentView.tooltipSwitch;
        mDoNotShowAgain = getContentView.doNotShowAgain;

        mDoNotShowAgain.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDoNotShowAgainClick));
    }

    /**
     * Must run after bindViews and after the argument flags are read. It picks the icon and label
     * from mDownloadsScreen and writes the result into mTooltipSwitch.
     */
    private void afterViews() {
        Bitmap bottomNavIcon;
        if (mDownloadsScreen){
            bottomNavIcon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bottom_nav_downloads, ActiveTheme.getBodyText1Color(getContext())));
        } else {
            bottomNavIcon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bottom_nav_shows, ActiveTheme.getBodyText1Color(getContext())));
        }
        // The icon is forced to a 12dp square whatever its own size, and it is scaled without
        // filtering.
        int drawableHeight = UiUtils.dpToPx(getContext(), 12);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bottomNavIcon, drawableHeight, drawableHeight, false);

        String nonBreakingSpace = getResources().getString(R.string.non_breaking_space);
        String bottomNavText;
        if (mDownloadsScreen) {
            bottomNavText = getResources().getString(R.string.bottom_navigation_downloads);
        } else {
            bottomNavText = getResources().getString(R.string.bottom_navigation_shows);
        }

        String tooltipTextStart = getResources().getString(R.string.tooltip_switch_series_episodes_view_v2);
        // For example, "tap {icon}" becomes "tap {start-icon}icon{end-icon} ". The literal word
        // icon is the text that the image span will cover.
        tooltipTextStart = tooltipTextStart.replace("{icon_title}", bottomNavText + nonBreakingSpace + nonBreakingSpace);
        tooltipTextStart = tooltipTextStart.replace("{icon}", "{start-icon}icon{end-icon} ");

        // These tokens pair by index with replacementStyles: the first two bold runs, then the
        // icon run. Each entry gets its own span object, because one span instance can sit at only
        // one place in a text.
        String[] replacements = new String[]{
                "{start-bold}",
                "{start-bold}",
                "{start-icon}"
        };

        CharacterStyle[][] replacementStyles = new CharacterStyle[][] {
                {new StyleSpan(Typeface.BOLD)},
                {new StyleSpan(Typeface.BOLD)},
                {new TopAlignedImageSpan(getContext(), scaledBitmap, 0)}
        };


        CharSequence tooltipTextStart2 = StringUtils.setMultiSpansBetweenTokens2(tooltipTextStart, replacements, replacementStyles);
        mTooltipSwitch.setText(tooltipTextStart2);
    }

    public static SwitchSeriesViewTooltipDialogFragment newInstanceDownloads(boolean launchedFromOverflowMenu) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_DOWNLOADS_SCREEN, true);
        args.putBoolean(ARG_LAUNCHED_FROM_OVERFLOW_MENU, launchedFromOverflowMenu);
        SwitchSeriesViewTooltipDialogFragment fragment = new SwitchSeriesViewTooltipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This variant leaves the downloads flag unset, so it reads back as false and the shows icon
     * and label are used.
     */
    public static SwitchSeriesViewTooltipDialogFragment newInstanceSubscriptions(boolean launchedFromOverflowMenu) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LAUNCHED_FROM_OVERFLOW_MENU, launchedFromOverflowMenu);
        SwitchSeriesViewTooltipDialogFragment fragment = new SwitchSeriesViewTooltipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The flags are read here, before afterViews uses them. Missing arguments leave both flags
        // false.
        if (args != null ) {
            mDownloadsScreen = args.getBoolean(ARG_DOWNLOADS_SCREEN, false);
            mLaunchedFromOverflowMenu = args.getBoolean(ARG_LAUNCHED_FROM_OVERFLOW_MENU, false);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        // Inflated with no parent because the builder hosts the view and supplies its layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tooltip_switch_series_episodes_view, null);
        bindViews(DialogTooltipSwitchSeriesEpisodesViewBinding.bind(view));
        afterViews();

        builder.customView(view, true);
        builder.neutralText(R.string.dialog_promo_got_it);

        // Opening from the overflow menu gets the plain title, and the automatic tooltip gets its
        // own title.
        if (mLaunchedFromOverflowMenu) {
            builder.title(R.string.tooltip_switch_series_episodes_view_title);
        } else {
            builder.title(R.string.tooltip_switch_series_episodes_view_tooltip_title);
        }

        // The display time is recorded every time the dialog is created, including recreation
        // after a configuration change.
        PrefUtils.setSeriesEpisodesModeSwitchTooltipLastDisplayTime(getContext(), System.currentTimeMillis());

        Dialog dialog = builder.build();
        return dialog;
    }

    public void doNotShowAgain() {
        // A checked box means "don't show", so the stored preference is the inverse of the
        // checkbox state.
        PrefUtils.setShowSeriesEpisodesModeSwitchTooltip(getContext(), !mDoNotShowAgain.isChecked());
    }
}
