/*
 * Starts template ad loading in the given scope and exposes whether the ad is loaded as a state
 * value that begins as false. Each load call launches one LoadCoroutine with this loader, the
 * timeout and the callback. isLoaded returns the same state object the loader holds.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoadable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.LoadCallback;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer;

import unnamed.LoadCoroutine;
import unnamed.MutableStateValue;
import unnamed.ScopeHandle;
import unnamed.StateValue;
import unnamed.TaskScope;
import unnamed.ViewFinder;

/**
 * Template-based AdLoadable. Loading runs in the given scope and the result is exposed through {@link #isLoaded()}.
 */
public final class TemplateAdLoader implements AdLoadable {

    public final String templateName;
    public final TaskScope scope;
    public final TemplateRenderer renderer;

    public final MutableStateValue loadedState = ViewFinder.stateFlow(Boolean.FALSE);
    public final MutableStateValue loaded;

    public TemplateAdLoader(String templateName, ScopeHandle scope, TemplateRenderer renderer) {
        this.templateName = templateName;
        this.scope = scope;
        this.renderer = renderer;
        // loaded and loadedState are the same object, so a write through either is seen through
        // isLoaded.
        this.loaded = loadedState;
    }

    @Override
    public void load(long timeoutMs, LoadCallback callback) {
        // load does not wait for the work it starts: it only launches the coroutine in scope and
        // returns.
        ViewFinder.launch(scope, null, null, new LoadCoroutine(this, timeoutMs, callback, null, 9), 3);
    }

    @Override
    public StateValue isLoaded() {
        return loaded;
    }
}
