/*
 * Provides one eagerly created SharedInstance through the static INSTANCE field.
 */
package unnamed;

public final class SharedInstance extends SingletonBase {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
