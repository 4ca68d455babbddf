/*
 * Carries the state of a suspended TemplateRenderer.render call across a resume, keeping the
 * rendering-check params and a cached renderer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import unnamed.ResumableContinuation;

public final class RendererContinuation extends ResumableContinuation {
    public final TemplateRenderer owner;
    public CreativeRenderingCheckParams params;
    public TemplateRenderer cached;
    public int stateBits;
    public Object lastResult;

    public RendererContinuation(TemplateRenderer renderer, ResumableContinuation completion) {
        super(completion);
        owner = renderer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        // Sets the top bit of stateBits, then re-enters render with null and this object, which
        // holds the saved params.
        stateBits |= Integer.MIN_VALUE;
        return this.owner.render(null, this);
    }
}
