/*
 * Members that R8 merged into StringUtil and that need names no file in the tree and no served
 * library holds (TimeUtils.checkValue, ExecutorUtil.shutdown, ReflectionFactory.toKClass), or
 * Preconditions.throwIllegalArgument, whose file needs ExoPlayer 2, which is not in the build.
 * Nothing in the app calls them. They stand here verbatim, and this file stays out of the build.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

import kotlinx.serialization.json.JsonElement;

public abstract class StringUtilUnresolved {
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

}
