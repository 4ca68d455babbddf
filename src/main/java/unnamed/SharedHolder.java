/*
 * Keeps one shared PriorityRule instance, built with 18 at class load.
 */
package unnamed;

public abstract class SharedHolder {
	public static final PriorityRule instance = new PriorityRule(18);
}
