/*
 * Forwards a layout change to one of two static ViewControllerVast methods, passing the controller
 * given at construction, the view and all eight new and old bounds. Selector 0 goes to o, and any
 * other value goes to a.
 */
package unnamed;

import android.view.View;

import com.smaato.sdk.ng.vpaid.vast.ViewControllerVast;

public final class VastLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int $r8$classId;
    public final ViewControllerVast f$0;

    public VastLayoutChangeListener(ViewControllerVast viewControllerVast, int i) {
        this.$r8$classId = i;
        this.f$0 = viewControllerVast;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.$r8$classId) {
            case 0:
                ViewControllerVast.o(this.f$0, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            default:
                ViewControllerVast.a(this.f$0, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
        }
    }
}
