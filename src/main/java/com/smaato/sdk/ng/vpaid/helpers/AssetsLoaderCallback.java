/*
 * Receives the outcome of loading one end card file and reports it to the asset loader's listener.
 * On failure it posts a companion error, removes the failed end card from the ad model's shared
 * list and asks the loader for the next one. If the stored index is negative, it instead reports
 * the main asset with no end card. On success it passes the main asset, this end card and the
 * local file path to the listener; progress is only logged.
 */
package com.smaato.sdk.ng.vpaid.helpers;

import com.smaato.sdk.ng.models.EndCardData;
import com.smaato.sdk.ng.utils.Logger;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.enums.VastError;

import java.util.Locale;

public final class AssetsLoaderCallback implements FileLoader.Callback {

    public final EndCardData endCard;
    public final AssetsLoader assetsLoader;

    public AssetsLoaderCallback(AssetsLoader assetsLoader, EndCardData endCard) {
        this.assetsLoader = assetsLoader;
        this.endCard = endCard;
    }

    @Override
    public void onError(PlayerInfo playerInfo) {
        ErrorLog.postError(AssetsLoader.getErrorTracking(assetsLoader), VastError.COMPANION);

        // Clamps a stale index to the last position, e.g. size 3 and index 5 becomes 2; an empty
        // list gives -1, which leads to the no-end-card report below.
        int size = AssetsLoader.getAdModel(assetsLoader).getEndCardList().size();
        if (AssetsLoader.getEndCardIndex(assetsLoader) >= size) {
            AssetsLoader.setEndCardIndex(assetsLoader, size - 1);
        }

        // Drop the end card that failed and try the next one, or report without an end card
        if (AssetsLoader.getEndCardIndex(assetsLoader) >= 0 && size > AssetsLoader.getEndCardIndex(assetsLoader)) {
            // The failed entry is taken out of the shared list before the loader is notified and
            // asked for the next card.
            AssetsLoader.getAdModel(assetsLoader)
                        .getEndCardList()
                        .remove(AssetsLoader.getEndCardIndex(assetsLoader));
            AssetsLoader.onEndCardRemoved(assetsLoader);
            AssetsLoader.loadNextEndCard(assetsLoader);
        } else {
            AssetsLoader.getListener(assetsLoader).onAssetsLoaded(AssetsLoader.getMainAsset(assetsLoader), null, null);
        }
    }

    @Override
    public void onProgress(double progress) {
        // Progress arrives as a fraction, so 0.5 logs "Loaded: 50.00%"; Locale.US keeps the dot as
        // the decimal separator.
        String msg = String.format(Locale.US, "Loaded: %.2f%%", progress * 100);
        Logger.d(AssetsLoader.getLogTag(), msg);
    }

    @Override
    public void onFileLoaded(String filePath) {
        AssetsLoader.getListener(assetsLoader).onAssetsLoaded(AssetsLoader.getMainAsset(assetsLoader), endCard, filePath);
    }
}
