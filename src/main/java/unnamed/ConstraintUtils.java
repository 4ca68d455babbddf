/*
 * Decides whether an event handler's size constraint counts as matched, reading only its
 * precision, target, size source and default size source; a shared default policy instance is also
 * exposed.
 */
package unnamed;

public abstract class ConstraintUtils {
   public static final ImageOptions2 DEFAULT_POLICY = new ImageOptions2();

   /**
    * EXACT never matches, INEXACT always does, and AUTOMATIC depends on where the size comes from.
    */
   public static final boolean matchesConstraint(EventHandler handler) {
      SizePrecision precision = handler.precision;
      RequestTarget target = handler.target;
      SizeSource source = handler.sizeSource;
      switch (precision) {
         case EXACT:
            return false;
         case INEXACT:
            return true;
         case AUTOMATIC:
            // AUTOMATIC matches in two cases: the defaults have no size source and the source is a
            // DefaultSizeSource, or the target is a BoundTarget and the source a BoundSizeSource
            // whose anchors are the same object (compared with ==, not equals).
            if ((handler.defaults.sizeSource != null || !(source instanceof DefaultSizeSource)) && (!(target instanceof BoundTarget) || !(source instanceof BoundSizeSource) || ((BoundTarget)target).anchor != ((BoundSizeSource)source).anchor)) {
               return false;
            }

            return true;
         default:
            Runnables.throwNoBranchMatched();
            return false;
      }
   }
}
