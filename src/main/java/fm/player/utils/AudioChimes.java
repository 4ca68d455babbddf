package fm.player.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/** Short tones that confirm an action made without looking at the screen, such as a bookmark from a headset. */
public class AudioChimes {

    private static final int VOLUME = 80;

    /** Two rising beeps. */
    public static void bookmark() {
        play(ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    /** One acknowledging tone. */
    public static void bookmark2() {
        play(ToneGenerator.TONE_PROP_ACK, 250);
    }

    /** One short confirming tone. */
    public static void bookmark3() {
        play(ToneGenerator.TONE_CDMA_CONFIRM, 300);
    }

    private static void play(int tone, int durationMs) {
        final ToneGenerator generator;
        try {
            generator = new ToneGenerator(AudioManager.STREAM_MUSIC, VOLUME);
        } catch (RuntimeException e) {
            Alog.e("AudioChimes", "no tone generator", e);
            return;
        }
        generator.startTone(tone, durationMs);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                generator.release();
            }
        }, durationMs + 100);
    }
}
