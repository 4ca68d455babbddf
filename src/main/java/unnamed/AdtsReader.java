/*
 * Parses an AAC ADTS stream: it scans for a sync word, decodes the header fields into an
 * AdtsHeader, builds a two-byte decoder config from them and returns each frame's payload bytes.
 * The constructor parses the first header at once and raises an unchecked IO error if the scan
 * limit is reached without one. nhf then makes the first readFrame reuse that header instead of
 * scanning again. The PushbackInputStream and the DataInputStream wrap the same source, so a byte
 * pushed back on one is read next through the other.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class AdtsReader {
    /**
     * Most recently parsed header; replaced only when readHeader finds a sync word.
     */
    public AdtsHeader header;
    public final DataInputStream in;
    public final PushbackInputStream inb;
    /**
     * Set from construction until the first readFrame call, which consumes the header the
     * constructor already parsed.
     */
    public boolean nhf;

    public AdtsReader(InputStream inputStream) {
        this.nhf = true;
        PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream);
        this.inb = pushbackInputStream;
        this.in = new DataInputStream(pushbackInputStream);
        if (!readHeader()) {
            ErrorUtil.throwIoUnchecked("no ADTS header found");
            throw null;
        }
    }

    public final boolean readHeader() {
        try {
            boolean found = false;
            // At most 6144 bytes are examined; if no sync word turns up, false is returned and
            // header keeps its previous value.
            int remaining = 6144;
            while (true) {
                if (found || remaining <= 0) {
                    break;
                }
                int read = this.inb.read();
                remaining--;
                // A 0xFF byte followed by a byte whose high nibble is 0xF forms the 12-bit sync
                // word 0xFFF. The second byte is always pushed back: on a match the header parse
                // below starts with it, otherwise the next pass re-examines it, so FF FF F1 still
                // matches at the second FF.
                if (read == 255) {
                    int next = this.inb.read();
                    if (((next >> 4) & 15) == 15) {
                        found = true;
                    }
                    this.inb.unread(next);
                }
            }
            if (found) {
                DataInputStream dataInputStream = this.in;
                AdtsHeader adtsHeader = new AdtsHeader();
                // The protection-absent flag is the lowest bit of the second header byte.
                adtsHeader.crcAbsent = (dataInputStream.read() & 1) == 1;
                int bits1 = dataInputStream.read();
                // The third byte holds the profile in its top two bits, stored plus one (bits 01
                // give 2), then the four-bit sampling index.
                adtsHeader.profile = ((bits1 >> 6) & 3) + 1;
                adtsHeader.samplingIndex = (bits1 >> 2) & 15;
                // Channel configuration spans the lowest bit of byte three and the top two bits of
                // byte four; shifting byte three left by 8 lines them up, e.g. byte three bit 0
                // clear and byte four 0x80 give 2.
                int bits2 = dataInputStream.read() | (bits1 << 8);
                adtsHeader.channelConfig = (bits2 >> 6) & 7;
                // The 13-bit frame length takes the low two bits of byte four, all of byte five
                // and the top three bits of byte six; >>5 drops byte six's low five bits and &
                // 8191 keeps 13 bits.
                int bits3 = dataInputStream.readUnsignedShort() | (bits2 << 16);
                adtsHeader.frameLength = (bits3 >> 5) & 8191;
                // The two low bits of the seventh byte, stored as read (0 to 3).
                adtsHeader.rawBlockCount = (dataInputStream.read() | (bits3 << 8)) & 3;
                // With protection present a 16-bit CRC follows the seven header bytes; it is read
                // and discarded, not checked.
                if (!adtsHeader.crcAbsent) {
                    dataInputStream.readUnsignedShort();
                }
                int blocks = adtsHeader.rawBlockCount;
                if (blocks != 0) {
                    if (!adtsHeader.crcAbsent) {
                        // With CRC present and a nonzero block field, a 16-bit position per block
                        // is read into rawBlockPositions, then one more 16-bit value.
                        adtsHeader.rawBlockPositions = new int[blocks];
                        for (int k = 0; k < adtsHeader.rawBlockCount; k++) {
                            ((int[]) adtsHeader.rawBlockPositions)[k] = dataInputStream.readUnsignedShort();
                        }
                        dataInputStream.readUnsignedShort();
                    }
                    for (int k = 0; k < adtsHeader.rawBlockCount; k++) {
                        if (!adtsHeader.crcAbsent) {
                            dataInputStream.readUnsignedShort();
                        }
                    }
                }
                // The header is published only after every field has been read, so a stream
                // failure midway leaves the previous header in place.
                this.header = adtsHeader;
            }
            return found;
        } catch (Throwable thrown) {
            // Checked IOExceptions from the streams leave this method unchecked, even though it
            // declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a two-byte decoder config from five bits of profile, four of sampling index and four
     * of channel config, cached on the header so each new header computes its own. Example:
     * profile 2, index 4, channels 2 give byte 0 = 0x10 | 0x02 = 0x12 and byte 1 = 0x00 | 0x10 =
     * 0x10.
     */
    public final byte[] getSpecificConfig() {
        AdtsHeader adtsHeader = this.header;
        int profile = adtsHeader.profile;
        int samplingIndex = adtsHeader.samplingIndex;
        int channelConfig = adtsHeader.channelConfig;
        byte[] config = (byte[]) adtsHeader.specificConfig;
        if (config == null) {
            config = new byte[2];
            adtsHeader.specificConfig = config;
            config[0] = (byte) (profile << 3);
            config[0] = (byte) ((((byte) (samplingIndex >> 1)) & 7) | config[0]);
            config[1] = (byte) (((byte) (samplingIndex & 1)) << 7);
            config[1] = (byte) ((((byte) channelConfig) << 3) | config[1]);
        }
        return config;
    }

    /**
     * Later calls scan for the next header, so each call returns exactly one frame's payload.
     */
    public final byte[] readFrame() throws IOException {
        if (this.nhf) {
            this.nhf = false;
        } else {
            readHeader();
        }
        AdtsHeader adtsHeader = this.header;
        // Payload size is frame length minus the header, 7 bytes or 9 with CRC, e.g. 371 without
        // CRC gives 364; readFully throws EOFException if the stream ends first.
        byte[] frame = new byte[adtsHeader.frameLength - (adtsHeader.crcAbsent ? 7 : 9)];
        this.in.readFully(frame);
        return frame;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
