/*
 * Holds a platform accessibility CollectionInfo object behind an untyped field.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoHolder {
    public Object mInfo;

    public CollectionInfoHolder(Object info) {
        this.mInfo = info;
    }

    public static CollectionInfoHolder obtain(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        // The factory takes selectionMode before hierarchical, but the platform call takes them in
        // the opposite order, so they are swapped when forwarded.
        return new CollectionInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }
}
