/*
 * Holder contract exposing a wrapped object, its type, size and recycling.
 */
package unnamed;

public interface SizedObjectHolder {

	void recycle();

	Class getType();


	int getSize();

	Object get();

}
