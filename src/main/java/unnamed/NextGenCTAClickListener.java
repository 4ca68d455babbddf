/*
 * Click listener for a NextGenCTAView that forwards each click to one of two static handlers,
 * chosen by the type number given at construction.
 */
package unnamed;

import android.view.View;

import com.smaato.sdk.ng.views.cta.NextGenCTAView;

public final class NextGenCTAClickListener implements View.OnClickListener {
    public final int type;
    public final NextGenCTAView view;

    public NextGenCTAClickListener(NextGenCTAView nextGenCTAView, int i) {
        this.type = i;
        this.view = nextGenCTAView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        NextGenCTAView nextGenCTAView = this.view;
        // Type 0 goes to a; any other value, including negatives, goes to b.
        switch (i) {
            case 0:
                NextGenCTAView.a(nextGenCTAView, view);
                return;
            default:
                NextGenCTAView.b(nextGenCTAView, view);
                return;
        }
    }
}
