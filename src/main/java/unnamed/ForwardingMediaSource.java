/*
 * Preparation stores the transfer listener, creates a handler, then calls prepareChildren, which
 * by default registers the wrapped source as the only child. Window indices and media times pass
 * through unchanged, period ids go through the overridable mapPeriodId, and child timeline
 * refreshes reach subclasses only through onChildTimelineChanged.
 */
package unnamed;

/**
 * Source that forwards its calls to a single wrapped source.
 */
public abstract class ForwardingMediaSource extends CompositeSourceBase {
    public final ProducerRegistry mediaSource;

    public ForwardingMediaSource(ProducerRegistry mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public final void prepareSourceInternal(TransferObserver mediaTransferListener) {
        transferListener = mediaTransferListener;
        handler = HandlerUtil.createHandler(null);
        prepareChildren();
    }

    /**
     * A subclass that overrides this takes over preparing the wrapped source, for example by
     * calling prepareForwardedSource itself.
     */
    public void prepareChildren() {
        prepareForwardedSource();
    }

    @Override
    public final MediaItem2 getMediaItem() {
        return mediaSource.getMediaItem();
    }

    @Override
    public void updateMediaItem(MediaItem2 mediaItem) {
        mediaSource.updateMediaItem(mediaItem);
    }

    /** Prepares the wrapped source with a null id. */
    public final void prepareForwardedSource() {
        prepareChildSource(null, mediaSource);
    }

    @Override
    public final Timeline2 getInitialTimeline() {
        return mediaSource.getInitialTimeline();
    }

    @Override
    public final boolean isSingleWindow() {
        return mediaSource.isSingleWindow();
    }

    /**
     * Identity by default. mapChildPeriodId delegates here, so subclasses can change period ids
     * without overriding the final method.
     */
    public CacheStore mapPeriodId(CacheStore timeline) {
        return timeline;
    }

    @Override
    public final int mapChildWindowIndex(int childWindowIndex, Object childId) {
        return childWindowIndex;
    }

    @Override
    public final void onChildSourceInfoRefreshed(Object id, ChildSource mediaSource, Timeline2 timeline) {
        // The id and source arguments are dropped, and only the new timeline reaches the subclass.
        onChildTimelineChanged(timeline);
    }

    public abstract void onChildTimelineChanged(Timeline2 timeline);

    @Override
    public final CacheStore mapChildPeriodId(Object childId, CacheStore timeline) {
        return mapPeriodId(timeline);
    }

    @Override
    public final long mapChildMediaTime(long mediaTimeMs, Object childId) {
        return mediaTimeMs;
    }

}
