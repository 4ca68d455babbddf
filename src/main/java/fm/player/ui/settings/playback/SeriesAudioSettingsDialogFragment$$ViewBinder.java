/*
 * Binds the audio-effects container of the per-series audio dialog to its fragment: bind finds the
 * required view by id and casts it to AudioEffectsView, and unbind clears the field.
 */
package fm.player.ui.settings.playback;

import android.view.View;

import butterknife.ButterKnife;

import fm.player.R;
import fm.player.ui.customviews.AudioEffectsView;

public class SeriesAudioSettingsDialogFragment$$ViewBinder<T extends SeriesAudioSettingsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audio_effects_container, "field 'mAudioEffectsView'");
    target.mAudioEffectsView = finder.castView(view, R.id.audio_effects_container, "field 'mAudioEffectsView'");
  }

  @Override public void unbind(T target) {
    target.mAudioEffectsView = null;
  }
}
