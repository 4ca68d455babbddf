/*
 * Callbacks for a menu item's action view collapsing or expanding.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemExpandListener {
    boolean onMenuItemActionCollapse(MenuItem item);

    boolean onMenuItemActionExpand(MenuItem item);
}
