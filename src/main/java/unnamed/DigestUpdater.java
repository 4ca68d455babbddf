package unnamed;

import java.security.MessageDigest;

/**
 * This interface defines the methods required to support updating a message using advanced (non-{@code String}) types.
 */
public interface DigestUpdater {

    /**
     * Updates the digest using the specified value.
     *
     * @param element The element to update the digest with
     * @param context The context for the value
     * @param digest The digest to update
     */
    void updateDigest(byte[] element, Object context, MessageDigest digest);
}
