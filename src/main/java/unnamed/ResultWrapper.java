/*
 * Wraps a ContentInfoSource and delegates toString to it.
 */
package unnamed;

public final class ResultWrapper {
   public final ContentInfoSource result;

   public ResultWrapper(ContentInfoSource result) {
      this.result = result;
   }

   @Override
   public final String toString() {
      return this.result.toString();
   }
}
