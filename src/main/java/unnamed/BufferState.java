/*
 * Holds a mask type, a finished flag, flags, and read and write buffers.
 */
package unnamed;

public final class BufferState extends BaseState {
    public MsMaskType maskType;
    public boolean finished;
    public boolean[] flags;
    public DataBuffer writeBuffer;
    public DataBuffer readBuffer;
}
