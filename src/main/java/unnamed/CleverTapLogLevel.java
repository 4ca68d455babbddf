/*
 * Pairs each log level constant with a fixed int code, read back through intValue; OFF maps to -1.
 */
package unnamed;

public enum CleverTapLogLevel {
    OFF(-1),
    INFO(0),
    DEBUG(2),
    VERBOSE(3);

    private final int value;

    CleverTapLogLevel(int value) {
        this.value = value;
    }

    public int intValue() {
        return this.value;
    }
}
