/*
 * A dialog that edits playback speed and audio effects for one series. newInstance packs the
 * series id, current speed, the three effect flags and an optional accent colour into the
 * arguments. onCreateDialog reads them back and preloads the AudioEffectsView. On Save it reads
 * the view's current values and hands them to SeriesUtils.saveAudioEffects. Cancel has no
 * callback, so nothing is stored.
 */
package fm.player.ui.settings.playback;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import fm.player.ui.themes.ActiveTheme;
import fm.player.R;
import fm.player.ui.customviews.AudioEffectsView;
import fm.player.ui.utils.SeriesUtils;

public class SeriesAudioSettingsDialogFragment extends DialogFragment {

    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SPEED = "ARG_SPEED";
    private static final String ARG_VOLUME_BOOST = "ARG_VOLUME_BOOST";
    private static final String ARG_SILENCE_SKIP = "ARG_SILENCE_SKIP";
    private static final String ARG_REDUCE_NOISE = "ARG_REDUCE_NOISE";
    private static final String ARG_STYLE_COLOR = "ARG_STYLE_COLOR";

    @Bind(R.id.audio_effects_container)
    AudioEffectsView mAudioEffectsView;

    /**
     * The values are passed as fragment arguments, which the framework restores when it recreates
     * the fragment, so the dialog can be rebuilt without the caller.
     */
    public static SeriesAudioSettingsDialogFragment newInstance(String seriesId, float speed, boolean volumeBoost, boolean silenceSkip, boolean reduceNoise, int styleColor) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SERIES_ID, seriesId);
        arguments.putFloat(ARG_SPEED, speed);
        arguments.putBoolean(ARG_VOLUME_BOOST, volumeBoost);
        arguments.putBoolean(ARG_SILENCE_SKIP, silenceSkip);
        arguments.putBoolean(ARG_REDUCE_NOISE, reduceNoise);
        arguments.putInt(ARG_STYLE_COLOR, styleColor);

        SeriesAudioSettingsDialogFragment fragment = new SeriesAudioSettingsDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_series_audio_effects, null);
        // The bind must come before mAudioEffectsView is used below, because it fills that field
        // from this inflated view.
        ButterKnife.bind(this, view);

        final String seriesId = getArguments().getString(ARG_SERIES_ID);
        // Speed falls back to 1f when absent, and the three booleans fall back to false.
        final float speed = getArguments().getFloat(ARG_SPEED, 1f);
        final boolean volumeBoost = getArguments().getBoolean(ARG_VOLUME_BOOST);
        final boolean silenceSkip = getArguments().getBoolean(ARG_SILENCE_SKIP);
        final boolean reduceNoise = getArguments().getBoolean(ARG_REDUCE_NOISE);
        // -1 marks "no accent colour". Only a different value recolours the buttons, the widgets
        // and the effects view; otherwise the default styling stays.
        int styleColor = getArguments().getInt(ARG_STYLE_COLOR, -1);

        if (styleColor != -1) {
            builder.positiveColor(styleColor);
            builder.widgetColor(styleColor);
            builder.negativeColor(styleColor);

            mAudioEffectsView.setStyleColor(styleColor, ActiveTheme.getBodyText1Color(getContext()));
        }

        // The controls are preloaded before the dialog is built, so they open at the series'
        // current values. These local copies are not used on save.
        mAudioEffectsView.setSpeedProgress(speed);
        mAudioEffectsView.setAudioEffects(volumeBoost, silenceSkip, reduceNoise);

        // Passing false leaves the custom view without a wrapping scroll view.
        builder.customView(view, false);
        builder.title(R.string.settings_per_series_audio_title);
        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        // Values are read from the view at click time, so whatever the user changed in the dialog
        // is saved. seriesId comes from the arguments captured above.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                SeriesUtils.saveAudioEffects(
                                    getActivity(),
                                    seriesId,
                                    mAudioEffectsView.getSpeed(),
                                    mAudioEffectsView.isBoostVolume(),
                                    mAudioEffectsView.isSkipSilence(),
                                    mAudioEffectsView.isReduceNoise());

            }
        });

        return builder.build();
    }
}
