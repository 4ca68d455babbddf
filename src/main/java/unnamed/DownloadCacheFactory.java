/*
 * Adapts a five-argument function call to com.chartboost.sdk.impl.t7.a by casting each untyped
 * argument to its ExoPlayer type and returning that call's result.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DownloadCacheFactory implements QuintFunction {

    @Override
    public final Object invoke(Object context, Object databaseProvider, Object cache, Object upstreamFactory, Object listener) {
        // Arguments must arrive in exactly this order and type, or the casts throw
        // ClassCastException before the call is made.
        return com.chartboost.sdk.impl.t7.a(
                (Context) context,
                (DatabaseProvider) databaseProvider,
                (Cache) cache,
                (HttpDataSource.Factory) upstreamFactory,
                (DownloadManager.Listener) listener);
    }
}
