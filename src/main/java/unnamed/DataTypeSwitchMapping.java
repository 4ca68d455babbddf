/*
 * Builds a table from each ValueCase ordinal to a fixed case number from 1 to 9, so a switch on
 * the table value does not depend on the order of the enum constants. Each store is guarded
 * against NoSuchFieldError; a constant that cannot be resolved leaves its slot at 0, which matches
 * no case.
 */
package unnamed;

public abstract class DataTypeSwitchMapping {
    public static final int[] $SwitchMap$unnamed$ValueCase;

    static {
        // Sized by the enum as loaded at run time, so any constant not listed below keeps the
        // value 0.
        int[] mapping = new int[ValueCase.values().length];
        try {
            mapping[ValueCase.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ValueCase.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ValueCase = mapping;
    }
}
