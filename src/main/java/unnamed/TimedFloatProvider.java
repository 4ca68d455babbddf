/*
 * Returns a float for a point in time given as an amount and its TimeUnit2.
 */
package unnamed;

public interface TimedFloatProvider {
    float getValue(long time, TimeUnit2 unit);
}
