/*
 * Builds and sends one TYPE_ANNOUNCEMENT accessibility event carrying a fixed message each time it
 * is run. The $r8$classId value given to the constructor selects which of three event-building
 * variants is used.
 */
package com.lansano.otpublishers.headless.accessibility;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityAnnouncer implements Runnable {
    public final int $r8$classId;
    public final AccessibilityManager accessibilityManager;
    public final String message;

    public AccessibilityAnnouncer(String message, AccessibilityManager accessibilityManager, int classId) {
        this.$r8$classId = classId;
        this.message = message;
        this.accessibilityManager = accessibilityManager;
    }

    @Override
    public final void run() {
        // Android's sendAccessibilityEvent throws IllegalStateException when accessibility is
        // disabled, so callers must check first.
        int i = this.$r8$classId;
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        String text = this.message;
        switch (i) {
            // Variant 0 obtains an empty event, sets its type afterwards and adds the text only,
            // with no content description.
            case 0:
                text.getClass();
                AccessibilityEvent obtain = AccessibilityEvent.obtain();
                obtain.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                obtain.getText().add(text);
                accessibilityManager.sendAccessibilityEvent(obtain);
                return;
            // Variant 1 also copies the text into the content description, and its getClass call
            // makes a null message fail with NullPointerException before any event is obtained.
            case 1:
                text.getClass();
                AccessibilityEvent obtain2 = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                obtain2.getText().add(text);
                obtain2.setContentDescription(text);
                accessibilityManager.sendAccessibilityEvent(obtain2);
                return;
            // Any other $r8$classId builds the same event as variant 1 but skips the null check,
            // so the message is added to the event text unchecked.
            default:
                AccessibilityEvent obtain3 = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                obtain3.getText().add(text);
                obtain3.setContentDescription(text);
                accessibilityManager.sendAccessibilityEvent(obtain3);
                return;
        }
    }
}
