/*
 * Loads, off the caller's thread, the global audio effect preferences and, when a series id is
 * given, that series' own audio settings from the content provider. Both results, plus whether the
 * series settings should apply, are packed into LoadedAudioEffectsSettings and handed to
 * PlayerPresenter.onAudioEffectsLoaded when the task completes. The presenter is held only through
 * a WeakReference, so the task does not keep it alive, and delivery is skipped if it has been
 * collected.
 */
package fm.player.ui.player;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import fm.player.data.io.models.AudioEffects;
import fm.player.data.providers.ApiContract;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;

import java.lang.ref.WeakReference;

public class LoadAudioEffectsSettingsTask extends ParallelAsyncTask<String, Void, LoadAudioEffectsSettingsTask.LoadedAudioEffectsSettings> {

    private static final String TAG = LoadAudioEffectsSettingsTask.class.getSimpleName();


    Context mContext;
    String mSeriesId;
    WeakReference<PlayerPresenter> mPresenterWeakReference;

    /**
     * global is always built. series is null when the id is empty, no row is found, or all four
     * value columns are null. useSeriesSettings is true only under the rule in doInBackground.
     */
    public static class LoadedAudioEffectsSettings {
        AudioEffects global;
        AudioEffects series;
        boolean useSeriesSettings;

        public LoadedAudioEffectsSettings(AudioEffects global, AudioEffects series, boolean useSeriesSettings) {
            this.global = global;
            this.series = series;
            this.useSeriesSettings = useSeriesSettings;
        }
    }

    public LoadAudioEffectsSettingsTask(Context context, PlayerPresenter presenterWeakReference, String seriesId) {
        // The application context is kept, so the task holds no reference to an activity.
        mContext = context.getApplicationContext();
        mPresenterWeakReference = new WeakReference<>(presenterWeakReference);
        mSeriesId = seriesId;
    }

    @Override
    public LoadedAudioEffectsSettings doInBackground(String... params) {
        final long start = System.currentTimeMillis();

        // global
        AudioEffects global = new AudioEffects(
                PrefUtils.getPlaybackSpeedUserPreferred(mContext),
                PrefUtils.isVolumeBoost(mContext),
                PrefUtils.isSilenceSkip(mContext),
                PrefUtils.isNoiseReduction(mContext)
        );

        // series
        AudioEffects series = null;
        boolean useSeriesSettings = false;
        if (!TextUtils.isEmpty(mSeriesId)) {
            final Cursor cursor = mContext.getContentResolver().query(
                    ApiContract.Series.getSeriesUri(mSeriesId),
                    new String[]{
                            "series_settings_audio_use_settings",
                            "series_settings_audio_speed",
                            "series_settings_audio_volume_boost",
                            "series_settings_audio_skip_silence",
                            "series_settings_audio_reduce_noise",
                            "series_is_subscribed",
                    }, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Series settings apply only when the use flag is non-null and equal to 1 and the
                // series is subscribed: a flag of 1 on an unsubscribed series gives false, though
                // series values may still be loaded.
                if (!cursor.isNull(0) && cursor.getInt(0) == 1 && cursor.getInt(5) == 1) {
                    useSeriesSettings = true;
                }

                float speed = cursor.getFloat(1);
                // Speeds below 0.1, including 0 and negatives, become 1.0: a stored 0.05 gives
                // 1.0, while 0.5 is kept.
                if (speed < 0.1f) {
                    // if set negative or to 0 - set to default 1.0f
                    speed = 1.0f;
                }

                // A series AudioEffects is built if any one of the four value columns is non-null;
                // otherwise series stays null.
                if (!cursor.isNull(1) || !cursor.isNull(2) || !cursor.isNull(3) || !cursor.isNull(4)) {
                    series = new AudioEffects(mSeriesId,
                            speed,
                            cursor.getInt(2) == 1,
                            cursor.getInt(3) == 1,
                            cursor.getInt(4) == 1
                    );
                }
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null)
                cursor.close();
        }

        final long end = System.currentTimeMillis();
        final long total = end - start;
        return new LoadedAudioEffectsSettings(global, series, useSeriesSettings);
    }

    @Override
    public void onPostExecute(LoadedAudioEffectsSettings result) {
        super.onPostExecute(result);
        if (mPresenterWeakReference.get() != null)
            mPresenterWeakReference.get().onAudioEffectsLoaded(mSeriesId, result);
    }
}
