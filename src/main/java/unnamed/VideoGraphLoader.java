/*
 * Reflectively constructs androidx.media3's SingleInputVideoGraph$Factory, passing graphFactory as
 * the only argument, then casts it and calls loadVideoGraph on it. Any failure while loading,
 * constructing or casting goes to ExceptionThrowers.throwIllegalState.
 */
package unnamed;

public final class VideoGraphLoader {
    public final LazySingletons graphFactory = new LazySingletons();

    public final void loadVideoGraph() {
        VideoGraphLoader loader;
        try {
            loader = (VideoGraphLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(LazySingletons.class).newInstance(this.graphFactory);
        } catch (Exception e) {
            ExceptionThrowers.throwIllegalState(e);
            return;
        }
        loader.loadVideoGraph();
    }
}
