/*
 * Runnable that forwards a stored pair and two event objects to the eventListener of the owning
 * MediaSourceHolder's source, so the call can be posted and run later. The constructor only stores
 * its arguments, and run chooses the listener method by kind.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.internal.ads.zznq;
import com.google.android.gms.internal.ads.zzxf;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.ads.zzxo;

public final class SourceEventTask implements Runnable {
    public final int kind;
    public final MediaSourceHolder owner;
    public final Pair pair;
    public final zzxf loadEventInfo;
    public final zzxk mediaLoadData;

    public SourceEventTask(MediaSourceHolder mediaSourceHolder, Pair pair, zzxf loadEventInfo, zzxk mediaLoadData, int kind) {
        this.kind = kind;
        this.owner = mediaSourceHolder;
        this.pair = pair;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // pair must hold an Integer first and a zzxo second, or run fails with
                // ClassCastException. Kind 0 calls e; every other kind calls g.
                int index = (Integer)this.pair.first;
                zzxo periodId = (zzxo)this.pair.second;
                ((zznq) this.owner.source.eventListener).e(index, periodId, this.loadEventInfo, this.mediaLoadData);
                return;
            }
            default: {
                int index = (Integer)this.pair.first;
                zzxo periodId = (zzxo)this.pair.second;
                ((zznq) this.owner.source.eventListener).g(index, periodId, this.loadEventInfo, this.mediaLoadData);
                return;
            }
        }
    }
}
