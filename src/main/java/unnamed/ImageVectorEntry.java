/*
 * Value pair of an ImageVector and an int of config flags, with equality and hashing over both
 * fields so it can serve as a map key.
 */
package unnamed;

public final class ImageVectorEntry {
    public final ImageVector imageVector;
    public final int configFlags;

    public ImageVectorEntry(ImageVector imageVector, int i) {
        this.imageVector = imageVector;
        this.configFlags = i;
    }

    @Override
    public final boolean equals(Object object) {
        ImageVectorEntry entry;
        if(this == object) {
            return true;
        }

        // Two entries are equal only when both the vector and the flags match.
        if(object instanceof ImageVectorEntry && (entry = (ImageVectorEntry)object) != null) {
            return imageVector.equals(entry.imageVector) && configFlags == entry.configFlags;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.imageVector.hashCode();
        // Standard 31-multiplier combine, for example vector hash 10 and flags 2 give 312.
        return i * 31 + this.configFlags;
    }

    @Override
    public final String toString() {
        return "ImageVectorEntry(imageVector=" + imageVector + ", configFlags=" + configFlags + ')';
    }
}
