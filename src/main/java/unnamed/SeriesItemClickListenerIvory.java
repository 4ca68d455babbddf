/*
 * The subscription tray option case (index 14) that R8 merged into SeriesItemClickListener, moved
 * here verbatim: it binds SubscriptionTrayViewIvory, a tray view of another version that stays out
 * of the build, and only that view constructs it. Not in the build.
 */
package unnamed;

import android.view.View;

import com.torverel.billing.view.SubscriptionTrayViewIvory;
import com.torverel.ivorysdk.core.Ivory_Java;

public final class SeriesItemClickListenerIvory implements View.OnClickListener {
    private final int index;
    private final Object first;
    private final Object second;

    public SeriesItemClickListenerIvory(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            default:
                SubscriptionTrayViewIvory.bindProductData((SubscriptionTrayViewIvory) first, (Ivory_Java.ProductData) second);
        }
    }
}
