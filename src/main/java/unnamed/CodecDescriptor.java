/*
 * Holds a codec's name, version, description and set of supported features as fixed fields.
 */
package unnamed;

import java.util.Set;

public final class CodecDescriptor {
    public final String description;
    public final String name;
    public final int version;
    /**
     * Stored as the caller's reference with no copy, so later changes to that set show through
     * here.
     */
    public final Set supportedFeatures;

    public CodecDescriptor(String name, int version, String description, Set supportedFeatures) {
        super();
        this.version = version;
        this.name = name;
        this.description = description;
        this.supportedFeatures = supportedFeatures;
    }
}
