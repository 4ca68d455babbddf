/*
 * Groups a producer registry, a subscription store and a change notifier into one immutable
 * object, so the three can be passed together as a single argument.
 */
package unnamed;

public final class DependencyBundle {
    public final ProducerRegistry producers;
    public final SubscriptionStore scheduler;
    public final ChangeNotifier listener;

    public DependencyBundle(ProducerRegistry producers, SubscriptionStore scheduler, ChangeNotifier listener) {
        this.producers = producers;
        this.scheduler = scheduler;
        this.listener = listener;
    }
}
