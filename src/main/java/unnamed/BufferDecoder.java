/*
 * Decodes a metadata buffer in one of two layouts chosen by format. Format 0 walks a bit-level
 * section of application entries and collects AitMetadata items, each built from a base string and
 * a path string found in that entry's descriptors. Any other format reads a GeobFrame from two
 * strings, two longs and the trailing bytes. The result is wrapped in a Metadata2, or null when
 * format 0 finds no usable entry.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class BufferDecoder extends ResultUtils {

    /**
     * Chooses the layout decode reads: 0 for the section layout, any other value for the GeobFrame
     * layout.
     */
    public final int format;

    public BufferDecoder(int format) {
        this.format = format;
    }

    @Override
    public final Metadata2 decode(DecodeContext context, ByteBuffer buffer) {
        switch (format) {
            case 0:
                // The first byte must equal 116; any other value rejects the buffer with null.
                if (buffer.get() != (byte) 116) {
                    return null;
                } else {
                    BitBuffer bitBuffer = new BitBuffer(buffer.array(), buffer.limit());
                    bitBuffer.skipBits(12);
                    int sectionLength = bitBuffer.readBits(12);
                    // End of the entry loop: the section length is added to the current position
                    // and the last 4 bytes are left out of the walk. Lengths here are byte counts
                    // (descriptorLength also sizes a byte array), so every end marker is
                    // multiplied by 8 when it is passed to skipToBit.
                    int sectionEnd = bitBuffer.getBitPosition() + sectionLength - 4;
                    bitBuffer.skipBits(44);
                    int descriptorsLength = bitBuffer.readBits(12);
                    // Skips the shared descriptor block without reading any of it.
                    bitBuffer.skipBytes(descriptorsLength);
                    bitBuffer.skipBits(16);
                    List<AitMetadata> metadataItems = new ArrayList();
                    // Each pass reads one application entry: its control code and a descriptor
                    // block that may supply a base string and a path string.
                    while (bitBuffer.getBitPosition() < sectionEnd) {
                        bitBuffer.skipBits(48);
                        int controlCode = bitBuffer.readBits(8);
                        bitBuffer.skipBits(4);
                        int appDescriptorsLength = bitBuffer.readBits(12);
                        int appDescriptorsEnd = bitBuffer.getBitPosition() + appDescriptorsLength;
                        String baseUrl = null;
                        String urlPath = null;
                        // Only the last base and path seen in this block are kept, because later
                        // descriptors overwrite them.
                        while (bitBuffer.getBitPosition() < appDescriptorsEnd) {
                            int descriptorTag = bitBuffer.readBits(8);
                            int descriptorLength = bitBuffer.readBits(8);
                            int descriptorEnd = bitBuffer.getBitPosition() + descriptorLength;
                            // Tag 2 yields a base string only when its 16-bit type field equals 3;
                            // other types are passed over by the jump to descriptorEnd.
                            if (descriptorTag == 2) {
                                int applicationType = bitBuffer.readBits(16);
                                bitBuffer.skipBits(8);
                                if (applicationType == 3) {
                                    // Each pass reads a length-prefixed ASCII string, then a count
                                    // of length-prefixed items that are skipped unread.
                                    while (bitBuffer.getBitPosition() < descriptorEnd) {
                                        int urlLength = bitBuffer.readBits(8);
                                        byte[] urlBytes = new byte[urlLength];
                                        bitBuffer.readBytes(urlLength, urlBytes);
                                        baseUrl = new String(urlBytes, StandardCharsets.US_ASCII);
                                        int profileCount = bitBuffer.readBits(8);
                                        for (int i = 0; i < profileCount; i++) {
                                            int profileLength = bitBuffer.readBits(8);
                                            bitBuffer.skipBytes(profileLength);
                                        }
                                    }
                                }
                            } else if (descriptorTag == 21) {
                                byte[] pathBytes = new byte[descriptorLength];
                                bitBuffer.readBytes(descriptorLength, pathBytes);
                                urlPath = new String(pathBytes, StandardCharsets.US_ASCII);
                            }
                            // Jumps to the declared end even when the branch read less or nothing,
                            // so unknown tags and unread fields never shift later parsing.
                            bitBuffer.skipToBit(descriptorEnd * 8);
                        }
                        bitBuffer.skipToBit(appDescriptorsEnd * 8);
                        // An entry yields metadata only when both parts were found; for example
                        // base "a/" and path "b.html" give "a/b.html" paired with the entry's
                        // control code.
                        if (baseUrl != null && urlPath != null) {
                            String finalUrl = baseUrl + urlPath;
                            metadataItems.add(new AitMetadata(controlCode, finalUrl));
                        }
                    }
                    // An empty list becomes null rather than an empty Metadata2.
                    return metadataItems.isEmpty() ? null : new Metadata2((List<? extends MetadataEntry2>) metadataItems);
                }
            default:
                int limit = buffer.limit();
                Playlist reader = new Playlist(buffer.array(), limit);
                // Both leading strings must be present; requireNonNull throws NullPointerException
                // if readString returns null.
                String mimeType = Objects.requireNonNull(reader.readString());
                String filename = Objects.requireNonNull(reader.readString());
                long timeSec = reader.readLong();
                long fpsTime = reader.readLong();
                // Everything from the reader's current position up to its limit, after the two
                // strings and two longs, becomes the frame's data bytes.
                byte[] data = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
                Metadata2 metadata = new Metadata2(new GeobFrame(mimeType, filename, timeSec, fpsTime, data));
                return metadata;
        }
    }
}
