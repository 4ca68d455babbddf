/*
 * Defers loading a media file into an ImageView until just before the view draws, by registering a
 * pre-draw listener holding the view, file and decoder. The two-argument form uses the Android
 * bitmap decoder.
 */
package com.smaato.sdk.ng.vpaid.utils;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import unnamed.ScaledImagePreDrawListener;

public class ImageUtils {

    public static void setScaledImage(ImageView imageView, String mediaFile, BitmapDecoder decoder) {
        final ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        // Adding a listener to a dead observer throws, so nothing is scheduled.
        if (!viewTreeObserver.isAlive()) {
            return;
        }
        viewTreeObserver.addOnPreDrawListener(new ScaledImagePreDrawListener(imageView, mediaFile, decoder));
    }

    public static void setScaledImage(ImageView imageView, String mediaFile) {
        ImageUtils.setScaledImage(imageView, mediaFile, new AndroidBitmapDecoder());
    }
}
