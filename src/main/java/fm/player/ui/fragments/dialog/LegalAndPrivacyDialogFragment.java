/*
 * The "legal and privacy" menu of the about screen: terms of service, privacy policy, the
 * acknowledgements of the libraries used, and the licences of the app's code and content. Each
 * item opens its page, as the same items of the main settings list do.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.torverel.ivorysdk.core.Ivory_Java;

import java.util.ArrayList;

import fm.player.R;
import fm.player.data.api.RestApiUrls;
import fm.player.ui.WebActivity;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;

/**
 * Builds a four-entry menu dialog through DialogFragmentUtils, tagging each entry with one of the
 * ITEM_ ids, and sends the picked id to onItemSelected. That method opens the matching page: the
 * terms and the bundled licences page in WebActivity, the privacy policy through the imported
 * consent helper, and the acknowledgements in the open-source licences activity. The dialog is
 * dismissed only when the id matches.
 */
public class LegalAndPrivacyDialogFragment extends DialogFragment {

    /**
     * Each id is both a menu entry's id and a case in onItemSelected, so the two must change
     * together and stay distinct.
     */
    private static final int ITEM_TERMS = 0;
    private static final int ITEM_PRIVACY_POLICY = 1;
    private static final int ITEM_ACKNOWLEDGEMENTS = 2;
    private static final int ITEM_LICENCES = 3;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem(ITEM_TERMS, getString(R.string.settings_about_legal_and_privacy_array_0)));
        items.add(new DialogMenuItem(ITEM_PRIVACY_POLICY, getString(R.string.settings_about_legal_and_privacy_array_1)));
        items.add(new DialogMenuItem(ITEM_ACKNOWLEDGEMENTS, getString(R.string.settings_about_legal_and_privacy_array_2)));
        items.add(new DialogMenuItem(ITEM_LICENCES, getString(R.string.settings_about_legal_and_privacy_array_3)));
        return DialogFragmentUtils.getMenuDialogFragment(getActivity(), getString(R.string.settings_about_legal_and_privacy),
                null, items, this::onItemSelected);
    }

    private boolean onItemSelected(int id) {
        FragmentActivity activity = getActivity();
        // A fragment that is no longer attached has no activity; the pick is refused and the
        // dialog is left as it is.
        if (activity == null) {
            return false;
        }
        switch (id) {
            case ITEM_TERMS:
                WebActivity.startWeb(activity, RestApiUrls.getTermsUrl(), getString(R.string.terms_of_service));
                break;
            case ITEM_PRIVACY_POLICY:
                Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
                break;
            case ITEM_ACKNOWLEDGEMENTS:
                startActivity(new Intent(activity, OssLicensesMenuActivity.class));
                break;
            case ITEM_LICENCES:
                // Loaded from the app's bundled assets rather than from a server address.
                WebActivity.startWeb(activity, "file:///android_asset/docs/licences.html",
                        getString(R.string.settings_about_legal_and_privacy_array_3), true);
                break;
            default:
                // An unknown id returns false and keeps the dialog open.
                return false;
        }
        dismiss();
        return true;
    }
}
