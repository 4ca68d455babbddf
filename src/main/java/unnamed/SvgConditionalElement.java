/*
 * Base for SVG elements that carry conditional-processing attributes (required extensions,
 * features, fonts, formats and system languages) plus a transform matrix, exposed through getters
 * and setters over these fields.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

public abstract class SvgConditionalElement extends com.smaato.sdk.ng.utils.svgparser.utils.q implements SvgConditional, SvgTransformable {
    public String requiredExtensions;
    /**
     * Each set starts null and stays null until its setter runs, so callers of the getters must
     * handle null.
     */
    public HashSet requiredFeatures;
    public HashSet requiredFonts;
    public HashSet requiredFormats;
    public HashSet systemLanguages;
    public Matrix transform;

    public SvgConditionalElement() {
        this.requiredFeatures = null;
        this.requiredExtensions = null;
        this.systemLanguages = null;
        this.requiredFormats = null;
        this.requiredFonts = null;
    }

    @Override
    public final String getRequiredExtensions() {
        return this.requiredExtensions;
    }

    @Override
    public final Set getRequiredFeatures() {
        return this.requiredFeatures;
    }

    @Override
    public final Set getRequiredFonts() {
        return this.requiredFonts;
    }

    @Override
    public final Set getRequiredFormats() {
        return this.requiredFormats;
    }

    @Override
    public final Set getSystemLanguage() {
        return this.systemLanguages;
    }

    @Override
    public final void setTransform(Matrix matrix) {
        // Stores the given matrix reference itself.
        this.transform = matrix;
    }

    @Override
    public final void setRequiredExtensions(String str) {
        this.requiredExtensions = str;
    }

    /**
     * Each Set setter casts to HashSet, so passing any other Set implementation throws
     * ClassCastException.
     */
    @Override
    public final void setRequiredFeatures(Set set) {
        this.requiredFeatures = (HashSet) set;
    }

    @Override
    public final void setRequiredFonts(Set set) {
        this.requiredFonts = (HashSet) set;
    }

    @Override
    public final void setRequiredFormats(Set set) {
        this.requiredFormats = (HashSet) set;
    }

    @Override
    public final void setSystemLanguage(Set set) {
        this.systemLanguages = (HashSet) set;
    }
}
