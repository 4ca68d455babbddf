/*
 * Request body whose content is a fixed ByteString. It reports the stored media type, and its
 * length comes from the content.
 */
package unnamed;

public final class ByteStringRequestBody extends RequestBody {

	public final MediaType mediaType;
	public final ByteString content;

	public ByteStringRequestBody(ByteString byteString, MediaType mediaType) {
		this.mediaType = mediaType;
		this.content = byteString;
	}


	@Override
	public final long contentLength() {
		return this.content.d();
	}


	@Override
	public final MediaType contentType() {
		return this.mediaType;
	}


	@Override
	public final void writeTo(BufferedSink buffer) {
		// Calling getClass on a null sink throws NullPointerException before anything is written.
		buffer.getClass();
		buffer.write(this.content);
	}
}
