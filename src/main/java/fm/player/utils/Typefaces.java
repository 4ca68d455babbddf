/*
 * Picks typefaces for the app's text weights from the user's display font setting, and keeps
 * loaded typefaces in static caches so each asset or font resource is loaded at most once per
 * process in the normal case. The getAppFont* methods read the setting on every call and return
 * null for value 1. For value 2 they use Roboto resources, and for any other value they use Lato
 * ones. Every non-null result comes through getFont, which caches by resource id. The light and
 * light-italic variants also consult a preference that chooses between light and regular Lato. get
 * is a separate path keyed by asset path with its own cache.
 */
package fm.player.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import fm.player.R;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;

import java.util.Hashtable;

public class Typefaces {

	private static final String TAG = "Typefaces";
	/**
	 * Asset-path cache used only by get; it also serves as the lock object there.
	 */
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
	/**
	 * Resource-id cache shared by every getAppFont* method through getFont.
	 */
	private static final Hashtable<Integer, Typeface> sFontsCache = new Hashtable<>();

	public static Typeface get(Context c, String assetPath) {
		// The whole check, load and store runs under one lock, so two threads asking for the same
		// new path cannot both create it.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				try {
					Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
					cache.put(assetPath, t);
				} catch (Exception e) {
					// A failed load is not cached, so a later call with the same path tries to
					// load it again.
					return null;
				}
			}

			return cache.get(assetPath);
		}
	}

	// font setting: 1 = system default (null), 2 = Roboto, otherwise Lato
	public static Typeface getAppFontBlack(Context context) {
		// Callers must handle a null return, which is what setting 1 yields here and in every
		// sibling method.
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_bold);
		} else {
			return getFont(context, R.font.lato_black);
		}
	}

	public static Typeface getAppFontBold(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_bold);
		} else {
			return getFont(context, R.font.lato_bold);
		}
	}

	public static Typeface getAppFontLight(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_light);
		} else {
			// Only the Lato branch has a light or regular choice; Roboto always uses its light
			// resource.
			if (PrefUtils.isLatoUseLightFont(context)) {
				return getFont(context, R.font.lato_light);
			} else {
				return getFont(context, R.font.lato_regular);
			}
		}
	}

	public static Typeface getAppFontLightItalic(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_light_italic);
		} else {
			if (PrefUtils.isLatoUseLightFont(context)) {
				return getFont(context, R.font.lato_light_italic);
			} else {
				return getFont(context, R.font.lato_regular_italic);
			}
		}
	}

	public static Typeface getAppFontMedium(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_medium);
		} else {
			return getFont(context, R.font.lato_medium);
		}
	}

	public static Typeface getAppFontRegular(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_regular);
		} else {
			return getFont(context, R.font.lato_regular);
		}
	}

	public static Typeface getAppFontRegularItalic(Context context) {
		if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_SYSTEM) {
			return null;
		} else if (Settings.getInstance(context).display().getFont() == DisplaySettings.Font.FONT_ROBOTO) {
			return getFont(context, R.font.roboto_regular_italic);
		} else {
			return getFont(context, R.font.lato_regular_italic);
		}
	}

	/**
	 * Checks the cache first and loads through ResourcesCompat only on a miss. Hashtable rejects null
	 * values, so a null load result throws at put and ends up as a null return.
	 */
	private static Typeface getFont(Context context, int resId) {
		
		Typeface typeface = sFontsCache.get(resId);
		
		if (typeface == null) {
			try {
				typeface = ResourcesCompat.getFont(context, resId);

				// save it to cache so we don't need to load it again
				sFontsCache.put(resId, typeface);

			} catch (Exception e) {
				// Nothing is cached on failure, so each later call retries the load.
				return null;
			}
		}
		return typeface;
	}
}
