/*
 * Shares one ThreadValueMap built with size zero and empty arrays.
 */
package unnamed;

public abstract class EmptyMaps {

	public static final ThreadValueMap emptyMap;

	static {
		emptyMap = new ThreadValueMap(0, new long[0], new Object[0]);
	}
}
