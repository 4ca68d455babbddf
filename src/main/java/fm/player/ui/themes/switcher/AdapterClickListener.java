/*
 * Same dispatch pattern as ListItemClickListener, but for clicks that concern the adapter as a
 * whole: it holds only the adapter and an action code and forwards to one of ListItemsAdapter's
 * three static adapter handlers.
 */
package fm.player.ui.themes.switcher;

import android.view.View;

/**
 * Click listener bound to the adapter; the action selects which handler runs.
 */
public final class AdapterClickListener implements View.OnClickListener {

    public final int action;
    public final ThemesSwitcherLightModeFragment.ListItemsAdapter adapter;

    public AdapterClickListener(ThemesSwitcherLightModeFragment.ListItemsAdapter listItemsAdapter, int i) {
        action = i;
        adapter = listItemsAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 runs the primary handler and 1 the secondary; every other value runs the
        // tertiary handler.
        switch (action) {
            case 0:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onAdapterPrimaryClick(adapter, v);
                return;
            case 1:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onAdapterSecondaryClick(adapter, v);
                return;
            default:
                ThemesSwitcherLightModeFragment.ListItemsAdapter.onAdapterTertiaryClick(adapter, v);
                return;
        }
    }
}
