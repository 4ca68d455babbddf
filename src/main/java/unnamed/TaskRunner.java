/*
 * Runs many small deferred jobs through one Runnable. The type fixed at construction picks a
 * branch in run(), and target is cast to the class that branch expects, so a mismatched pair fails
 * with a ClassCastException. The jobs include posting a pending observable value, refreshing
 * Room's invalidation tracker, stepping drawable and auto-scroll animations, resetting dialogs,
 * and draining a reference queue. The drawable-frame and auto-scroll branches reschedule this same
 * instance, so it stays in use across repeated runs. The tracker branch opens a non-exclusive
 * transaction and calls readInvalidatedTableIds inside it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.biometric.FingerprintDialogFragment;
import androidx.biometric.R$string;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inbox.CTInboxListViewFragment;
import com.smaato.sdk.ng.NextGenError;
import com.smaato.sdk.ng.NextGenErrorCode;
import com.smaato.sdk.ng.utils.NGSDKBitmapDownloader;
import com.smaato.sdk.ng.utils.NGSDKBitmapLruCache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class TaskRunner implements Runnable {
    // Selects which task run() performs on the target.
    public final /* synthetic */ int type;
    public final Object target;

    /**
     * Holds the view model only through a weak reference under type 5, so this task does not keep
     * it reachable.
     */
    public TaskRunner(final BiometricViewModel viewModel) {
        this.type = 5;
        this.target = new WeakReference<>(viewModel);
    }

    /**
     * The caller must pair the type with a target of the class that branch casts to.
     */
    public TaskRunner(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Takes the pending value under the data lock and resets the slot to NOT_SET. It then calls
     * setValue outside the lock, so observers are not notified while the lock is held. A value
     * posted after the swap waits for a later run.
     */
    private final void postPendingValue() {
        Object pendingData;
        synchronized (((ObservableData)this.target).dataLock) {
            pendingData = ((ObservableData)this.target).pendingData;
            ((ObservableData)this.target).pendingData = ObservableData.NOT_SET;
        }
        ((ObservableData)this.target).setValue(pendingData);
    }
    
    /**
     * Collects the ids of tables marked invalidated in Room's modification log. If any are found,
     * it runs the tracker's cleanup statement before returning them. Any throwable, checked or
     * not, is rethrown unchanged through sneakyThrow. run() calls this inside a transaction, so
     * the read and the cleanup commit together.
     */
    public SetBuilder readInvalidatedTableIds() {
        try {
            final InvalidationTracker tracker = (InvalidationTracker)this.target;
            final SetBuilder ids = new SetBuilder();
            final Cursor cursor = tracker.database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2));
            try {
                // Column 0 of each row is read as an int table id.
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            }
            catch (final Throwable t) {
                // On failure the cursor is closed with the original throwable passed along, and
                // that throwable then propagates.
                try {
                    throw t;
                }
                finally {
                    CloseableUtils.closeFinally(cursor, t);
                }
            }
            cursor.close();
            final SetBuilder built = CollectionUtils.build(ids);
            // With no invalidated tables, the cleanup statement is skipped and the empty result is
            // returned.
            if (!built.backing.isEmpty()) {
                // A null cleanup statement raises a "Required value was null." error instead of
                // returning.
                if (((InvalidationTracker)this.target).cleanupStatement == null) {
                    NullChecks.throwNullValue("Required value was null.");
                    return null;
                }
                final SqlStatement statement = ((InvalidationTracker)this.target).cleanupStatement;
                if (statement != null) {
                    statement.executeUpdateDelete();
                    return built;
                }
                NullChecks.throwMissingValue("Required value was null.");
                return null;
            }
            return built;
        }
        catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 28: {
                // Decodes the file at the path part of the stored URI, caches the bitmap under the
                // same key and hands it to the downloader.
                final NGSDKBitmapDownloader downloader = (NGSDKBitmapDownloader)this.target;
                try {
                    final Bitmap decodeFile = BitmapFactory.decodeFile(Uri.parse(NGSDKBitmapDownloader.a(downloader)).getEncodedPath(), NGSDKBitmapDownloader.a(downloader, false));
                    NGSDKBitmapLruCache.addBitmapToMemoryCache(NGSDKBitmapDownloader.a(downloader), decodeFile);
                    downloader.a(decodeFile);
                }
                catch (RuntimeException cause) {
                    downloader.a(new NextGenError(NextGenErrorCode.INTERNAL_ERROR, cause));
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    downloader.a(new NextGenError(NextGenErrorCode.RESOURCE_EXHAUSTION, outOfMemoryError));
                }
                catch (Exception cause) {
                    downloader.a(new NextGenError(NextGenErrorCode.INTERNAL_ERROR, cause));
                }
                return;
            }
            case 27: {
                ((ViewGroup)this.target).setNestedScrollingEnabled(true);
                return;
            }
            case 26: {
                final androidx.mediarouter.app.d dialog = ((DialogCallbackHolder)this.target).dialog;
                if (dialog.O != null) {
                    dialog.O = null;
                    if (dialog.e0) {
                        dialog.l(dialog.f0);
                    }
                    return;
                }
                return;
            }
            case 25: {
                final androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d)this.target;
                // Forces a layout pass and registers a global-layout listener, so follow-up work
                // runs once that layout has finished.
                dialog.f(true);
                dialog.G.requestLayout();
                dialog.G.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(dialog, 5));
                return;
            }
            case 24: {
                final long uptimeMillis = SystemClock.uptimeMillis();
                final AnimatedTransitionDrawable drawable = (AnimatedTransitionDrawable)this.target;
                final TaskRunner frameTask = drawable.animationRunnable;
                final long elapsed = uptimeMillis - drawable.startTime;
                final int duration = drawable.duration;
                // Once elapsed time reaches the duration, the drawable unschedules this runnable,
                // pins progress at 1.0 and finishes. For example, duration 300 and elapsed 320
                // take this path, and a duration of 0 ends on the first run.
                if (!(elapsed < duration)) {
                    drawable.unscheduleSelf(frameTask);
                    drawable.running = false;
                    drawable.applyProgress(1.0f);
                    drawable.onFinished();
                    return;
                }
                // Otherwise raw progress is elapsed / duration, passed through the interpolator;
                // for example, 150 / 300 gives 0.5 before interpolation. The next frame is
                // scheduled 16 ms later.
                final float interpolation = drawable.interpolator.getInterpolation((float)elapsed / duration);
                drawable.scheduleSelf(frameTask, uptimeMillis + 16L);
                drawable.applyProgress(interpolation);
                return;
            }
            case 23: {
                // Resets every sample queue and releases and clears any DRM session it holds. The
                // extractor is then released, and the input reference is cleared whether or not an
                // extractor existed.
                for (final SampleQueue sampleQueue : ((MediaPeriod)this.target).sampleQueues) {
                    sampleQueue.reset(true);
                    final DrmSession drmSession = sampleQueue.drmSession;
                    if (drmSession != null) {
                        drmSession.release(sampleQueue.eventDispatcher);
                        sampleQueue.drmSession = null;
                        sampleQueue.format = null;
                    }
                }
                final ExtractorHolder holder = ((MediaPeriod)this.target).extractorHolder;
                final Extractor extractor = holder.extractor;
                if (extractor != null) {
                    extractor.release();
                    holder.extractor = null;
                    holder.input = null;
                }
                else {
                    holder.input = null;
                }
                return;
            }
            case 22: {
                this.postPendingValue();
                return;
            }
            case 21: {
                final ViewGroup listContainer = ((ListFragment)this.target).e;
                listContainer.focusableViewAvailable(listContainer);
                return;
            }
            case 20: {
                // The database's close read lock is held while checking and reading, so the
                // database cannot close mid-refresh. The finally block releases it on every path.
                final Lock readLock = ((InvalidationTracker)this.target).database.closeLock.readLock();
                readLock.getClass();
                readLock.lock();
                Set invalidatedIds;
                collect: {
                    try {
                        // Proceeds only if the tracker is initialized, a refresh is pending and no
                        // transaction is already open. The compareAndSet clears the pending flag
                        // atomically, so two concurrent runs do only one pass.
                        if (((InvalidationTracker)this.target).ensureInitialized() && ((InvalidationTracker)this.target).pendingRefresh.compareAndSet(true, false) && !((InvalidationTracker)this.target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                            final SqlDatabase writableDatabase = ((InvalidationTracker)this.target).database.getOpenHelper().getWritableDatabase();
                            writableDatabase.beginTransactionNonExclusive();
                            try {
                                invalidatedIds = this.readInvalidatedTableIds();
                                writableDatabase.setTransactionSuccessful();
                            }
                            finally {
                                writableDatabase.endTransaction();
                            }
                            break collect;
                        }
                    }
                    catch (IllegalStateException ex) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
                        // A closed or failing database is logged and treated as having no
                        // invalidated tables.
                        invalidatedIds = EmptySet.INSTANCE;
                        break collect;
                    }
                    catch (SQLiteException ex) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
                        invalidatedIds = EmptySet.INSTANCE;
                        break collect;
                    }
                    finally {
                        readLock.unlock();
                    }
                    // Reached when any of the three conditions fails; there is nothing to report,
                    // so no observer is notified.
                    return;
                }
                if (!invalidatedIds.isEmpty()) {
                    final InvalidationTracker tracker = (InvalidationTracker)this.target;
                    // Each observer receives the full set of invalidated ids while the observer
                    // map's lock is held.
                    synchronized (tracker.observerMap) {
                        final Iterator iterator = tracker.observerMap.iterator();
                        while (true) {
                            final SafeIterator safeIterator = (SafeIterator)iterator;
                            if (!safeIterator.hasNext()) {
                                return;
                            }
                            ((InvalidationObserver)((Map.Entry)safeIterator.next()).getValue()).onInvalidated(invalidatedIds);
                        }
                    }
                }
                return;
            }
            case 19: {
                ((androidx.fragment.app.w)this.target).z(true);
                return;
            }
            case 18: {
                final androidx.fragment.app.h controller = (androidx.fragment.app.h)this.target;
                if (!controller.b.isEmpty()) {
                    controller.e();
                    return;
                }
                return;
            }
            case 17: {
                final FingerprintDialogFragment fingerprintDialogFragment = (FingerprintDialogFragment)this.target;
                final Context context = fingerprintDialogFragment.getContext();
                // Without a context the prompt string cannot be loaded, so the reset is skipped
                // with a warning.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                }
                fingerprintDialogFragment.d.setDialogState(1);
                final BiometricViewModel viewModel = fingerprintDialogFragment.d;
                final String string = context.getString(R$string.fingerprint_dialog_touch_sensor);
                MutableObservableData helpMessage;
                // The help-message holder is created on first use and then updated with the
                // touch-sensor prompt.
                if ((helpMessage = viewModel.helpMessage) == null) {
                    helpMessage = new MutableObservableData();
                    viewModel.helpMessage = helpMessage;
                }
                BiometricViewModel.updateValue(helpMessage, string);
                return;
            }
            case 16: {
                final androidx.recyclerview.widget.d fastScroller = (androidx.recyclerview.widget.d)this.target;
                final ValueAnimator animator = fastScroller.z;
                final int animationState = fastScroller.A;
                // Only states 1 and 2 lead to the fade, and a state-1 animation is cancelled
                // first. The animator then runs from its current value to 0 over 500 ms, with the
                // state set to 3.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                }
                else {
                    animator.cancel();
                }
                fastScroller.A = 3;
                animator.setFloatValues(new float[] { (float)animator.getAnimatedValue(), 0.0f });
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 15: {
                // Hands a deferred task to this account's async executor under the name
                // "queueEventWithDelay" instead of doing the work on the current thread.
                ExecutorFactory.executors((CleverTapInstanceConfig)((CoreState)((EventQueueManager)this.target).coreState).config).postAsyncSafely().execute("queueEventWithDelay", new DeferredTask(this, 5));
                return;
            }
            case 14: {
                ((EditTextPreferenceDialogFragmentCompat)this.target).i();
                return;
            }
            case 13: {
                final DropDownList dropDownList = (DropDownList)this.target;
                dropDownList.hoverRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            }
            case 12: {
                final androidx.drawerlayout.widget.c callback = (androidx.drawerlayout.widget.c)this.target;
                final DrawerLayout drawerLayout = callback.d;
                final int edgeSize = callback.b.o;
                // Gravity 3 is the left edge and 5 the right. The target leaves edgeSize pixels of
                // the drawer showing: a left drawer 300 wide with edge 20 gives targetLeft -280,
                // and a right drawer in a 1080-wide layout gives 1060.
                final boolean leftEdge = callback.a == 3;
                View drawerWithGravity;
                int targetLeft;
                if (leftEdge) {
                    drawerWithGravity = drawerLayout.findDrawerWithGravity(3);
                    int width;
                    if (drawerWithGravity != null) {
                        width = -drawerWithGravity.getWidth();
                    }
                    else {
                        width = 0;
                    }
                    targetLeft = width + edgeSize;
                }
                else {
                    final View rightDrawer = drawerLayout.findDrawerWithGravity(5);
                    drawerWithGravity = rightDrawer;
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Acts only if the drawer exists, lies less far out than the target and has lock
                // mode 0 (unlocked). It then moves the drawer to targetLeft, sets layoutParams.c,
                // closes the opposite drawer and cancels child touches.
                if (drawerWithGravity != null && ((leftEdge && drawerWithGravity.getLeft() < targetLeft) || (!leftEdge && drawerWithGravity.getLeft() > targetLeft)) && drawerLayout.getDrawerLockMode(drawerWithGravity) == 0) {
                    final DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)drawerWithGravity.getLayoutParams();
                    callback.b.v(drawerWithGravity, targetLeft, drawerWithGravity.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    final View otherDrawer = drawerLayout.findDrawerWithGravity(callback.a == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    drawerLayout.cancelChildViewTouch();
                    return;
                }
                return;
            }
            case 11: {
                final RefreshingDrawable drawable = (RefreshingDrawable)this.target;
                drawable.advance(true);
                drawable.invalidateSelf();
                return;
            }
            case 10: {
                final DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar)this.target;
                final int seekBarConstant = DiscreteSeekBar.b;
                discreteSeekBar.e();
                return;
            }
            case 9: {
                final DialogFragment dialogFragment = (DialogFragment)this.target;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            }
            case 8: {
                // Calls access$001 on the activity and swallows only two failures, matched by
                // exact message: the state-loss IllegalStateException after onSaveInstanceState
                // and the null fragment-host NullPointerException. Any other exception is
                // rethrown.
                try {
                    ComponentActivity.access$001((ComponentActivity)this.target);
                    return;
                }
                catch (IllegalStateException stateException) {
                    if (!TextUtils.equals(stateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw stateException;
                    }
                    return;
                }
                catch (NullPointerException nullPointerException) {
                    if (!TextUtils.equals(nullPointerException.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullPointerException;
                    }
                    return;
                }
            }
            case 7: {
                ((Carousel)this.target).q.setProgress(0.0f);
                throw null;
            }
            case 6: {
                ((CTInboxListViewFragment)this.target).f.b();
                return;
            }
            case 5: {
                final Reference<BiometricViewModel> reference = (Reference<BiometricViewModel>)this.target;
                if (reference.get() != null) {
                    reference.get().getClass();
                    return;
                }
                return;
            }
            case 4: {
                final AutoScroller autoScroller = (AutoScroller)this.target;
                final DropDownList targetView = autoScroller.targetView;
                final RampScroller scroller = autoScroller.scroller;
                // Once animating is false, the task stops without rescheduling itself.
                if (!autoScroller.animating) {
                    return;
                }
                // The first run after a start resets the ramp: start and delta times become now,
                // there is no stop time yet, and the stop value is 0.5.
                if (autoScroller.needsReset) {
                    autoScroller.needsReset = false;
                    final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    scroller.startTime = currentAnimationTimeMillis;
                    scroller.stopTime = -1L;
                    scroller.deltaTime = currentAnimationTimeMillis;
                    scroller.stopValue = 0.5f;
                }
                // Scrolling ends once a ramp-down after a stop has fully elapsed, or when
                // shouldAnimate reports that no further scrolling is possible.
                if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !autoScroller.shouldAnimate()) {
                    autoScroller.animating = false;
                    return;
                }
                // Sends the target view one ACTION_CANCEL (action 3), so its own touch handling
                // stops while auto-scrolling takes over.
                if (autoScroller.needsCancel) {
                    autoScroller.needsCancel = false;
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    final MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    targetView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (scroller.deltaTime != 0L) {
                    final long now = AnimationUtils.currentAnimationTimeMillis();
                    final float value = scroller.getValueAt(now);
                    final long elapsed = now - scroller.deltaTime;
                    scroller.deltaTime = now;
                    // The scroll amount is elapsed ms times 4v(1−v) for ramp value v, times the
                    // target velocity, truncated to int. For example, 16 ms at v = 0.5 gives 16 ×
                    // 1 = 16 before the velocity is applied.
                    final float scaled = elapsed * (value * 4.0f + -4.0f * value * value);
                    autoScroller.listView.scrollListBy((int)(scaled * scroller.targetVelocity));
                    final WeakHashMap viewMap = ViewCompatHelper.viewMap;
                    // Reposts itself for the next animation frame, so the loop continues until one
                    // of the exits above is taken.
                    targetView.postOnAnimation(this);
                    return;
                }
                // A delta time of 0 means the ramp was never started, which is reported as a state
                // error.
                StateChecks.fail("Cannot compute scroll delta before calling start()");
                return;
            }
            case 3: {
                final AndroidComposeView composeView = (AndroidComposeView)this.target;
                // Drops any other queued copy of this runnable, then resends the last motion event
                // as a synthetic hover-move (7) or move (2).
                composeView.removeCallbacks(this);
                final MotionEvent lastEvent = composeView.f0;
                if (lastEvent != null) {
                    // For a mouse (tool type 3), nothing is resent after hover-exit (10) or up
                    // (1); for other tools, nothing is resent only after up. Hover-move or
                    // hover-enter (9) becomes 7, and anything else becomes 2.
                    final boolean isMouse = lastEvent.getToolType(0) == 3;
                    final int actionMasked = lastEvent.getActionMasked();
                    if (isMouse) {
                        if (actionMasked != 10 && actionMasked != 1) {
                            final int action = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
                            composeView.t(lastEvent, action, composeView.g0, false);
                        }
                        return;
                    }
                    if (actionMasked != 1) {
                        final int action = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
                        composeView.t(lastEvent, action, composeView.g0, false);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                final ReferenceCleaner cleaner = (ReferenceCleaner)this.target;
                // Runs until interrupted, blocking on the queue; an interrupt restores the thread's
                // flag and ends the loop.
                while (true) {
                    try {
                        while (true) {
                            // Each dequeued reference is cast to TrackedReference and passed to
                            // onReclaimed.
                            cleaner.onReclaimed((TrackedReference)((ReferenceQueue)cleaner.queue).remove());
                        }
                    }
                    catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 1: {
                // Priority 10 is the background level. It is not restored after the wrapped
                // runnable returns, so the thread keeps it.
                android.os.Process.setThreadPriority(10);
                ((Runnable)this.target).run();
                return;
            }
            case 0: {
                ((TimedFlag)this.target).timestamp = 0L;
                ((TimedFlag)this.target).active = false;
                return;
            }
            default: {
                ((com.smaato.sdk.ng.views.a)this.target).a.renderAd();
                return;
            }
        }
    }

    /**
     * Rethrows any throwable without wrapping it. The unchecked cast lets checked exceptions leave
     * a method that declares none, and the RuntimeException return type lets callers write "throw
     * sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
