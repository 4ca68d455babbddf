/*
 * Five constants: four player actions, PREPARE through RESUME, plus INITIAL.
 */
package unnamed;

public enum PlayerAction {
    PREPARE,
    PLAY,
    PAUSE,
    RESUME,
    INITIAL
}
