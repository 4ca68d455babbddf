/*
 * Delivers a media item result to a ResultReceiver: code 0 with the item under "media_item", or
 * code -1 with no data when bit 2 of the inherited flags is set.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

public final class MediaItemResultCallback extends MediaBrowserResult {
    public final ResultReceiver receiver;

    public MediaItemResultCallback(String str, ResultReceiver resultReceiver) {
        super(str);
        this.receiver = resultReceiver;
    }

    @Override
    public final void onResultSent(Object obj) {
        MediaBrowserCompat.MediaItem mediaItem = (MediaBrowserCompat.MediaItem) obj;
        // The flag check comes first, so a set bit sends -1 even when an item is present.
        if ((this.flags & 2) != 0) {
            this.receiver.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", mediaItem);
        this.receiver.send(0, bundle);
    }
}
