/*
 * Runnable whose three constructors fix a mode and pack their arguments into the same eight Object
 * fields, which run() casts back according to that mode. In mode 0, run() builds a subject and a
 * body with device and app details, writes a metadata file and, when enabled, a debug report and a
 * copy of the crash log. It turns these into content URIs, adds the caller's attachments and posts
 * an e-mail intent to the main thread. Modes 1 and 2 pass the stored fields to static
 * MediationServiceImpl methods. Any throwable, checked ones included, leaves run() unchanged
 * through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.torverel.ivorysdk.core.Ivory_Java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

// Mode 0 composes a support e-mail; modes 1 and 2 forward to the mediation service.
public final class SupportEmailRunnable implements Runnable {
    /**
     * Set only by a constructor; run() treats any value other than 0 or 1 as mode 2.
     */
    public final int mode;
    public final Object sessionOrTarget;
    public final Object recipientOrString;
    /**
     * In mode 0 this holds the body text placed above the device details, not a subject.
     */
    public final Object subjectPrefix;
    /**
     * Text added to the metadata file in mode 0, adapter parameters in mode 1, the Activity in
     * mode 2.
     */
    public final Object extraText;
    public final Object appInfo;
    public final Object context;
    public final Object attachments;

    /**
     * session and context are dereferenced in run() without null checks, so both must be non-null.
     */
    public SupportEmailRunnable(UserSession session, String recipient, AppInfo2 appInfo, Context context, String subjectPrefix, String extraText, List attachments) {
        mode = 0;
        this.sessionOrTarget = session;
        this.recipientOrString = recipient;
        this.appInfo = appInfo;
        this.context = context;
        this.subjectPrefix = subjectPrefix;
        this.extraText = extraText;
        this.attachments = attachments;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0: {
                    UserSession session = (UserSession) this.sessionOrTarget;
                    String to = (String) this.recipientOrString;
                    AppInfo2 info = (AppInfo2) this.appInfo;
                    Context ctx = (Context) this.context;
                    String body = (String) this.subjectPrefix;
                    String extra = (String) this.extraText;
                    Collection extraAttachments = (List) this.attachments;
                    // Needs both flags; a logged-in user without an active subscription gets the
                    // caller's recipient and the plain " Support Android" suffix.
                    boolean prioritySupport = session.loggedIn && session.hasActiveSubscription;
                    String priorityAddress = prioritySupport ? "prioritysupport@mail.example" : null;
                    if (prioritySupport && priorityAddress != null && !StringChecks.isBlank(priorityAddress)) {
                        to = priorityAddress;
                    }
                    String subject = DrawUtil.concat(info.appName, prioritySupport ? " Priority Support Android" : " Support Android");
                    String subscriptionsText = "No";
                    PackageInfo packageInfo;
                    try {
                        // A failed lookup is logged and leaves packageInfo null, so the app
                        // version is built from null instead of ending the report.
                        packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageInfo = null;
                    }
                    List purchases = info.inAppPurchases;
                    String purchasesText;
                    // A null purchase list or one whose joined text is empty gives "No"; otherwise
                    // items are joined with ", ".
                    if (purchases == null || (purchasesText = CollectionHelpers.joinToString(CollectionHelpers.toItemList(purchases), ", ", null, null, null, 62)).length() == 0) {
                        purchasesText = "No";
                    }
                    List subscriptions = info.subscriptions;
                    if (subscriptions != null) {
                        String joined = CollectionHelpers.joinToString(CollectionHelpers.toItemList(subscriptions), ", ", null, null, null, 62);
                        if (joined.length() != 0) {
                            subscriptionsText = joined;
                        }
                    }
                    // The device block lists package name, Android release and API level,
                    // manufacturer and model, version, purchases and subscriptions, then both
                    // session flags.
                    StringBuilder sb = new StringBuilder("App ID: ");
                    sb.append(ctx.getPackageName());
                    sb.append("\nPlatform: Android ");
                    sb.append(Build.VERSION.RELEASE);
                    sb.append(", API ");
                    sb.append(Build.VERSION.SDK_INT);
                    sb.append("\nDevice: ");
                    sb.append(Build.MANUFACTURER);
                    sb.append(" ");
                    sb.append(Build.MODEL);
                    sb.append("\nApp version: ");
                    StringBuilders.appendAll(sb, packageInfo != null ? packageInfo.versionName : null, "\nIAP: ", purchasesText,
                            "\nSubscriptions: ");
                    sb.append(subscriptionsText);
                    sb.append("\n\nAppBundles Logged in: ");
                    sb.append(session.loggedIn);
                    sb.append("\nAppBundles Active Subscription: ");
                    sb.append(session.hasActiveSubscription);
                    // The priority line is added only when true, so it always reads "true" when
                    // present.
                    if (prioritySupport) {
                        sb.append("\n\nPriority Support: ");
                        sb.append(prioritySupport);
                    }
                    String deviceInfo = sb.toString();
                    String emailText = StringFormatter.concat(body, "\n\n\n\n", deviceInfo);
                    ArrayList arrayList = new ArrayList<>();
                    String userId = info.userId;
                    // The metadata starts from the same device block and adds screen size, user ID
                    // and extra text; it goes into a file, not the e-mail body.
                    StringBuilder metadata = TextBuilders.builderOf(deviceInfo, "\n\nDisplay: ");
                    Object systemService = ctx.getSystemService("window");
                    Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
                    Point point = new Point();
                    // getRealSize gives the full physical size, including system bars, and is
                    // written as for example "1080x2400".
                    defaultDisplay.getRealSize(point);
                    metadata.append(point.x + "x" + point.y);
                    // The ID and the extra text each get their own line, and only when non-null
                    // and non-empty.
                    if (userId != null && userId.length() != 0) {
                        metadata.append("\nMaple Media ID: ");
                        metadata.append(userId);
                    }
                    if (extra != null && extra.length() != 0) {
                        metadata.append("\n");
                        metadata.append(extra);
                    }
                    File file;
                    Writer fileWriter = null;
                    try {
                        file = new File(ctx.getFilesDir(), "Metadata.txt");
                        // FileWriter truncates, so Metadata.txt is overwritten on every run; a
                        // write failure sets file to null and drops the attachment.
                        fileWriter = new FileWriter(file);
                        fileWriter.append(metadata.toString());
                        fileWriter.flush();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        file = null;
                    } finally {
                        if (fileWriter != null) {
                            // An IOException from close is not caught here; it reaches the outer
                            // catch and stops the e-mail from being sent.
                            fileWriter.close();
                        }
                    }
                    if (file != null) {
                        // getUriForFile throws IllegalArgumentException if the provider for this
                        // authority does not cover the files directory.
                        arrayList.add(FileProvider.getUriForFile(ctx, AuthorityProvider.getAuthority(ctx), file));
                    }
                    Ivory_Java ivoryJava = Ivory_Java.Instance;
                    // The report is attached only when the profile flag is on and the report text
                    // is non-empty; otherwise reportFile stays null.
                    if (ivoryJava.UserProfile.IsDebugReportActive()) {
                        String debugReport = ivoryJava.Debug.GetDebugReport();
                        File reportFile = null;
                        if (debugReport.length() != 0) {
                            Writer reportWriter = null;
                            try {
                                reportFile = new File(ctx.getFilesDir(), "Ivory-QA-Report.txt");
                                reportWriter = new FileWriter(reportFile);
                                reportWriter.append(debugReport);
                                reportWriter.flush();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                                reportFile = null;
                            } finally {
                                if (reportWriter != null) {
                                    reportWriter.close();
                                }
                            }
                        }
                        if (reportFile != null) {
                            arrayList.add(FileProvider.getUriForFile(ctx, AuthorityProvider.getAuthority(ctx), reportFile));
                        }
                    }
                    if (ctx.getSharedPreferences("logs", 0).getBoolean("enabled", false)) {
                        if (ctx.getSharedPreferences("logs", 0).getBoolean("enabled", false)) {
                            // Queues a message with what = 1 on the crash-log handler; run()
                            // doesn't wait for it, so it is handled later on that handler's
                            // looper.
                            Handler handler = CrashLogHandler.Companion.getInstance(ctx);
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        CrashLogHandler crashLogHandler = CrashLogHandler.Companion.getInstance(ctx);
                        File logFileForEmail;
                        // Copies the internal crash log to external storage so it can be attached.
                        synchronized (crashLogHandler.lock) {
                            File internalLog = new File(crashLogHandler.context.getFilesDir(), "CrashLogs.txt");
                            logFileForEmail = new File(crashLogHandler.context.getExternalFilesDir(null), "CrashLogs.txt");
                            // The input opens first; if the internal log is missing the copy is
                            // skipped, but an external copy left from an earlier run still passes
                            // the exists check below.
                            try (InputStream input = new FileInputStream(internalLog);
                                 OutputStream output = new FileOutputStream(logFileForEmail)) {
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = input.read(buffer);
                                    // read returns -1 at end of stream, so the loop copies
                                    // 1024-byte chunks until that.
                                    if (read <= 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        }
                        if (logFileForEmail.exists()) {
                            arrayList.add(FileProvider.getUriForFile(ctx, AuthorityProvider.getAuthority(ctx), logFileForEmail));
                        }
                    }
                    // Caller attachments go after the generated ones and end up in a parcelable
                    // extra, so each must be Parcelable, such as a Uri.
                    if (extraAttachments != null && !extraAttachments.isEmpty()) {
                        arrayList.addAll(extraAttachments);
                    }
                    // SENDTO with a mailto: URI limits the choice to e-mail apps when nothing is
                    // attached.
                    Intent intent = new Intent("android.intent.action.SENDTO").setData(Uri.parse("mailto:"))
                            .putExtra("android.intent.extra.EMAIL", new String[]{to})
                            .putExtra("android.intent.extra.SUBJECT", subject).putExtra("android.intent.extra.TEXT", emailText);
                    if (!arrayList.isEmpty()) {
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                        // read the content URIs.
                        intent.addFlags(1);
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        // SEND_MULTIPLE carries no data URI, so the SENDTO mailto: selector keeps
                        // the choice limited to e-mail apps.
                        intent.setData(null);
                        Intent selector = new Intent("android.intent.action.SENDTO");
                        selector.setData(Uri.parse("mailto:"));
                        intent.setSelector(selector);
                    }
                    // The started intent goes through the main thread's queue, so run() may itself
                    // execute on a background thread.
                    new Handler(Looper.getMainLooper()).post(new MailIntentStarter(ctx, intent));
                    return;
                }
                case 1:
                    // Fields are read back in the slots where the mode-1 constructor stored them,
                    // which differ from mode 2's slots.
                    MediationServiceImpl.b((MediationServiceImpl) this.sessionOrTarget, (com.applovin.impl.mediation.h) this.subjectPrefix,
                            (String) this.recipientOrString, (MaxAdapterParametersImpl) this.extraText, (com.applovin.impl.c3) this.appInfo,
                            (Activity) this.context, (com.applovin.impl.mediation.ads.a.a_2) this.attachments);
                    return;
                default:
                    MediationServiceImpl.h((MediationServiceImpl) this.sessionOrTarget, (com.applovin.impl.g3) this.recipientOrString,
                            (com.applovin.impl.mediation.h) this.subjectPrefix, (Activity) this.extraText,
                            (com.applovin.impl.mediation.ads.a.a_2) this.appInfo, (Map) this.context, (Map) this.attachments);
                    return;
            }
        } catch (Throwable thrown) {
            // Because sneakyThrow throws, the throw here never runs; it only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode 2: the two Maps go into context and attachments, and the Activity into extraText.
     */
    public SupportEmailRunnable(MediationServiceImpl service, com.applovin.impl.g3 adSpec, com.applovin.impl.mediation.h adapterWrapper,
            Activity activity, com.applovin.impl.mediation.ads.a.a_2 listener, Map map, Map map2) {
        mode = 2;
        this.sessionOrTarget = service;
        this.recipientOrString = adSpec;
        this.subjectPrefix = adapterWrapper;
        this.extraText = activity;
        this.appInfo = listener;
        this.context = map;
        this.attachments = map2;
    }

    /**
     * Mode 1: the ad type string goes into recipientOrString and the listener into attachments.
     */
    public SupportEmailRunnable(MediationServiceImpl service, com.applovin.impl.mediation.h adapterWrapper, String adTypeString,
            MaxAdapterParametersImpl adapterParameters, com.applovin.impl.c3 adSpec, Activity activity,
            com.applovin.impl.mediation.ads.a.a_2 listener) {
        mode = 1;
        this.sessionOrTarget = service;
        this.subjectPrefix = adapterWrapper;
        this.recipientOrString = adTypeString;
        this.extraText = adapterParameters;
        this.appInfo = adSpec;
        this.context = activity;
        this.attachments = listener;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler allows throwing a checked exception without
        // declaring it.
        throw (T) thrown;
    }
}
