/*
 * A single Function whose behavior is set by a selector fixed at construction. For a Material
 * DynamicScheme argument, each selector returns either one of the scheme's tonal palettes or a
 * number taken from dark mode, the scheme variant and MaterialDynamicColors checks. Results are
 * either palettes or boxed Doubles, so a caller must know which selector it holds. Every branch
 * casts the argument to DynamicScheme, so any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.Variant;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicSchemeFunction
	implements Function {
	public DynamicSchemeFunction(final int selector) {
		this.selector = selector;
	}

	@Override
	public Function andThen(final Function function) {
		// Delegates to the library default: this function runs first and the given one is applied
		// to its result.
		return Function$_CC.$default$andThen(this, function);
	}

	public final Object apply(final Object argument) {
		final int selector = this.selector;
		// Selectors above 28, and negatives, fall to default, which gives the same 6.0 dark / 98.0
		// light as selector 8.
		switch (selector) {
			case 0:
				return MaterialDynamicColors.b((DynamicScheme) argument) ? 25.0 : 30.0;
			case 1:
				return ((DynamicScheme) argument).tertiaryPalette;
			case 2:
				return ((DynamicScheme) argument).isDark ? 80.0 : 30.0;
			case 3:
				final DynamicScheme dynamicScheme = (DynamicScheme) argument;
				// Four-way tone: when MaterialDynamicColors.b holds, dark gives 90.0 and light
				// 25.0; otherwise dark gives 80.0 and light 40.0.
				return MaterialDynamicColors.b(dynamicScheme) ? (dynamicScheme.isDark ? 90.0 : 25.0) : (dynamicScheme.isDark ? 80.0 : 40.0);
			case 4:
				return ((DynamicScheme) argument).primaryPalette;
			case 5:
				return ((DynamicScheme) argument).isDark ? 30.0 : 90.0;
			case 6:
				return ((DynamicScheme) argument).primaryPalette;
			case 7:
				// Returns the tone of the primary key color as a number, whereas selectors 4 and 6
				// return the palette itself.
				return ((DynamicScheme) argument).primaryPalette.getKeyColor().getTone();
			case 8:
				return ((DynamicScheme) argument).isDark ? 6.0 : 98.0;
			case 9:
				return ((DynamicScheme) argument).tertiaryPalette;
			case 10:
				return MaterialDynamicColors.b((DynamicScheme) argument) ? 90.0 : 30.0;
			case 11:
				return ((DynamicScheme) argument).secondaryPalette;
			case 12:
				return ((DynamicScheme) argument).secondaryPalette.getKeyColor().getTone();
			case 13:
				return ((DynamicScheme) argument).neutralPalette;
			case 14:
				return ((DynamicScheme) argument).isDark ? 10.0 : 96.0;
			case 15:
				return ((DynamicScheme) argument).secondaryPalette;
			case 16:
				final DynamicScheme dynamicScheme2 = (DynamicScheme) argument;
				// Start tone is 30 in dark mode and 90 in light; the path where a is false returns
				// it unchanged.
				final double toneMinContrast = dynamicScheme2.isDark ? 30.0 : 90.0;
				final Double c;
				if (dynamicScheme2.variant == Variant.MONOCHROME) {
					c = (dynamicScheme2.isDark ? 30.0 : 85.0);
				} else if (!MaterialDynamicColors.a(dynamicScheme2)) {
					c = toneMinContrast;
				} else {
					// When a holds, the tone is walked one unit at a time from the start tone
					// until the secondary palette's chroma at that tone comes near the palette's
					// own chroma.
					final double hue = dynamicScheme2.secondaryPalette.getHue();
					final double chroma = dynamicScheme2.secondaryPalette.getChroma();
					final boolean b = dynamicScheme2.isDark;
					// Step is +1 in dark mode and -1 in light; e.g. light starts at 90 and tries
					// 89, 88 and so on.
					final double n = b ? 1.0 : -1.0;
					double n2 = toneMinContrast;
					final double tone = n2;
					final double toneStep = n;
					final Hct initialHct = Hct.from(hue, chroma, tone);
					Hct answer = initialHct;
					// If the start tone already reaches the target chroma, the loop is skipped and
					// the start tone is used.
					if (answer.getChroma() < chroma) {
						double bestChroma = answer.getChroma();
						while (answer.getChroma() < chroma) {
							n2 += toneStep;
							final Hct newCandidate = Hct.from(hue, chroma, n2);
							// The walk stops once a candidate's chroma drops below the highest
							// seen so far or lands within 0.4 of the target.
							if (bestChroma > newCandidate.getChroma() || Math.abs(newCandidate.getChroma() - chroma) < 0.4) {
								break;
							}
							if (Math.abs(newCandidate.getChroma() - chroma) < Math.abs(answer.getChroma() - chroma)) {
								answer = newCandidate;
							}
							bestChroma = Math.max(bestChroma, newCandidate.getChroma());
						}
					}
					// The tone where the walk stopped picks a secondary-palette color, which
					// MaterialDynamicColors.c turns into the returned value.
					c = MaterialDynamicColors.c(dynamicScheme2.secondaryPalette.getHct(n2), dynamicScheme2);
				}
				return c;
			case 17:
				return ((DynamicScheme) argument).neutralPalette;
			case 18:
				return ((DynamicScheme) argument).tertiaryPalette;
			case 19:
				return MaterialDynamicColors.b((DynamicScheme) argument) ? 100.0 : 10.0;
			case 20:
				return ((DynamicScheme) argument).tertiaryPalette;
			case 21:
				return ((DynamicScheme) argument).tertiaryPalette.getKeyColor().getTone();
			case 22:
				return ((DynamicScheme) argument).neutralPalette;
			case 23:
				return ((DynamicScheme) argument).isDark ? 100.0 : 0.0;
			case 24:
				// Unlike the tone selectors, 24 yields a small fraction: 0.2 dark or 0.12 light.
				return ((DynamicScheme) argument).isDark ? 0.2 : 0.12;
			case 25:
				return ((DynamicScheme) argument).isDark ? 10.0 : 90.0;
			case 26:
				return ((DynamicScheme) argument).primaryPalette;
			case 27:
				final DynamicScheme dynamicScheme3 = (DynamicScheme) argument;
				// When a holds, the value comes from c on the source color; otherwise monochrome
				// gives 85 dark / 25 light and other variants 30 dark / 90 light.
				return MaterialDynamicColors.a(dynamicScheme3) ? MaterialDynamicColors.c(dynamicScheme3.sourceColorHct, dynamicScheme3) : (dynamicScheme3.variant == Variant.MONOCHROME ? (dynamicScheme3.isDark ? 85.0 : 25.0) : (dynamicScheme3.isDark ? 30.0 : 90.0));
			case 28:
				return ((DynamicScheme) argument).neutralPalette;
			default:
				return ((DynamicScheme) argument).isDark ? 6.0 : 98.0;
		}
	}

	public Function compose(final Function function) {
		// Delegates to the library default: the given function runs first and this one is applied
		// to its result.
		return Function$_CC.$default$compose(this, function);
	}

	/**
	 * Set once in the constructor; apply reads it on every call to choose a branch.
	 */
	private final int selector;
}
