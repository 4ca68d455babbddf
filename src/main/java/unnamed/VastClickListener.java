/*
 * Lets one click-listener class stand in for three ViewControllerVast handlers: kind 0 calls i,
 * kind 1 calls c and any other kind calls j, each with the controller and the clicked view.
 */
package unnamed;

import android.view.View;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

public final class VastClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewControllerVast controller;

    /**
     * Takes the controller first and kind second.
     */
    public VastClickListener(ViewControllerVast controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ViewControllerVast.i(controller, view);
                break;
            case 1:
                ViewControllerVast.c(controller, view);
                break;
            default:
                ViewControllerVast.j(controller, view);
                break;
        }
    }
}
