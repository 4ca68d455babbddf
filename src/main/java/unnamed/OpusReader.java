/*
 * Builds a track format with MIME type audio/opus from the stream's header packets and turns each
 * packet's leading bytes into a time value. readHeaders handles the first header by creating the
 * format once, with a fixed 48000 sample rate and its channel count. It then handles the comment
 * header by adding parsed metadata once. A packet matching neither prefix ends header reading, and
 * commentsParsed stops comments being parsed twice until a full reset.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends StreamReaderBase {
    public static final byte[] OPUS_HEAD = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final byte[] OPUS_TAGS = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean commentsParsed;

    public OpusReader(int i) {
        super(i);
    }

    public static boolean matchesPrefix(PacketBuffer buffer, byte[] prefix) {
        // Only peeks, since the position is restored afterwards. A buffer shorter than the prefix
        // never matches.
        if (buffer.bytesLeft() < prefix.length) {
            return false;
        }
        int i = buffer.position;
        byte[] header = new byte[prefix.length];
        buffer.readBytes(header, 0, prefix.length);
        buffer.setPosition(i);
        return Arrays.equals(header, prefix);
    }

    @Override
    public final long convertGranuleToTimeUs(PacketBuffer buffer) {
        byte[] p = buffer.data;
        // The sample count comes from the first byte and the second byte when present, or 0
        // otherwise. The result is that count times sampleRate, divided by one million.
        long j = OpusHelper.packetSampleCount(p[0], p.length > 1 ? p[1] : (byte) 0);
        return (this.sampleRate * j) / 1000000;
    }

    @Override
    public final boolean readHeaders(PacketBuffer buffer, long j, HeaderState state) throws ParserException {
        if (matchesPrefix(buffer, OPUS_HEAD)) {
            byte[] copyOf = Arrays.copyOf(buffer.data, buffer.limit);
            // Byte 9 of the header, read unsigned, gives the channel count.
            int i = copyOf[9] & 255;
            ArrayList initializationData = OpusHelper.buildInitializationData(copyOf);
            // The format is created only once. A repeated header falls through to return true
            // without changing it.
            if (((TrackFormat) state.format) == null) {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.sampleMimeType = "audio/opus";
                builder.channelCount = i;
                builder.sampleRate = 48000;
                builder.initializationData = initializationData;
                state.format = new TrackFormat(builder);
                return true;
            }
        } else {
            boolean matches = matchesPrefix(buffer, OPUS_TAGS);
            TrackFormat format = (TrackFormat) state.format;
            // Any other packet ends header reading, and a format must already exist by then.
            if (!matches) {
                UiUtils2.checkNotNull(format);
                return false;
            }
            UiUtils2.checkNotNull(format);
            if (!this.commentsParsed) {
                this.commentsParsed = true;
                // Skips the 8-byte prefix before reading comments.
                buffer.skipBytes(8);
                Metadata parsed = CommentUtil.buildMetadata(FrozenList.copyOf((String[]) CommentUtil.readCommentHeader(buffer, false, false).comments));
                if (parsed != null) {
                    TrackFormatBuilder builder = ((TrackFormat) state.format).buildUpon();
                    Metadata metadata = ((TrackFormat) state.format).metadata;
                    // When the format already has metadata, parsed.a is given its b value;
                    // otherwise the parsed metadata is used alone.
                    builder.metadata = metadata != null ? parsed.a(metadata.b) : parsed;
                    state.format = new TrackFormat(builder);
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public final void onReset(boolean resetState) {
        super.onReset(resetState);
        // A reset without resetState keeps commentsParsed, so comments are not parsed again.
        if (resetState) {
            this.commentsParsed = false;
        }
    }
}
