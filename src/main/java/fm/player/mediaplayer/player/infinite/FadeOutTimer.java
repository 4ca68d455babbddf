package fm.player.mediaplayer.player.infinite;

import android.os.Handler;
import android.os.Looper;

/**
 * Lowers a volume of 0 to 100 step by step to 0 over the given duration, reporting each level,
 * and reports the end. It starts when created; cancelFadeOutTimer stops it without reporting the
 * end.
 */
public class FadeOutTimer {

    private static final long STEP_MS = 50;

    public interface FadeOutListener {
        void onFadeOutFinished();

        void onFadeOutVolumeChanged(int volume);
    }

    private final Handler mHandler;
    private final FadeOutListener mListener;
    private final int mStartVolume;
    private final int mSteps;
    private int mStep;

    private final Runnable mStepRunnable = new Runnable() {
        @Override
        public void run() {
            mStep++;
            int volume = Math.max(0, mStartVolume - mStartVolume * mStep / mSteps);
            mListener.onFadeOutVolumeChanged(volume);
            if (mStep >= mSteps) {
                mListener.onFadeOutFinished();
            } else {
                mHandler.postDelayed(this, STEP_MS);
            }
        }
    };

    public FadeOutTimer(int volume, long durationMs, FadeOutListener listener) {
        mStartVolume = volume;
        mSteps = (int) Math.max(1, durationMs / STEP_MS);
        mListener = listener;
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mHandler.postDelayed(mStepRunnable, STEP_MS);
    }

    public void cancelFadeOutTimer() {
        mHandler.removeCallbacks(mStepRunnable);
    }
}
