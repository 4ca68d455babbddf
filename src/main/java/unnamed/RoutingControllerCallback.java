/*
 * MediaRouter2 controller callback that passes each updated routing controller to its
 * RouteProvider's updateController.
 */
package unnamed;

import android.media.MediaRouter2;

public final class RoutingControllerCallback extends MediaRouter2.ControllerCallback {
	public final RouteProvider owner;

	public RoutingControllerCallback(RouteProvider provider) {
		this.owner = provider;
	}

	public final void onControllerUpdated(MediaRouter2.RoutingController routingController) {
		RouteProvider provider = this.owner;
		provider.updateController(routingController);
	}
}
