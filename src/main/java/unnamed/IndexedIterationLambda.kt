/*
 * Emits sampled pixel positions from a buffer's chunks; x keeps counting across chunks, so the
 * positions run through the whole buffer rather than restarting in each row.
 */
package unnamed

class IndexedIterationLambda(
    val buffer: PixelBuffer
) {
    // Yields every sixth position whose value is set
    suspend operator fun invoke(collector: Converter<Int>) {
        var x = 0
        for (row in buffer.chunks) {
            var i = 0
            while (i < row.size) {
                if (buffer.getPixel(x) != -1) {
                    collector.convert(x)
                }
                i += 6
                x += 6
            }
        }
    }
}
