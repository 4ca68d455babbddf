/*
 * Shows per-device instructions for the playback battery optimization settings, or a warning about
 * an installed battery saver app. Factory methods store a device code or the battery-saver-only
 * flag in the arguments; two device families get a separate code on API 24 and later. onCreate
 * reads the arguments, onCreateView binds the views and onViewCreated fills the title,
 * instructions and warning from them. The buttons open the matching settings screen through
 * PlaybackBatteryOptimizationInfoUtils or turn the dialog off in PrefUtils. Every time the views
 * are filled, a stored showing count rises.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.databinding.DialogPlaybackBatteryOptimizationInfoBinding;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.PlaybackBatteryOptimizationInfoUtils;
import fm.player.utils.DeviceAppsUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

public class PlaybackBatteryOptimizationInfoDialogFragment extends DialogFragment {

    private static final String TAG = "PlaybackBatteryOptimiza";
    private static final String ARG_DEVICE = "ARG_DEVICE";
    private static final String ARG_SHOW_ONLY_BATTERY_SAVER_APP_INFO = "ARG_SHOW_ONLY_BATTERY_SAVER_APP_INFO";
    /**
     * Device codes stored under ARG_DEVICE; the _API_24 codes select other instructions in
     * afterViews and another settings helper in positiveBtnClicked.
     */
    private static final int HUAWEI = 0;
    private static final int HUAWEI_API_24 = 1;
    private static final int HONOR = 2;
    private static final int HONOR_API_24 = 3;
    private static final int XIAOMI = 4;
    private static final int SAMSUNG = 5;

    /**
     * -1 means no device code was given, as in the battery-saver-only variant. Then no branch in
     * afterViews matches and the title and instructions keep the layout's own text.
     */
    private int mDevice = -1;

    private boolean mShowOnlyBatterySaverAppInfo;

    TextViewIconFont mClose;

    TextView mTitle;
    TextView mDescription;
    TextView mInstructionsPart1;
    View mInstructionsOpenSettings;
    TextView mInstructionsPart2;
    TextView mBatterySaverAppDetectedTitle;
    TextView mBatterySaverAppDetectedDescription;
    View mRoot;

    public PlaybackBatteryOptimizationInfoDialogFragment() {
    }

    /**
     * Sets only the battery-saver flag, so mDevice stays -1 after onCreate.
     */
    public static PlaybackBatteryOptimizationInfoDialogFragment newInstanceBatterSaverApp() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_ONLY_BATTERY_SAVER_APP_INFO, true);

        PlaybackBatteryOptimizationInfoDialogFragment fragment = new PlaybackBatteryOptimizationInfoDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Picks the API 24 code at creation time from the running SDK level. Both HONOR codes use the
     * HONOR title but reuse the HUAWEI instruction strings.
     */
    public static PlaybackBatteryOptimizationInfoDialogFragment newInstanceHonor() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DEVICE, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? HONOR_API_24 : HONOR);

        PlaybackBatteryOptimizationInfoDialogFragment fragment = new PlaybackBatteryOptimizationInfoDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static PlaybackBatteryOptimizationInfoDialogFragment newInstanceHuawei() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DEVICE, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? HUAWEI_API_24 : HUAWEI);

        PlaybackBatteryOptimizationInfoDialogFragment fragment = new PlaybackBatteryOptimizationInfoDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static PlaybackBatteryOptimizationInfoDialogFragment newInstanceSamsung() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DEVICE, SAMSUNG);

        PlaybackBatteryOptimizationInfoDialogFragment fragment =
                new PlaybackBatteryOptimizationInfoDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static PlaybackBatteryOptimizationInfoDialogFragment newInstanceXiaomi() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DEVICE, XIAOMI);

        PlaybackBatteryOptimizationInfoDialogFragment fragment =
                new PlaybackBatteryOptimizationInfoDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Fills the views bound by bindViews, so it must run after it. The device branch sets the
     * title and instructions. If a battery saver app is installed, battery-saver-only mode
     * replaces the title and hides the description and instructions; otherwise a warning title is
     * shown as well, and the warning text is always filled.
     */
    private void afterViews() {
        mRoot.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        mClose.setTextColor(ActiveTheme.getBodyText1Color(getContext()));

        if (mDevice == HUAWEI) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_huawei);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_huawei);
        } else if (mDevice == HUAWEI_API_24) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_huawei);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_huawei_api_24);
        } else if (mDevice == HONOR) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_honor);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_huawei);
        } else if (mDevice == HONOR_API_24) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_honor);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_huawei_api_24);
        } else if (mDevice == XIAOMI) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_xiaomi);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_xiaomi);
        } else if (mDevice == SAMSUNG) {
            mTitle.setText(R.string.playback_battery_optimization_info_title_samsung);
            setInstructionsWithSettingsLink(R.string.playback_battery_optimization_info_instructions_samsung);
        }

        if (DeviceAppsUtils.isBatteryOptimizationAppInstalled(getContext())) {
            if (mShowOnlyBatterySaverAppInfo) {
                mTitle.setText(R.string.battery_saver_app_detected_title);
                mDescription.setVisibility(View.GONE);
                mInstructionsPart1.setVisibility(View.GONE);
                mInstructionsOpenSettings.setVisibility(View.GONE);
                mInstructionsPart2.setVisibility(View.GONE);
            } else {
                mBatterySaverAppDetectedTitle.setVisibility(View.VISIBLE);
            }
            // appName stays empty when neither checked package is installed, so the message is
            // formatted with an empty name. The first package wins when both are present.
            String appName = "";
            String packageQihoo = "com.qihoo.security";
            String packageGreenify = "com.oasisfeng.greenify";
            if (DeviceAppsUtils.isAppInstalled(getContext(), packageQihoo)) {
                appName = DeviceAppsUtils.getAppName(getContext(), packageQihoo);
            } else if (DeviceAppsUtils.isAppInstalled(getContext(), packageGreenify)) {
                appName = DeviceAppsUtils.getAppName(getContext(), packageGreenify);
            }
            // Fixed-space placeholders in the string are replaced before Phrase fills the app_name
            // key.
            mBatterySaverAppDetectedDescription.setText(Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.battery_saver_app_detected_info)))
                    .put("app_name", appName)
                    .format());
            mBatterySaverAppDetectedDescription.setVisibility(View.VISIBLE);
        }

        // Update display count
        int displayCount = PrefUtils.getDisplayPlaybackBatteryOptimizationDialogCount(getContext());
        // The count rises each time the view is created, so a recreated dialog counts as another
        // showing.
        displayCount += 1;

        PrefUtils.setDisplayPlaybackBatteryOptimizationDialogCount(getContext(), displayCount);

        // After 3 appearances we stop displaying this dialog
        if (displayCount == 3) {
            // The == check means only the third showing writes this preference; later counts leave
            // it unchanged.
            PrefUtils.setDisplayPlaybackBatteryOptimizationDialog(getContext(), false);
        }
    }

    /**
     * Stores the views read later by afterViews and routes the close, positive, negative and
     * open-settings clicks through DebouncingOnClickListener.wrap.
     */
    private void bindViews(DialogPlaybackBatteryOptimizationInfoBinding binding) {
        mRoot = binding.root;
        mTitle = binding.dialogTitle;
        mClose = binding.closeDialogButton;
        mDescription = binding.description;
        mInstructionsPart1 = binding.instructionsPart1;
        mInstructionsOpenSettings = binding.instructionsOpenSettings;
        mInstructionsOpenSettings.setOnClickListener(DebouncingOnClickListener.wrap(
                v -> openSettings()
        ));
        mInstructionsPart2 = binding.instructionsPart2;
        mBatterySaverAppDetectedTitle = binding.batterySaverAppDetectedTitle;
        mBatterySaverAppDetectedDescription = binding.batterySaverAppDetectedDescription;

        binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(
                v -> close()
        ));
        binding.positive.setOnClickListener(DebouncingOnClickListener.wrap(
                v -> positiveBtnClicked()
        ));
        binding.negative.setOnClickListener(DebouncingOnClickListener.wrap(
                v -> negativeBtnClicked()
        ));
    }

    /**
     * Swallows the IllegalStateException that dismiss raises when the fragment's state can no
     * longer be changed; the dialog then stays open.
     */
    public void close() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            // Dialog could not be dismissed, ignore
        }
    }

    /**
     * Turns the dialog off in preferences before closing, whatever the showing count is.
     */
    public void negativeBtnClicked() {
        PrefUtils.setDisplayPlaybackBatteryOptimizationDialog(getContext(), false);
        close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusFalse);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = bundle.getInt(ARG_DEVICE, -1);
            mShowOnlyBatterySaverAppInfo = bundle.getBoolean(ARG_SHOW_ONLY_BATTERY_SAVER_APP_INFO, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title bar is removed here because requestFeature must run before the window receives
        // its content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_playback_battery_optimization_info, container, false);
        bindViews(DialogPlaybackBatteryOptimizationInfoBinding.bind(v));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public void openSettings() {
        if (getActivity() != null) {
            PlaybackBatteryOptimizationInfoUtils.openSettings(getActivity());
        }
    }

    /**
     * Battery-saver-only mode and any code other than the four HUAWEI and HONOR ones go to the
     * general settings screen. The older and the API 24 codes each use their own helper. The
     * dialog closes even when no activity is attached.
     */
    public void positiveBtnClicked() {
        if (getActivity() != null) {
            if (mShowOnlyBatterySaverAppInfo) {
                PlaybackBatteryOptimizationInfoUtils.openSettings(getActivity());
            } else {
                if (mDevice == HUAWEI || mDevice == HONOR) {
                    PlaybackBatteryOptimizationInfoUtils.openHuaweiBatteryOptimizationSettings(getActivity());
                } else if (mDevice == HUAWEI_API_24 || mDevice == HONOR_API_24) {
                    PlaybackBatteryOptimizationInfoUtils.openHuaweiBatteryOptimizationSettingsApi24(getActivity());
                } else {
                    PlaybackBatteryOptimizationInfoUtils.openSettings(getActivity());
                }
            }
        }
        close();
    }

    /**
     * Splits the instructions at the {open-icon} placeholder into the text before and after the
     * open-settings view, after other placeholders are replaced so the split uses the final text.
     * For "Tap {open-icon} then Battery", part1 is "Tap" and part2 "then Battery". The string must
     * contain the placeholder: without it indexOf returns -1 and substring throws.
     */
    private void setInstructionsWithSettingsLink(int instructionsStringResourceId) {
        String instructions = getResources().getString(instructionsStringResourceId);
        instructions = StringUtils.replaceFixedSpacePlaceholder(instructions);
        instructions = StringUtils.replaceNewLinePlaceholder(instructions);

        int openIconStart = instructions.indexOf("{open-icon}");
        int openIconEnd = openIconStart + 11; // {open-icon} is 11 characters
        String part1 = instructions.substring(0, openIconStart).trim();
        String part2 = instructions.substring(openIconEnd).trim();

        mInstructionsPart1.setText(part1);
        mInstructionsPart2.setText(part2);
    }
}
