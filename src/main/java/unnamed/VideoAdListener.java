/*
 * Forwards two controller events, the close button becoming visible and the ad being prepared, to
 * p() and j() on the wrapped controller.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.CloseButtonListener;
import com.smaato.sdk.ng.vpaid.VideoAdController;

public final class VideoAdListener implements VideoAdController.OnPreparedListener, CloseButtonListener {

    public final com.smaato.sdk.ng.vpaid.c controller;

    public VideoAdListener(com.smaato.sdk.ng.vpaid.c controller) {
        this.controller = controller;
    }

    @Override
    public void onCloseButtonVisible() {
        controller.p();
    }

    @Override
    public void onPrepared() {
        controller.j();
    }
}
