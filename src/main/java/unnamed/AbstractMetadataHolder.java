/*
 * Abstract subclass of ExtendedBaseComponent that declares no members of its own.
 */
package unnamed;

public abstract class AbstractMetadataHolder extends ExtendedBaseComponent {

}
