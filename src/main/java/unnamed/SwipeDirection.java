/*
 * Lists three swipe states, STOP, UP and DOWN, with ordinals 0 to 2.
 */
package unnamed;

public enum SwipeDirection {
    STOP,
    UP,
    DOWN
}
