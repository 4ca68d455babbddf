/*
 * When the inbox's cached promos and configs are due again: once the refresh interval of the
 * global config in force (24 hours by default) has passed since they were fetched.
 */
package unnamed;

import com.torverel.trumpet.model.GlobalConfig;

import java.util.concurrent.TimeUnit;

public final class CacheTiming {
    private CacheTiming() {
    }

    public static boolean isExpired(Long fetchedAt) {
        AdsHost host = AdsHost.instance;
        GlobalConfig config = host != null ? host.globalConfig : GlobalConfig.Companion.getDEFAULT();
        return System.currentTimeMillis() - fetchedAt >= TimeUnit.HOURS.toMillis(config.getRefreshIntervalHours());
    }
}
