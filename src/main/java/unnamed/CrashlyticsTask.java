/*
 * Runnable that calls core.a with the stored settings provider. Both action branches make the same
 * call, so any action value gives the same result.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsTask implements Runnable {

    public final int action;
    public final CrashlyticsCore core;
    public final SettingsProvider provider;

    public CrashlyticsTask(CrashlyticsCore core, SettingsProvider provider, int action) {
        this.action = action;
        this.core = core;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // Action 0 and every other value reach identical calls.
        switch (action) {
            case 0:
                core.a(provider);
                break;
            default:
                core.a(provider);
                break;
        }
    }
}
