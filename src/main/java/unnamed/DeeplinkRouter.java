/*
 * Turns a deeplink into the in-app screen that handles it. The link is sent as an ACTION_VIEW
 * intent to this app's own activities, whose manifest intent filters pick the screen
 * (ParseDeepLinkActivity for web links, for example).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class DeeplinkRouter {
    private DeeplinkRouter() {
    }

    /** The intent that opens deeplink inside the app, or null when no screen of the app takes it. */
    public static Intent resolveIntent(Context context, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Starts a deeplink intent made by resolveIntent and returns true. An intent that already
     * names its screen (such as the intent an activity was started with) or has no link is left
     * alone, and false is returned.
     */
    public static boolean handleDeepLink(Context context, Intent intent) {
        if (intent == null || intent.getData() == null || intent.getComponent() != null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
