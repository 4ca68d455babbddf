package unnamed;

import android.view.View;

import com.amar.library.ui.StickyScrollView;

public final class StickyScrollTask implements Runnable {
    public final int kind;
    public final StickyScrollView scrollView;

    public StickyScrollTask(StickyScrollView stickyScrollView, int i) {
        this.kind = i;
        this.scrollView = stickyScrollView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        StickyScrollView stickyScrollView = this.scrollView;
        switch (i) {
            case 0:
                int i2 = StickyScrollView.K;
                ScrollState state = stickyScrollView.J;
                View view = stickyScrollView.I;
                // A missing view sets stickyTop to 0 rather than leaving its previous value.
                Integer num = null;
                if (view != null) {
                    num = Integer.valueOf(view.getTop());
                }
                if (num == null) {
                    state.stickyTop = 0;
                    return;
                } else {
                    state.stickyTop = num.intValue();
                    return;
                }
            default:
                int i3 = StickyScrollView.K;
                stickyScrollView.u();
                return;
        }
    }
}
