/*
 * Told by the CastManager when cast devices appear on the network or all of them vanish.
 */
package unnamed;

public interface CastAvailabilityConsumer {
    void onCastAvailabilityChanged(boolean castPresent);
}
