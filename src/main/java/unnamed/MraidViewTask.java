/*
 * Runnable that performs one MRAIDView operation on the stored view, chosen by action. Values 0 to
 * 9 map to fixed calls, including close at 5 and a state-change event at 8, and any other value
 * starts the skip timer. Each case returns right after its single call.
 */
package unnamed;

import com.smaato.sdk.ng.mraid.MRAIDView;

public final class MraidViewTask implements Runnable {

    public final int action;
    public final MRAIDView view;

    public MraidViewTask(MRAIDView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MRAIDView.m(view);
                return;
            case 1:
                MRAIDView.p(view);
                return;
            case 2:
                MRAIDView.e(view);
                return;
            case 3:
                MRAIDView.g(view);
                return;
            case 4:
                MRAIDView.o(view);
                return;
            case 5:
                view.close();
                return;
            case 6:
                MRAIDView.l(view);
                return;
            case 7:
                MRAIDView.f(view);
                return;
            case 8:
                view.fireStateChangeEvent();
                return;
            case 9:
                MRAIDView.b(view);
                return;
            // Any action above 9, or a negative one, starts the skip timer.
            default:
                view.startSkipTimer();
                return;
        }
    }
}
