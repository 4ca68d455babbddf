/*
 * Maps each BlockType ordinal to a case number, 1 to 4 for Paragraph, Span, VerbatimTts and
 * String; all other ordinals map to 0.
 */
package unnamed;

public abstract class BlockTypeMapping {
    public static final int[] $SwitchMap$unnamed$BlockType;

    static {
        int[] mapping = new int[BlockType.values().length];
        mapping[BlockType.Paragraph.ordinal()] = 1;
        mapping[BlockType.Span.ordinal()] = 2;
        mapping[BlockType.VerbatimTts.ordinal()] = 3;
        mapping[BlockType.String.ordinal()] = 4;
        $SwitchMap$unnamed$BlockType = mapping;
    }
}
