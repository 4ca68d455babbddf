/*
 * Runnable whose run makes the same call, a() on the given layout's D0 field, for every kind
 * value.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionLayoutRunnable implements Runnable {
    public final int kind;
    public final MotionLayout layout;

    public MotionLayoutRunnable(int kind, MotionLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MotionLayout layout = this.layout;
        // Case 0 and the default branch are identical, so kind does not change what run does.
        switch (kind) {
            case 0:
                layout.D0.a();
                break;
            default:
                layout.D0.a();
        }

    }
}
