/*
 * Stand-in for android.support.wearable.view.DismissOverlayView of the Wear OS support library
 * (com.google.android.support:wearable is not served): a full-screen overlay that, once shown,
 * closes its activity when tapped.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class DismissOverlayView extends FrameLayout {

    public DismissOverlayView(Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
