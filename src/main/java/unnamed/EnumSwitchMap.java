/*
 * Builds two static tables, each sized by its enum's constant count, that map an ordinal to a case
 * number from 1 to 3 for use in switch statements; any ordinal not assigned keeps the default 0.
 */
package unnamed;

/**
 * Ordinal lookup tables for switches over enums.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$FieldJavaType = new int[FieldJavaType.values().length];
    public static final int[] $SwitchMap$unnamed$FieldType$CollectionKind;

    static {
        // Each entry is set in its own try, so if a constant is missing at run time the
        // NoSuchFieldError is swallowed and only that entry stays 0.
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // CollectionKind uses the same scheme: MAP maps to 1, VECTOR to 2 and SCALAR to 3.
        $SwitchMap$unnamed$FieldType$CollectionKind = new int[FieldType.CollectionKind.values().length];
        try {
            $SwitchMap$unnamed$FieldType$CollectionKind[FieldType.CollectionKind.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType$CollectionKind[FieldType.CollectionKind.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType$CollectionKind[FieldType.CollectionKind.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
