/*
 * Click listener that keeps an adapter, a list item and an action code, and forwards each click to
 * one of three static handlers on ListItemsAdapter, so one class serves several kinds of item
 * click. The fields are final and set once in the constructor.
 */
package fm.player.ui.themes.switcher;

import android.view.View;

/**
 * Click listener bound to a list item of the adapter; the action selects which handler runs.
 */
public final class ListItemClickListener implements View.OnClickListener {

    public final int action;
    public final ThemesSwitcherLightModeFragment.ListItemsAdapter adapter;
    public final ThemesSwitcherLightModeFragment.ListItem item;

    public ListItemClickListener(ThemesSwitcherLightModeFragment.ListItemsAdapter listItemsAdapter, ThemesSwitcherLightModeFragment.ListItem listItem, int i) {
        action = i;
        adapter = listItemsAdapter;
        item = listItem;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 runs the primary handler and 1 the secondary; any other value, including a
        // negative one, runs the tertiary handler.
        switch (action) {
            case 0:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onListItemPrimaryClick(adapter, item, v);
                return;
            case 1:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onListItemSecondaryClick(adapter, item, v);
                return;
            default:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onListItemTertiaryClick(adapter, item, v);
                return;
        }
    }
}
