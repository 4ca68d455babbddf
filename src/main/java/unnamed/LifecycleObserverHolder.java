package unnamed;

public final class LifecycleObserverHolder {
    public LifecycleState currentState;
    public LifecycleStateObserver observer;


    /** While the observer is notified, the stored state is the lower of the current and the event's target state. */
    public final void dispatchEvent(HasLifecycle owner, LifecycleEvent event) {
        LifecycleState newState = event.getTargetState();
        LifecycleState state = currentState;
        // A null target state leaves the stored state unchanged during the callback.
        currentState = newState != null && newState.compareTo(state) < 0 ? newState : state;
        observer.onStateChanged(owner, event);
        // After the callback the target state is stored as is, even when null.
        currentState = newState;
    }
}
