/*
 * Serializer subclass that passes its message straight to the base constructor.
 */
package unnamed;

public final class PreferencesProtoSerializer extends ProtoSerializerBase {
	public PreferencesProtoSerializer(androidx.datastore.preferences.protobuf.e message) {
		super(message);
	}
}
