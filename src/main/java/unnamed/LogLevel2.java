package unnamed;

public enum LogLevel2 {
    /**
     * No constant uses 1; intValue returns each constant's own number.
     */
    OFF(-1),
    INFO(0),
    DEBUG(2),
    VERBOSE(3);

    private final int value;

    LogLevel2(int i) {
        this.value = i;
    }

    public int intValue() {
        return this.value;
    }
}
