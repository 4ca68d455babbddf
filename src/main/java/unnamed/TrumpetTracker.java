package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.model.TargetApp;

import j$.util.DesugarCollections;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

/**
 * The meaning of primary and secondary depends on which constructor built the instance. Each
 * method casts them to the types it expects, so calling a method meant for another setup throws
 * ClassCastException.
 */
public final class TrumpetTracker implements GlyphSpanProcessor, DataSourceFactory, ResourceEncoder, BillingClientStateListener {
    public Object primary;
    public Object secondary;

    public TrumpetTracker(Object obj, Object obj2) {
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Walks from fromIndex toward toIndex in either direction, with toIndex excluded. The first
     * preferred match returns at once. Otherwise the last acceptable match seen is returned, or
     * null when there is none. A flag value of 0 disables that check.
     */
    public View findFocusableChild(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        BoundFlags boundFlags = (BoundFlags) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View child = callback.getChildAt(fromIndex);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            boundFlags.parentStart = parentStart;
            boundFlags.parentEnd = parentEnd;
            boundFlags.childStart = childStart;
            boundFlags.childEnd = childEnd;
            if (preferredFlags != 0) {
                boundFlags.flags = preferredFlags;
                if (boundFlags.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.flags = acceptableFlags;
                if (boundFlags.matches()) {
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    public boolean isFocusCandidate(View view) {
        BoundFlags boundFlags = (BoundFlags) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        boundFlags.parentStart = parentStart;
        boundFlags.parentEnd = parentEnd;
        boundFlags.childStart = childStart;
        boundFlags.childEnd = childEnd;
        boundFlags.flags = 24579;
        return boundFlags.matches();
    }

    @Override
    public StreamDataSource createDataSource() {
        return new HeaderDataSource((String) this.secondary, (TrumpetTracker) this.primary);
    }

    @Override
    public EncodeStrategy createSource(Options2 options) {
        return EncodeStrategy.TRANSFORMED;
    }

    public Bundle createPromoBundle(Promo promo) {
        String id = promo.getId();
        Pair pair = new Pair("content_id", id);
        // Locale.ROOT keeps the lowercased names the same on every device locale.
        String lowerCase = promo.getContentType().name().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Pair pair2 = new Pair("content_type", lowerCase);
        TargetApp targetAppAndroid = promo.getTargetAppAndroid();
        // target_app is null when the promo has no Android target.
        Pair pair3 = new Pair("target_app", targetAppAndroid != null ? targetAppAndroid.getPackageName() : null);
        Pair pair4 = new Pair("source_app", ((App) this.secondary).getPackageName());
        String templateId = promo.getTemplateId().name().toLowerCase(Locale.ROOT);
        templateId.getClass();
        return ArrayUtils.bundleOf(pair, pair2, pair3, pair4, new Pair("template_id", templateId));
    }

    @Override
    public Object getResult() {
        return (CopyOnWriteSpannable) this.primary;
    }

    /**
     * The copy is made once on first call and cached in secondary. Later changes to primary are
     * not seen. The method is synchronized so concurrent first calls build only one copy.
     */
    public synchronized Map getSnapshot() {
        Map map;
        map = (Map) this.secondary;
        if (map == null) {
            map = DesugarCollections.unmodifiableMap(new HashMap((HashMap) this.primary));
            this.secondary = map;
        }
        return map;
    }

    public static void trackCtaClick(TrumpetTracker tracker, Promo promo, ConsentInformation pageType, String placement, Integer secondsSpent, Integer scrollDepth, int mask) {
        // Mask bits 8 and 16 clear secondsSpent and scrollDepth, whatever was passed.
        if ((mask & 8) != 0) {
            secondsSpent = null;
        }
        if ((mask & 16) != 0) {
            scrollDepth = null;
        }
        promo.getClass();
        placement.getClass();
        TrumpetConfig trumpetConfig = (TrumpetConfig) tracker.primary;
        Bundle bundle = tracker.createPromoBundle(promo);
        // A null page type is reported as "deeplink".
        if (pageType != null) {
            bundle.putString("page_type", pageType.getValue());
        } else {
            bundle.putString("page_type", "deeplink");
        }
        bundle.putString("placement", placement);
        if (secondsSpent != null) {
            bundle.putString("seconds_spent", String.valueOf(secondsSpent.intValue()));
        }
        if (scrollDepth != null) {
            bundle.putString("scroll_depth", String.valueOf(scrollDepth.intValue()));
        }
        trumpetConfig.trackTrumpetEvent("trumpet_cta_all", bundle);
    }

    @Override
    public boolean applySpan(CharSequence charSequence, int start, int end, GlyphInfo glyphInfo) {
        // Glyphs with flag bit 4 get no span. Every path returns true.
        if ((glyphInfo.flags & 4) > 0) {
            return true;
        }
        if (((CopyOnWriteSpannable) this.primary) == null) {
            // The wrapper is created on the first span. Input that is not Spannable is first
            // copied into a SpannableString.
            this.primary = new CopyOnWriteSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((ObjectPool) this.secondary).getClass();
        ((CopyOnWriteSpannable) this.primary).setSpan(new GlyphSpan(glyphInfo), start, end, 33);
        return true;
    }

    @Override
    public boolean encodeBitmap(Object obj, File file, Options2 options2) {
        SizedObjectHolder sizedObjectHolder = (SizedObjectHolder) obj;
        BitmapEncoder encoder = (BitmapEncoder) this.secondary;
        Bitmap bitmap = ((BitmapDrawable) sizedObjectHolder.get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.primary;
        return encoder.encodeBitmap(new DecodedBitmapResource(bitmapPool, bitmap), file, options2);
    }

    public void trackApiError(String requestUrl, Integer responseCode, String errorMessage, String headers) {
        // Only errorMessage must be non-null. A null URL, code or headers value is printed as
        // "null".
        errorMessage.getClass();
        String message = LogUtils.appendParts(new StringBuilder("URL: ").append(requestUrl).append(",\nResponse Code: ").append(responseCode), ",\nHeaders: ", headers, ",\nError Message: ", errorMessage);
        ((TrumpetConfig) this.primary).trackTrumpetApiError(message);
    }

    public void trackImpression(String placement, ConsentInformation checkPageType) {
        placement.getClass();
        checkPageType.getClass();
        ((TrumpetConfig) this.primary).trackTrumpetEvent("trumpet_impression_all", ArrayUtils.bundleOf(new Pair("placement", placement), new Pair("page_type", checkPageType.getValue()), new Pair("source_app", ((App) this.secondary).getPackageName())));
    }

    public void trackThumbnailCta(Promo promo, ConsentInformation checkPageType, String placement) {
        promo.getClass();
        checkPageType.getClass();
        placement.getClass();
        TrumpetConfig trumpetConfig = (TrumpetConfig) this.primary;
        Bundle bundle = createPromoBundle(promo);
        bundle.putString("page_type", checkPageType.getValue());
        bundle.putString("placement", placement);
        trumpetConfig.trackTrumpetEvent("trumpet_thumbnail_cta_get", bundle);
    }

    public void trackThumbnailImpression(Promo promo, ConsentInformation checkPageType, String placement) {
        promo.getClass();
        checkPageType.getClass();
        placement.getClass();
        TrumpetConfig trumpetConfig = (TrumpetConfig) this.primary;
        Bundle bundle = createPromoBundle(promo);
        bundle.putString("page_type", checkPageType.getValue());
        bundle.putString("placement", placement);
        trumpetConfig.trackTrumpetEvent("trumpet_thumbnail_impression_all", bundle);
    }

    public void putIntoCache(Object data, String url) {
        HashMap cache = (HashMap) this.primary;
        // A null value is rejected before storing. The URL is also removed from the list in
        // secondary.
        data.getClass();
        cache.put(url, data);
        ((ArrayList) this.secondary).remove(url);
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingServiceDisconnected() {
        ((BillingHelper) this.primary).isConnected = false;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingSetupFinished(BillingResult billingResult) {
        billingResult.getClass();
        // Response code 0 is BillingResponseCode.OK. Only then is the flag set and the callback
        // run. Other codes leave both untouched.
        if (billingResult.getResponseCode() == 0) {
            ((BillingHelper) this.primary).isConnected = true;
            ((Runnable) this.secondary).run();
        }
    }

    public TrumpetTracker() {
    }

    /**
     * Kind 4 nests a kind-7 tracker. Kind 7 holds only a HashMap, and kind 11 holds two
     * LinkedHashMaps. Any other kind gets the HashMap and ArrayList pair used by putIntoCache.
     */
    public TrumpetTracker(int kind) {
        switch (kind) {
            case 4:
                this.primary = new TrumpetTracker(7);
                return;
            case 7:
                this.primary = new HashMap();
                return;
            case 11:
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                return;
            default:
                this.primary = new HashMap();
                this.secondary = new ArrayList();
                return;
        }
    }

    public TrumpetTracker(BoundsCallback callback) {
        this.primary = callback;
        BoundFlags boundFlags = new BoundFlags();
        // No flags are set until a query assigns them.
        boundFlags.flags = 0;
        this.secondary = boundFlags;
    }
}
