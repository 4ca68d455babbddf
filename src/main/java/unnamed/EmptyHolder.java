/*
 * Stateless type whose one shared instance is INSTANCE.
 */
package unnamed;

public final class EmptyHolder {

   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
