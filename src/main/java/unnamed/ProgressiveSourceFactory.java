/*
 * SourceFactory that builds one MediaPeriodImpl per MediaItem2 from a single set of collaborators
 * created in the constructor: the given DataSourceFactory, a MultiDispatchListener over the
 * DataSource, a TimestampAdjuster and a LoadErrorPolicy. The three configuration setters change
 * nothing and return this, so call chains keep working.
 */
package unnamed;

public final class ProgressiveSourceFactory implements SourceFactory {

    public final DataSourceFactory dataSourceFactory;
    public final MultiDispatchListener sampleReader;
    public final TimestampAdjuster timestampAdjuster;
    public final LoadErrorPolicy loadErrorPolicy;
    public final int targetBufferSize;

    public ProgressiveSourceFactory(DataSourceFactory dataSourceFactory, DataSource dataSource) {
        MultiDispatchListener reader = new MultiDispatchListener(dataSource, 4);
        TimestampAdjuster adjuster = new TimestampAdjuster(0);
        LoadErrorPolicy policy = new LoadErrorPolicy();
        this.dataSourceFactory = dataSourceFactory;
        this.sampleReader = reader;
        this.timestampAdjuster = adjuster;
        this.loadErrorPolicy = policy;
        // 1048576 bytes is 1024 × 1024, and the same value is passed to every MediaPeriodImpl
        // created.
        this.targetBufferSize = 1048576;
    }

    @Override
    public final SourceFactory setDefaultDrm() {
        return this;
    }

    @Override
    public final SourceFactory setCustomSubtitles() {
        return this;
    }

    @Override
    public final SourceFactory setDrmSessionManager(SourceTag sourceTag) {
        return this;
    }

    @Override
    public final MediaPeriodImpl createMediaSource(MediaItem2 mediaItem) {
        // The getClass() calls throw NullPointerException when localConfiguration or the adjuster
        // is null, so the failure happens before any source is built.
        mediaItem.localConfiguration.getClass();
        timestampAdjuster.getClass();
        mediaItem.localConfiguration.getClass();
        mediaItem.localConfiguration.getClass();
        return new MediaPeriodImpl(mediaItem, dataSourceFactory, sampleReader, Constants.DEFAULT_TIMING_TRACKER, loadErrorPolicy, targetBufferSize, null);
    }
}
