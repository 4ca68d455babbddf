/*
 * An event built from a type string and a Bundle that rejects an empty type once BaseEvent's
 * constructor has run.
 */
package unnamed;

import android.os.Bundle;

public class TypedBundle extends BaseEvent {
    public TypedBundle(String type, Bundle bundle) {
        super(type, bundle);
        if (type.length() <= 0) {
            ArgumentChecks.throwIllegalArgumentMessage("type" + " should not be empty");
            throw null;
        }
    }
}
