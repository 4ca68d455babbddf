/*
 * Sends clicks to one of eight static handlers on CatalogueNewActivity, chosen by the type given
 * at construction, so one listener class can serve many controls of the activity.
 */
package unnamed;

import android.view.View;

import fm.player.catalogue2.CatalogueNewActivity;

public final class CatalogueClickListener implements View.OnClickListener {
    public final int type;
    public final CatalogueNewActivity activity;

    public CatalogueClickListener(CatalogueNewActivity catalogueNewActivity, int i) {
        this.activity = catalogueNewActivity;
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 6 map one-to-one to star toggling, the country list, search, closing the full
        // search history, clearing it, related search and episode search. Any other value, such as
        // 7 or -1, opens the menu.
        switch (this.type) {
            case 0:
                CatalogueNewActivity.onStarUnstarClicked(this.activity, view);
                return;
            case 1:
                CatalogueNewActivity.onOpenCountriesClicked(this.activity, view);
                return;
            case 2:
                CatalogueNewActivity.onOpenSearchClicked(this.activity, view);
                return;
            case 3:
                CatalogueNewActivity.onCloseFullSearchHistoryClicked(this.activity, view);
                return;
            case 4:
                CatalogueNewActivity.onFullSearchHistoryClearClicked(this.activity, view);
                return;
            case 5:
                CatalogueNewActivity.onOpenSearchRelatedClicked(this.activity, view);
                return;
            case 6:
                CatalogueNewActivity.onOpenSearchEpisodesClicked(this.activity, view);
                return;
            default:
                CatalogueNewActivity.onShowMenuClicked(this.activity, view);
                return;
        }
    }
}
