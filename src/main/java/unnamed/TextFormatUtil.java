package unnamed;

import android.content.Context;

import fm.player.App;

/** Writes a long to the app's shared preferences, where its readers look for it. */
public final class TextFormatUtil {
  private TextFormatUtil() {}

  public static void putLong(Context context, String key, long value) {
    App.getSharedPreferences(context).edit().putLong(key, value).apply();
  }
}
