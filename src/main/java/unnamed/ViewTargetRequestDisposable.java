package unnamed;

import android.view.View;

import java.util.concurrent.CancellationException;

/**
 * Binds one request to a view. Each view keeps at most one current request, and starting a new one
 * cancels the old.
 */
public final class ViewTargetRequestDisposable extends BaseRequestDelegate {

    public final RequestSource source;
    public final EventHandler requestManager;
    public final ViewTargetHolder target;
    public final Lifecycle lifecycleOwner;
    public final Job disposable;

    public ViewTargetRequestDisposable(RequestSource source, EventHandler requestManager, ViewTargetHolder target, Lifecycle lifecycleOwner, Job disposable) {
        this.source = source;
        this.requestManager = requestManager;
        this.target = target;
        this.lifecycleOwner = lifecycleOwner;
        this.disposable = disposable;
    }

    /**
     * Registers this delegate and the target with the lifecycle
     * and replaces the view's previous request.
     */
    @Override
    public void start() {
        Lifecycle lifecycle = this.lifecycleOwner;
        // Registered before the target so this delegate's callbacks come first.
        lifecycle.addObserver(this);

        ViewTargetHolder target = this.target;
        // Removing first means a target added by an earlier start is not added a second time.
        if (target instanceof TargetObserver) {
            lifecycle.removeObserver((TargetObserver) target);
            lifecycle.addObserver((TargetObserver) target);
        }

        ViewRequestManager scope = RequestManagers.of(target.view);

        // Cancel the view's previous request as this one replaces it.

        ViewTargetRequestDisposable previous = scope.currentRequest;
        // The old request's job is cancelled and its observers are removed, so it no longer reacts
        // to the lifecycle.
        if (previous != null) {
            Lifecycle lifecycle2 = previous.lifecycleOwner;
            previous.disposable.cancel(null);
            Object t = previous.target;
            if (t instanceof TargetObserver) {
                lifecycle2.removeObserver((TargetObserver) t);
            }
            lifecycle2.removeObserver(previous);
        }
        scope.currentRequest = this;
    }

    /**
     * Cancels the view's pending clear job and schedules a new one.
     */
    @Override
    public void onDestroy(LifecycleOwnerRef owner) {
        ViewRequestManager scope = RequestManagers.of(target.view);

        // The lock keeps the cancel-then-launch pair whole, so at most one pending clear exists
        // per view.
        synchronized (scope) {
            DeferredCoroutine deferredCoroutine = scope.pendingClear;
            if (deferredCoroutine != null) {
                deferredCoroutine.cancel(null);
            }
            CoroutineDispatcherRef unused = DispatcherDefaults.DEFAULT; // value unused
            // The new clear job is launched on the immediate dispatcher.
            scope.pendingClear = ViewFinder.launch(
                GlobalScopeRef.INSTANCE,
                DispatcherHolder.dispatcher.immediate,
                null,
                new RequestManagerBlock(scope, null, 3),
                2
            );
            scope.currentDisposable = null;
        }
    }

    /**
     * If the view is not attached to a window, replaces the view's previous request
     * with this one and cancels.
     *
     * @throws CancellationException If the view is not attached to a window.
     */
    @Override
    public void restart() {
        ViewTargetHolder target = this.target;
        View view = target.view;
        // An attached view needs no action here.
        if (view.isAttachedToWindow()) {
            return;
        }

        ViewRequestManager scope = RequestManagers.of(view);
        ViewTargetRequestDisposable previous = scope.currentRequest;
        if (previous != null) {
            Lifecycle lifecycle2 = previous.lifecycleOwner;
            previous.disposable.cancel(null);
            Object t = previous.target;
            if (t instanceof TargetObserver) {
                lifecycle2.removeObserver((TargetObserver) t);
            }
            lifecycle2.removeObserver(previous);
        }
        scope.currentRequest = this;
        // This is thrown after this request has become the view's current one, so a later start
        // still replaces it.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }
}
