/*
 * Immutable value holding where the still photo and the video sit inside a motion photo, plus the
 * photo's timestamp. It contributes nothing to media metadata and wraps no other metadata format.
 * Equality, hashing and toString cover all five fields.
 */
package unnamed;

import com.google.common.primitives.Longs;

/**
 * A {@link MetadataEntry} containing the start positions and sizes of a photo and video embedded
 * in a motion photo.
 */
public final class MotionPhotoMetadata implements MetadataEntry {

  /**
   * The constructor accepts any values, including negative ones, and no check ties positions to
   * sizes.
   */
  public final long photoStartPosition;
  public final long photoSize;

  /** The presentation timestamp of the underlying image, in microseconds. */
  public final long photoPresentationTimestampUs;

  public final long videoStartPosition;
  public final long videoSize;

  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  @Override
  public void populateMediaMetadata(MetadataBuilder builder) {}

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing exact classes means only another MotionPhotoMetadata can be equal.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Each field is folded in with multiplier 31 after Longs.hashCode; if all fields are 0 the
    // result is 17 × 31^5 = 486695567.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    // Returns null because this entry wraps no other metadata, so there are no bytes and no
    // format.
    return null;
  }

  @Override
  public androidx.media3.common.b getWrappedMetadataFormat() {
    return null;
  }
}
