/*
 * Tracks one subscriber's active flag and keeps a shared CounterGroup's activeCount in step with
 * it. Toggling the flag moves the count by one. The group's onActive and onInactive run only when
 * the count crosses zero, and the first caller replays any nested changes those callbacks cause.
 * After a change to active, the group is asked to dispatch its value to this subscriber.
 * Subclasses supply isReady and may override onDeactivate and dispatch.
 */
package unnamed;

public abstract class CountedSubscription {
    public boolean active;
    public final CounterGroup group;
    public final Scheduler scheduler;
    public int slot;

    public CountedSubscription(CounterGroup counterGroup, Scheduler scheduler) {
        this.group = counterGroup;
        this.slot = -1;
        this.scheduler = scheduler;
    }

    public final void setActive(boolean isActive) {
        // Repeated calls with the same value do nothing, so the count changes only on real
        // transitions.
        if (isActive == this.active) {
            return;
        }
        this.active = isActive;
        int i = isActive ? 1 : -1;
        CounterGroup counterGroup = this.group;
        int previousCount = counterGroup.activeCount;
        counterGroup.activeCount = i + previousCount;
        // Only the outermost call runs the loop; a nested setActive made from onActive or
        // onInactive just moves the count. Example: count 0 goes to 1 and fires onActive; if
        // onActive deactivates the only subscriber, the count drops to 0 and the next pass fires
        // onInactive.
        if (!counterGroup.changingActiveState) {
            counterGroup.changingActiveState = true;
            // Replays every count change made while the callbacks run, until the count settles
            while (true) {
                try {
                    int currentCount = counterGroup.activeCount;
                    if (previousCount != currentCount) {
                        boolean becameInactive = false;
                        boolean becameActive = previousCount == 0 && currentCount > 0;
                        if (previousCount > 0 && currentCount == 0) {
                            becameInactive = true;
                        }
                        if (becameActive) {
                            counterGroup.onActive();
                        } else if (becameInactive) {
                            counterGroup.onInactive();
                        }
                        previousCount = currentCount;
                    } else {
                        counterGroup.changingActiveState = false;
                        break;
                    }
                } catch (Throwable throwable) {
                    // Clears the flag before rethrowing so a later call can run the loop again.
                    counterGroup.changingActiveState = false;
                    throw throwable;
                }
            }
        }
        if (this.active) {
            counterGroup.dispatchValue(this);
        }
    }

    public void onDeactivate() {
    }

    public boolean dispatch(HasLifecycle hasLifecycle) {
        return false;
    }

    public abstract boolean isReady();
}
