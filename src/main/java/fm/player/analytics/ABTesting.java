/*
 * Works out which A/B experiment variant this device belongs to, from the stored first-open time,
 * a tablet flag and an optional forced test value in shared preferences. Only phone users whose
 * first open came after a fixed cutoff can qualify, and the timestamp modulo 9 picks the
 * advanced-audio-tooltip group. A forced value set through saveExperimentToTest overrides that
 * choice. getExperimentName turns the outcome into a label.
 */
package fm.player.analytics;

import android.content.Context;

import fm.player.App;
import fm.player.R;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

public class ABTesting {
	
	private static final String TAG = "ABTesting";
	
	public static final int EXPERIMENT_BASE = 0; 
	public static final int EXPERIMENT_INTRO_TOUR_DRAGON = 4;
	public static final int EXPERIMENT_ADVANCED_AUDIO_TOOLTIP = 12;

	// stores the experiment forced for testing
	private static final String PREF_TEST_EXPERIMENT = "PREF_TEST_EXPERIMENT";

	// Forces an experiment for testing. Use a value from ABTesting constants
	public static void saveExperimentToTest(Context context, int experimentTypeId) {
		App.getSharedPreferences(context).edit().putInt(PREF_TEST_EXPERIMENT, experimentTypeId).apply();
	}

	public static int loadExperimentToTest(Context context) {
		// -1 means nothing is forced, and notTestingExperiment relies on this default.
		return App.getSharedPreferences(context).getInt(PREF_TEST_EXPERIMENT, -1);
	}

	private static boolean canRunExperiment(Context context) {
		// only users who first opened the app after the experiments started
		final long experimentStart = 1485851106752L;
		return PrefUtils.getFirstTimeOpen(context) > experimentStart &&
				!context.getResources().getBoolean(R.bool.is_tablet); // only for mobile users
	}

	public static boolean isUserAfterExperimentsStarted(Context context) {
		return canRunExperiment(context); // returns true only for new users
	}

	private static boolean notTestingExperiment(Context context) {
		return loadExperimentToTest(context) == -1;
	}
	
	public static boolean retentionOnboardingWithPlayLater(Context context) {
		return false;
	}

	public static boolean experimentAppIntroDragon(Context context) {
		return false;
	}

	public static boolean experimentAdvancedAudioTooltip(Context context) {
		// Example: first open at 1485851106761 is past the cutoff and leaves remainder 8 when
		// divided by 9, so it qualifies. Any forced value disables this random path, so then only
		// a forced 12 enables it.
		return (canRunExperiment(context) &&
				PrefUtils.getFirstTimeOpen(context) % 9 == 8 && notTestingExperiment(context)) ||
				loadExperimentToTest(context) == EXPERIMENT_ADVANCED_AUDIO_TOOLTIP;
	}

	public static String getExperimentName(Context context) {
	    String experimentName;
        // Tablets always get "tablet" and skip the log.
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            experimentName = "tablet";

        } else {
            experimentName = "base";
            // Checked first, so this variant would win if both were true.
            if (experimentAppIntroDragon(context)) {
                experimentName ="app_intro_tour_dragon";

            } else if (experimentAdvancedAudioTooltip(context)) {
                experimentName ="advanced_audio_tooltip";
            }

            Alog.v(TAG, "getExperimentName: " + experimentName);
        }
		return experimentName;
	}
}
