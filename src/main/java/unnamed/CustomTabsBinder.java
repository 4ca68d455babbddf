/*
 * Picks a browser package for custom tabs and starts binding its custom tabs service for a
 * LoginActivity. The constructor fills a ConfigUpdateTask with the activity, the chosen package,
 * an empty AtomicReference and a one-count latch, then wraps it in a TabsServiceConnection and
 * asks TabsServiceBinder to bind. The chosen package is kept in the shared BrowserPackageCache
 * singleton, so later instances can skip the PackageManager scan. When binding fails the latch is
 * released at once, so nothing awaiting it is left waiting.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import fm.player.login.LoginActivity;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class CustomTabsBinder {
    public final LoginActivity activity;
    public final ConfigUpdateTask connection;

    public CustomTabsBinder(LoginActivity activity) {
        ConfigUpdateTask configUpdateTask = new ConfigUpdateTask();
        configUpdateTask.activity = activity;
        Intent browserIntent = BrowserPackageCache.BROWSER_INTENT;
        BrowserPackageCache cache;
        // Creates the shared cache lazily under the class lock, so concurrent constructors end up
        // with one instance.
        synchronized (BrowserPackageCache.class) {
            cache = BrowserPackageCache.instance;
            if (cache == null) {
                cache = new BrowserPackageCache();
                BrowserPackageCache.instance = cache;
            }
        }
        // Only a non-null cached package skips the scan; a cached null does not, so the scan
        // repeats on every construction while no browser qualified.
        String packageName = cache.packageName;
        if (packageName == null) {
            PackageManager packageManager = activity.getPackageManager();
            // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills resolveInfo.filter; the
            // checks below read that filter.
            Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(BrowserPackageCache.BROWSER_INTENT, 64).iterator();
            ResolveInfo firstBrowser = null;
            candidates:
            while (true) {
                if (!iterator.hasNext()) {
                    // No browser supports custom tabs: fall back to the first http/https browser.
                    if (firstBrowser != null) {
                        cache.packageName = firstBrowser.activityInfo.packageName;
                    } else {
                        cache.packageName = null;
                    }
                    packageName = cache.packageName;
                    break;
                }
                ResolveInfo resolveInfo = iterator.next();
                // Only VIEW and BROWSABLE filters that list schemes but no authorities count as
                // general browsers.
                if (resolveInfo.filter.hasAction("android.intent.action.VIEW")
                        && resolveInfo.filter.hasCategory("android.intent.category.BROWSABLE")
                        && resolveInfo.filter.schemesIterator() != null && resolveInfo.filter.authoritiesIterator() == null) {
                    Iterator<String> schemesIterator = resolveInfo.filter.schemesIterator();
                    boolean hasHttp = false;
                    boolean hasHttps = false;
                    // Reads schemes until both http and https have been seen; running out first
                    // skips this activity through the labelled continue.
                    do {
                        if (!schemesIterator.hasNext()) {
                            continue candidates;
                        }
                        String scheme = schemesIterator.next();
                        hasHttp |= "http".equals(scheme);
                        hasHttps |= "https".equals(scheme);
                    } while (!hasHttp || !hasHttps);
                    // The first full http/https browser is kept as the fallback even if it lacks
                    // custom tabs support.
                    if (firstBrowser == null) {
                        firstBrowser = resolveInfo;
                    }
                    String candidate = resolveInfo.activityInfo.packageName;
                    Intent intent = new Intent();
                    intent.setAction("android.support.customtabs.action.CustomTabsService");
                    intent.setPackage(candidate);
                    // The first browser that also resolves the custom tabs service wins and ends
                    // the scan. With browser A (no service) listed before B (service), B is
                    // chosen; with only A, A becomes the fallback.
                    if (packageManager.resolveService(intent, 0) != null) {
                        packageName = resolveInfo.activityInfo.packageName;
                        cache.packageName = packageName;
                        break;
                    }
                }
            }
        }
        // packageName can still be null here when no browser qualified, and it is passed to the
        // binder unchanged.
        configUpdateTask.packageName = packageName;
        configUpdateTask.clientRef = new AtomicReference<>();
        // The latch starts at one; the failure branch below counts it down to zero.
        CountDownLatch latch = new CountDownLatch(1);
        configUpdateTask.latch = latch;
        TabsServiceConnection serviceConnection = new TabsServiceConnection(configUpdateTask);
        if (!TabsServiceBinder.bind((LoginActivity) configUpdateTask.activity, packageName, serviceConnection)) {
            Logger2.getInstance().log(4, null, "Unable to bind custom tabs service", new Object[0]);
            latch.countDown();
        }
        this.activity = activity;
        this.connection = configUpdateTask;
    }
}
