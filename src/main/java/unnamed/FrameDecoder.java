/*
 * Contract for decoders that take byte ranges with a callback, build frames from a width, height
 * and payload, and can be reset.
 */
package unnamed;

public interface FrameDecoder {

    void decodeBlock(byte[] data, int offset, int length, TimeState state, BufferCallback callback);

    DecodedFrame createFrame(int width, int height, byte[] payload);

    void reset();
}
