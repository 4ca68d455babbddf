/*
 * Chooses the concrete model class for a polymorphic TypeableResource from the JSON "type" member
 * ("episode", "series", "channel", "user" or "campaign"). It then binds the whole object as that
 * class through the deserialization context.
 */
package fm.player.data.io.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import fm.player.campaigns.models.Campaign;

import java.lang.reflect.Type;


public class TypeableResourceGsonAdapter implements JsonDeserializer<TypeableResource> {

    @Override
    public TypeableResource deserialize(JsonElement jsonElement, Type typeOfT,
                                        JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject json = jsonElement.getAsJsonObject();
        // The input must be a JSON object carrying "type" as a string primitive; the type member
        // stays in json and is passed on with the rest.
        String type = ((JsonPrimitive) json.get("type")).getAsString();
        Class c = null;
        if (type.equals("episode")) {
            c = Episode.class;
        } else if (type.equals("series")) {
            c = Series.class;
        } else if (type.equals("channel")) {
            c = Channel.class;
        } else if (type.equals("user")) {
            c = User.class;
        } else if(type.equals("campaign")) {
            c = Campaign.class;
        }
        // Deserialize the concrete class with the Gson instance behind the context. The result is
        // cast back to TypeableResource, so each mapped class must be a TypeableResource.
        return (TypeableResource) jsonDeserializationContext.deserialize(json, (Type) c);
    }
}
