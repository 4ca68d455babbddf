/*
 * Supplier that returns one stored object, with an index choosing the expected type. Indexes 0 to
 * 6 return the object cast to a player component type, and any other index reads an AtomicBoolean
 * and returns its current value boxed.
 */
package unnamed;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IndexedSupplier implements Supplier {

    public final int index;
    public final Object instance;

    public IndexedSupplier(Object obj, int i) {
        this.index = i;
        this.instance = obj;
    }

    /**
     * The cast is checked on each call, so a mismatched object throws ClassCastException from get
     * rather than from the constructor.
     */
    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return ((LoadControl) this.instance);
            case 1:
                return ((PlayerAddon) this.instance);
            case 2:
                return ((RenderersFactory) this.instance);
            case 3:
                return ((MediaSource.Factory) this.instance);
            case 4:
                return ((BandwidthMeter) this.instance);
            case 5:
                return ((TrackSelector) this.instance);
            case 6:
                return ((PlayerComponent) this.instance);
            // Reads the flag on every get, so later changes to the AtomicBoolean show up.
            default:
                return Boolean.valueOf(((AtomicBoolean) this.instance).get());
        }
    }
}
