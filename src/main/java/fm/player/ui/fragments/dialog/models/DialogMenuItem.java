/*
 * One row of the app's menu dialogs: an id handed back on click, a title, an optional subtitle and
 * icon, and the icon's size, padding and top margin in pixels (0 for the defaults; a top margin of
 * 1 selects the default margin).
 */
package fm.player.ui.fragments.dialog.models;

import android.graphics.drawable.Drawable;

public class DialogMenuItem {

    public int id;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable icon;
    public int iconSizePx;
    public int iconPaddingPx;
    public int iconMarginTopPx = 1;

    public DialogMenuItem(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public DialogMenuItem(int id, CharSequence title, Drawable icon) {
        this(id, title);
        this.icon = icon;
    }

    public DialogMenuItem(int id, CharSequence title, Drawable icon, int iconPaddingPx) {
        this(id, title, icon);
        this.iconPaddingPx = iconPaddingPx;
    }
}
