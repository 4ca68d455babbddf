/*
 * Holds one set of playback effects: a speed and three on/off effects. A non-null seriesId ties
 * the set to one series; a null seriesId makes it the global set.
 */
package fm.player.data.io.models;

/**
 * Bean class for AudioEffects within global and per series
 */
public class AudioEffects {

    public String seriesId;

    public float speed;

    public boolean reduceNoise;
    public boolean skipSilence;
    public boolean volumeBoost;


    /**
     * Global effects: seriesId stays null, so isPerSeriesEffects returns false.
     */
    public AudioEffects(float speed, boolean volumeBoost, boolean skipSilence, boolean reduceNoise) {
        this.speed = speed;
        this.volumeBoost = volumeBoost;
        this.skipSilence = skipSilence;
        this.reduceNoise = reduceNoise;
    }

    public AudioEffects(String seriesId, float speed, boolean volumeBoost, boolean skipSilence, boolean reduceNoise) {
        this.seriesId = seriesId;
        this.speed = speed;
        this.volumeBoost = volumeBoost;
        this.skipSilence = skipSilence;
        this.reduceNoise = reduceNoise;
    }

    /**
     * Decided only by whether a series id was given.
     */
    public boolean isPerSeriesEffects() {
        return seriesId != null;
    }

    @Override
    public String toString() {
        return "seriesId: " + seriesId
                + "\nspeed: " + speed
                + "\nvolume boost: " + volumeBoost
                + "\nskip silence: " + skipSilence
                + "\nreduce noise: " + reduceNoise;
    }
}
