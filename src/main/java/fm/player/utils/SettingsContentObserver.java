/*
 * Turns changes in system settings into volume-up or volume-down calls for the music stream. Each
 * onChange reads the current volume, compares it with the last volume seen and then stores it.
 * onChange is called on the given Handler's thread.
 */
package fm.player.utils;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Watches system settings for changes of the music stream volume and tells the listener whether
 * it went up or down.
 */
public class SettingsContentObserver extends ContentObserver {

    public interface VolumeChangeListener {
        void onVolumeIncreased();

        void onVolumeDecreased();
    }

    private final AudioManager mAudioManager;
    private final VolumeChangeListener mListener;
    private int mPreviousVolume;

    public SettingsContentObserver(AudioManager audioManager, Handler handler, VolumeChangeListener listener) {
        super(handler);
        mAudioManager = audioManager;
        mListener = listener;
        // The baseline is read at construction, so the first change is measured against the volume
        // at that moment.
        mPreviousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes this observer's own code makes are not reported back to it.
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume > mPreviousVolume) {
            mListener.onVolumeIncreased();
        } else if (volume < mPreviousVolume) {
            mListener.onVolumeDecreased();
        }
        // The baseline is updated even when the volume is equal. A settings change that isn't a
        // volume change calls neither method.
        mPreviousVolume = volume;
    }
}
