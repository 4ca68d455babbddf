/*
 * Immutable grid cell spec made of span, alignment, weight and a definedByUser flag. Equality and
 * hashing use only alignment and span, so specs that differ only in weight or definedByUser
 * compare equal.
 */
package unnamed;

import androidx.gridlayout.widget.GridLayout;

public final class GridLayoutSpec {

      public static final GridLayoutSpec UNDEFINED_SPEC;
      public final boolean definedByUser;

      public final SpanInterval span;

      public final AlignmentUtils alignment;

      public final float weight;

      public GridLayoutSpec(boolean definedByUser, SpanInterval span, AlignmentUtils alignment, float weight) {
          this.definedByUser = definedByUser;
          this.span = span;
          this.alignment = alignment;
          this.weight = weight;
      }

      /**
       * An explicit alignment is returned as is. For the UndefinedAlignment GridLayout.s the
       * result depends on weight: zero picks GridLayout.v when horizontal and GridLayout.A
       * otherwise, and any non-zero weight picks GridLayout.B.
       */
      public final AlignmentUtils getAbsoluteAlignment(boolean horizontal) {
          UndefinedAlignment undefined = GridLayout.s;
          AlignmentUtils alignment = this.alignment;
          if (alignment != undefined) {
              return alignment;
          } else {
              return this.weight == 0.0F ? (horizontal ? GridLayout.v : GridLayout.A) : GridLayout.B;
          }
      }

      @Override
      public final boolean equals(Object o) {
          if (this == o) {
              return true;
          } else if (!(o instanceof GridLayoutSpec)) {
              return false;
          } else {
              GridLayoutSpec other = (GridLayoutSpec)o;
              return this.alignment.equals(other.alignment) && this.span.equals(other.span);
          }
      }

      @Override
      public final int hashCode() {
          // Combines the same two fields that equals compares, so equal specs always share a hash.
          return this.alignment.hashCode() + this.span.hashCode() * 31;
      }

      static {
          UNDEFINED_SPEC = GridLayout.l(Integer.MIN_VALUE, 1, GridLayout.s, 0.0F);
      }
}
