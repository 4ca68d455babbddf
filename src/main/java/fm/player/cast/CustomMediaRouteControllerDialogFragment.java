/*
 * Fragment handed out by the custom factory; when the framework asks for the controller dialog it
 * builds a plain MediaRouteControllerDialog from the given context and ignores the saved state.
 */
package fm.player.cast;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class CustomMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
@Override
public MediaRouteControllerDialog onCreateControllerDialog(Context ctx, Bundle savedInstanceState) {
    return new MediaRouteControllerDialog(ctx);
}
}
