/*
 * Parses an API error body with Gson into a summary string and an errors node, then picks a
 * readable message from it. fromJson returns null for blank or unparseable input. getFieldMessage
 * reads one named field. getBestMessage tries base, then any other field, then summary. Both field
 * paths require errors to be an object node, checked by errorsObject, and turn a field value into
 * text through firstMessage, which keeps the first non-blank string.
 */
package fm.player.data.api.responses;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;


/**
 * Error body of an API response: a {@link #summary} and an {@link #errors} node whose
 * field values may be string arrays or bare strings.
 */
public class ApiErrorResponse {

    /**
     * Checked before any other key when getBestMessage looks for a field-level message.
     */
    public static final String FIELD_BASE = "base";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_EMAIL_VERIFICATION_CODE = "emailVerificationCode";

    public String summary;
    public JsonElement errors;

    /**
     * @return parsed error envelope, or {@code null} if {@code errorJson} is empty / malformed.
     */
    public static ApiErrorResponse fromJson(String errorJson) {
        if (errorJson == null || errorJson.trim().length() == 0) {
            return null;
        }
        try {
            // Any exception thrown while parsing is swallowed, so callers see null rather than a
            // crash.
            return new Gson().fromJson(errorJson, ApiErrorResponse.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns the per-field message for {@code errors.<fieldKey>}, or {@code null} if
     * missing / blank.
     */
    public String getFieldMessage(String fieldKey) {
        JsonObject errorsObj = errorsObject();
        if (errorsObj == null || fieldKey == null) {
            return null;
        }
        try {
            // Lookup or conversion failures also become null, so a single null check covers every
            // failure.
            return firstMessage(errorsObj.get(fieldKey));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Prefer a field-level message ({@code base}, or the first other key with a usable
     * message) over the generic {@link #summary}.
     *
     * @return best message or {@code null} when none is usable.
     */
    public String getBestMessage() {
        // The order is field message first, then summary; for errors {"email":["taken"]} and a
        // summary "Invalid", the result is "taken".
        String fieldMessage = getFirstFieldMessage();
        if (!isBlank(fieldMessage)) {
            return fieldMessage;
        }
        if (!isBlank(summary)) {
            return summary;
        }
        return null;
    }

    private String getFirstFieldMessage() {
        JsonObject errorsObj = errorsObject();
        if (errorsObj == null) {
            return null;
        }
        try {
            String base = firstMessage(errorsObj.get(FIELD_BASE));
            if (!isBlank(base)) {
                return base;
            }
            // Walks all members, base included; a blank base gives nothing again, so the first
            // other field with a usable message wins.
            Iterator<Map.Entry<String, JsonElement>> iterator = errorsObj.entrySet().iterator();
            while (iterator.hasNext()) {
                String fromValue = firstMessage(iterator.next().getValue());
                if (!isBlank(fromValue)) {
                    return fromValue;
                }
            }
        } catch (Exception ignored) {
            // fall through to null
        }
        return null;
    }

    private JsonObject errorsObject() {
        // A null errors value, or a bare string or array, means there are no per-field messages.
        if (errors == null || !(errors instanceof JsonObject)) {
            return null;
        }
        return errors.getAsJsonObject();
    }

    /**
     * Walks a value node: array → first non-blank primitive element; primitive → itself
     * when not blank; everything else (nested objects, null) → null.
     */
    private static String firstMessage(JsonElement node) {
        if (node == null || node instanceof JsonNull) {
            return null;
        }
        // For a value ["", "taken"] the blank first element is skipped and "taken" is returned; an
        // array with no usable element gives null.
        if (node instanceof JsonArray) {
            JsonArray arr = (JsonArray) node;
            for (int i = 0; i < arr.size(); i++) {
                JsonElement element = arr.get(i);
                // Nested arrays and objects inside the array are skipped rather than searched.
                if (element == null || element instanceof JsonNull || !(element instanceof JsonPrimitive)) {
                    continue;
                }
                String msg = element.getAsString();
                if (!isBlank(msg)) {
                    return msg;
                }
            }
            return null;
        }
        if (node instanceof JsonPrimitive) {
            String msg = node.getAsString();
            return isBlank(msg) ? null : msg;
        }
        return null;
    }

    private static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, so "  " is treated the same as null.
        return s == null || s.trim().length() == 0;
    }
}
