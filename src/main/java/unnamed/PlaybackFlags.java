/*
 * Plain mutable holder for two flags and two counters, with no behavior.
 */
package unnamed;

public final class PlaybackFlags {
	public boolean closed;
	public boolean ready;
	public int count;
	public int index;
}
