/*
 * Mutable record of a frame's index, position and flag bits.
 */
package unnamed;

public final class FrameInfo {
    public int index;
    public long position;
    public int flags;
}
