/*
 * Fills in a view's outline by copying the one that the layer's f field returns from b().
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.compose.ui.platform.ViewLayer;

// Copies the ViewLayer's current outline into the given one.
public final class LayerOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        // Attaching this provider to any view that is not a ViewLayer throws ClassCastException.
        ViewLayer layer = (ViewLayer) view;
        Outline localOutline = layer.f.b();
        outline.set(localOutline);
    }
}
