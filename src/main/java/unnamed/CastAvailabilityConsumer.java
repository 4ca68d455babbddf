/*
 * Told by the cast manager (gu6) when cast devices appear on the network or all of them vanish.
 */
package unnamed;

public interface CastAvailabilityConsumer {
    void onCastAvailabilityChanged(boolean castPresent);
}
