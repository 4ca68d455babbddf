/*
 * Routes a key event to a dispatch step that reports a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatchCallback {
    boolean superDispatchKeyEvent(KeyEvent event);
}
