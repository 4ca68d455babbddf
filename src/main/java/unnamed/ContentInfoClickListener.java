/*
 * Click listener for a PNAPIContentInfoView that picks one of four static handlers by the type
 * chosen at construction. Each handler receives both the stored content-info view and the clicked
 * view. Types 0, 1 and 2 pick fixed handlers, and any other value, negatives included, falls
 * through to the last one.
 */
package unnamed;

import android.view.View;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ContentInfoClickListener implements View.OnClickListener {
    public final int type;
    public final PNAPIContentInfoView view;

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                Ad.a(this.view, view);
                break;
            case 1:
                PNAPIContentInfoView.a(this.view, view);
                break;
            case 2:
                PNAPIContentInfoView.b(this.view, view);
                break;
            default:
                PNAPIContentInfoView.c(this.view, view);
                break;
        }
    }

    public ContentInfoClickListener(PNAPIContentInfoView contentInfoView, int type) {
        this.type = type;
        this.view = contentInfoView;
    }

}
