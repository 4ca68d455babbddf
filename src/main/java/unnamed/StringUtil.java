/*
 * Static, stateless helpers for integer hash steps, protobuf field descriptors, fixed-order string
 * concatenation, a warning log and a null test. Helpers that return a String give the builder's
 * whole contents, not only what they appended.
 */
package unnamed;

import androidx.media3.common.util.Log;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * Static helpers for hashing, string building, logging and resource release. Builder-taking
 * methods append to the caller's builder, so earlier contents stay in front.
 * Members that need library internals not in the build stand in the StringUtilGms,
 * StringUtilCompose, StringUtilAds and StringUtilUnresolved files beside this.
 */
public abstract class StringUtil implements UtilityContract {
	/**
	 * Int arithmetic wraps on overflow; for example, (2, 3, 4, 5) gives (2 * 3 + 4) * 5 = 50.
	 */
	public static int hashMix(int a, int b, int c, int d) {
		return (a * b + c) * d;
	}

	/**
	 * Works on the float's bit pattern, so 0.0f and -0.0f hash differently, while every NaN maps
	 * to one pattern.
	 */
	public static int hashFloat(float value, int offset, int factor) {
		return (Float.floatToIntBits(value) + offset) * factor;
	}

	public static int sumInts(int first, int second, int third, int fourth) {
		return first + second + third + fourth;
	}

	/**
	 * Builds an AtProtobuf annotation carrying the tag and attaches it as a property before
	 * finishing the descriptor.
	 */
	public static FieldDescriptor withTag(int tag, FieldDescriptor.Builder builder) {
		return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
	}

	/**
	 * Returns the exception rather than throwing it, so a caller writes throw castFailure(x);
	 * getClass() throws NullPointerException first when value is null.
	 */
	public static ClassCastException castFailure(Object value) {
		value.getClass();
		return new ClassCastException();
	}

	public static String concatLongStrings(long number, String prefix, String suffix) {
		return new StringBuilder(prefix).append(number).append(suffix).toString();
	}

	/**
	 * The result includes whatever the builder already held, followed by first, second and third
	 * in that order.
	 */
	public static String appendAll(String first, String second, StringBuilder builder, String third) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		return builder.toString();
	}

	/**
	 * The cast selects append(Object), which adds the builder's current text after prefix through
	 * String.valueOf.
	 */
	public static String concatWithBuilder(String prefix, StringBuilder builder) {
		return new StringBuilder(prefix).append((Object)builder).toString();
	}

	/**
	 * The boolean appends as "true" or "false", followed by the suffix.
	 */
	public static String appendBoolean(String suffix, StringBuilder builder, boolean flag) {
		builder.append(flag);
		builder.append(suffix);
		return builder.toString();
	}

	public static String concatBoolean(String prefix, boolean flag) {
		return new StringBuilder(prefix).append(flag).toString();
	}

	public static String appendIntChar(StringBuilder builder, int number, char suffix) {
		builder.append(number);
		builder.append(suffix);
		return builder.toString();
	}

	/**
	 * Example: an empty builder with (3, "x", 4, "") yields "3x4".
	 */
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

	/**
	 * The logged text is message followed by number, so "retries=" and 3 give "retries=3", under
	 * the given tag.
	 */
	public static void logWarning(int number, String message, String tag) {
		Log.w(tag, new StringBuilder(message).append(number).toString());
	}

	/**
	 * Same order as appendAll, but returns nothing; the caller reads the builder.
	 */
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
