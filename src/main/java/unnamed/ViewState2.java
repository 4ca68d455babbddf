/*
 * Plain mutable holder for a dialog layout, four insets, helper objects, two views, five flags and
 * saved state; it has no methods, so every field keeps its Java default until a caller assigns it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState2 {
    public DialogContentLayout holder;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
    public ViewAdapter helper;
    public ViewController controller;
    public View primaryView;
    public View secondaryView;
    public boolean attached;
    public boolean ready;
    public boolean visible;
    public boolean enabled;
    public boolean pending;
    public Bundle savedState;
    public ThemedContext handler;
}
