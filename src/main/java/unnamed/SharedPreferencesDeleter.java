/*
 * Null-checks both arguments, then deletes the named preferences file through the Context and
 * returns the Context's boolean result.
 */
package unnamed;

import android.content.Context;

public abstract class SharedPreferencesDeleter {
    public static final boolean delete(Context context, String name) {
        context.getClass();
        name.getClass();
        return context.deleteSharedPreferences(name);
    }
}
