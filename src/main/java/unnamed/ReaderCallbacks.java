/*
 * Declares state checks plus error, event and message callbacks for implementers to supply.
 */
package unnamed;

public interface ReaderCallbacks {
   boolean isClosed();

   boolean isActive();

   boolean isPaused();

   boolean isEnabled();

   void onError(Throwable error);

   boolean hasPendingWork();

   boolean handleEvent(LogMarker marker);

   void onMessage(String message);
}
