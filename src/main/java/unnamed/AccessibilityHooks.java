/*
 * Accessibility delegate whose behavior is chosen by kind. Kind 0 marks the node as able to open a
 * popup. Kind 1 hides the view's words from accessibility services: it empties window-state event
 * text and nulls the node's description and text. Other kinds, including 2, add a click action to
 * the node. Kind 2 also reports that click as handled without passing it on.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHooks extends View.AccessibilityDelegate {
    /**
     * Read by every override; 0, 1 and 2 have their own branches, and any other value follows the
     * default branches.
     */
    public final int kind;

    public AccessibilityHooks(int i) {
        this.kind = i;
    }

    @Override // android.view.View.AccessibilityDelegate
    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 1:
                // The getClass calls throw NullPointerException early if the view or event is
                // null.
                view.getClass();
                accessibilityEvent.getClass();
                // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; clearing its text and
                // returning true skips super, so the view's text is not added to that event.
                if (accessibilityEvent.getEventType() == 32) {
                    accessibilityEvent.getText().clear();
                    return true;
                }
                return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
            default:
                return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Set after super so the popup flag is not overwritten by the default node setup.
                accessibilityNodeInfo.setCanOpenPopup(true);
                return;
            case 1:
                view.getClass();
                accessibilityNodeInfo.getClass();
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Cleared after super, because super fills these fields from the view.
                accessibilityNodeInfo.setContentDescription(null);
                accessibilityNodeInfo.setText(null);
                return;
            default:
                view.getClass();
                accessibilityNodeInfo.getClass();
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // 16 is AccessibilityNodeInfo.ACTION_CLICK. This branch covers kind 2 and every
                // value other than 0 and 1.
                accessibilityNodeInfo.addAction(16);
                return;
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.kind) {
            case 2:
                view.getClass();
                // Kind 2 returns true for ACTION_CLICK without calling super, so the view's
                // default click handling is not run through accessibility.
                if (i == 16) {
                    return true;
                }
                return super.performAccessibilityAction(view, i, bundle);
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
