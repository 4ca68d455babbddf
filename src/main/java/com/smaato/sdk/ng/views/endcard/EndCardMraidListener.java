/*
 * Passes MRAID view events from the end card's content to the listeners held by the given end card
 * view, and leaves most callbacks empty. A successful load reports load success and show at once.
 * It then adds a draw listener that reports display once the view is really visible. Close, error
 * and replay go to their own listener calls. Each listener field is read when the event arrives.
 * If it is null, that event is dropped.
 */
package com.smaato.sdk.ng.views.endcard;

import android.view.ViewTreeObserver;

import com.smaato.sdk.ng.mraid.MRAIDView;
import com.smaato.sdk.ng.mraid.MRAIDViewListener;

public final class EndCardMraidListener implements MRAIDViewListener {
    public final NextGenEndCardView endCardView;

    public EndCardMraidListener(final NextGenEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public void onCustomEndCardShow(final String responseAsString) {

    }

    @Override
    public void onCustomEndCardLoadSuccess() {

    }

    @Override
    public void onCustomEndCardLoadFail() {

    }

    @Override
    public void onCustomEndCardClicked() {

    }

    @Override
    public void onCustomEndCardClosed() {

    }

    @Override
    public void onCustomCTAShow() {

    }

    @Override
    public void onCustomCTALoadFail() {

    }

    @Override
    public void onCustomCTAClick() {

    }

    @Override
    public void mraidShowCloseButton() {

    }

    @Override
    public void mraidHideCloseButton() {

    }

    @Override
    public void mraidViewExpand(final MRAIDView mraidView) {

    }

    @Override
    public void onExpandedAdClosed() {

    }

    @Override
    public boolean mraidViewResize(final MRAIDView mraidView, final int width, final int height, final int offsetX, final int offsetY) {
        // No resize is done here, and false is returned to the caller.
        return false;
    }

    @Override
    public void mraidViewClose(final MRAIDView mraidView) {
        if (endCardView.endCardShowListener != null) {
            endCardView.endCardShowListener.onClose(endCardView.markupType);
        }
    }

    @Override
    public void mraidViewLoaded(final MRAIDView mraidView) {
        // onLoadSuccess and onShow fire back to back as soon as loading ends, before any frame has
        // been drawn.
        if (endCardView.endCardShowListener != null) {
            endCardView.endCardShowListener.onLoadSuccess(endCardView.markupType);
            // onShow also gets the player dimension info, which onLoadSuccess does not.
            endCardView.endCardShowListener.onShow(endCardView.markupType, endCardView.adPlayerDimensionInfo);
        }

        // Reports the display once, when the MRAID view is actually drawn on screen
        final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
            // This flag belongs to this one draw listener, so each mraidViewLoaded call gets its
            // own fresh flag.
            private boolean isShown = false;

            @Override
            public void onDraw() {
                // isShown() needs the view and all its ancestors to be visible. While the listener
                // is null the flag stays false, so a later draw can still report.
                if (endCardView.endCardShowListener != null
                        && !isShown
                        && endCardView.mraidView.isShown()) {
                    isShown = true;
                    endCardView.endCardShowListener.onDisplay(endCardView.markupType);
                }
            }
        };

        // onDraw runs on every frame drawn in this view tree, not only frames of the MRAID view.
        endCardView.mraidView.getViewTreeObserver().addOnDrawListener(drawListener);
    }

    @Override
    public void mraidViewError(final MRAIDView mraidView) {
        if (endCardView.endCardShowListener != null) {
            endCardView.endCardShowListener.onLoadFail(endCardView.markupType);
        }
    }

    @Override
    public void mraidHideSkipButton() {

    }

    @Override
    public void mraidShowSkipButton() {

    }

    @Override
    public void onReplayClicked() {
        // Replay is sent to the action listener, not the show listener.
        if (endCardView.endCardActionListener != null) {
            endCardView.endCardActionListener.replayVast();
        }
    }
}
