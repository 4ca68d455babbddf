/*
 * Byte content built from a string. The text is encoded once at construction, using the media
 * type's charset or CharsetDefaults.DEFAULT when the type has none. That same array supplies both
 * the length and the content.
 */
package unnamed;

import java.nio.charset.Charset;

public final class TextContent
	extends ByteArraySource {
	public final String text;
	public final MediaType mediaType;
	public final byte[] bytes;

	public TextContent(String text, MediaType mediaType) {
		// Both arguments are null-checked before any field is set.
		text.getClass();
		mediaType.getClass();
		this.text = text;
		this.mediaType = mediaType;

		Charset charset = QueryUtils.charsetOf(mediaType);
		Charset charset2 = (charset != null) ? charset : CharsetDefaults.DEFAULT;
		this.bytes = ObjectUtils.encode(text, charset2);
	}

	@Override
	public final Long contentLength() {
		// Length counts encoded bytes, not characters; e.g. "é" in UTF-8 gives 2.
		return Long.valueOf(this.bytes.length);
	}

	@Override
	public final MediaType contentType() {
		return this.mediaType;
	}

	@Override
	public final byte[] toByteArray() {
		// Returns the stored array itself, so a caller's edits show in later reads.
		return this.bytes;
	}

	@Override
	public final String toString() {
		return "TextContent[" + this.mediaType + "] \"" + TextUtils2.truncate(30, this.text) + '"';
	}
}
