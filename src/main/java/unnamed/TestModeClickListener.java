/*
 * Click listener that forwards each click, along with the clicked view, to one of four static
 * methods on its owner's class, chosen by kind: 0 goes to d, 1 to c, 2 to b, and any other value
 * to a.
 */
package unnamed;

import android.view.View;

public final class TestModeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always routes clicks to the same method.
     */
    public final int kind;
    public final com.applovin.impl.mediation.debugger.ui.testmode.a owner;

    public TestModeClickListener(com.applovin.impl.mediation.debugger.ui.testmode.a owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        com.applovin.impl.mediation.debugger.ui.testmode.a owner = this.owner;
        switch (i) {
            case 0:
                com.applovin.impl.mediation.debugger.ui.testmode.a.d(owner, view);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a.c(owner, view);
                return;
            case 2:
                com.applovin.impl.mediation.debugger.ui.testmode.a.b(owner, view);
                return;
            default:
                com.applovin.impl.mediation.debugger.ui.testmode.a.a(owner, view);
                return;
        }
    }
}
