/*
 * An invisible, non-interactive image view that ties a background job to its window attachment.
 * Each attach builds a fresh scope from loadContext and starts a FreezeFrameTask that is given
 * this view. Each detach hands any stored scope to vc5.j, drops it and clears captured. The url,
 * callback, source and helper fields are fixed at construction, and the task can reach them
 * through the view it receives; capturedFrame is exposed through the release-suffixed getter.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.moloco.sdk.acm.services.AcmService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.FrameCallback;

import kotlin.coroutines.CoroutineContext;

import unnamed.cc4;
import unnamed.em2;
import unnamed.ns1;
import unnamed.ov3;
import unnamed.ut0;
import unnamed.vc5;
import unnamed.vj2;
import unnamed.wp1;
import unnamed.wy0;
import unnamed.zw;

/**
 * Non-interactive [android.widget.ImageView] that starts its work when attached
 * to a window and exposes the frame it captured.
 */
public final class FreezeFrameView extends ImageView {
    public static final int $stable;

    /** Scope of the work started on attach; cancelled on detach. */
    public zw scope;
    /**
     * Null until something assigns it; the getter returns it as is, so callers must handle null.
     */
    public Bitmap capturedFrame;
    public boolean captured;
    public final String url;
    public final FrameCallback callback;
    public final cc4 source;
    public final AcmService helper;

    /** Coroutine context used for the work started on attach. */
    public final CoroutineContext loadContext;

    static {
        $stable = 0;
    }

    public FreezeFrameView(Context context, String url, FrameCallback callback, cc4 source) {
        super(context);
        AcmService service = new AcmService(7);
        ut0 defaultDispatcher = wy0.a;
        ns1 mainDispatcher = vj2.a.h;
        this.url = url;
        this.callback = callback;
        this.source = source;
        this.helper = service;
        this.loadContext = mainDispatcher;
        // Visibility 4 is View.INVISIBLE and accessibility mode 2 is
        // IMPORTANT_FOR_ACCESSIBILITY_NO, so the view keeps its layout space but is not seen,
        // clicked, focused or read out until these are changed.
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(2);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setVisibility(4);
    }

    public static void getCapturedFrame$moloco_sdk_release$annotations() {}

    public final Bitmap getCapturedFrame$moloco_sdk_release() {
        return capturedFrame;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The new scope is stored before the task starts, so onDetachedFromWindow always finds the
        // latest one; a second attach without a detach in between replaces the stored scope.
        em2.I(scope = vc5.d(ov3.Z(wp1.a(), loadContext)), null, null, new FreezeFrameTask(this, null, 0), 3);
    }

    /** Disposes current scope and clears internal flag. */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        zw current = this.scope;
        if (current != null) {
            vc5.j(current, null);
        }
        // Clearing the field makes a repeated detach do nothing, and resetting captured lets the
        // next attach begin with the flag cleared.
        this.scope = null;
        captured = false;
    }
}
