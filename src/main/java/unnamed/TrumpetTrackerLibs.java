/*
 * The members R8 merged into TrumpetTracker that the Trumpet tracker and its callers do not use,
 * moved here verbatim: RecyclerView's child bounds check, an emoji glyph span processor, Glide's
 * data source factory and bitmap encoder, and a billing helper's connection listener. They need
 * those libraries' internals (BoundsCallback, GlyphInfo, HeaderDataSource, BitmapPool, BillingHelper
 * ...), which are not in the build. Not in the build.
 */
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
 * primary and secondary change type with the method in use. The bounds checks use a BoundsCallback
 * and BoundFlags, createDataSource a TrumpetTracker and String, applySpan a CopyOnWriteSpannable
 * and ObjectPool, encodeBitmap a BitmapPool and BitmapEncoder, and the billing callbacks a
 * BillingHelper and Runnable. A method used on an instance set up for another role fails with
 * ClassCastException.
 */
public final class TrumpetTrackerLibs implements GlyphSpanProcessor, DataSourceFactory, ResourceEncoder, BillingClientStateListener {
    public Object primary;
    public Object secondary;

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, one step in whichever direction
     * toIndex lies; equal indices check nothing and return null. A preferredFlags match returns at
     * once, while an acceptableFlags match is only remembered, so the last acceptable child seen
     * wins. For 0 to 3, children 0, 1 and 2 are checked; a flag argument of 0 skips that test.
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
        // Same bounds test as findFocusableChild, for a single view and with one fixed flag set.
        boundFlags.flags = 24579;
        return boundFlags.matches();
    }

    @Override
    public StreamDataSource createDataSource() {
        // Each call makes a new HeaderDataSource from the String in secondary and the tracker in
        // primary.
        return new HeaderDataSource((String) this.secondary, (TrumpetTracker) this.primary);
    }

    @Override
    public EncodeStrategy createSource(Options2 options) {
        // options is ignored; every call gives TRANSFORMED.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public Object getResult() {
        // Null until applySpan has got past its flag check once.
        return (CopyOnWriteSpannable) this.primary;
    }

    @Override
    public boolean applySpan(CharSequence charSequence, int start, int end, GlyphInfo glyphInfo) {
        // Glyphs with bit 4 of their flags set get no span, yet the method still returns true, as
        // it does in every case.
        if ((glyphInfo.flags & 4) > 0) {
            return true;
        }
        // The wrapper is made on first use: Spannable input is wrapped directly, any other text is
        // first copied into a SpannableString, and later calls add spans to that same wrapper. The
        // getClass call that follows only throws if secondary is null.
        if (((CopyOnWriteSpannable) this.primary) == null) {
            this.primary = new CopyOnWriteSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((ObjectPool) this.secondary).getClass();
        ((CopyOnWriteSpannable) this.primary).setSpan(new GlyphSpan(glyphInfo), start, end, 33);
        return true;
    }

    @Override
    public boolean encodeBitmap(Object obj, File file, Options2 options2) {
        // obj must hold a BitmapDrawable; its bitmap is paired with the pool in primary, and the
        // encoder in secondary does the writing and gives the result.
        SizedObjectHolder sizedObjectHolder = (SizedObjectHolder) obj;
        BitmapEncoder encoder = (BitmapEncoder) this.secondary;
        Bitmap bitmap = ((BitmapDrawable) sizedObjectHolder.get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.primary;
        return encoder.encodeBitmap(new DecodedBitmapResource(bitmapPool, bitmap), file, options2);
    }

    /**
     * Only clears the flag; nothing reconnects here.
     */
    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingServiceDisconnected() {
        ((BillingHelper) this.primary).isConnected = false;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public void onBillingSetupFinished(BillingResult billingResult) {
        billingResult.getClass();
        // getClass above throws on a null result. Only response code 0 marks the helper connected
        // and runs the Runnable in secondary; any other code leaves isConnected as it was.
        if (billingResult.getResponseCode() == 0) {
            ((BillingHelper) this.primary).isConnected = true;
            ((Runnable) this.secondary).run();
        }
    }

    /**
     * Sets up the bounds-check role only, with flags starting at 0.
     */
    public TrumpetTrackerLibs(BoundsCallback callback) {
        this.primary = callback;
        BoundFlags boundFlags = new BoundFlags();
        boundFlags.flags = 0;
        this.secondary = boundFlags;
    }
}
