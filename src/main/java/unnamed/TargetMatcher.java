/*
 * Matches a node only if it is the same object as container.a, and a null container never matches;
 * toString gives "target".
 */
package unnamed;

public final class TargetMatcher implements SvgElementPredicate {
   @Override
   public final boolean matches(com.smaato.sdk.ng.utils.svgparser.utils.f container, com.smaato.sdk.ng.utils.svgparser.utils.r node) {
      return container != null && node == container.a;
   }

   @Override
   public final String toString() {
      return "target";
   }
}
