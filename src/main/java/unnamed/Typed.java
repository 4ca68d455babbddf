package unnamed;

public interface Typed {
	/**
	 * Returns an int type code; the interface sets no range of values.
	 */
	int getType();
}
