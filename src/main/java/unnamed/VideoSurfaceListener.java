/*
 * Ties a TextureView's surface lifecycle to a ViewControllerVast. When the texture becomes
 * available, it releases any old Surface, hands the controller a new Surface over the texture, and
 * reapplies video visibility. When the texture is destroyed, it releases and clears the Surface.
 * Both steps are skipped when ViewControllerVast.c(controller) is true, and size changes and frame
 * updates are ignored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.smaato.sdk.ng.vpaid.vast.ViewControllerVast;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ViewControllerVast viewController;

    public VideoSurfaceListener(ViewControllerVast viewControllerVast) {
        this.viewController = viewControllerVast;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        ViewControllerVast viewControllerVast = this.viewController;
        if (!ViewControllerVast.c(viewControllerVast)) {
            if (ViewControllerVast.d(viewControllerVast) != null) {
                // The old Surface is released before its reference is replaced, so its native
                // resources are not left held.
                ViewControllerVast.d(viewControllerVast).release();
            }
            ViewControllerVast.a(viewControllerVast, new Surface(surfaceTexture));
            // setVideoVisible(true) is called only when a(controller) already reports visible,
            // applying that state again with the new surface.
            if (ViewControllerVast.a(viewControllerVast).isVideoVisible()) {
                ViewControllerVast.a(viewControllerVast).setVideoVisible(true);
            }
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ViewControllerVast viewControllerVast = this.viewController;
        if (!ViewControllerVast.c(viewControllerVast) && ViewControllerVast.d(viewControllerVast) != null) {
            ViewControllerVast.d(viewControllerVast).release();
            // Clearing the field after release stops a later callback from releasing the same
            // Surface twice.
            ViewControllerVast.a(viewControllerVast, (Surface) null);
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
