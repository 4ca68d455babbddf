/*
 * The Trumpet debug menu's environment choice: the checked radio button's environment is saved in
 * the trumpet preference file as the enforced environment, which AdsHost.getEnvironment prefers,
 * and the info text names it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioGroup;

import com.torverel.trumpet.model.Environment;

import fm.player.R;

public final class TrumpetRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final TrumpetDebugBinding binding;
    private final Activity activity;

    public TrumpetRadioListener(TrumpetDebugBinding binding, Activity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Environment environment;
        if (checkedId == R.id.trumpet_env_staging) {
            environment = Environment.STAGING;
        } else if (checkedId == R.id.trumpet_env_test) {
            environment = Environment.TEST;
        } else {
            environment = Environment.PRODUCTION;
        }
        activity.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit()
                .putString("com.torverel.trumpet.KEY_ENFORCE_ENVIRONMENT", environment.getValue())
                .apply();
        binding.infoText.setText("Environment: " + environment.getValue());
    }
}
