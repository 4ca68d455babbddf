/*
 * A clickable text span that, when clicked, makes its wrapped accessibility node perform a fixed
 * action, passing the span's id so the node can tell which span was activated.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityActionSpan extends ClickableSpan
{
    public final int spanId;
    public final AccessibilityNodeWrapper host;
    public final int action;
    
    public AccessibilityActionSpan(final int spanId, final AccessibilityNodeWrapper host, final int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }
    
    @Override
    public final void onClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        // The clicked view is ignored; every click acts on the stored host node with the id under
        // the "ACCESSIBILITY_CLICKABLE_SPAN_ID" key.
        this.host.node.performAction(this.action, bundle);
    }
}
