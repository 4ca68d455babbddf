/*
 * Memberless Checks subclass whose one shared instance is INSTANCE.
 */
package unnamed;

public final class EmptySingleton extends Checks {

    public final static EmptySingleton INSTANCE = new EmptySingleton();

}
