/*
 * Turns a stored bias into an offset inside a given size; kind 0 reads the source as a horizontal
 * bias that depends on layout direction, any other kind reads it as a vertical bias.
 */
package unnamed;

public final class DirectionalOffsetFactory extends ViewUtils2 {
    public final int kind;
    public final Object source;

    public DirectionalOffsetFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // Maps a bias in [-1, 1] to an offset within the given size; horizontal bias is mirrored for RTL
    @Override
    public final int readData(int n, LayoutDirection layoutDirection, Density density) {
        final int kind = this.kind;
        final Object source = this.source;
        // Fails fast with a NullPointerException when no layout direction is given, even on the
        // vertical path.
        layoutDirection.getClass();
        switch (kind) {
            case 0: {
                HorizontalBias horizontal = (HorizontalBias) source;
                float bias = horizontal.bias;
                // With size 100 and bias 0.5, LTR gives (1 + 0.5) * 50 = 75; any other direction
                // negates the bias to -0.5, giving 25.
                return ViewFinder.roundToInt((1.0f + (layoutDirection != LayoutDirection.Ltr ? bias * -1.0f : bias)) * (n / 2.0f));
            }
            default: {
                return ViewFinder.roundToInt((1.0f + ((VerticalBias) source).bias) * (n / 2.0f));
            }
        }
    }
}
