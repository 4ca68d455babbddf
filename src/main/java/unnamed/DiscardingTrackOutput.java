/*
 * Track output that sends every write either to primaryOutput or to the zzage held in
 * discardOutput, choosing on each call from discardState. The mode starts as PASS_THROUGH. Once it
 * is DISCARD_AFTER_NEXT_SAMPLE_METADATA, the next e() call still reaches primaryOutput; l(false)
 * is then called on it and the mode becomes DISCARDING, after which all writes go to
 * discardOutput.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzage;
import com.google.android.gms.internal.ads.zzagx;
import com.google.android.gms.internal.ads.zzahs;
import com.google.android.gms.internal.ads.zzaht;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzj;
import com.google.android.gms.internal.ads.zzzf;

import java.util.concurrent.atomic.AtomicReference;

public final class DiscardingTrackOutput extends zzagx {

    public final zzzf primaryOutput;
    public final zzage discardOutput;
    public final AtomicReference discardState = new AtomicReference(MetadataDiscardMode.PASS_THROUGH);

    public DiscardingTrackOutput(zzzf primaryOutput) {
        super(primaryOutput);
        this.primaryOutput = primaryOutput;
        this.discardOutput = new zzage();
    }

    @Override
    public final void a(int length, zzeu data) {
        getActiveOutput().a(length, data);
    }

    @Override
    public final int b(zzj input, int length, boolean allowEndOfInput) {
        return getActiveOutput().b(input, length, allowEndOfInput);
    }

    @Override
    public final int c(zzj input, int length, boolean allowEndOfInput) {
        return getActiveOutput().c(input, length, allowEndOfInput);
    }

    @Override
    public final void e(long timeUs, int flags, int size, int offset, zzahs cryptoData) {
        getActiveOutput().e(timeUs, flags, size, offset, cryptoData);
        // Checked after the write, so this sample's metadata still completes on primaryOutput
        // before the switch.
        if (this.discardState.get() == MetadataDiscardMode.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            this.primaryOutput.l(false);
            this.discardState.set(MetadataDiscardMode.DISCARDING);
        }
    }

    @Override
    public final void f(zzeu data, int length, int part) {
        getActiveOutput().f(data, length, part);
    }

    public final zzaht getActiveOutput() {
        // Read on every call, so a mode change takes effect at the very next write.
        return this.discardState.get() == MetadataDiscardMode.DISCARDING ? this.discardOutput : this.primaryOutput;
    }
}
