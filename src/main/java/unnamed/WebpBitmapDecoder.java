/*
 * Serves as three image decoders chosen by kind. Kinds 0 and 1 take a ByteBuffer or an
 * InputStream, claim it only when DecoderConfig's header parsers report ANIMATED_WEBP, and decode
 * through DecoderConfig.decode on an ImageDecoder source. Any other kind, as built by the
 * no-argument constructor, claims every source and decodes it directly to a Bitmap wrapped with
 * the BitmapPoolAdapter delegate. The cast applied to delegate depends on kind matching the
 * constructor used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WebpBitmapDecoder implements ImageResourceDecoder {
   public final int kind;
   public final Object delegate;

   public WebpBitmapDecoder() {
      // The no-argument form pairs kind 2 with a BitmapPoolAdapter, the type the default decode
      // branch casts delegate to.
      this.kind = 2;
      this.delegate = new BitmapPoolAdapter(23);
   }

   public WebpBitmapDecoder(DecoderConfig delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public boolean handles(Object source, Options2 options) throws IOException {
      boolean defaultResult = false;
      boolean result;
      switch(this.kind) {
         case 0:
            ByteBuffer buffer = (ByteBuffer)source;

            result = defaultResult;
            // Only an ANIMATED_WEBP result from the configured parsers claims the buffer; any
            // other detected type returns false.
            if(Checks.getTypeFromBuffer(((DecoderConfig)this.delegate).parsers, buffer) == ImageType.ANIMATED_WEBP) {
               result = true;
            }
            break;
         case 1:
            InputStream stream = (InputStream)source;
            DecoderConfig config = (DecoderConfig)this.delegate;
            result = defaultResult;
            if(Checks.getTypeFromStream(config.parsers, stream, config.arrayPool) == ImageType.ANIMATED_WEBP) {
               result = true;
            }
            break;
         default:
            // The converted source is not kept; this kind claims every source.
            MediaFactory.toImageDecoderSource(source);
            result = true;
      }

      return result;
   }

   @Override
   public SizedObjectHolder decode(Object source, int width, int height, Options2 options) throws IOException {
      SizedObjectHolder result;
      switch(this.kind) {
         case 0:
            result = DecoderConfig.decode(ImageDecoder.createSource((ByteBuffer)source), width, height, options);
            break;
         case 1:
            // The stream is first read into a ByteBuffer with GifUtils.toByteBuffer and then
            // decoded the same way as kind 0.
            result = DecoderConfig.decode(ImageDecoder.createSource(GifUtils.toByteBuffer((InputStream)source)), width, height, options);
            break;
         default:
            result = this.decodeFromSource(MediaFactory.toImageDecoderSource(source), width, height, options);
      }

      return result;
   }

   public DecodedBitmapResource decodeFromSource(ImageDecoder.Source source, int width, int height, Options2 options) throws IOException {
      DecodeListener listener = new DecodeListener(width, height, options);
      Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
      // Level 2 is Log.VERBOSE; the message compares decoded and requested sizes, e.g. Decoded
      // [400x300] for [800x600].
      if(Log.isLoggable("BitmapImageDecoder", 2)) {
         StringBuilder prefix = (new StringBuilder()).append("Decoded [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] for [").append(width).append("x");
         StringBuilder builder = prefix.append(height).append("]");
         String message = builder.toString();
         Log.v("BitmapImageDecoder", message);
      }

      return new DecodedBitmapResource((BitmapPoolAdapter)this.delegate, bitmap);
   }
}
