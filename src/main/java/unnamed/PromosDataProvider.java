/*
 * Fetches promo messages from a remote inbox, caches them in PromoRegistry, filters them for the
 * current app and tracks which ids were already shown. loadFilteredPromos reuses the cached list
 * while it is fresh; otherwise it calls fetchInbox, retrying in English when the localized fetch
 * yields nothing. fetchInbox stores the inbox version in shared preferences. loadFilteredPromos
 * stores the shown ids plus the new-content and badge flags there. Failures are logged and sent to
 * analytics, and the caller gets a null result instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torverel.trumpet.data.api.InboxResponse;
import com.torverel.trumpet.data.api.TrumpetAPI;
import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.ContentType;
import com.torverel.trumpet.model.Date;
import com.torverel.trumpet.model.Environment;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.model.Template;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;

public abstract class PromosDataProvider {
    /**
     * Runs the Retrofit call synchronously with execute(), so the calling thread blocks until the
     * response arrives or the call fails.
     */
    public static List fetchInbox(Context context, Environment env, String lang) {
        final InstanceHolder tracker = AdsHost.singletonHolder;
        List languages = UrlUtils.SUPPORTED_LANGUAGES;
        env.getClass();
        lang.getClass();
        final String url = "https://inbox.example/" + env.getValue() + "/" + UrlUtils.resolveLanguage(lang) + "/inbox_v3.json";
        try {
            final Response<InboxResponse> response = TrumpetAPI.Companion.getInstance(context).messages(url).execute();
            // An HTTP error is reported but not returned early. Retrofit gives a null body for
            // unsuccessful responses, so version 0 is stored and null is returned.
            if (!response.isSuccessful()) {
                final TrumpetTracker apiTracker = tracker.getOrCreateInstance(context).getAnalyticsWrapper();
                final Integer code = response.code();
                String message = response.message();
                message.getClass();
                String headers = response.headers().toString();
                apiTracker.trackApiError(url, code, message, headers);
            }
            // Version falls back to 0 when there is no body, overwriting any previously stored
            // version.
            int version = 0;
            InboxResponse body = response.body();
            if (body != null) {
                version = body.getVersion();
            }
            SharedPreferences prefs = context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("com.torverel.trumpet.KEY_INBOX_VERSION", version).apply();
            List promosList = PromoRegistry.promos;
            // The fetch time is stamped on both successful and HTTP-error responses;
            // loadFilteredPromos compares it against CacheTiming.
            PromoRegistry.lastFetchTime = Long.valueOf(System.currentTimeMillis());
            body = response.body();
            if (body != null) {
                return body.getPromos();
            }
            return null;
        } catch (final Throwable error) {
            Log.e("PromosDataProvider", "error loading promos", error);
            final TrumpetTracker apiTracker = tracker.getOrCreateInstance(context).getAnalyticsWrapper();
            String message = error.getMessage();
            if (message == null) {
                message = error.toString();
            }
            apiTracker.trackApiError(url, null, message, null);
            return null;
        }
    }

    public static ArrayList loadFilteredPromos(Context ctx, App app, Environment env) {
        List fetched;
        boolean expiredCache;
        Long lastFetchTime;
        env.getClass();
        // The cache counts only when it is non-empty, has a timestamp and has not expired;
        // anything else forces a fetch.
        if (!PromoRegistry.promos.isEmpty() && (lastFetchTime = PromoRegistry.lastFetchTime) != null) {
            expiredCache = CacheTiming.isExpired(lastFetchTime);
        } else {
            expiredCache = true;
        }
        if (expiredCache) {
            fetched = fetchInbox(ctx, env, app.getLanguage());
        } else {
            fetched = PromoRegistry.promos;
        }
        if (fetched == null || fetched.isEmpty()) {
            // The English retry is skipped when the language already starts with "en", compared
            // case-sensitively.
            if (!StringsKt.startsWith(app.getLanguage(), "en", false)) {
                fetched = fetchInbox(ctx, env, "en");
            }
        }
        List promos = Collections.emptyList();
        if (fetched != null) {
            promos = fetched;
        }
        // The registry always receives a non-null list, empty after a total failure. The empty
        // list forces a new fetch on the next call.
        PromoRegistry.promos = promos;
        ArrayList promosList = new ArrayList();
        long millis = Calendar.getInstance().getTimeInMillis();
        Iterator it = promos.iterator();
        while (it.hasNext()) {
            Promo promo = (Promo) it.next();
            // A promo with no filters passes. Otherwise active must not be explicitly false. Each
            // platform, app, country or region list that is null or empty places no limit; an
            // include list must contain the value, and an exclude list must not. Country and
            // region codes are lowercased with Locale.ROOT before lookup.
            if (promo.getFilters() == null || Intrinsics.areEqual(promo.getFilters().getActive(), Boolean.valueOf(false)) == false &&
                    (promo.getFilters() == null || promo.getFilters().getPlatform() == null || promo.getFilters().getPlatform().isEmpty() || promo.getFilters().getPlatform().contains("android")) &&
                    (promo.getFilters() == null || promo.getFilters().getIncludeInApps() == null || promo.getFilters().getIncludeInApps().isEmpty() || promo.getFilters().getIncludeInApps().contains(app.getPackageName())) &&
                    (promo.getFilters() == null || promo.getFilters().getExcludeFromApps() == null || promo.getFilters().getExcludeFromApps().isEmpty() || promo.getFilters().getExcludeFromApps().contains(app.getPackageName()) == false) &&
                    (promo.getFilters() == null || promo.getFilters().getIncludeInCountries() == null || promo.getFilters().getIncludeInCountries().isEmpty() || promo.getFilters().getIncludeInCountries().contains(app.getCountryCode().toLowerCase(Locale.ROOT))) &&
                    (promo.getFilters() == null || promo.getFilters().getExcludeFromCountries() == null || promo.getFilters().getExcludeFromCountries().isEmpty() || promo.getFilters().getExcludeFromCountries().contains(app.getCountryCode().toLowerCase(Locale.ROOT)) == false) &&
                    (promo.getFilters() == null || promo.getFilters().getIncludeInRegions() == null || promo.getFilters().getIncludeInRegions().isEmpty() || promo.getFilters().getIncludeInRegions().contains(app.getRegionCode().toLowerCase(Locale.ROOT))) &&
                    (promo.getFilters() == null || promo.getFilters().getExcludeFromRegions() == null || promo.getFilters().getExcludeFromRegions().isEmpty() || promo.getFilters().getExcludeFromRegions().contains(app.getRegionCode().toLowerCase(Locale.ROOT)) == false)) {
                long millis2 = 0;
                // A missing start date is treated as 0, meaning no start limit; otherwise the
                // promo waits until now reaches the start.
                if ((promo.getFilters() != null ? promo.getFilters().getStartAt() : null) == null) {
                    millis2 = 0;
                } else {
                    millis2 = Date.getDateLong(promo.getFilters().getStartAt());
                }
                if (millis2 <= 0 || millis >= millis2) {
                    // The end date is handled the same way: 0 means open-ended, otherwise the
                    // promo is kept up to and including the end time.
                    if ((promo.getFilters() != null ? promo.getFilters().getEndAt() : null) == null) {
                        millis2 = 0;
                    } else {
                        millis2 = Date.getDateLong(promo.getFilters().getEndAt());
                    }
                    // A subscriber is not shown a PROMOTION whose Android target package equals
                    // this app's own package. The template id must also be one of the Template
                    // values.
                    if ((millis2 <= 0 || millis <= millis2) && (!app.isSubscriber() || promo.getContentType() != ContentType.PROMOTION || Intrinsics.areEqual(promo.getTargetAppAndroid() != null ? promo.getTargetAppAndroid().getPackageName() : null, app.getPackageName()) == false) && ArraysKt.contains(Template.values(), promo.getTemplateId())) {
                        promosList.add(promo);
                    }
                }
            }
        }
        // The ids stored by the previous call default to empty when none were saved.
        Set storedIds = ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getStringSet("com.torverel.trumpet.KEY_CONTENT_IDS_LIST", Collections.emptySet());
        List knownIds;
        if (storedIds == null) {
            knownIds = Collections.emptyList();
        } else {
            knownIds = CollectionsKt.toList(storedIds);
        }
        List identifiers = new ArrayList(CollectionsKt.collectionSizeOrDefault(promosList, 10));
        Iterator promoIterator = promosList.iterator();
        while (promoIterator.hasNext()) {
            identifiers.add(((Promo) promoIterator.next()).getId());
        }
        // There is new content if any filtered id is missing from the stored ids. For example,
        // stored {a, b} and current [b, c] give true.
        boolean hasNewContent = false;
        Iterator idIterator = identifiers.iterator();
        while (idIterator.hasNext()) {
            String id = (String) idIterator.next();
            if (knownIds.contains(id) == false) {
                hasNewContent = true;
                break;
            }
        }
        // Both flags are written only while they are false, so this method never turns a true flag
        // back off.
        if (ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getBoolean("com.torverel.trumpet.KEY_HAS_NEW_CONTENT", false) == false) {
            ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit().putBoolean("com.torverel.trumpet.KEY_HAS_NEW_CONTENT", hasNewContent).apply();
        }
        if (ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getBoolean("com.torverel.trumpet.KEY_SHOW_NOTIFICATIONS_BADGE", false) == false) {
            ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit().putBoolean("com.torverel.trumpet.KEY_SHOW_NOTIFICATIONS_BADGE", hasNewContent).apply();
            // Listeners hear about the badge only on the call that switches the badge flag on.
            if (hasNewContent) {
                AdsHost.singletonHolder.getOrCreateInstance(ctx).dispatch((Function1<TrumpetEventListener, Unit>) listener -> { listener.onNotificationBadgeDisplayed(); return Unit.INSTANCE; });
            }
        }
        // The stored ids are replaced by the current filtered ids, so ids that later drop out of
        // the filters are forgotten.
        ctx.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit().putStringSet("com.torverel.trumpet.KEY_CONTENT_IDS_LIST", CollectionsKt.toSet(identifiers)).apply();
        return promosList;
    }
}
