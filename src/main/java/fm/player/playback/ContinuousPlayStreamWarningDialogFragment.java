/*
 * Shows a themed three-button dialog that controls continuous play of the next episode. Turn off
 * continuous play disables the auto-next setting locally, saves it, uploads it and announces the
 * change. OK either posts a permission event to the running playback service or plays the queued
 * next episode itself. Cancel only closes the dialog. Both action buttons stop the warning from
 * being shown again. Three one-shot layout listeners record each button's measured width into
 * shared fields, and canFitAllButtons compares their sum to the row, switching the row to vertical
 * when they don't fit.
 */
package fm.player.playback;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogContinuousPlayStreamWarningBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.Typefaces;

public class ContinuousPlayStreamWarningDialogFragment extends DialogFragment {

    private static final String TAG = "ContinuousPlayStreamWarningDialogFragment";

    public static final int STYLE_DISABLE_CONTINUOUS_PLAY = 0;

    TextView mDescription1;
    TextView mDescription2;
    LinearLayout mButtonsContainer;
    TextView mNeutralButton;
    TextView mNegativeButton;
    TextView mPositiveButton;

    /**
     * Each width stays 0 until that button's first layout pass, so an unmeasured button adds
     * nothing to the sum and cannot force stacking on its own.
     */
    private int mNeutralWidth = 0;
    private int mNegativeWidth = 0;
    private int mPositiveWidth = 0;

    private void bindViews(DialogContinuousPlayStreamWarningBinding binding) {
        mDescription1 = binding.description1;
        mDescription2 = binding.description2;
        mButtonsContainer = binding.buttonsContainer;
        mNeutralButton = binding.neutralButton;
        mNegativeButton = binding.negativeButton;
        mPositiveButton = binding.positiveButton;
    }

    /**
     * Sums the three recorded widths and requires them to be strictly smaller than the container.
     * For example, with a 600px container and buttons of 200, 180 and 220, the sum is exactly 600,
     * which is not less, so the buttons stack. A container width of 0 means the row is not laid
     * out yet, so the check answers true rather than stacking on meaningless numbers.
     */
    private boolean canFitAllButtons() {
        if (mButtonsContainer.getWidth() == 0) {
            return true;
        }
        return mNeutralWidth + mNegativeWidth + mPositiveWidth < mButtonsContainer.getWidth();
    }

    public static ContinuousPlayStreamWarningDialogFragment newInstance() {
        return new ContinuousPlayStreamWarningDialogFragment();
    }

    public ContinuousPlayStreamWarningDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Alog.addLogMessage(TAG, "show continuous play warning");

        // All colors come from the active theme at creation time, so a theme change only shows up
        // the next time the dialog is created.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.neutralColor(ActiveTheme.getBodyText2Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated without a parent because the builder hosts it through customView
        // below.
        View view = inflater.inflate(R.layout.dialog_continuous_play_stream_warning, null);

        DialogContinuousPlayStreamWarningBinding binding = DialogContinuousPlayStreamWarningBinding.bind(view);
        // The fields must be bound before the listeners and click handlers below are attached,
        // since those dereference them.
        bindViews(binding);
        builder.customView(view, true);

        // stack the buttons vertically once their measured widths no longer fit in one row
        mNeutralButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs once per button. The orientation is only
                // ever switched to vertical and never set back to horizontal.
                mNeutralButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each of the three listeners stores its own width and then rechecks, so whichever
                // fires last compares against all three real widths.
                mNeutralWidth = mNeutralButton.getWidth();
                if (!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }
        });

        mNegativeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNegativeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mNegativeWidth = mNegativeButton.getWidth();
                if (!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }
        });

        mPositiveButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPositiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mPositiveWidth = mPositiveButton.getWidth();
                if (!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }
        });

        mNegativeButton.setText(R.string.continuous_play_stream_warning_dialog_action_turn_off_continuous_play);
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alog.addLogMessage(TAG, "action: turn off continuous-play");

                // Only the two action buttons clear this preference; Cancel leaves it unchanged.
                PrefUtils.setShowContinuousPlayStreamWarning(getContext(), false);
                // The setting is changed and saved locally, uploaded under the
                // PREF_AUTONEXT_ENABLED key with FALSE, and then UpdateNextEvent is posted so
                // listeners can react to auto-next being off.
                Settings.getInstance(getContext()).playback().setAutoNext(false);
                Settings.getInstance(getContext()).save();
                SettingsSyncHelper.getInstance(getContext().getApplicationContext())
                        .uploadSetting("PREF_AUTONEXT_ENABLED", new Setting("PREF_AUTONEXT_ENABLED", Boolean.FALSE));
                EventBus.getDefault().post(new Events.UpdateNextEvent());

                dismiss();
            }
        });

        mPositiveButton.setText(R.string.ok);
        mNeutralButton.setText(R.string.cancel);

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alog.addLogMessage(TAG, "action: ok");

                PrefUtils.setShowContinuousPlayStreamWarning(getContext(), false);

                // With a live service the decision is delivered as an event. Without one, the
                // stored next episode helper, if any, is played directly with false and an empty
                // string. If neither exists, nothing plays, but the preference has still been
                // cleared.
                if (PlaybackService.hasInstance()) {
                    EventBus.getDefault().post(new Events.ContinuousPlayStreamAllowed());
                } else if (PlaybackService.getNextEpisodeHelper() != null) {
                    PlaybackHelper.getInstance(getContext())
                            .play(PlaybackService.getNextEpisodeHelper(), false, "");
                }

                dismiss();
            }
        });

        mNeutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An app-defined italic font is preferred. If none is configured, the platform italic
        // style of the default typeface is applied instead.
        Typeface tfItalic = Typefaces.getAppFontRegularItalic(getContext());
        if (tfItalic != null) {
            mDescription2.setTypeface(tfItalic);

        } else { // if no font was defined use default style
            mDescription2.setTypeface(null, Typeface.ITALIC);
        }

        return builder.build();
    }
}
