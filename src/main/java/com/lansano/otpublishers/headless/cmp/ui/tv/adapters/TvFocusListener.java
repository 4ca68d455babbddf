/*
 * Callbacks for dismissal, back presses and focus moving to a row.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

public interface TvFocusListener {
    void onDismiss();
    void onItemFocused(int position);
    void onBackPressed();
}
