/*
 * Removes any render effect from the given RenderNode by setting it to null; a null node throws
 * NullPointerException.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderEffectClearer {
    public static final RenderEffectClearer INSTANCE = new RenderEffectClearer();

    public final void clearRenderEffect(RenderNode renderNode, RenderEffectSource renderEffectSource) {
        renderNode.getClass();
        renderNode.setRenderEffect(null);
    }
}
