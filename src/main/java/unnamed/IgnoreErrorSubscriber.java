/*
 * JobHandle whose isRecoverable returns false for every exception.
 */
package unnamed;

public final class IgnoreErrorSubscriber extends JobHandle {
    public IgnoreErrorSubscriber(Job job) {
        super(job);
    }

    @Override
    public boolean isRecoverable(Throwable exception) {
        return false;
    }
}
