/*
 * Listener told when the playlist changes and when a track is selected.
 */
package unnamed;

public interface PlaylistListener {
    void onPlaylistChanged(Playlist playlist);

    void onTrackSelected(TrackGroup2 trackGroup, TrackSelection trackSelection, TrackInfo trackInfo);
}
