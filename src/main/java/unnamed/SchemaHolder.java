/*
 * Holds one shared SchemaDescriptor built at class load from STRING, MESSAGE and ValueMessage's
 * default instance.
 */
package unnamed;

public abstract class SchemaHolder {
  public static final SchemaDescriptor descriptor = new SchemaDescriptor(WireFieldType.STRING, WireFieldType.MESSAGE, ValueMessage.defaultInstance());
}
