package unnamed;

import java.net.Proxy;

/**
 * Maps proxy types to the case numbers of a switch on them.
 */
public abstract class ProxyTypeSwitchMap {

    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // The array is sized from the runtime enum. Unlisted types stay 0 and fall to a switch's
        // default branch.
        int[] ordinals = new int[Proxy.Type.values().length];
        try {
            // Catching NoSuchFieldError keeps class initialization working if this constant is
            // missing at runtime.
            ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = ordinals;
    }

}
