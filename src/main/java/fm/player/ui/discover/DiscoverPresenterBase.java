/*
 * What the discover screen (DiscoverFragment) needs of the presenter that fills its sections: the
 * life cycle calls and a refresh. The static helpers open the catalogue's topics and trending
 * channel from the screen's buttons.
 */
package fm.player.ui.discover;

import android.content.Context;

import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.ui.fragments.DiscoverFragment;

public abstract class DiscoverPresenterBase {

    public abstract void setView(DiscoverFragment view);

    public abstract void onViewCreated();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    /** Reloads the sections; {@code forceRefresh} fetches them again from the server. */
    public abstract void refreshItems(boolean forceRefresh);

    public static void openTopics(Context context) {
        context.startActivity(CatalogueNewActivity.createIntentOpenCatalogue(context));
    }

    public static void openTrendingChannel(Context context, String title) {
        context.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithTrending(context, title));
    }
}
