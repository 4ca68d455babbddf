/*
 * Text node whose a() gives the fixed tag "tspan" and which exposes an assignable textRoot.
 */
package unnamed;

import com.smaato.sdk.ng.utils.svgparser.utils.y;

public final class TextSpan extends y implements TextChild {
    public TextRoot textRoot;

    @Override
    public String a() {
        return "tspan";
    }

    @Override
    public TextRoot getTextRoot() {
        return textRoot;
    }
}
