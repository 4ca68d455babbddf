/*
 * Shows the mini player's extra controls in a small dimmed dialog anchored to the right edge of
 * the window. The dialog shows either the full set or only a sleep timer, a zen den sleep timer or
 * audio effects. A factory method stores mode flags in the arguments, and onCreate reads them and
 * obtains a PlayerPresenter. onCreateDialog inflates the view, wires it to that presenter and
 * picks the window gravity and offsets from the flags. onStart then sizes the window and
 * fixPadding strips the padding around the content, while onResume and onPause attach and detach
 * the view from the presenter.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.ViewMiniPlayerExtraControlsBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.player.MiniPlayerExtraView;
import fm.player.ui.player.PlayerPresenter;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

public class MiniPlayerExtraControlsDialogFragment extends DialogFragment {

    private static final String TAG = "MiniPlayerExtraControls";
    private static String ARG_SLEEP_TIMER = "ARG_SLEEP_TIMER";
    private static String ARG_ZEN_DEN_SLEEP_TIMER = "ARG_ZEN_DEN_SLEEP_TIMER";
    private static String ARG_SLEEP_TIMER_MINI_PLAYER = "ARG_SLEEP_TIMER_MINI_PLAYER";
    private static String ARG_AUDIO_EFFECTS = "ARG_AUDIO_EFFECTS";

    public MiniPlayerExtraControlsDialogFragment() {
    }

    /**
     * Mode flags read from the arguments in onCreate. All stay false when the fragment comes from
     * newInstance(), which selects the full control set anchored at the bottom right.
     */
    private boolean mIsSleepTimer;
    private boolean mIsZenDenSleepTimer;
    private boolean mIsSleepTimerMiniPlayer;
    private boolean mIsAudioEffects;

    /**
     * Its pending callbacks and messages are dropped in onPause.
     */
    private Handler mHandler = new Handler();
    MiniPlayerExtraView mMiniPlayerExtraView;
    private PlayerPresenter mPresenter;

    /**
     * Outermost view given to the dialog builder: the grey wrapper in dark themes, otherwise the
     * inflated layout. It stays null until onCreateDialog runs, and until then fixPadding does
     * nothing.
     */
    View contentView;

    private void bindViews(ViewMiniPlayerExtraControlsBinding binding) {
        mMiniPlayerExtraView = binding.extraFrame;
    }

    /**
     * Walks up every ViewGroup ancestor of contentView, clearing padding, background colour and
     * margins so the content fills the dialog window. It starts at the parent, so the rounded
     * wrapper's own 1 dp content padding survives. The loop stops at the first parent that is not
     * a ViewGroup.
     */
    private void fixPadding() {
        if (contentView != null) {
            ViewParent rootParent = contentView.getParent();
            while (rootParent != null && rootParent instanceof ViewGroup) {
                ViewGroup currGroup = (ViewGroup) rootParent;
                currGroup.setPadding(0, 0, 0, 0);
                currGroup.setBackgroundColor(Color.TRANSPARENT);
                if (currGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) currGroup.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                rootParent = rootParent.getParent();
            }
        }
    }

    public static MiniPlayerExtraControlsDialogFragment newInstance() {
        MiniPlayerExtraControlsDialogFragment fragment = new MiniPlayerExtraControlsDialogFragment();
        return fragment;
    }

    /**
     * Sleep-timer-only variant: onCreateDialog shows just the sleep timer and anchors the window
     * at the top right.
     */
    public static MiniPlayerExtraControlsDialogFragment newInstanceSleepTimer() {
        MiniPlayerExtraControlsDialogFragment fragment = new MiniPlayerExtraControlsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_SLEEP_TIMER, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * isInMiniPlayer true anchors the window bottom right above the bottom navigation and mini
     * player. False anchors it top right below the full player toolbar.
     */
    public static MiniPlayerExtraControlsDialogFragment newInstanceZenDenSleepTimer(boolean isInMiniPlayer) {
        MiniPlayerExtraControlsDialogFragment fragment = new MiniPlayerExtraControlsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_SLEEP_TIMER, true);
        arguments.putBoolean(ARG_ZEN_DEN_SLEEP_TIMER, true);
        arguments.putBoolean(ARG_SLEEP_TIMER_MINI_PLAYER, isInMiniPlayer);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MiniPlayerExtraControlsDialogFragment newInstanceAudioEffects() {
        MiniPlayerExtraControlsDialogFragment fragment = new MiniPlayerExtraControlsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_AUDIO_EFFECTS, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares the hosting BaseActivity's presenter when it has one; otherwise the fragment
        // builds its own. Either way, mPresenter is set before onCreate(savedInstanceState) is
        // forwarded to it.
        if (getActivity() instanceof BaseActivity) {
            mPresenter = ((BaseActivity) getActivity()).getPlayerPresenter();
        }
        if (mPresenter == null) {
            mPresenter = new PlayerPresenter(this);
        }
        mPresenter.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsSleepTimer = bundle.getBoolean(ARG_SLEEP_TIMER, false);
            mIsZenDenSleepTimer = bundle.getBoolean(ARG_ZEN_DEN_SLEEP_TIMER, false);
            mIsSleepTimerMiniPlayer = bundle.getBoolean(ARG_SLEEP_TIMER_MINI_PLAYER, false);
            mIsAudioEffects = bundle.getBoolean(ARG_AUDIO_EFFECTS, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());

        dialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        dialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        dialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View ll = LayoutInflater.from(getActivity()).inflate(R.layout.view_mini_player_extra_controls, null);

        View contentLayout = ll;

        double darkness = ColorUtils.darkness(ActiveTheme.getBackgroundColor(getContext()));
        if (darkness > 0.9f) { // dark theme, wrap content in a grey rounded frame
            int backgroundColor = getResources().getColor(R.color.grey_700);
            RoundedCornersFrameLayout layout = new RoundedCornersFrameLayout(getContext());
            layout.setRadius(getResources().getDimensionPixelSize(R.dimen.mini_player_extra_controls_rounded_corners_radius));
            layout.setCardBackgroundColor(backgroundColor);
            int padding = UiUtils.dpToPx(getContext(), 1.0f);
            layout.setContentPadding(padding, padding, padding, padding);
            layout.addView(ll);
            contentLayout = layout;
        }
        // The wrapper, not ll, becomes the dialog content when present, but the binding below
        // always targets ll, which holds the controls.
        contentView = contentLayout;
        dialogBuilder.customView(contentLayout, false);
        bindViews(ViewMiniPlayerExtraControlsBinding.bind(ll));

        // One presenter serves both as presenter and controller of the view; the view is
        // registered with it in onResume, not here.
        mMiniPlayerExtraView.setPresenter(mPresenter);
        mMiniPlayerExtraView.setController(mPresenter);

        mMiniPlayerExtraView.setDismissCallback(new MiniPlayerExtraView.IDismissCallback() {
            @Override
            public void dismissDialog() {
                dismiss();
            }
        });

        // The zen den flag is checked first because its factory also sets the plain sleep timer
        // flag.
        if (mIsSleepTimer) {
            if (mIsZenDenSleepTimer) {
                mMiniPlayerExtraView.showZenDenSleepTimerOnly();
            } else {
                mMiniPlayerExtraView.showSleepTimerOnly();
            }
        }

        if (mIsAudioEffects) {
            mMiniPlayerExtraView.showAudioEffectsOnly();
        }

        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            mMiniPlayerExtraView.takeScreenshotUiUpdates();
        }

        final Dialog dialog = dialogBuilder.build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Dims the screen behind the dialog by 0.3 while it is shown.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.3f;

        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // With RIGHT gravity, x is the offset from the right edge and y from the top or bottom
        // edge named by the gravity. In the mini player case y is the bottom navigation height
        // plus the mini player height, so 150 px and 180 px put the window's bottom 330 px above
        // the bottom edge. In the full player case y is 48 dp for the toolbar plus its top
        // padding.
        if (mIsZenDenSleepTimer) {
            if (mIsSleepTimerMiniPlayer) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            } else {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
            }
            int marginRight;
            int marginTop;
            if (mIsSleepTimerMiniPlayer) {
                marginRight = getResources().getDimensionPixelSize(R.dimen.zen_den_mini_player_sleep_timer_margin_right);
                int bottomNavigationHeight = UiUtils.getBottomNavigationHeight(getContext());
                int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.mini_player_height_new_ui);
                marginTop = bottomNavigationHeight + miniPlayerHeight;
            } else {
                marginRight = getResources().getDimensionPixelSize(R.dimen.zen_den_full_player_horizontal_padding) + UiUtils.dpToPx(getContext(), 3.0f);
                int fullPlayerToolbarPaddingTop = getResources().getDimensionPixelSize(R.dimen.zen_den_full_player_padding_top);
                int fullPlayerToolbarHeight = UiUtils.dpToPx(getContext(), 48.0f);
                marginTop = fullPlayerToolbarHeight + fullPlayerToolbarPaddingTop;
            }
            params.x = marginRight;
            params.y = marginTop;
        } else {
            // Single-feature modes open at the top and the full control set at the bottom. The y
            // offset is a fixed 148 dp inside MainActivity and 92 dp in any other activity,
            // converted to pixels.
            if (mIsAudioEffects || mIsSleepTimer) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;

            } else {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            params.x = 0;
            int marginBottom;
            if (getActivity() instanceof MainActivity) {
                marginBottom = 148;
            } else {
                marginBottom = 92;
            }
            params.y = UiUtils.dpToPx(getActivity(), marginBottom);
        }
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Undoes onResume's addView so the presenter stops driving the view while the dialog is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.removeView(mMiniPlayerExtraView);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 29 and later the padding is cleared again on every resume, in addition to the
        // pass in onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fixPadding();
        }
        mPresenter.addView(mMiniPlayerExtraView);
        mPresenter.onViewCreated();
        mPresenter.extraControlsOnResume();
    }

    @Override
    public void onStart() {
        // Copies the attributes set in onCreateDialog so gravity, offsets and dimming survive;
        // only width and height change. Tablets get a 400 dp wide window, phones the full width.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());

        params.width = getResources().getBoolean(R.bool.is_tablet) ? UiUtils.dpToPx(getActivity(), 400) : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes and the padding pass are applied after super.onStart, which shows the
        // dialog.
        super.onStart();
        getDialog().getWindow().setAttributes(params);
        fixPadding();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
