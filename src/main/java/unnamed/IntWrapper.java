/*
 * Holder for one int value that is fixed at construction.
 */
package unnamed;

public final class IntWrapper {

	public final int value;


	public IntWrapper(int i) {
		this.value = i;
	}
}
