/*
 * Maps each RunState ordinal to a case number: RUNNING to 1, FINISHED to 2, any other state stays
 * 0.
 */
package unnamed;

// Case numbers used by switch statements over RunState.
public abstract class RunStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$RunState = new int[RunState.values().length];

    static {
        try {
            $SwitchMap$unnamed$RunState[RunState.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RunState[RunState.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
