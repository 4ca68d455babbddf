/*
 * Metadata entry that holds a control code and a URL. It wraps no other format, adds nothing to
 * media metadata, and its text form names both values.
 */
package unnamed;

public final class AitMetadata implements MetadataEntry {
	public final int controlCode;
	public final String url;

	public AitMetadata(int i, String str) {
		this.controlCode = i;
		this.url = str;
	}

	public final byte[] getWrappedMetadataBytes() {
		return null;
	}

	public final androidx.media3.common.b getWrappedMetadataFormat() {
		return null;
	}

	public final String toString() {
		return StringFormatter.appendAndBuild(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
	}

	/**
	 * Left empty, so this entry adds no fields to the builder.
	 */
	public final void populateMediaMetadata(MetadataBuilder mediaMetadataBuilder) {
	}
}
