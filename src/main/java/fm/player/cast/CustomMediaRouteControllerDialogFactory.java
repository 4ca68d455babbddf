/*
 * Supplies the media route framework with a CustomMediaRouteControllerDialogFragment whenever it
 * asks for a controller dialog fragment.
 */
package fm.player.cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;

public class CustomMediaRouteControllerDialogFactory extends MediaRouteDialogFactory {
@Override
public CustomMediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
    return new CustomMediaRouteControllerDialogFragment();
}
}
