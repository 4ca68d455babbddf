package fm.player.data.io.models;

/**
 * Base of the API's resources. The JSON "type" member ("episode", "series", "channel", "user",
 * ...) names the concrete class; TypeableResourceGsonAdapter picks the class from it.
 */
public class TypeableResource {
    public String type;
}
