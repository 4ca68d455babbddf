/*
 * Value object for a native library's build id on one architecture, with equality, hashing and
 * text form over all three strings.
 */
package unnamed;

public final class BuildIdMapping extends BuildIdInfo {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    /**
     * All three strings must be non-null, because equals and hashCode call methods on them without
     * null checks.
     */
    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BuildIdInfo) {
            BuildIdMapping other = (BuildIdMapping) obj;
            return this.arch.equals(other.arch) && this.libraryName.equals(other.libraryName) && this.buildId.equals(other.buildId);
        }
        return false;
    }

    public final int hashCode() {
        // Each field's hash is folded in with XOR and a multiply by 1000003, so swapping two field
        // values generally changes the result.
        return ((((this.arch.hashCode() ^ 1000003) * 1000003) ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
    }

    public final String toString() {
        String arch = this.arch;
        String libraryName = this.libraryName;
        return "BuildIdMappingForArch{arch=" + arch + ", libraryName=" + libraryName + ", buildId=" + this.buildId + "}";
    }
}
