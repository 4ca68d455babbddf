/*
 * Holds one shared DefaultValue, created once when the class is initialized.
 */
package unnamed;

public abstract class Defaults3 {
    public static final DefaultValue defaultInstance;

    static {
        defaultInstance = new DefaultValue();
    }
}
