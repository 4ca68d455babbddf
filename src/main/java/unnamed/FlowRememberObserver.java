/*
 * Builds a combined state flow and a derived state for the given store at construction time. After
 * that it does nothing, because all three remembered-lifecycle callbacks have empty bodies.
 */
package unnamed;

public final class FlowRememberObserver implements RememberListener {
   public final ConfigUpdateTask store;
   public final ScopeHolder scopeHolder;
   public final Drawable3 stateFlow;
   public Drawable3 initialValue;
   public Drawable3 mutableState;

   public FlowRememberObserver(ConfigUpdateTask store) {
      this.store = store;
      this.scopeHolder = new ScopeHolder(this);
      DefaultDrawable3 initial = DefaultDrawable3.INSTANCE;
      // The flow starts from the default instance, is attached to an ObserverCallback for this
      // object, and is then combined with an ObserverTransform of it.
      this.stateFlow = AuthorityProvider.combine(InsetsControllerImpl.attach(ViewFinder.create(initial, null, 65535), new ObserverCallback(this, 1)), new ObserverTransform(this));
      // The store's payload must be a PayloadHolder, or construction fails with
      // ClassCastException.
      HolderValue value = ((PayloadHolder)store.payload).value;
      this.mutableState = ComposeRenderer.derive(initial, false, new DispatchLambda(26, value, this));
      this.initialValue = initial;
   }

   public void onAbandoned() {
   }

   public void onForgotten() {
   }

   public void onRemembered() {
   }
}
