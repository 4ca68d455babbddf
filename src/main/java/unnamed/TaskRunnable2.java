/*
 * A Runnable that carries four arbitrary objects and runs one of six tasks picked by the selector.
 * Each case casts the fields to the types it needs, so the objects must sit in the positions that
 * case reads. The second constructor stores its arguments rotated: the first goes to f$1, the
 * second to f$2, the third to f$3 and the fourth to f$0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;

import com.moloco.sdk.acm.db.MetricsDb_Impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;

public final class TaskRunnable2 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;

    public TaskRunnable2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        // The locals run in reverse order of the fields: obj is f$3 and obj4 is f$0.
        Object obj = this.f$3;
        Object obj2 = this.f$2;
        Object obj3 = this.f$1;
        Object obj4 = this.f$0;
        switch (i) {
            case 0:
                PopupMenuController popupMenuController = (PopupMenuController) ((MultiTypeDelegate) obj4).delegate;
                MenuItemImpl menuItemImpl = (MenuItemImpl) obj2;
                PopupHolder popupHolder = (PopupHolder) obj3;
                // suppressClose is true only while the previous popup closes, and it is reset
                // right after.
                if (popupHolder != null) {
                    popupMenuController.suppressClose = true;
                    popupHolder.popup.close(false);
                    popupMenuController.suppressClose = false;
                }
                // The item's action runs with flag 4 only if the item is enabled and has a
                // submenu.
                if (menuItemImpl.isEnabled() && menuItemImpl.hasSubMenu()) {
                    ((MenuModeController) obj).performItemAction(menuItemImpl, 4);
                    return;
                }
                return;
            case 1:
                // Fills the bitmap from the list and stores any Exception in the AtomicReference.
                // The latch counts down in finally, so a waiting thread is released on success or
                // failure.
                CountDownLatch countDownLatch = (CountDownLatch) obj4;
                try {
                    BitmapUtils.fillBitmap((List) obj3, (Bitmap) obj2);
                    return;
                } catch (Exception e) {
                    ((AtomicReference) obj).set(e);
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            // Cases 2 and 3 differ only in whether the last object is cast to Collection or to
            // ArrayList.
            case 2:
                ((WrapperTarget) obj3).handleRequestResult((DynamicGroupController) obj4, (RouteDescriptor) obj2, (Collection) obj);
                return;
            case 3:
                ((WrapperTarget) obj3).handleRequestResult((DynamicGroupController) obj4, (RouteDescriptor) obj2, (ArrayList) obj);
                return;
            case 4:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) obj2;
                try {
                    // The Job element is removed from the context before the state machine runs.
                    // Any Throwable goes to the continuation's fail instead of escaping run.
                    ObjectUtils.runInContext(((CoroutineContext) obj3).minusKey(JobKey.KEY), new CoroutineStateMachine((MetricsDb_Impl) obj, cancellableContinuation, (SessionCallback) obj4, null, 10));
                    return;
                } catch (Throwable th) {
                    cancellableContinuation.fail(th);
                    return;
                }
            default:
                // The reveal is set up on the view before the animator starts.
                RevealAnimator.animate((View) obj3, (RevealConfig) obj2, (RevealListener) obj);
                ((ValueAnimator) obj4).start();
                return;
        }
    }

    public TaskRunnable2(Object obj, Object obj2, Object obj3, Object obj4, int i, boolean z) {
        this.$r8$classId = i;
        this.f$1 = obj;
        this.f$2 = obj2;
        this.f$3 = obj3;
        this.f$0 = obj4;
    }
}
