/*
 * Two button choices, exposed as a Kotlin EnumEntries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonChoice {

    TOP_BUTTON,
    NOT_NOW;

    public static EnumEntries getEntries() {
        return ButtonChoice.$ENTRIES;
    }

    private final static EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
