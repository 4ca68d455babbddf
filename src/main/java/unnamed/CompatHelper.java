/*
 * Gathers unrelated small adapters in one class. The instance methods serve several callback
 * interfaces, while the static methods read or write single platform fields, return
 * ColorSpace.Named constants, or cast an Object to a platform type. The variant field is read only
 * by handleMethod, where it picks which of four static proxy handlers receives the call, and the
 * other instance methods ignore it. fromBundle rebuilds ExoPlayer audio attributes from whichever
 * of its keys a Bundle holds.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.media.AudioProfile;
import android.os.Bundle;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;

import fm.player.App;
import fm.player.analytics.RemoteConfigManager;

import java.lang.reflect.Method;
import java.util.ConcurrentModificationException;

import net.pubnative.lite.sdk.utils.AtomManager;
import net.pubnative.lite.sdk.utils.ProxyUtils;

public final class CompatHelper implements ExceptionHelperInterface, ProxyUtils.ProxyMethodHandler, com.smaato.sdk.ng.utils.ProxyUtils.ProxyMethodHandler, Bundleable.Creator, RemoteConfigManager.InitializationListener {
    public final int variant;

    public CompatHelper(int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(Object obj) {
        // The argument is cast to the type the static helper expects, so any other type raises
        // ClassCastException before the helper runs.
        return AppLovinNativeAdImpl.p((com.applovin.impl.m5) obj);
    }

    /**
     * Configuration.colorMode exists only from API level 26, and the same holds for the
     * ColorSpace.Named constants below.
     */
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static ColorSpace.Named getBt2020ColorSpace() {
        return ColorSpace.Named.BT2020;
    }

    public static AudioProfile toAudioProfile(Object obj) {
        // The cast is unchecked: null passes through, and a non-null object of another type raises
        // ClassCastException.
        return (AudioProfile) obj;
    }

    public static OnBackInvokedDispatcher toBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static void throwConcurrentModification() {
        // This never returns normally, and each call throws a new ConcurrentModificationException
        // with no message.
        throw new ConcurrentModificationException();
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        // The int is stored without validation, and this field exists only from API level 28.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static ColorSpace.Named getBt709ColorSpace() {
        return ColorSpace.Named.BT709;
    }

    public static ColorSpace.Named getProPhotoRgbColorSpace() {
        return ColorSpace.Named.PRO_PHOTO_RGB;
    }

    public static ColorSpace.Named getSmpteCColorSpace() {
        return ColorSpace.Named.SMPTE_C;
    }

    public static ColorSpace.Named getAcesColorSpace() {
        return ColorSpace.Named.ACES;
    }

    public static ColorSpace.Named getAcesCgColorSpace() {
        return ColorSpace.Named.ACESCG;
    }

    public static ColorSpace.Named getAdobeRgbColorSpace() {
        return ColorSpace.Named.ADOBE_RGB;
    }

    public static ColorSpace.Named getCieLabColorSpace() {
        return ColorSpace.Named.CIE_LAB;
    }

    public static ColorSpace.Named getCieXyzColorSpace() {
        return ColorSpace.Named.CIE_XYZ;
    }

    public static ColorSpace.Named getDciP3ColorSpace() {
        return ColorSpace.Named.DCI_P3;
    }

    public static ColorSpace.Named getDisplayP3ColorSpace() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static ColorSpace.Named getExtendedSrgbColorSpace() {
        return ColorSpace.Named.EXTENDED_SRGB;
    }

    public static ColorSpace.Named getLinearExtendedSrgbColorSpace() {
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB;
    }

    public static ColorSpace.Named getLinearSrgbColorSpace() {
        return ColorSpace.Named.LINEAR_SRGB;
    }

    public static ColorSpace.Named getNtsc1953ColorSpace() {
        return ColorSpace.Named.NTSC_1953;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Each of the five setters runs only when its key is present, so a missing key keeps the
        // builder's default. An empty Bundle therefore yields default attributes, and values are
        // read as ints without range checks here.
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        String str = AudioAttributes.c;
        if (bundle.containsKey(str)) {
            builder.setContentType(bundle.getInt(str));
        }
        String str2 = AudioAttributes.d;
        if (bundle.containsKey(str2)) {
            builder.setFlags(bundle.getInt(str2));
        }
        String str3 = AudioAttributes.e;
        if (bundle.containsKey(str3)) {
            builder.setUsage(bundle.getInt(str3));
        }
        String str4 = AudioAttributes.f;
        if (bundle.containsKey(str4)) {
            builder.setAllowedCapturePolicy(bundle.getInt(str4));
        }
        String str5 = AudioAttributes.g;
        if (bundle.containsKey(str5)) {
            builder.setSpatializationBehavior(bundle.getInt(str5));
        }
        return builder.build();
    }

    @Override
    public Object handleMethod(Object obj, Method method, Object[] objArr) {
        // Variants 24 and 26 go to the pubnative AtomManager and 25 to the smaato one. Every other
        // value, for example 0, reaches the smaato helper in the default branch, and the helper's
        // result is returned unchanged.
        switch (this.variant) {
            case 24:
                return AtomManager.a(obj, method, objArr);
            case 25:
                return com.smaato.sdk.ng.utils.AtomManager.d(obj, method, objArr);
            case 26:
                return AtomManager.b(obj, method, objArr);
            default:
                return com.smaato.sdk.ng.utils.AtomManager.c(obj, method, objArr);
        }
    }

    @Override // fm.player.analytics.RemoteConfigManager.InitializationListener
    public void onInitialized() {
        // Only forwards the signal to App, and the listener records nothing itself.
        App.notifyRemoteConfigFetched();
    }
}
