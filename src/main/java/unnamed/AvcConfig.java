/*
 * Parses an AVC decoder configuration record into parameter-set NAL units, each copied behind a
 * 4-byte start code, and into the NAL length field size. When a sequence parameter set (SPS) is
 * present, it also takes the width, height, pixel aspect ratio and an avc1 codecs string from the
 * first one. Fields are read strictly in stream order, so each read relies on the earlier ones
 * having used up the right number of bytes. Out-of-bounds reads come out as ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;

public final class AvcConfig {

    public final ArrayList nalUnits;
    public final int nalUnitLengthSize;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;
    public final String codecs;

    public AvcConfig(ArrayList nalUnits, int nalUnitLengthSize, int width, int height, float pixelWidthHeightRatio, String string) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = string;
    }

    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        byte[] nalStartCode = NalConstants.NAL_START_CODE;
        try {
            // Skips the four leading bytes of the record; the profile and level for the codecs
            // string come from the parsed SPS instead.
            data.skipBytes(4);
            // The low two bits hold the length size minus one, so 0 to 3 maps to 1 to 4 bytes; for
            // example 0xFF gives 3 + 1 = 4.
            int nalUnitLengthSize = (data.readUnsignedByte() & 3) + 1;
            // A 3-byte length is rejected, and this IllegalStateException is not caught below, so
            // it escapes unwrapped.
            if (nalUnitLengthSize == 3) {
                throw new IllegalStateException();
            }
            ArrayList initializationData = new ArrayList();
            // Only the low five bits count, allowing at most 31 SPS; the picture set count later
            // uses the whole byte.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            float pixelWidthHeightRatio = 1.0f;
            // Each parameter set is stored with a start code in front of it.
            for (int i = 0; i < numSequenceParameterSets; ++i) {
                int nalUnitLength = data.readUnsignedShort();
                int nalUnitPosition = data.position;
                // The position is saved before skipping so the copy can reach back to it; a length
                // past the backing array makes arraycopy throw ArrayIndexOutOfBoundsException.
                data.skipBytes(nalUnitLength);
                byte[] buffer = data.data;
                // For example, a 25-byte unit becomes a 29-byte buffer.
                byte[] bufferToAdd = new byte[nalUnitLength + 4];
                System.arraycopy(nalStartCode, 0, bufferToAdd, 0, 4);
                System.arraycopy(buffer, nalUnitPosition, bufferToAdd, 4, nalUnitLength);
                initializationData.add(bufferToAdd);
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; ++i) {
                int pictureParameterSetLength = data.readUnsignedShort();
                int nalUnitPosition = data.position;
                data.skipBytes(pictureParameterSetLength);
                byte[] buffer = data.data;
                byte[] bufferToAdd = new byte[pictureParameterSetLength + 4];
                System.arraycopy(nalStartCode, 0, bufferToAdd, 0, 4);
                System.arraycopy(buffer, nalUnitPosition, bufferToAdd, 4, pictureParameterSetLength);
                initializationData.add(bufferToAdd);
            }
            String str;
            int width;
            int height;
            if (numSequenceParameterSets > 0) {
                int length = ((byte[]) initializationData.get(0)).length;
                // Only the first SPS is parsed; any further ones are kept only as initialization
                // data.
                SpsData spsData = NalParser.parseSps((byte[]) initializationData.get(0), nalUnitLengthSize, length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                int profileIdc = spsData.profileIdc;
                int constraintFlags = spsData.constraintFlags;
                int levelIdc = spsData.levelIdc;

                // Each field becomes two uppercase hex digits; for example, profile 100, flags 0
                // and level 31 give avc1.64001F.
                str = String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc);
            } else {
                // Without an SPS, width and height are -1, codecs is null and the ratio stays 1.0.
                str = null;
                width = -1;
                height = -1;
                AvcConfig config = new AvcConfig(initializationData, nalUnitLengthSize, width, height, pixelWidthHeightRatio, str);
                return config;
            }
            AvcConfig config = new AvcConfig(initializationData, nalUnitLengthSize, width, height, pixelWidthHeightRatio, str);
            return config;

        } catch (ArrayIndexOutOfBoundsException exception) {
            throw ParserException.a("Error parsing AVC config", exception);
        }
    }
}
