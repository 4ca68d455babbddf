/*
 * Media sample contract: register tracks, read samples per track, and reset on seek.
 */
package unnamed;

import androidx.media3.common.ParserException;

public interface SampleSource {
    void addTrack(TrackGroup2 trackGroup2, OutputSink sink, TrackInfo trackInfo);

    void readSample(int track, Playlist data) throws ParserException;

    void seek();
}
