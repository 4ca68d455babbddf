/*
 * Builds a renderable VAST ad from an ad config and optional player input. The constructor creates
 * its own scope and hands it to both a CompanionManager and a VastPlayer. It also builds a
 * TrackingEventProcessor from up to three tracker URLs, a shared event stream, and tracking params
 * taken from the config. destroy cancels that scope and then destroys the player; reset only
 * resets the companion manager; getState exposes the companion manager's state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import android.content.Context;

import com.moloco.sdk.acm.eventprocessing.TrackingEventProcessor;
import com.moloco.sdk.internal.services.events.EventService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderableAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastAdConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastContext;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastTrackingParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastCreative;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderInput;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionManager;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderable;

import java.util.List;

import unnamed.Collector2;
import unnamed.DispatcherHolder;
import unnamed.DispatcherSource;
import unnamed.EmptyLists;
import unnamed.ListUtils;
import unnamed.QueryUtils;
import unnamed.ScopeHandle;
import unnamed.SharedEventStream;
import unnamed.StateValue;
import unnamed.StateValueHolder;
import unnamed.TaskDispatcher;
import unnamed.VastPlayer;

public final class VastRenderDecorator implements RenderableAd, CompanionRenderable {

    public final String adId;
    public final TrackingEventProcessor eventProcessor;

    public final SharedEventStream eventFlow;
    public final CompanionManager companionManager;

    public final InlineInstallController inlineInstall;

    public final VastAdConfig renderInput;
    public final ScopeHandle scope;

    public final VastPlayer playerRenderer;
    public final VastTrackingParams tracking;
    /**
     * Holds the same stream instance as eventFlow.
     */
    public final SharedEventStream eventFlowShared;

    /**
     * playerInput may be null. The player then gets null for creative, skip offset, close offset
     * and CTA text.
     */
    public VastRenderDecorator(VastAdConfig renderInput, VastRenderInput playerInput, int companionParam, Context context, EventService eventService, VastContext vastContext, InlineInstallController inlineInstall) {
        this.renderInput = renderInput;
        this.inlineInstall = inlineInstall;
        TaskDispatcher defaultDispatcher = DispatcherHolder.SHARED;
        // This scope belongs to one decorator instance and is cancelled in destroy.
        scope = Collector2.createScope(DispatcherSource.DEFAULT);
        companionManager = new CompanionManager(companionParam, scope);

        // Each tracker URL becomes a one-element list, or the shared empty list when it is null.
        // For example, a set impression URL with a null click URL gives a list holding the
        // impression URL and EMPTY.
        String trackerUrl = renderInput.impressionTracker;
        List emptyTrackers = EmptyLists.EMPTY;
        List impressionTrackers;
        if (trackerUrl != null) {
            impressionTrackers = ListUtils.single(trackerUrl);
        } else {
            impressionTrackers = emptyTrackers;
        }

        // trackerUrl is reused for each tracker in turn, so the order of these blocks matters only
        // for readability.
        trackerUrl = renderInput.clickTracker;
        List clickTrackers;
        if (trackerUrl != null) {
            clickTrackers = ListUtils.single(trackerUrl);
        } else {
            clickTrackers = emptyTrackers;
        }

        trackerUrl = renderInput.quartileTracker;
        List quartileTrackers;
        if (trackerUrl != null) {
            quartileTrackers = ListUtils.single(trackerUrl);
        } else {
            quartileTrackers = emptyTrackers;
        }

        // The processor is built after all three lists are resolved and receives them in
        // impression, click, quartile order.
        eventProcessor = new TrackingEventProcessor(eventService, impressionTrackers, clickTrackers, quartileTrackers);

        eventFlow = QueryUtils.createFlow(0, 0, null, 7);
        eventFlowShared = eventFlow;

        adId = renderInput.adId;
        // The delay, player, viewability and skip settings all come straight from the config.
        tracking = new VastTrackingParams(renderInput.delaySeconds, renderInput.playerConfig, renderInput.viewabilityConfig, renderInput.skipConfig);

        Object creative;
        if (playerInput != null) {
            creative = playerInput.creative;
        } else {
            creative = null;
        }

        // The offsets are boxed to Integer so that null can mean no player input. When playerInput
        // is present, the primitive offsets are always boxed and are never null.
        Object skipOffset;
        if (playerInput != null) {
            skipOffset = Integer.valueOf(playerInput.skipOffset);
        } else {
            skipOffset = null;
        }

        Object closeOffset;
        if (playerInput != null) {
            closeOffset = Integer.valueOf(playerInput.closeOffset);
        } else {
            closeOffset = null;
        }

        Object ctaText;
        if (playerInput != null) {
            ctaText = playerInput.ctaText;
        } else {
            ctaText = null;
        }

        // The last two arguments are always null here, and the same scope the companion manager
        // uses is passed in.
        playerRenderer = new VastPlayer((VastCreative) creative,
                (Integer) skipOffset,
                (Integer) closeOffset,
                (String) ctaText,
                scope,
                context,
                eventService,
                vastContext,
                null,
                null
        );
    }

    @Override
    public void destroy() {
        // The scope is cancelled first, then the player is destroyed. The companion manager is not
        // reset here.
        Collector2.cancel(scope, null);
        playerRenderer.destroy();
    }

    @Override
    public void reset() {
        // Only companion state is reset; the player, the event processor and the streams are left
        // as they are.
        companionManager.reset();
    }

    @Override
    public StateValue getState() {
        // The state always comes from the companion manager. If that state is not a
        // StateValueHolder, the cast throws ClassCastException.
        return (StateValueHolder) companionManager.state;
    }
}
