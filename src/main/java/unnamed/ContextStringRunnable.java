/*
 * Sends the user's language to the server on a worker thread, as SettingsHelper.updateUserLanguageSetting
 * asks (index 0, the only one its caller uses).
 */
package unnamed;

import android.content.Context;

import fm.player.data.settings.SettingsHelper;

public final class ContextStringRunnable implements Runnable {
    private final Context context;
    private final String languageCode;

    public ContextStringRunnable(Context context, String languageCode, int index) {
        this.context = context;
        this.languageCode = languageCode;
    }

    @Override
    public void run() {
        SettingsHelper.updateUserLanguageOnServer(context, languageCode);
    }
}
