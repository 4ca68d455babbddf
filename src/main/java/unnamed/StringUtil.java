package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.measurement.internal.zzic;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.smaato.sdk.ng.models.Ad;

import java.util.concurrent.ExecutorService;

import kotlinx.serialization.json.JsonElement;

import net.pubnative.lite.sdk.analytics.ReportingEvent;

/**
 * Static helpers for hashing, string building, logging and resource release. Builder-taking
 * methods append to the caller's builder, so earlier contents stay in front.
 */
public abstract class StringUtil implements UtilityContract {
	/**
	 * Int arithmetic wraps on overflow. For example, (31 * 1 + 2) * 31 = 1023.
	 */
	public static int hashMix(int a, int b, int c, int d) {
		return (a * b + c) * d;
	}

	public static void logErrorMessage(zzic scope, String message) {
		scope.zzaV().zze().zza(message);
	}

	/**
	 * Float.floatToIntBits folds every NaN into one bit pattern but keeps 0.0f and -0.0f distinct.
	 * 0.0f has bits 0, so the result is offset * factor.
	 */
	public static int hashFloat(float value, int offset, int factor) {
		return (Float.floatToIntBits(value) + offset) * factor;
	}

	public static int sumInts(int first, int second, int third, int fourth) {
		return first + second + third + fourth;
	}

	/**
	 * The value is applied and the node finished before the updater is built. The updater wraps
	 * updaterComposer, which need not be composerImpl.
	 */
	public static NodeUpdater createNodeUpdater(ComposerImpl composerImpl, NodeValue value, ValueSetter setter, ComposerImpl updaterComposer) {
		ViewFinder.applyValue(composerImpl, value, setter);
		composerImpl.finishNode();
		return new NodeUpdater(updaterComposer);
	}

	/**
	 * Attaches the tag as an AtProtobuf property on the builder and then builds the descriptor.
	 */
	public static FieldDescriptor withTag(int tag, FieldDescriptor.Builder builder) {
		return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
	}

	/**
	 * getClass() makes a null value throw NullPointerException here. The exception is returned,
	 * not thrown, and carries no message.
	 */
	public static ClassCastException castFailure(Object value) {
		value.getClass();
		return new ClassCastException();
	}

	/**
	 * The output order differs from the parameter order: (5, "a", "b") gives "a5b".
	 */
	public static String concatLongStrings(long number, String prefix, String suffix) {
		return new StringBuilder(prefix).append(number).append(suffix).toString();
	}

	public static String appendAll(String first, String second, StringBuilder builder, String third) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		return builder.toString();
	}

	/**
	 * The builder's text is copied at call time. Later appends to it do not change the result.
	 */
	public static String concatWithBuilder(String prefix, StringBuilder builder) {
		return new StringBuilder(prefix).append((Object)builder).toString();
	}

	public static String appendBoolean(String suffix, StringBuilder builder, boolean flag) {
		builder.append(flag);
		builder.append(suffix);
		return builder.toString();
	}

	public static String concatBoolean(String prefix, boolean flag) {
		return new StringBuilder(prefix).append(flag).toString();
	}

	/**
	 * The char is appended as a character, not as its code: (42, ')') gives "42)".
	 */
	public static String appendIntChar(StringBuilder builder, int number, char suffix) {
		builder.append(number);
		builder.append(suffix);
		return builder.toString();
	}

	public static String appendIntStringIntString(StringBuilder builder, int first, String separator, int second, String suffix) {
		builder.append(first);
		builder.append(separator);
		builder.append(second);
		builder.append(suffix);
		return builder.toString();
	}

	public static String appendLongChar(StringBuilder builder, long number, char suffix) {
		builder.append(number);
		builder.append(suffix);
		return builder.toString();
	}

	public static StringBuilder newBuilderLong(long number, String prefix, String suffix) {
		return new StringBuilder(prefix).append(number).append(suffix);
	}

	public static StringBuilder newBuilderWith(String prefix, String text) {
		return new StringBuilder(prefix).append(text);
	}

	public static StringBuilder newBuilderWith3(String prefix, String middle, String suffix) {
		return new StringBuilder(prefix).append(middle).append(suffix);
	}

	public static ReportingEvent newReportingEvent(String eventType) {
		ReportingEvent event = new ReportingEvent();
		event.setEventType(eventType);
		return event;
	}

	/**
	 * Values are checked in argument order, so the first one that fails stops the rest.
	 */
	public static void validateAll(int first, int second, int third, int fourth, int fifth) {
		TimeUtils.checkValue(first);
		TimeUtils.checkValue(second);
		TimeUtils.checkValue(third);
		TimeUtils.checkValue(fourth);
		TimeUtils.checkValue(fifth);
	}

	public static void logWarning(int number, String message, String tag) {
		// The number goes after the message: ("x", 3) logs "x3" under the given tag.
		Log.w(tag, new StringBuilder(message).append(number).toString());
	}

	public static void logInfoMessage(zzic scope, String message) {
		scope.zzaV().zzb().zza(message);
	}

	public static void copyIds(Ad ad, com.smaato.sdk.ng.analytics.ReportingEvent event) {
		// The ad's session id is stored as the event's impression id.
		event.setImpId(ad.getSessionId());
		event.setCampaignId(ad.getCampaignId());
		event.setConfigId(ad.getConfigId());
	}

	/**
	 * A null resource matches no instanceof test and reaches throwIllegalArgument.
	 */
	public static void closeResource(AutoCloseable resource) throws Exception {
		if(resource instanceof AutoCloseable) {
			resource.close();
		} else if(resource instanceof ExecutorService) {
			ExecutorUtil.shutdown((ExecutorService)resource);
		} else if(resource instanceof TypedArray) {
			((TypedArray)resource).recycle();
		} else if(resource instanceof MediaMetadataRetriever) {
			((MediaMetadataRetriever)resource).release();
		} else if(resource instanceof MediaDrm) {
			((MediaDrm)resource).release();
		} else if(resource instanceof DrmManagerClient) {
			((DrmManagerClient)resource).release();
		} else if(resource instanceof ContentProviderClient) {
			((ContentProviderClient)resource).release();
		} else {
			Preconditions.throwIllegalArgument();
		}

	}

	public static void appendClassNames(Class type, StringBuilder builder, String separator, JsonElement element, String suffix) {
		builder.append(ReflectionFactory.toKClass(type).getSimpleName());
		builder.append(separator);
		// element must be non-null. Its runtime class is used, not the declared JsonElement type.
		builder.append(ReflectionFactory.toKClass(element.getClass()).getSimpleName());
		builder.append(suffix);
	}

	public static void appendStrings(String first, String second, StringBuilder builder, String third) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
	}

	public static void appendStringLong(StringBuilder builder, String prefix, long number, String suffix) {
		builder.append(prefix);
		builder.append(number);
		builder.append(suffix);
	}

	public static boolean isNotNull(Object value) {
		return value != null;
	}

}
