/*
 * Shows a themed dialog with a custom layout about upgrading on the web. When a feature flag
 * allows it, the positive button lists every activity that can view the web billing URL, drops
 * this app's own, and launches a chooser. The first entry becomes the main target and the rest
 * become extra initial choices. With the flag off, the positive button is a plain OK whose
 * listener does nothing.
 */
package fm.player.premium;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.config.Features;
import fm.player.ui.themes.ActiveTheme;

import java.util.ArrayList;
import java.util.List;

public class UpgradeOnWebDialogFragment extends DialogFragment {
    private static final String TAG = "UpgradeOnWebDialogFragment";

    public static UpgradeOnWebDialogFragment newInstance() {
        return new UpgradeOnWebDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the root's layout params from XML are not applied;
        // the builder then hosts the view.
        View customView = inflater.inflate(R.layout.dialog_upgrade_on_web, null);
        builder.customView(customView, true);

        // Read once here and captured by the click listener, so the button label and the button's
        // action always agree for this dialog.
        final boolean showWebUpgradeRedirect = Features.showWebUpgradeRedirectIfPlayBillingUnavailable();

        builder.positiveText(showWebUpgradeRedirect ? R.string.billing_upgrade_on_web_more_info : R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (showWebUpgradeRedirect) {
                    Intent invokeIntent = new Intent(Intent.ACTION_VIEW);
                    invokeIntent.setData(Uri.parse(BillingActivity.WEB_BILLING_URL));

                    final List<Intent> targetedShareIntents = new ArrayList<>();

                    PackageManager pm = getContext().getPackageManager();
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(invokeIntent, 0);
                    // With no resolving activity, or only this app's own, nothing is launched.
                    if(resInfo != null && !resInfo.isEmpty()) {
                        for (ResolveInfo resolveInfo : resInfo) {
                            String packageName = resolveInfo.activityInfo.packageName;

                            // skip this app's own activities
                            if (packageName.startsWith("fm.player")) {
                                // startsWith also drops any other package whose name begins with
                                // the same prefix.
                                continue;
                            }

                            // Each copy names one component explicitly, so the chooser offers
                            // exactly these activities without resolving the URL again.
                            Intent targetedShareIntent = new Intent();
                            ComponentName cn = new ComponentName(packageName, resolveInfo.activityInfo.name);
                            targetedShareIntent.setComponent(cn);
                            targetedShareIntent.setAction(Intent.ACTION_VIEW);
                            targetedShareIntent.setData(Uri.parse(BillingActivity.WEB_BILLING_URL));
                            targetedShareIntent.setPackage(packageName);
                            targetedShareIntents.add(targetedShareIntent);
                        }

                        if (!targetedShareIntents.isEmpty()) {
                            // remove(0) runs before toArray, so the chosen target is not listed
                            // twice. For example, three browsers give one target plus two extras;
                            // a single browser gives an empty extras array.
                            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), null);
                            Parcelable[] extraIntents = targetedShareIntents.toArray(new Parcelable[]{});
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

                            startActivity(chooserIntent);
                        }
                    }
                }
            }
        });

        final int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
