/*
 * A one-argument Kotlin function whose int kind picks one of four behaviours over two captured
 * values. Kind 0 registers or unregisters a consumer in a registry under a shared lock, depending
 * on whether the passed source is active. Kind 1 installs an insets listener on a view the first
 * time a holder is used, counts every use, and returns a DisposableDispatch for that holder and
 * view. Kind 2 handles a failure cause by stopping a worker when the cause is a
 * WorkerStoppedException, then cancelling a future. Other kinds hand new content to a composition
 * once lifecycle owners are known.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.work.impl.WorkerStoppedException;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction extends KotlinLambda implements Function1 {
  public final int kind;
  public final Object first;
  public final Object second;

  public DispatchFunction(int kind, Object first, Object second) {
    super(1);
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0: {
        {
          RequestSource $this$subscribe = (RequestSource) arg;

          ValueTriple $this$with = (ValueTriple) this.first;
          SyncLock lock = (SyncLock) $this$with.second;
          RequestConsumer $consumer = (RequestConsumer) this.second;

          // Reading active and changing the registry happen together under the lock from the
          // triple's second slot, so other code locking the same object cannot run between the
          // check and the change.
          synchronized (lock) {
            boolean active = $this$subscribe.active;
            ConsumerRegistry registry = (ConsumerRegistry) $this$with.third;
            if (active) {
              registry.register($consumer, $this$subscribe);
            } else {
              registry.unregister($consumer);
            }
          }

          return Unit.INSTANCE;
        }
      }
      case 1: {
        {
          InsetsHolder holder = (InsetsHolder) this.first;
          View view = (View) this.second;

          InsetsListener listener = holder.insetsListener;

          // Setup runs only while the count is 0, so the listener is installed once per holder;
          // for example, three calls install it once and leave accessCount at 3.
          if (holder.accessCount == 0) {
            WeakHashMap viewMap = TextViewUtils.viewMap;
            ViewSupport.setInsetsListener(view, listener);
            // If the view is already attached, insets are requested right away so the newly set
            // listener receives them without waiting.
            if (view.isAttachedToWindow()) {
              view.requestApplyInsets();
            }

            view.addOnAttachStateChangeListener(listener);
            if (Build.VERSION.SDK_INT >= 30) {
              InsetsAnimationSupport.setCallback(view, listener);
            }
          }

          ++holder.accessCount;
          // Each call gets its own DisposableDispatch of kind 5 over the same holder and view,
          // while the shared count keeps growing.
          return new DisposableDispatch(5, holder, view);
        }
      }
      case 2: {
        // Only a WorkerStoppedException stops the worker, passing its b value. The future is
        // cancelled for every cause, including null, and cancel(false) does not interrupt a task
        // that is already running.
        Throwable cause = (Throwable) arg;
        if (cause instanceof WorkerStoppedException) {
          ((StoppableWorker) this.first).stop(((WorkerStoppedException) cause).b);
        }
        ((ListenableFuture) this.second).cancel(false);
        return Unit.INSTANCE;
      }
      default: {
        {
          ViewTreeOwners owners = (ViewTreeOwners) arg;
          Function2 domContent = (Function2) this.second;

          ContentComposition composition = (ContentComposition) this.first;

          // A disposed composition ignores the new content entirely.
          if (!composition.disposed) {
            ComponentLifecycle lifecycle = owners.lifecycleOwner.getLifecycle();


            // The newest content is stored before the lifecycle checks, so it is kept even on
            // calls that do not apply it.
            composition.lastContent = domContent;
            // The first call only records the lifecycle and adds the composition as its observer.
            // Later calls push content to the host only when that lifecycle is at least CREATED.
            if (composition.attachedLifecycle == null) {
              composition.attachedLifecycle = lifecycle;
              lifecycle.addObserver(composition);
            } else if (lifecycle.getCurrentState().isAtLeast(LifecycleState.CREATED)) {
              ContentHost original = composition.original;
              ComposeContentLambda2$1 contentLambda =
                  new ComposeContentLambda2$1(composition, domContent, 1);
              // The content lambda is wrapped in a ColorProvider built with a fixed key and true,
              // then handed to the wrapped host.
              ColorProvider composable =
                  new ColorProvider(-2000640158, true);
              composable.update(contentLambda);

              original.setContent(composable);
            }
          }

          return Unit.INSTANCE;
        }
      }
    }
  }
}
