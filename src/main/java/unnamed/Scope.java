/*
 * Runs pointer-input handlers as suspended coroutines and feeds them pointer events.
 * awaitPointerEventScope registers a SessionState2 handler and starts the block with it.
 * onPointerEvent records the time, keeps the Initial-pass event and calls dispatchEvent, which
 * copies the registered handlers into a scratch list and resumes those waiting on the current
 * pass. cancel() sends a synthetic event through all three passes when the last recorded event
 * still has a pointer down. Density and font-scale calls are forwarded to the wrapped
 * DensityScope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Scope extends AbstractSeekAction implements Container, DensityScope {
   public final DensityScope density;
   public final NodeScope nodeScope;
   /**
    * Scratch list filled from awaitingHandlers at the start of each dispatch and cleared at its
    * end, so handlers are resumed outside the awaitingHandlers lock.
    */
   public final ReferenceArray pendingHandlers;
   /**
    * The most recent event with a change that failed isValidChange; null when every change passed.
    */
   public PointerEvent lastRelevantEvent;
   public long eventTimeMillis;
   /**
    * Handlers registered by awaitPointerEventScope; the array is also the lock that guards it.
    */
   public final ReferenceArray awaitingHandlers;
   public PointerEvent currentEvent;

   public Scope(NodeScope nodeScope, DensityScope density) {
      super();
      this.nodeScope = nodeScope;
      this.density = density;
      this.currentEvent = PointerEventDefaults.EMPTY;
      // Both handler arrays start with 16 slots and no elements.
      SessionState2[] awaiting = new SessionState2[16];
      ReferenceArray awaitingArray = new ReferenceArray();
      awaitingArray.elements = awaiting;
      awaitingArray.size = 0;
      this.awaitingHandlers = awaitingArray;
      SessionState2[] pending = new SessionState2[16];
      ReferenceArray pendingArray = new ReferenceArray();
      pendingArray.elements = pending;
      pendingArray.size = 0;
      this.pendingHandlers = pendingArray;
      this.eventTimeMillis = 0L;
   }

   @Override
   public final void onPointerEvent(PointerEvent event, RequestState pass, long timeMillis) {
      this.eventTimeMillis = timeMillis;
      // Only the Initial pass replaces currentEvent, so the Main and Final passes of the same
      // event leave it as it is.
      if (pass == RequestState.Initial) {
         this.currentEvent = event;
      }

      this.dispatchEvent(event, pass);
      List changes = event.changes;
      int size = changes.size();
      boolean allValid = false;
      int index = 0;

      // allValid becomes true only if every change passes isValidChange; an empty change list
      // counts as all valid.
      while(true) {
         if (index >= size) {
            allValid = true;
            break;
         }

         if (!InsetsControllerImpl.isValidChange((PointerInputChange)changes.get(index))) {
            break;
         }

         index++;
      }

      // Keep the event only while some change still needs a later cancel.
      this.lastRelevantEvent = allValid ? null : event;
   }

   public final Object awaitPointerEventScope(Function2 block, ResumableContinuation continuation) {
      // The caller's continuation is wrapped in a cancellable one whose result is returned. The
      // block runs as a new coroutine with the handler as both receiver and completion.
      CancellableContinuation cancellable = new CancellableContinuation(1, IntMath.intercepted(continuation));
      cancellable.initCancellability();
      SessionState2 handler = new SessionState2(this, cancellable);
      synchronized(this.awaitingHandlers) {
         this.awaitingHandlers.add(handler);
         // The block starts while the lock is still held, right after its handler is added.
         new ResumeOnceContinuation(IntMath.intercepted(IntMath.createCoroutine(block, handler, handler)), CoroutineState.COROUTINE_SUSPENDED).resumeWith(Unit.INSTANCE);
      }

      // On cancellation, the handler is passed to a MultiAction.
      cancellable.invokeOnCancellation(new MultiAction(handler, 22));
      return cancellable.getResult();
   }

   @Override
   public final void cancel() {
      // Nothing is sent when no recorded event remains.
      PointerEvent event = this.lastRelevantEvent;
      if (event == null) {
         return;
      }

      List changes = event.changes;
      int size = changes.size();
      int index = 0;

      // If any pointer is still down, send a synthetic cancel event through every pass.
      for(int i = 0; i < size; ++i) {
         if (((PointerInputChange)changes.get(i)).down) {
            ArrayList cancelled = new ArrayList<>(changes.size());
            int count = changes.size();

            for(; index < count; ++index) {
               PointerInputChange change = (PointerInputChange)changes.get(index);
               long id = change.id;
               long position = change.position;
               long previousPosition = change.previousPosition;
               boolean down = change.down;
               // Each rebuilt change keeps the id, positions and down flags of the original; the
               // other constructor arguments are fixed.
               cancelled.add(new PointerInputChange(id, previousPosition, position, false, previousPosition, position, down, down, 1, OffsetUtil.ZERO_OFFSET));
            }

            PointerEvent cancelEvent = new PointerEvent(cancelled, null);
            // currentEvent is set here because dispatchEvent does not set it.
            this.currentEvent = cancelEvent;
            this.dispatchEvent(cancelEvent, RequestState.Initial);
            this.dispatchEvent(cancelEvent, RequestState.Main);
            this.dispatchEvent(cancelEvent, RequestState.Final);
            // Cleared so a second cancel() sends nothing; the method returns after the first down
            // pointer is found.
            this.lastRelevantEvent = null;
            return;
         }
      }
   }

   public final void dispatchEvent(PointerEvent event, RequestState pass) {
      synchronized(this.awaitingHandlers) {
         ReferenceArray pending = this.pendingHandlers;
         // Handlers are copied under the lock, so any registered while handlers run go only into
         // awaitingHandlers and wait for the next dispatch.
         pending.addAll(pending.size, this.awaitingHandlers);
      }

      try {
         // Initial and Final passes reach handlers in order, the Main pass in reverse.
         switch(pass) {
         case Initial:
         case Final: {
            ReferenceArray pending = this.pendingHandlers;
            int size = pending.size;
            if (size > 0) {
               Object[] elements = pending.elements;
               int i = 0;

               do {
                  SessionState2 handler = (SessionState2)elements[i];
                  if (pass == handler.pass) {
                     CancellableContinuation continuation = handler.continuation;
                     if (continuation != null) {
                        // The continuation is cleared before it is resumed, so each wait receives
                        // exactly one event.
                        handler.continuation = null;
                        continuation.resumeWith(event);
                     }
                  }
               } while(++i < size);
            }
            break;
         }
         case Main: {
            ReferenceArray pending = this.pendingHandlers;
            int size = pending.size;
            if (size > 0) {
               int i = size - 1;
               Object[] elements = pending.elements;

               do {
                  SessionState2 handler = (SessionState2)elements[i];
                  if (pass == handler.pass) {
                     CancellableContinuation continuation = handler.continuation;
                     if (continuation != null) {
                        handler.continuation = null;
                        continuation.resumeWith(event);
                     }
                  }
               } while(--i >= 0);
            }
            break;
         }
         default:
            break;
         }
      } finally {
         // The scratch list is cleared in finally even if a handler throws, so stale entries are
         // not resumed next time.
         this.pendingHandlers.clear();
      }
   }

   @Override
   public final float getDensity() {
      return this.density.getDensity();
   }

   @Override
   public final float getFontScale() {
      return this.density.getFontScale();
   }

   @Override
   public final AbstractSeekAction getOwner() {
      return this;
   }

   @Override
   public final boolean isInspectable() {
      return true;
   }

   @Override
   public final UiModifier then(UiModifier other) {
      return StringFormatter.then(this, other);
   }

   @Override
   public final Object foldIn(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public final int roundToPx(float value) {
      return this.density.roundToPx(value);
   }

   @Override
   public final float toDp(long value) {
      return this.density.toDp(value);
   }

   @Override
   public final float toPx(float value) {
      return this.density.toPx(value);
   }

   @Override
   public final long toPxSize(long size) {
      return this.density.toPxSize(size);
   }

   @Override
   public final Object foldOut(Object initial, Function2 operation) {
      // operation receives this first and initial second, the reverse order of foldIn.
      return operation.invoke(this, initial);
   }
}
