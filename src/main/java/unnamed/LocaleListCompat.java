/*
 * Wraps a locale list behind one interface, using the platform LocaleList on API 24 and later and
 * an array-backed list before that. Equality, hashing and text all defer to the wrapped list.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class LocaleListCompat {

	/**
	 * Built with no locales during class initialization and shared by forLanguageTags for null or
	 * empty input.
	 */
	public static final LocaleListCompat b;
	public final LocaleListImpl a;

	static {
		b = a();
	}

	public LocaleListCompat(LocaleListImpl localeListInterface) {
		this.a = localeListInterface;
	}

	public static LocaleListCompat a(Locale... localeArr) {
		LocaleListImpl localeListPlatformWrapperImpl;
		if (Build.VERSION.SDK_INT >= 24) {
			localeListPlatformWrapperImpl = new PlatformLocaleList(LocaleListApi24.createLocaleList(localeArr));
		} else {
			localeListPlatformWrapperImpl = new LegacyLocaleList(localeArr);
		}
		return new LocaleListCompat(localeListPlatformWrapperImpl);
	}

	public static LocaleListCompat forLanguageTags(String str) {
		if (str == null || str.isEmpty()) {
			return b;
		}
		// Limit -1 keeps trailing empty pieces, so "en,fr," gives three locales, the last one from
		// an empty tag.
		String[] split = str.split(",", -1);
		int length = split.length;
		Locale[] localeArr = new Locale[length];
		for (int i = 0; i < length; i++) {
			int marker = LocaleStorage.marker;
			localeArr[i] = Locale.forLanguageTag(split[i]);
		}
		return a(localeArr);
	}

	public final boolean equals(Object obj) {
		return (obj instanceof LocaleListCompat) && this.a.equals(((LocaleListCompat) obj).a);
	}

	public final int hashCode() {
		return this.a.hashCode();
	}

	public final String toString() {
		return this.a.toString();
	}
}
