/*
 * Downloads images over HTTP into temporary cache files, decodes them into RGB_565 bitmaps and
 * resolves redirect chains and download folder paths. Image fetches go from a network check to
 * saveImageIntoTempFile, which writes the response body to a uniquely named file in the cache
 * directory. Decoders read that file and delete it when they finish. getRemoteImage first asks the
 * app server for a pre-sized image and falls back to the original URL, which is downsampled and
 * then squared. The only state shared between calls is the static size constants and the OkHttp
 * clients obtained from OkHttpClientWrapper.
 */
package fm.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import fm.player.R;
import fm.player.data.settings.Settings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class IOHelper {
    private static final String TAG = IOHelper.class.getSimpleName();
    /**
     * 307 Temporary Redirect has no named constant in HttpURLConnection, so it is declared here
     * for the redirect switch.
     */
    private static final int HTTP_TEMP_REDIRECT = 307;
    private static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * Connect and read timeout in milliseconds, used only while resolving redirects.
     */
    private static final int DEFAULT_TIMEOUT = 20000;
    /**
     * Target square edge in pixels for normal images; IMAGE_SIZE_SMALL replaces it when the
     * download_image_smaller_size resource is true, and IMAGE_SIZE_BIG is also the cap applied by
     * scaleBitmapToSquareShape.
     */
    private static int IMAGE_SIZE = 256;
    private static int IMAGE_SIZE_SMALL = 128;
    private static int IMAGE_SIZE_BIG = 512;
    
    /**
     * Follows redirects by hand, at most five requests, and returns the last URL reached. A 2xx or
     * any other non-redirect status ends the loop with the current URL. An exception retries the
     * same URL but still uses up one of the five attempts, so an unreachable host returns its own
     * URL.
     */
    public static String getRedirectedUrl(String urlAdress){
        
        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();
        
        String url = urlAdress;
        int redirectTry = 0;
        boolean redirectionFinished = false;
        while (redirectTry < 5 && !redirectionFinished) {
            HttpURLConnection conn = null;
            try {
                URL mUrl = new URL(url);
                
                conn = new OkUrlFactory(client).open(mUrl);
                // Automatic following is off so each 3xx response is seen here and its Location
                // can be recorded.
                conn.setInstanceFollowRedirects(false);  
                conn.setConnectTimeout(DEFAULT_TIMEOUT);
                conn.setReadTimeout(DEFAULT_TIMEOUT);
                int httpStatus = conn.getResponseCode();
                switch (httpStatus) {
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case HTTP_TEMP_REDIRECT:
                        url = conn.getHeaderField("Location");
                        // Resolves a relative Location against the URL just requested, so "/a/b"
                        // becomes an absolute URL on the same host.
                        url = new URL(mUrl, url).toString();
                        break;
                    case HttpURLConnection.HTTP_OK:
                        
                    default:
                        redirectionFinished = true;
                        break;
                }
            } catch (Exception e) {
                // ignored, the same url is tried again
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                redirectTry++;
            }
        }
        return url;
    }
    
    /**
     * Wraps a stream so that skip keeps going until n bytes are skipped or the end of the stream
     * is reached, rather than stopping at the first short skip of the wrapped stream.
     */
    public static class FlushedInputStream extends FilterInputStream {

        public FlushedInputStream(final InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(final long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                // A zero from the wrapped skip can mean a stall or the end of the stream, so one
                // byte is read to tell them apart: -1 stops the loop and any other value counts as
                // one skipped byte.
                if (bytesSkipped == 0L) {
                  final int b = read();
                  if (b < 0) {
                    break;
                  } else {
                    bytesSkipped = 1;
                  }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }
    
    /**
     * Takes bounds already decoded into options and returns a sample size from the shorter side.
     * For example, 1000x800 with 256x256 requested gives round(800/256) = round(3.125) = 3. It
     * returns 1 when the image fits within both limits.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height;
            final int halfWidth = width;
            if (halfWidth > halfHeight) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }
    
    /**
     * Decodes only the bounds from in, using maxPixelCount as both the width and the height limit.
     * It always closes the stream, so callers must open a new stream for the real decode. It
     * returns 0 if decoding throws.
     */
    private static int getInSampleSize(InputStream in, int maxPixelCount){
        int sampleSize = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(in, null, options);
            
            options.inSampleSize = calculateInSampleSize(options, maxPixelCount, maxPixelCount);
                        
            sampleSize = options.inSampleSize;
        } catch (Exception e) {
            Alog.e(TAG, "getRemoteImage " + maxPixelCount + " " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "OutOfMemoryError image: " + maxPixelCount, new Exception("OutOfMemoryError image: " + maxPixelCount));
            e.printStackTrace();
        }finally{
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sampleSize;
    }
    
    /**
     * Scales each axis separately to imageSize, capped at 512, so the result is always square and
     * the aspect ratio is not kept. A 300x200 bitmap with size 256 is scaled by about 0.853 and
     * 1.28 and comes out as 256x256.
     */
    public static Bitmap scaleBitmapToSquareShape(Bitmap mBitmap, int imageSize) {
        // limit the image size to max size
        if (imageSize > IMAGE_SIZE_BIG) {
            imageSize = IMAGE_SIZE_BIG;
        }

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        float scaleWidth = (imageSize) / (float) width;
        float scaleHeight = (imageSize) / (float) height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap scaledBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, false);
        return scaledBitmap;
    }
    
    /**
     * Doubles the scale and halves both sides until width times height times 4 fits in
     * maxPixelCount. For 2000x1500 with 1500000: 12000000 leads to scale 2, 3000000 leads to scale
     * 4, and 750000 fits, so the result is 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxPixelCount) {
        int height = options.outHeight;
        int width = options.outWidth;
        int scale = 1;
        while (height * width * 4 > maxPixelCount) {
          scale *= 2;
          height /= 2;
          width /= 2;
        }
        return scale;
      }

    /**
     * Returns null without any request when network work is not allowed. Otherwise it tries the
     * sized image from the app server and falls back to the original fallbackURL when that gives
     * null.
     */
    private static Bitmap getRemoteImage(Context context, String fallbackURL, String urlString, int pixelSize, String token, String forcedImageSizeKBString){
        boolean canRunNetworkOperation = DeviceAndNetworkUtils.canRunNetworkOperation(context, false);
        if (!canRunNetworkOperation) {
            return null;
        }
        
        Bitmap bitmap = getBitmapPlayerFMServer(context, urlString, pixelSize, token, forcedImageSizeKBString);
        if (bitmap == null) {
            bitmap = getRemoteImageOriginal(context, fallbackURL, pixelSize, forcedImageSizeKBString);
        }
        
        return bitmap;
    }
    
    public static Bitmap getRemoteImage(Context context, String fallbackURL, String urlString, String token, String forcedImageSizeKBString){
        // Picks a 128 or 256 pixel square depending on the download_image_smaller_size resource.
        int imageSize = context.getResources().getBoolean(R.bool.download_image_smaller_size) ? IMAGE_SIZE_SMALL : IMAGE_SIZE;
        return getRemoteImage(context, fallbackURL, urlString, imageSize, token, forcedImageSizeKBString);
    }
    
    /**
     * Same as getRemoteImage but asks for the 512 pixel size.
     */
    public static Bitmap getRemoteImageBig(Context context, String fallbackURL, String urlString, String token, String forcedImageSizeKBString){
        return getRemoteImage(context, fallbackURL, urlString, IMAGE_SIZE_BIG, token, forcedImageSizeKBString);
    }
    
    /**
     * Returns the app-specific Podcasts directory on external storage, or else the internal files
     * directory. It returns an empty string when the chosen directory is null.
     */
    public static String getDefaultDownloadsFolderPath(Context context) {
        String path = "";
        String externalStorageState = "unknown";
        try {
            // If this throws NullPointerException, the state stays "unknown", which is not
            // MEDIA_MOUNTED, so only the non-removable test decides.
            externalStorageState = Environment.getExternalStorageState();
        }catch (NullPointerException npe){

        }
        // && binds tighter than ||, so external storage is chosen when it is mounted or when it is
        // not removable.
        if (externalStorageState != null &&  Environment.MEDIA_MOUNTED.equals(externalStorageState) || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
            if (file != null) {
                path = file.getAbsolutePath();
            }
        } else {
            if (context.getFilesDir() != null) {
                path = context.getFilesDir().getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * A non-empty custom path from Settings wins: its directory is created if missing and the path
     * is returned as given. Without one, the default directory logic runs. There path starts as
     * the custom value, which may be null, so null can be returned when no directory is found.
     */
    public static String getDownloadsFolderPath(Context context) {
        String customPath = Settings.getInstance(context).getDownloadsCustomPath();
        if (TextUtils.isEmpty(customPath)) {
            String path = customPath;
            String externalStorageState = "unknown";
            try {
                externalStorageState = Environment.getExternalStorageState();
            }catch (NullPointerException npe){

            }
            if (externalStorageState != null && Environment.MEDIA_MOUNTED.equals(externalStorageState) || !Environment.isExternalStorageRemovable()) {
                File file = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
                if (file != null) {
                    path = file.getAbsolutePath();
                }
            } else {
                if (context.getFilesDir() != null) {
                    path = context.getFilesDir().getAbsolutePath();
                }
            }
            return path;
        } else {
            File dir = new File(customPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return customPath;
        }
    }

    public static String getDownloadEpisodesPath(Context context) {
        String downloadsFolderPath = getDownloadsFolderPath(context);
        // Appends "/episodes" only to a non-null folder path, so a null folder gives null.
        return downloadsFolderPath != null ? downloadsFolderPath.concat("/episodes") : downloadsFolderPath;
    }

    /**
     * Downloads remoteURL into a new cache file and returns it, or returns null on a blocked
     * network, a status outside 200 to 399, a length mismatch or any exception. A partial file is
     * always deleted before returning null. The caller owns a returned file and must delete it.
     */
    private static File saveImageIntoTempFile(Context context, String remoteURL, double connectTimeoutInSeconds, double readTimeoutInSeconds, boolean forPlayerFMServer, String forcedImageSizeKBString) {
        boolean canRunNetworkOperation = DeviceAndNetworkUtils.canRunNetworkOperation(context, false);
        if (!canRunNetworkOperation) {
            return null;
        }

        OkHttpClient client = OkHttpClientWrapper.getImagesOkHttpClient();

        BufferedInputStream bufferInputStream = null;
        FileOutputStream outputStream = null;
        InputStream in = null;
        HttpURLConnection connection = null;
        File mTempFile = null;
        
        try {
            URL url = new URL(remoteURL);
            // Derives a client from the shared image client with its own timeouts, turning seconds
            // into milliseconds, so 1.5 becomes 1500.
            client = client.newBuilder()
                    .connectTimeout((long) (connectTimeoutInSeconds * 1000), TimeUnit.MILLISECONDS)
                    .readTimeout((long) (readTimeoutInSeconds * 1000), TimeUnit.MILLISECONDS)
                    .build();
            connection = new OkUrlFactory(client).open(url);
            // App id and version headers are sent only to the app's own server.
            if (forPlayerFMServer) {
                connection.setRequestProperty("x-playerfm-app-id", "APP_ID_PLACEHOLDER");
                connection.setRequestProperty("x-playerfm-app-version", DeviceAndNetworkUtils.getVersionName(context));
            }
            boolean fileOK = true;
            int status = connection.getResponseCode();
            if (status >= 200 && status < 400) {
                in = connection.getInputStream();
                int length = connection.getContentLength();

                bufferInputStream = new BufferedInputStream(in, IOHelper.IO_BUFFER_SIZE);
                // The name joins the URL hash, the current time in milliseconds and the calling
                // thread id. A retry on collision uses the same formula, so it differs only if the
                // clock has moved on.
                String name = String.valueOf(remoteURL.hashCode()) + String.valueOf(System.currentTimeMillis()) + "_" + Thread.currentThread().getId();
                
                mTempFile = new File(context.getCacheDir(), name);
                if (mTempFile.exists()) {
                    Alog.addLogMessage(TAG, "saveImageIntoTempFile: file " + name + " exist, generate new name");
                    name = String.valueOf(remoteURL.hashCode()) + String.valueOf(System.currentTimeMillis()) + "_" + Thread.currentThread().getId();
                    mTempFile = new File(context.getCacheDir(), name);
                } 

                outputStream = new FileOutputStream(mTempFile);
                IOHelper.copyStream(bufferInputStream, outputStream);
                // The output is closed and the connection disconnected here, with both set to
                // null, so the finally block does not repeat them. The file is also complete
                // before its length is checked.
                outputStream.close();
                outputStream = null;
                connection.disconnect();
                connection = null;
                
                // Content length is -1 when the server does not send it, so the size check runs
                // only for a positive declared length.
                if (length != mTempFile.length() && length > 0) {
                    fileOK = false;
                    Alog.addLogMessage(TAG, "saveImageIntoTempFile failed, URLConnection and temp file are not equal: URLConnection: " + length + ", file: " + mTempFile.length() + ", " + remoteURL);
                }
            } else {
                fileOK = false;
            }
            if (!fileOK && mTempFile != null) {
                mTempFile.delete();
                mTempFile = null;
            }
        } catch (Exception e) {
            Alog.e(TAG, "saveImageIntoTempFile getRemoteImage " + remoteURL + " " + e);
            e.printStackTrace();
            if (mTempFile != null) {
                mTempFile.delete();
                mTempFile = null;
            }
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "saveImageIntoTempFile OutOfMemoryError image: " + remoteURL, new Exception("OutOfMemoryError image: " + remoteURL));
            e.printStackTrace();
            if (mTempFile != null) {
                mTempFile.delete();
                mTempFile = null;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferInputStream != null) {
                try {
                    bufferInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return mTempFile;
    }

    /**
     * Downloads with 5 second timeouts, then decodes in two passes over the temp file. The first
     * pass reads only the bounds to pick a sample size for pixelSize. The second decodes with that
     * size, and the result is forced to a pixelSize square. The temp file is deleted in every
     * case.
     */
    public static Bitmap getRemoteImageOriginal(Context context, String remoteURL, int pixelSize, String forcedImageSizeKBString) {
        File tempFile = saveImageIntoTempFile(context, remoteURL, 5.0, 5.0, false, forcedImageSizeKBString);
        if (tempFile == null) {
            return null;
        }
        
        Bitmap bitmap = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(tempFile), IO_BUFFER_SIZE);
            bufferedInputStream = in;

            int inSampleSize = getInSampleSize(in, pixelSize);

            in = new BufferedInputStream(new FileInputStream(tempFile), IO_BUFFER_SIZE);
            bufferedInputStream = in;
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = inSampleSize;
            // The bounds-only flag is reset before decoding, so this options object yields real
            // pixels.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
            
            if (bitmap != null) {
                bitmap = scaleBitmapToSquareShape(bitmap, pixelSize);
            }
        } catch (Exception e) {
            Alog.e(TAG, "getRemoteImage " + remoteURL + " " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "OutOfMemoryError image: " + remoteURL, new Exception("OutOfMemoryError image: " + remoteURL));
            e.printStackTrace();
        }finally{
            tempFile.delete();
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bitmap;
    }

    /**
     * Uses short timeouts of 1.5 seconds to connect and 2.5 seconds to read.
     */
    public static Bitmap getRemoteImageOriginalNotModified(Context context, String remoteURL, String etag) {
        return getRemoteImageOriginalNotModified(context, remoteURL, etag, 1.5, 2.5);
    }

    /**
     * Downloads and decodes the image at full size with no sampling or squaring. The etag is
     * passed in the slot saveImageIntoTempFile names forcedImageSizeKBString. It returns null if
     * the download or decode fails, and the temp file is always deleted.
     */
    public static Bitmap getRemoteImageOriginalNotModified(Context context, String remoteURL, String etag, double connectTimeoutInSeconds, double readTimeoutInSeconds) {

        File tempFile = saveImageIntoTempFile(context, remoteURL, connectTimeoutInSeconds, readTimeoutInSeconds, false, etag);
        if (tempFile == null) {
            return null;
        }
        
        Bitmap bitmap = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(tempFile);
            BufferedInputStream in = new BufferedInputStream(fileInputStream, IOHelper.IO_BUFFER_SIZE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bufferedInputStream = new BufferedInputStream(fileInputStream, IOHelper.IO_BUFFER_SIZE);
            // Decoding reads through the second buffered wrapper, which is the stream closed in
            // finally.
            bitmap = BitmapFactory.decodeStream(new FlushedInputStream(bufferedInputStream), null, options);
        } catch (Exception e) {
            Alog.e(TAG, "getRemoteImageOriginalNotModified " + remoteURL + " " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "getRemoteImageOriginalNotModified OutOfMemoryError image: " + remoteURL);
            e.printStackTrace();
        }finally{
            tempFile.delete();
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bitmap;
    }
    
    /**
     * Builds the sized server URL as urlString + "/" + pixelSize + "." + token, with "png" used
     * when token is empty. For example, size 256 and no token gives the suffix "/256.png". It
     * downloads with app headers and 1.5 and 2.5 second timeouts.
     */
    private static Bitmap getBitmapPlayerFMServer(Context context, String urlString, int pixelSize, String token, String forcedImageSizeKBString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        
        Bitmap bitmap = null;
        
        String imageUrl = urlString + "/"+pixelSize+ "."+(TextUtils.isEmpty(token)? "png" : token);
        
        File tempFile = saveImageIntoTempFile(context, imageUrl, 1.5, 2.5, true, forcedImageSizeKBString);
        if (tempFile == null) {
            return null;
        }
        
        BufferedInputStream bufferedInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(tempFile);
            BufferedInputStream in = new BufferedInputStream(fileInputStream, IOHelper.IO_BUFFER_SIZE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bufferedInputStream = new BufferedInputStream(fileInputStream, IOHelper.IO_BUFFER_SIZE);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(new FlushedInputStream(bufferedInputStream), null, options);

            // scale non-square images into a square
            bitmap = decodedBitmap.getWidth() != decodedBitmap.getHeight()
                    ? scaleBitmapToSquareShape(decodedBitmap, pixelSize) : decodedBitmap;
        } catch (Exception e) {
            Alog.e(TAG, "getBitmapPlayerFMServer " + urlString + " " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "getBitmapPlayerFMServer OutOfMemoryError image: " + urlString);
            e.printStackTrace();
        }finally{
            tempFile.delete();
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bitmap;
    }

    /**
     * Fetches the image twice. The first request reads only the bounds, to get a sample size that
     * keeps width times height times 4 within 1500000. The second request decodes with that size.
     */
    public static Bitmap getEpisodeDescriptionImage(Context context, String remoteURL) {
        boolean canRunNetworkOperation = DeviceAndNetworkUtils.canRunNetworkOperation(context, false);
        if (!canRunNetworkOperation) {
            return null;
        }

        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();

        Bitmap bitmap = null;
        BufferedInputStream bufferedInputStream = null;
        InputStream in = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(remoteURL);

            client = client.newBuilder()
                    .connectTimeout(1500, TimeUnit.MILLISECONDS)
                    .readTimeout(2500, TimeUnit.MILLISECONDS)
                    .build();
            urlConnection = new OkUrlFactory(client).open(url);

            in = urlConnection.getInputStream();

            bufferedInputStream = new BufferedInputStream(in, IOHelper.IO_BUFFER_SIZE);

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bufferedInputStream, null, onlyBoundsOptions);

            onlyBoundsOptions.inSampleSize = IOHelper.calculateInSampleSize(onlyBoundsOptions, 1500000);
            onlyBoundsOptions.inJustDecodeBounds = false;

            // The first stream has been used up by the bounds decode, so it is closed and a new
            // connection is opened for the pixels.
            in.close();
            urlConnection.disconnect();

            // This request uses the OkHttp client built above, so the 1500 and 2500 millisecond
            // timeouts apply to it too.
            urlConnection = new OkUrlFactory(client).open(url);

            in = urlConnection.getInputStream();

            bufferedInputStream = new BufferedInputStream(in, IOHelper.IO_BUFFER_SIZE);
            bitmap = BitmapFactory.decodeStream(new FlushedInputStream(bufferedInputStream), null, onlyBoundsOptions);
        } catch (Exception e) {
            Alog.e(TAG, "getRemoteImage " + remoteURL + " " + e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Alog.e(TAG, "OutOfMemoryError image: " + remoteURL, new Exception("OutOfMemoryError image: " + remoteURL));
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is flushed or closed here,
     * because the caller owns both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
