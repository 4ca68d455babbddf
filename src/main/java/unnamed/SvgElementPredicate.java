/*
 * Single boolean test over an element, given a context value.
 */
package unnamed;

public interface SvgElementPredicate {
    boolean matches(com.smaato.sdk.ng.utils.svgparser.utils.f context, com.smaato.sdk.ng.utils.svgparser.utils.r element);
}
