/*
 * Decodes an image file into a bitmap that is downscaled by a power of two toward a requested
 * size. It opens two streams on the same file because the first is consumed by reading only the
 * image bounds. A sample size is computed from those bounds, and the second stream is decoded with
 * it. Both streams are closed whatever the outcome, and a missing file is reported and yields
 * null.
 */
package com.smaato.sdk.ng.vpaid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.smaato.sdk.ng.NextGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AndroidBitmapDecoder implements BitmapDecoder {

    /**
     * Doubles the sample size while half the image, divided by it, still meets both requested
     * dimensions. For 4000x3000 with a 500x500 request it returns 4, giving 1000x750. It stays 1
     * when the request is non-positive or the image already fits.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int photoHeight = options.outHeight;
        final int photoWidth = options.outWidth;
        int inSampleSize = 1;

        if ((reqHeight > 0 && reqWidth > 0) && (photoHeight > reqHeight || photoWidth > reqWidth)) {
            final int halfHeight = photoHeight / 2;
            final int halfWidth = photoWidth / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    @Override
    public Bitmap decodeFile(File imageFile, int reqWidth, int reqHeight) {
        FileInputStream is1 = null;
        FileInputStream is2 = null;
        try {
            is1 = new FileInputStream(imageFile);
            is2 = new FileInputStream(imageFile);
            return decodeSampled(is1, is2, reqWidth, reqHeight);
        } catch (FileNotFoundException e) {
            NextGen.reportException(e);
            return null;
        } finally {
            closeQuietly(is1);
            closeQuietly(is2);
        }
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public Bitmap decodeSampled(InputStream is1, InputStream is2, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeStream(is1, null, options);

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        // Must be cleared, or the second decode would again return bounds only and no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeStream(is2, null, options);
    }

}
