/*
 * The kinds R8 merged into ResultMapper that map a DynamicScheme to a palette or tone (0 to 14),
 * moved here verbatim: they need material's color utilities (DynamicScheme, MaterialDynamicColors,
 * DislikeAnalyzer), which are not in the build, and nothing in the build constructs them. Not in
 * the build.
 */
package unnamed;

import com.google.android.material.color.utilities.DislikeAnalyzer;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a DynamicScheme to a palette field or to a boxed Double tone, chosen by kind, so the caller
 * must know which kind it built before casting the result; every kind except 5 casts obj to
 * DynamicScheme and throws ClassCastException for any other object.
 */
public final class ResultMapperColors implements Function {
    public final int kind;

    public ResultMapperColors(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        Object result = null;
        double d;
        int i = this.kind;
        // d2, d3 and d4 hold the tones 10, 90 and 30, which several cases below share.
        double d2 = 10.0;
        double d3 = 90.0;
        double d4 = 30.0;
        switch (i) {
            case 0: {
                result = ((DynamicScheme) obj).neutralVariantPalette;
                break;
            }
            case 1: {
                result = ((DynamicScheme) obj).neutralVariantPalette.getKeyColor().getTone();
                break;
            }
            case 2: {
                result = ((DynamicScheme) obj).neutralPalette;
                break;
            }
            case 3: {
                // Light schemes give 90 and dark ones 10; kind 7 is the inverse.
                d = !((DynamicScheme) obj).isDark ? d3 : d2;
                result = Double.valueOf(d);
                break;
            }
            case 4: {
                result = ((DynamicScheme) obj).neutralPalette;
                break;
            }
            case 5: {
                // The scheme is not read here; the tone is always 0.
                result = Double.valueOf(0.0);
                break;
            }
            case 6: {
                result = ((DynamicScheme) obj).neutralPalette;
                break;
            }
            case 7: {
                // Dark schemes give 90 and light ones 10, so kinds 3 and 7 always land on opposite
                // ends.
                d = ((DynamicScheme) obj).isDark ? d3 : d2;
                result = Double.valueOf(d);
                break;
            }
            case 8: {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                // Dark 22, light 90.
                result = Double.valueOf(dynamicScheme.isDark ? 22.0 : d3);
                break;
            }
            case 9: {
                result = ((DynamicScheme) obj).primaryPalette;
                break;
            }
            case 10: {
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                // 40 when MaterialDynamicColors.b holds for the scheme, otherwise 90; kind 12
                // makes the same test but picks 30 or 80.
                result = Double.valueOf(MaterialDynamicColors.b(dynamicScheme2) ? 40.0 : d3);
                break;
            }
            case 11: {
                result = ((DynamicScheme) obj).primaryPalette;
                break;
            }
            case 12: {
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj;
                result = Double.valueOf(MaterialDynamicColors.b(dynamicScheme3) ? d4 : 80.0);
                break;
            }
            case 13: {
                result = ((DynamicScheme) obj).tertiaryPalette;
                break;
            }
            case 14: {
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj;
                // Three-way choice: when b holds, 60 for dark or 49 for light; else when a holds,
                // the tertiary palette's color at the source color's tone goes through c and
                // DislikeAnalyzer.fixIfDisliked, and its tone is used; otherwise 30 for dark or 90
                // for light. For example, a dark scheme where neither b nor a holds gives 30.0.
                result = Double.valueOf(MaterialDynamicColors.b(dynamicScheme4) ? dynamicScheme4.isDark ? 60.0 : 49.0 : MaterialDynamicColors.a(dynamicScheme4) ? DislikeAnalyzer.fixIfDisliked(dynamicScheme4.tertiaryPalette.getHct(MaterialDynamicColors.c(dynamicScheme4.tertiaryPalette.getHct(dynamicScheme4.sourceColorHct.getTone()), dynamicScheme4))).getTone() : dynamicScheme4.isDark ? d4 : d3);
                break;
            }
        }
        // Null for any kind outside 0 to 14, since no case sets result.
        return result;
    }
}
