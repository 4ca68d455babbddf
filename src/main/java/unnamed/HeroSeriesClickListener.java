/*
 * Routes a click on a hero series view to the item: action 0 calls handleClick, any other value
 * calls handleAlternateClick. Both pass the item and the clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.discover.HeroSeriesItem;

public final class HeroSeriesClickListener implements View.OnClickListener {
    public final int action;
    public final HeroSeriesItem item;

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                HeroSeriesItem.handleClick(this.item, v);
                return;
            default:
                HeroSeriesItem.handleAlternateClick(this.item, v);
        }
    }

    /**
     * The id given here becomes action and picks the handler.
     */
    public HeroSeriesClickListener(HeroSeriesItem item, int id) {
        this.action = id;
        this.item = item;
    }
}
