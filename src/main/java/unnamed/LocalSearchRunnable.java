/*
 * One of SearchEpisodesPresenterNew's five local searches, run on a worker thread. The index
 * picks the search, in the order of the presenter's completion flags: 0 history, 1 subscriptions,
 * 2 playlists, 3 filesystem playlists, 4 downloads.
 */
package unnamed;

import fm.player.catalogue2.search.SearchEpisodesPresenterNew;

public final class LocalSearchRunnable implements Runnable {
    private final SearchEpisodesPresenterNew presenter;
    private final int index;

    public LocalSearchRunnable(SearchEpisodesPresenterNew presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                SearchEpisodesPresenterNew.runHistorySearch(presenter);
                break;
            case 1:
                SearchEpisodesPresenterNew.runSubscriptionsSearch(presenter);
                break;
            case 2:
                SearchEpisodesPresenterNew.runPlaylistsSearch(presenter);
                break;
            case 3:
                SearchEpisodesPresenterNew.runFilesystemPlaylistsSearch(presenter);
                break;
            default:
                SearchEpisodesPresenterNew.runDownloadsSearch(presenter);
                break;
        }
    }
}
