/*
 * Receives the flings that SwipeListener recognises on a view, by direction.
 */
package fm.player.ui.interfaces;

public interface ISwipeListener {

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeUp();

    void onSwipeDown();
}
