/*
 * Describes a media seeker: it builds a SeekMap, reads the duration in microseconds from extractor
 * input, and starts seeks.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

public interface SeekerSource {

    SeekMap createSeekMap();

    long getDurationUs(ExtractorInput extractorInput) throws ParserException;

    void startSeek(long position);
}
