/*
 * Abstract ContentSource whose subclasses expose their content as a byte array.
 */
package unnamed;

public abstract class ByteArraySource extends ContentSource {

    public abstract byte[] toByteArray();

}
