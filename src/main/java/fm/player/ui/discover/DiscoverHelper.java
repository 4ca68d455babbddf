/*
 * Opens parts of the catalogue from outside the discover screen (the videos shortcut and the
 * playerfm://videos link).
 */
package fm.player.ui.discover;

import android.content.Context;
import android.content.Intent;

import fm.player.catalogue2.CatalogueNewActivity;

public class DiscoverHelper {

    public static void openVideoChannel(Context context) {
        Intent intent = CatalogueNewActivity.createIntentOpenCatalogueWithVideos(context);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
