/*
 * Gathers account and purchase details and hands a support request to a background task.
 * contactSupport reads purchased product ids from preferences, the app name, the Ivory user id,
 * and the local login and subscription state. It then runs a ContactSupportTask on a newly created
 * single-thread executor, so the caller returns at once. The shorter overload only supplies a
 * fixed default destination address.
 */
package fm.player.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.appbundles.AppBundlesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ContactSupportTask;
import unnamed.LogUtils;
import unnamed.SupportAccountState;
import unnamed.SupportUserInfo;

public abstract class SupportHelper {
    public static void contactSupport(Context context, String destinationEmail, String type, List<Uri> documents, String optionalSubject) {
        Set<String> userPurchasedSubscriptions = PrefUtils.getPurchasedIapProductsIds(context);
        Set<String> userOwnedProducts = PrefUtils.getPurchasedSubscriptionsProductsIds(context);
        // In-app product ids go into prodInfos and subscription product ids into productsInfos. A
        // null or empty set becomes null rather than an empty list.
        List<String> prodInfos = (userPurchasedSubscriptions == null || userPurchasedSubscriptions.isEmpty()) ? null : new ArrayList<>(userPurchasedSubscriptions);
        List<String> productsInfos = (userOwnedProducts == null || userOwnedProducts.isEmpty()) ? null : new ArrayList<>(userOwnedProducts);
        // The subject, when given, is added on a new line after the fixed reason prefix.
        String reason = "Reason for contacting support:";
        if (!TextUtils.isEmpty(optionalSubject)) {
            reason = LogUtils.concat("Reason for contacting support:\n", optionalSubject);
        }
        SupportUserInfo deviceInfo = new SupportUserInfo(
                context.getString(R.string.app_name),
                Ivory_Java.Instance.UserProfile.GetUserId(),
                prodInfos,
                productsInfos
        );
        SupportAccountState supportState = new SupportAccountState(AppBundlesHelper.isLoggedInLocally(), AppBundlesHelper.hasActiveSubscription());
        // A new executor is created on every call, and the task runs off the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(
                new ContactSupportTask(supportState, destinationEmail, deviceInfo, context, reason, type, documents));
        executor.shutdown();
    }

    public static void contactSupport(Context context, String type, List<Uri> files, String optionalSubject) {
        contactSupport(context, "support@app.example", type, files, optionalSubject);
    }
}
