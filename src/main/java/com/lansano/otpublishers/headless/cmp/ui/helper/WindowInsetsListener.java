/*
 * Forwards window insets to one of two CmpUiHelper methods chosen by mode: 0 to applyViewInsets,
 * any other value to applyContainerInsets.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int mode;

    public WindowInsetsListener(int n) {
        this.mode = n;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (this.mode) {
            case 0:
                CmpUiHelper.applyViewInsets(v, insets);
                break;
            default:
                CmpUiHelper.applyContainerInsets(v, insets);
        }
        // The insets are returned as received, not consumed.
        return insets;
    }
}
