/*
 * Base for constraint checks over a shared ConstraintTracker: matches first asks whether the work
 * spec uses this constraint, then tests the tracker's current value through the subclass.
 */
package unnamed;

public abstract class BaseConstraintTracker implements ConstraintController {
    public final ConstraintTracker tracker;

    public abstract int getStatusCode();
    public abstract boolean matchesStatus(Object requirement);

    public BaseConstraintTracker(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final boolean matches(WorkSpecRecord workSpec) {
        return isEnabled(workSpec) && matchesStatus(tracker.getCurrentValue());
    }

    @Override
    public final StatusStream create(TrackingScope scope) {
        // getClass only forces a NullPointerException when scope is null.
        scope.getClass();
        return ViewFinder.streamOf(new ResumableTask(this, null, 2));
    }
}
