/*
 * Holds one shared AudioParams, built once when the class loads, from the default attribute spec.
 */
package unnamed;

public abstract class AudioDefaults
{
    public static final AudioParams DEFAULT_PARAMS;
    
    static {
        final AudioAttributesSpec attributes = AudioAttributesSpec.DEFAULT;
        DEFAULT_PARAMS = new AudioParams(attributes);
    }
}
