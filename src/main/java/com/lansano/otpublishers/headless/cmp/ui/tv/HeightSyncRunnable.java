/*
 * Makes every button in TvButtonLayout.buttons as tall as the tallest one. It reads each button's
 * current getHeight, keeps the largest, then writes that value into each button's layout params.
 * It reads the static list when run, not when built, so it acts on whatever list the latest setup
 * call stored. setUpTvButtonsCompact posts it to the layout, so it runs later on the UI thread.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class HeightSyncRunnable implements Runnable {
    /**
     * Picks the switch branch in run. Case 0 and the default branch hold the same code, so any
     * value behaves alike.
     */
    public final int mode;

    public HeightSyncRunnable(int mode) {
        this.mode = mode;
    }

    // Both modes give every button the height of the tallest one.
    public final void run() {
        switch (this.mode) {
            case 0: {
                Iterator iterator = TvButtonLayout.buttons.iterator();
                // Stays null when the list has no entries, and that skips the resize pass below.
                Integer maxHeight = null;
                if (iterator.hasNext()) {
                    maxHeight = Integer.valueOf(((ButtonWithPosition) iterator.next()).button.getHeight());
                    while (iterator.hasNext()) {
                        Integer height = Integer.valueOf(((ButtonWithPosition) iterator.next()).button.getHeight());
                        // Only a strictly larger height replaces the current maximum. For example,
                        // heights 120, 96 and 144 give 144, and all three buttons then get 144.
                        if (maxHeight.compareTo(height) < 0) {
                            maxHeight = height;
                        }
                    }
                }
                if (maxHeight != null) {
                    Iterator viewIterator = TvButtonLayout.buttons.iterator();
                    while (viewIterator.hasNext()) {
                        View view = ((ButtonWithPosition) viewIterator.next()).button;
                        // The existing params object is edited and set back, so the view requests
                        // a new layout with the fixed pixel height.
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = maxHeight.intValue();
                        view.setLayoutParams(layoutParams);
                    }
                    return;
                }
                return;
            }
            default: {
                Iterator iterator = TvButtonLayout.buttons.iterator();
                // Same find-the-maximum-then-apply pass as case 0.
                Integer maxHeight = null;
                if (iterator.hasNext()) {
                    maxHeight = Integer.valueOf(((ButtonWithPosition) iterator.next()).button.getHeight());
                    while (iterator.hasNext()) {
                        Integer height = Integer.valueOf(((ButtonWithPosition) iterator.next()).button.getHeight());
                        if (maxHeight.compareTo(height) < 0) {
                            maxHeight = height;
                        }
                    }
                }
                if (maxHeight != null) {
                    Iterator viewIterator = TvButtonLayout.buttons.iterator();
                    while (viewIterator.hasNext()) {
                        View view = ((ButtonWithPosition) viewIterator.next()).button;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = maxHeight.intValue();
                        view.setLayoutParams(layoutParams);
                    }
                    return;
                }
                return;
            }
        }
    }
}
