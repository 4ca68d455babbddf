/*
 * Supplies signal futures to the zzgpi interface by starting work on two zzgfw sources, one of
 * them fetched from a provider on each call, and on an executor. Each method records its future
 * with eventRecorder under its own numeric code before returning it. The payload methods chain a
 * CollectorCallback that carries this collector and the config, with 0 for the single-source path
 * and 1 for the combined one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgfw;
import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgpi;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzgxm;
import com.google.android.gms.internal.ads.zzhcq;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzinq;

import java.util.concurrent.ExecutorService;

public final class SignalCollector implements zzgpi {
    public final zzgfw firstSource;
    public final zzgfw secondSource;
    public final zzinq thirdSourceProvider;
    public final zzgrh eventRecorder;
    public final ExecutorService executor;

    public SignalCollector(zzgfw firstSource, zzgfw secondSource, zzinq thirdSourceProvider, ExecutorService executor, zzgrh eventRecorder) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSourceProvider = thirdSourceProvider;
        this.eventRecorder = eventRecorder;
        this.executor = executor;
    }

    @Override
    public final AsyncResult zza() {
        // Wraps Boolean.TRUE directly; no source or recorder is involved.
        return zzhcy.a(Boolean.TRUE);
    }

    @Override
    public final AsyncResult zzb() {
        TrackedFuture future = firstSource.a();
        eventRecorder.e(20302, future);
        return future;
    }

    @Override
    public final AsyncResult zze() {
        TrackedFuture future = secondSource.a();
        eventRecorder.e(20304, future);
        return future;
    }

    @Override
    public final TrackedFuture zzf() {
        IdleTask task = IdleTask.INSTANCE;
        // Submits the shared IdleTask to executor through zzhcy.c and records the resulting
        // future.
        TrackedFuture future = zzhcy.c(executor, task);
        eventRecorder.e(20312, future);
        return future;
    }

    @Override
    public final AsyncResult a(zzggt config, byte[] payload) {
        TrackedFuture future = secondSource.b(payload);
        eventRecorder.e(20305, future);
        // The callback is attached after recording, so the recorder sees the raw future from
        // secondSource, not the transformed result.
        return zzhcy.h(zzhcq.r(future), new CollectorCallback(this, config, 0), InlineExecutor.INSTANCE);
    }

    @Override
    public final AsyncResult b(zzggt config, byte[] payload, byte[] secondPayload) {
        // The provider is asked for a zzgfw on every call, and the first future is started before
        // the second. secondSource.b is recorded under the same 20305 code as in a().
        TrackedFuture first = ((zzgfw) thirdSourceProvider.zzb()).b(payload);
        zzgrh recorder = this.eventRecorder;
        recorder.e(20307, first);
        TrackedFuture second = secondSource.b(secondPayload);
        recorder.e(20305, second);
        AsyncResult[] results = {first, second};
        // Both futures are merged into one CombinedFuture before the mode-1 callback runs.
        return zzhcy.h(zzhcq.r(new CombinedFuture(zzgxm.v(results), true)), new CollectorCallback(this, config, 1), InlineExecutor.INSTANCE);
    }
}
