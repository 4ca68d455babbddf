/*
 * Serves as several unrelated callbacks in one class, chosen by the kind fixed at construction.
 * Its roles are an extractor factory, a Firebase version extractor, a bundle creator for Format or
 * HeartRating, a billing acknowledgement listener, a task continuation, a failure logger, and
 * activity result and picture-in-picture exit handlers. Each interface method switches on kind,
 * and any value not named falls to its default branch. Static helpers build a message by plain
 * concatenation and throw the matching exception; none of them returns normally.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.torverel.ivorysdk.core.GooglePlayStoreModuleBridgeHelper;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.utils.PictureInPictureUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Map;

import net.sourceforge.jaad.aac.AACException;

public final class ErrorUtil implements LibraryVersionComponent.VersionExtractor, OnFailureListener, SuccessContinuation,
        ExtractorsFactory, Bundleable.Creator, ActivityResultHandler, PictureInPictureUtils.OnPiPExitListener,
        AcknowledgePurchaseResponseListener {
    // Selects which of the implemented callbacks' behaviours this instance performs.
    public final int kind;

    public ErrorUtil(int i) {
        this.kind = i;
    }

    /**
     * Plain cast; any other object makes it throw ClassCastException.
     */
    public static ApplicationExitInfo asApplicationExitInfo(Object obj) {
        return (ApplicationExitInfo) obj;
    }

    /**
     * The message is str followed by i, so ("bad id ", 5) gives "bad id 5".
     */
    public static void throwAacException(int i, String str) throws AACException {
        throw new AACException(new StringBuilder(str).append(i).toString(), false);
    }

    /**
     * Parts are joined as str, i, obj, i2, which is not the parameter order.
     */
    public static void throwAacExceptionDetailed(int i, String str, int i2, Object obj) throws AACException {
        throw new AACException(new StringBuilder(str).append(i).append(obj).append(i2).toString(), false);
    }

    public static void throwIOException(int i, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(i).toString());
    }

    /**
     * The double is appended in Java's default form, so 2 appears as "2.0".
     */
    public static void throwIllegalArgumentNumber(double d, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(d).toString());
    }

    /**
     * Only a closing double quote is added, after obj; any opening quote has to be part of str.
     */
    public static void throwIllegalArgumentQuoted(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append('\"').toString());
    }

    /**
     * Joins str, then obj, obj2, obj3 and obj4 in that order, with no separators.
     */
    public static void throwIllegalArgumentValues(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(new StringBuilder(str)
                .append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    /**
     * Writes into the caller's own builder, so that builder keeps the appended text even though
     * this always throws.
     */
    public static void throwIllegalStateBuilder(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateValues(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str)
                .append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    /**
     * The checked IOException goes through rethrow, so callers need not declare it; the catch only
     * ever sees the exception just built.
     */
    public static void throwIoUnchecked(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwProtocolException(String str) throws ProtocolException {
        throw new ProtocolException(str);
    }

    // Rethrows any throwable without the caller having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so th is thrown unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) th;
    }

    /**
     * The given throwable becomes the cause of the new RuntimeException.
     */
    public static void throwUnchecked(Throwable th) {
        throw new RuntimeException(th);
    }

    /**
     * Kind 6 gives FLAC, kind 7 FLV, and every other kind fragmented MP4; each call builds a new
     * extractor in a one-element array.
     */
    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 6:
                return new Extractor[]{new FlacExtractor()};
            case 7:
                return new Extractor[]{new FlvExtractor()};
            default:
                return new Extractor[]{new FragmentedMp4Extractor()};
        }
    }

    /**
     * The Uri and the map are ignored, and every kind uses the same choice as the no-argument
     * version.
     */
    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.kind) {
            case 6:
                return createExtractors();
            case 7:
                return createExtractors();
            default:
                return createExtractors();
        }
    }

    /**
     * Kind 0 reports the device form factor and every other kind the installer package name; both
     * return an empty string when nothing matches.
     */
    @Override
    public final String extract(Object obj) {
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                String formFactor = "";
                // Features are tested in order tv, watch, auto, embedded, so a device reporting
                // more than one gets the first match.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    formFactor = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    formFactor = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    formFactor = "auto";
                } else {
                    // The embedded feature is only checked on API level 26 and above; earlier
                    // devices fall through to the empty string.
                    if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                        formFactor = "embedded";
                    }
                }
                return formFactor;
            default:
                String installerPackageName = ((Context) obj).getPackageManager()
                        .getInstallerPackageName(((Context) obj).getPackageName());
                // A package with no recorded installer gives null here, which becomes an empty
                // string.
                if (installerPackageName != null) {
                    return FirebaseCommonRegistrar.safeValue(installerPackageName);
                }
                return "";
        }
    }

    /**
     * Kind 9 rebuilds a Format and every other kind a HeartRating, each read from the keys those
     * classes define.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 9:
                Format format = Format.DEFAULT;
                int noValue = Format.NO_VALUE;
                Format.Builder builder = new Format.Builder();
                // The class loader is set before any parcelable such as Metadata or DrmInitData is
                // read from the bundle.
                BundleableUtil.ensureClassLoader(bundle);
                String idValue = bundle.getString(Format.FIELD_ID);
                String defaultId = format.id;
                // Each missing string or number falls back to the value in Format.DEFAULT, so a
                // bundle without a label gets the default label.
                Format.Builder id = builder.setId(idValue == null ? defaultId : idValue);
                String labelValue = bundle.getString(Format.FIELD_LABEL);
                String defaultLabel = format.label;
                Format.Builder label = id.setLabel(labelValue == null ? defaultLabel : labelValue);
                String languageValue = bundle.getString(Format.FIELD_LANGUAGE);
                String defaultLanguage = format.language;
                Format.Builder selectionFlags = label.setLanguage(languageValue == null ? defaultLanguage : languageValue).setSelectionFlags(bundle.getInt(Format.FIELD_SELECTION_FLAGS, format.selectionFlags));
                Format.Builder peakBitrate = selectionFlags.setRoleFlags(bundle.getInt(Format.FIELD_ROLE_FLAGS, format.roleFlags)).setAverageBitrate(bundle.getInt(Format.FIELD_AVERAGE_BITRATE, format.averageBitrate)).setPeakBitrate(bundle.getInt(Format.FIELD_PEAK_BITRATE, format.peakBitrate));
                String codecsValue = bundle.getString(Format.FIELD_CODECS);
                String defaultCodecs = format.codecs;
                Format.Builder codecs = peakBitrate.setCodecs(codecsValue == null ? defaultCodecs : codecsValue);
                Metadata metadataValue = (Metadata) bundle.getParcelable(Format.FIELD_METADATA);
                Metadata defaultMetadata = format.metadata;
                Format.Builder metadata = codecs.setMetadata(metadataValue == null ? defaultMetadata : metadataValue);
                String containerMimeTypeValue = bundle.getString(Format.FIELD_CONTAINER_MIME_TYPE);
                String defaultContainerMimeType = format.containerMimeType;
                Format.Builder containerMimeType = metadata.setContainerMimeType(containerMimeTypeValue == null ? defaultContainerMimeType : containerMimeTypeValue);
                String sampleMimeTypeValue = bundle.getString(Format.FIELD_SAMPLE_MIME_TYPE);
                String defaultSampleMimeType = format.sampleMimeType;
                containerMimeType.setSampleMimeType(sampleMimeTypeValue == null ? defaultSampleMimeType : sampleMimeTypeValue).setMaxInputSize(bundle.getInt(Format.FIELD_MAX_INPUT_SIZE, format.maxInputSize));
                ArrayList<byte[]> initializationData = new ArrayList<>();
                int index = 0;
                // Initialization data sits under the key plus "_" and the index in base 36, so
                // index 10 uses "a"; reading stops at the first missing index, and later entries
                // after a gap are lost.
                while (true) {
                    byte[] byteArray = bundle.getByteArray(new StringBuilder(Format.FIELD_INITIALIZATION_DATA)
                            .append("_").append(Integer.toString(index, 36)).toString());
                    if (byteArray == null) {
                        break;
                    }
                    initializationData.add(byteArray);
                    index++;
                }
                // DRM init data and projection data have no default and stay null when their keys
                // are absent.
                builder.setInitializationData(initializationData)
                        .setDrmInitData((DrmInitData) bundle.getParcelable(Format.FIELD_DRM_INIT_DATA))
                        .setSubsampleOffsetUs(bundle.getLong(Format.FIELD_SUBSAMPLE_OFFSET_US, format.subsampleOffsetUs))
                        .setWidth(bundle.getInt(Format.FIELD_WIDTH, format.width))
                        .setHeight(bundle.getInt(Format.FIELD_HEIGHT, format.height))
                        .setFrameRate(bundle.getFloat(Format.FIELD_FRAME_RATE, format.frameRate))
                        .setRotationDegrees(bundle.getInt(Format.FIELD_ROTATION_DEGREES, format.rotationDegrees))
                        .setPixelWidthHeightRatio(bundle.getFloat(Format.FIELD_PIXEL_WIDTH_HEIGHT_RATIO, format.pixelWidthHeightRatio))
                        .setProjectionData(bundle.getByteArray(Format.FIELD_PROJECTION_DATA))
                        .setStereoMode(bundle.getInt(Format.FIELD_STEREO_MODE, format.stereoMode));
                Bundle colorInfoBundle = bundle.getBundle(Format.FIELD_COLOR_INFO);
                // Color info is set only when its nested bundle exists; otherwise the builder
                // keeps its own value.
                if (colorInfoBundle != null) {
                    builder.setColorInfo(ColorInfo.CREATOR.fromBundle(colorInfoBundle));
                }
                builder.setChannelCount(bundle.getInt(Format.FIELD_CHANNEL_COUNT, format.channelCount))
                        .setSampleRate(bundle.getInt(Format.FIELD_SAMPLE_RATE, format.sampleRate))
                        .setPcmEncoding(bundle.getInt(Format.FIELD_PCM_ENCODING, format.pcmEncoding))
                        .setEncoderDelay(bundle.getInt(Format.FIELD_ENCODER_DELAY, format.encoderDelay))
                        .setEncoderPadding(bundle.getInt(Format.FIELD_ENCODER_PADDING, format.encoderPadding))
                        .setAccessibilityChannel(bundle.getInt(Format.FIELD_ACCESSIBILITY_CHANNEL, format.accessibilityChannel))
                        .setTileCountHorizontal(bundle.getInt(Format.FIELD_TILE_COUNT_HORIZONTAL, format.tileCountHorizontal))
                        .setTileCountVertical(bundle.getInt(Format.FIELD_TILE_COUNT_VERTICAL, format.tileCountVertical))
                        .setCryptoType(bundle.getInt(Format.FIELD_CRYPTO_TYPE, format.cryptoType));
                return builder.build();
            default:
                String ratedKey = HeartRating.FIELD_RATED;
                // A rating type other than 0, or none at all, fails this check with
                // IllegalArgumentException.
                Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 0);
                // A missing or false rated flag gives an unrated heart; otherwise the heart value
                // is read, defaulting to false.
                return bundle.getBoolean(HeartRating.FIELD_RATED, false)
                        ? new HeartRating(bundle.getBoolean(HeartRating.FIELD_IS_HEART, false)) : new HeartRating();
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Kinds 17, 18 and 19 each go to their own helper, and every other kind goes to the
        // fourth.
        switch (this.kind) {
            case 17:
                GooglePlayStoreModuleBridgeHelper.h(billingResult);
                return;
            case 18:
                GooglePlayStoreModuleBridgeHelper.i(billingResult);
                return;
            case 19:
                GooglePlayStoreModuleBridgeHelper.k(billingResult);
                return;
            default:
                GooglePlayStoreModuleBridgeHelper.l(billingResult);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Every kind forwards the result the same way; an object that is not an ActivityResult
        // throws ClassCastException.
        FullScreenWebViewDisplay.i((ActivityResult) obj);
    }

    @Override
    public final void onExitPip() {
        FullscreenPlayerView.onPipExited();
    }

    @Override
    public final void onFailure(Exception exc) {
        // Logs the same message with the exception whatever the kind is.
        Logger.getLogger().e("Error fetching settings.", exc);
    }

    @Override
    public final Task then(Object obj) {
        // Every kind returns an already completed task with a null result; kind 3 expects a
        // ConfigContainer and the others a FetchResponse, so any other object throws
        // ClassCastException.
        switch (this.kind) {
            case 3:
                ConfigContainer configContainer = (ConfigContainer) obj;
                return Tasks.forResult(null);
            case 4:
                ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) obj;
                return Tasks.forResult(null);
            default:
                ConfigFetchHandler.FetchResponse otherResponse = (ConfigFetchHandler.FetchResponse) obj;
                return Tasks.forResult(null);
        }
    }
}
