/*
 * Carries the state of a suspended BitmapLoader.loadBitmap call across a resume, including the
 * bitmap it is working on.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.graphics.Bitmap;

import unnamed.ResumableContinuation;

public final class BitmapContinuation extends ResumableContinuation {
    public final BitmapLoader owner;
    public Bitmap bitmap;
    public int stateBits;
    public Object lastResult;

    public BitmapContinuation(BitmapLoader loader, ResumableContinuation completion) {
        super(completion);
        owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        // Sets the top bit of stateBits before re-entering loadBitmap with null, 0.0f and this
        // object.
        stateBits |= Integer.MIN_VALUE;
        return this.owner.loadBitmap(null, 0.0f, this);
    }
}
