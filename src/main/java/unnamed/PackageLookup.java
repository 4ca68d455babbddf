/*
 * Lookup contract: find one AppLocale by string key, or list all items.
 */
package unnamed;

import java.util.List;

public interface PackageLookup {
    AppLocale findItem(String str);

    List getItems();
}
