/*
 * Pairs a wrapped cache key with an integer version, so digests, equality and hash codes all tell
 * the same key apart under different versions.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteKeyedCacheKey implements CacheKey {
  public final CacheKey key;

  public final int version;

  public ByteKeyedCacheKey(int version, CacheKey key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public void updateDigest(MessageDigest digest) {
    this.key.updateDigest(digest);
    // The version goes in after the wrapped key's bytes, as four big-endian bytes, which is
    // ByteBuffer's default order.
    digest.update(ByteBuffer.allocate(4).putInt(this.version).array());
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ByteKeyedCacheKey) {
      ByteKeyedCacheKey other = (ByteKeyedCacheKey) obj;
      if (this.version == other.version && this.key.equals(other.key)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public int hashCode() {
    return HashCodes.combine(this.version, this.key);
  }
}
