/*
 * Maps SyncMode ordinals to switch case numbers: SYNCHRONIZED gives 1, PUBLICATION 2 and NONE 3,
 * while any other slot stays 0. Each assignment tolerates a missing constant.
 */
package unnamed;

public abstract class SyncModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$SyncMode;

    static {
        int[] is = new int[SyncMode.values().length];
        try {
            is[SyncMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SyncMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SyncMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$SyncMode = is;
    }
}
