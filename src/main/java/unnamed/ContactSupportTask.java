/*
 * Opens the user's email app with a support request, as SupportHelper.contactSupport asks: the
 * message goes to the destination address and holds the reason, the message text and the
 * account and purchase details; the given documents (logs, settings, database) are attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactSupportTask implements Runnable {
    private final SupportAccountState accountState;
    private final String destinationEmail;
    private final SupportUserInfo userInfo;
    private final Context context;
    private final String reason;
    private final String message;
    private final List<Uri> documents;

    public ContactSupportTask(SupportAccountState accountState, String destinationEmail, SupportUserInfo userInfo,
                              Context context, String reason, String message, List<Uri> documents) {
        this.accountState = accountState;
        this.destinationEmail = destinationEmail;
        this.userInfo = userInfo;
        this.context = context;
        this.reason = reason;
        this.message = message;
        this.documents = documents;
    }

    @Override
    public void run() {
        StringBuilder body = new StringBuilder(reason);
        if (!TextUtils.isEmpty(message)) {
            body.append("\n\n").append(message);
        }
        body.append("\n\n---")
                .append("\nApp: ").append(userInfo.appName)
                .append("\nUser id: ").append(userInfo.userId)
                .append("\nLogged in: ").append(accountState.loggedIn)
                .append("\nActive subscription: ").append(accountState.activeSubscription);
        if (userInfo.inAppProductIds != null) {
            body.append("\nIn-app products: ").append(TextUtils.join(", ", userInfo.inAppProductIds));
        }
        if (userInfo.subscriptionProductIds != null) {
            body.append("\nSubscriptions: ").append(TextUtils.join(", ", userInfo.subscriptionProductIds));
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{destinationEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, userInfo.appName + " support");
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (documents != null && !documents.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(documents));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, null);
        // The context may be the application context, which needs a new task to start an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
