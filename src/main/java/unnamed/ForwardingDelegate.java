/*
 * DelegateContract implementation that only stores the DelegateTarget given at construction.
 */
package unnamed;

public final class ForwardingDelegate implements DelegateContract {
   public final DelegateTarget delegate;

   public ForwardingDelegate(DelegateTarget delegate) {
      this.delegate = delegate;
   }
}
