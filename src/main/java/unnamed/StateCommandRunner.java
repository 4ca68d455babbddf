/*
 * Disposal callback that ends an interaction still in progress. The id chosen at construction
 * decides whether stateFlow holds a press, hover or focus interaction. If one is present, the
 * matching cancel, exit or unfocus event is emitted to state.events and stateFlow is then set to
 * null.
 */
package unnamed;

public final class StateCommandRunner implements EffectDisposer {
   public final int ri;
   public final RequestHolder state;
   public final Source stateFlow;

   public StateCommandRunner(Source stateFlow, RequestHolder state, int runnableId) {
      this.ri = runnableId;
      this.stateFlow = stateFlow;
      this.state = state;
   }

   @Override
   public void dispose() {
      int runnableId = ri;
      switch (runnableId) {
         case 0:
            PressInteraction stateValue = (PressInteraction) stateFlow.getValue();
            if (stateValue != null) {
               PressCancelInteraction event = new PressCancelInteraction(stateValue);
               state.events.emit(event);
               // Clearing the value after emitting means a repeated dispose finds null and emits
               // nothing more.
               stateFlow.setValue(null);
            }
            return;
         case 1:
            HoverInteraction stateValue1 = (HoverInteraction) stateFlow.getValue();
            if (stateValue1 != null) {
               HoverExitInteraction event1 = new HoverExitInteraction(stateValue1);
               // Only the hover case tolerates a null state, and stateFlow is still cleared in
               // that case.
               if (state != null) {
                  state.events.emit(event1);
               }
               stateFlow.setValue(null);
            }
            return;
         default:
            FocusInteraction stateValue2 = (FocusInteraction) stateFlow.getValue();
            if (stateValue2 != null) {
               UnfocusInteraction event2 = new UnfocusInteraction(stateValue2);
               state.events.emit(event2);
               stateFlow.setValue(null);
            }
            return;
      }
   }
}
