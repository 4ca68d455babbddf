package fm.player.catalogue2;

/**
 * A list view that shows a loading, loading-more or error state while its presenter works.
 */
public interface LoadableList {

    void setError();

    void setLoading();

    void setLoadingMore();
}
