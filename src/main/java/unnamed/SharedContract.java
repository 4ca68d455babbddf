/*
 * Marks a type as a LifecycleListener without adding any members.
 */
package unnamed;

public interface SharedContract extends LifecycleListener {
}
