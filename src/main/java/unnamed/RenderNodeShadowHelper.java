/*
 * One shared instance that gets and sets the ambient and spot shadow colours of a RenderNode; each
 * method passes straight through to the platform call.
 */
package unnamed;

import android.view.RenderNode;

public final class RenderNodeShadowHelper
{
    public static final RenderNodeShadowHelper INSTANCE;
    
    static {
        INSTANCE = new RenderNodeShadowHelper();
    }
    
    /**
     * These RenderNode calls need API level 29 or higher, where RenderNode is public; the colours
     * are ARGB ints.
     */
    public final int getAmbientShadowColor(final RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }
    
    public final int getSpotShadowColor(final RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }
    
    public final void setAmbientShadowColor(final RenderNode renderNode, final int ambientShadowColor) {
        renderNode.setAmbientShadowColor(ambientShadowColor);
    }
    
    public final void setSpotShadowColor(final RenderNode renderNode, final int spotShadowColor) {
        renderNode.setSpotShadowColor(spotShadowColor);
    }
}
