/*
 * Asks the user whether a single feed URL is public, private or of unknown access, then hands the
 * URL to ImportYourFeedsActivity tagged with that access value. The URL and an auto-subscribe flag
 * arrive as fragment arguments, are read in onCreate, and the URL is shown as the dialog title in
 * onCreateDialog. Each access button first goes through ImportUploadGate.check, and the import
 * runs and the dialog closes only when the gate allows it and the fragment is still added. The
 * private choice also needs a logged-in user with a stored email; if either is missing, a separate
 * dialog opens and this one stays open.
 */
package fm.player.importing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogImportFeedAccessUnknownBinding;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class ImportFeedAccessUnknownDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them, so
     * both must use the same constants.
     */
    private static final String ARG_FEED_URL = "ARG_FEED_URL";
    private static final String ARG_AUTO_SUBSCRIBE = "ARG_AUTO_SUBSCRIBE";

    /**
     * Starts as the argument value; importFeed then overwrites it with RssUrlValidator.getUrl(),
     * so any later attempt validates that returned form rather than the original text.
     */
    private String mFeedUrl;
    private boolean mAutoSubscribe;

    TextView mTitle;

    /**
     * Must run before onCreateDialog touches mTitle, because mTitle is only assigned here.
     */
    private void bindViews(DialogImportFeedAccessUnknownBinding binding) {
        mTitle = binding.title;

        binding.buttonPublic.setOnClickListener(DebouncingOnClickListener.wrap(v -> addPublicFeed()));
        binding.buttonPrivate.setOnClickListener(DebouncingOnClickListener.wrap(v -> addPrivateFeed()));
        binding.buttonUnsure.setOnClickListener(DebouncingOnClickListener.wrap(v -> addFeedUnknownAccess()));
        binding.buttonCancel.setOnClickListener(DebouncingOnClickListener.wrap(v -> cancel()));
    }

    /**
     * Values travel in the argument Bundle rather than in constructor fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static ImportFeedAccessUnknownDialogFragment newInstance(String feedUrl, boolean autoSubscribe) {
        ImportFeedAccessUnknownDialogFragment f = new ImportFeedAccessUnknownDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FEED_URL, feedUrl);
        args.putBoolean(ARG_AUTO_SUBSCRIBE, autoSubscribe);
        f.setArguments(args);
        return f;
    }

    /**
     * The access strings "public", "protected" and "unsure" become the EXTRAS_IMPORT_FEED_ACCESS
     * extra; only "protected" is also held back by the login and email checks.
     */
    public void addPublicFeed() {
        checkUploadAllowed(() -> {
            importFeed("public");
            dismiss();
        });
    }

    public void addPrivateFeed() {
        checkUploadAllowed(() -> {
                    // checkLogin runs first and short-circuits, so a logged-out user sees only the
                    // login dialog and never the email one.
                    if (checkLogin() && checkEmail()) {
                        importFeed("protected");
                        dismiss();
                    }
                });
    }

    public void addFeedUnknownAccess() {
        checkUploadAllowed(() -> {
                    importFeed("unsure");
                    dismiss();
                });
    }

    public void cancel() {
        dismiss();
    }

    private boolean checkLogin() {
        if (!Settings.getInstance(getContext()).isLoggedIn()) {
            DialogFragmentUtils.showDialog(ImportLoginRequiredDialogFragment.newInstance(), "ImportLoginRequiredDialogFragment", getActivity());
            return false;
        }

        return true;
    }

    private boolean checkEmail() {
        if (TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            DialogFragmentUtils.showDialog(ImportEmailRequiredDialogFragment.newInstance(), "ImportEmailRequiredDialogFragment", getActivity());
            return false;
        }

        return true;
    }

    /**
     * The activity is captured at call time, so onBlocked shows its dialog on that activity. The
     * isAdded check in onAllowed keeps the import from running on a fragment that is no longer
     * attached, for example when the gate answers after the dialog has gone.
     */
    private void checkUploadAllowed(Runnable onAllowed) {
        FragmentActivity activity = getActivity();
        ImportUploadGate.check(activity, getContext(), new ImportUploadGate.Callback() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onAllowed() {
                if (isAdded()) {
                    onAllowed.run();
                }
            }

            @Override
            public void onBlocked(boolean showClaimProfile) {
                ImportUploadGate.showBlockedDialog(activity, showClaimProfile);
            }
        });
    }

    /**
     * Every caller calls dismiss() right after this returns, so an invalid URL shows the toast and
     * still closes the dialog.
     */
    private void importFeed(String access) {
        RssUrlValidator rssValidator = new RssUrlValidator(mFeedUrl);
        boolean isValid = rssValidator.isValid();
        mFeedUrl = rssValidator.getUrl();
        if (isValid) {
            Intent intent = new Intent(getContext(), ImportYourFeedsActivity.class);
            intent.setAction("fm.player.EXTRAS_ACTION_IMPORT_RSS_FEED_URL");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fm.player.EXTRAS_RSS_FEED_URL_VALUE", mFeedUrl);
            intent.putExtra("fm.player.EXTRAS_IMPORT_FEED_ACCESS", access);
            // The extra is added only when the flag is true, so with auto-subscribe off the
            // receiver finds no extra at all rather than a false value.
            if (this.mAutoSubscribe){
                intent.putExtra("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE", true);
            }
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), R.string.error_type_invalid_explanation, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: a null URL and auto-subscribe off.
        if (bundle != null) {
            mFeedUrl = bundle.getString(ARG_FEED_URL);
            mAutoSubscribe = bundle.getBoolean(ARG_AUTO_SUBSCRIBE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context dialogContext = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View rootView = inflater.inflate(R.layout.dialog_import_feed_access_unknown, null);

        builder.customView(rootView, true);

        DialogImportFeedAccessUnknownBinding binding = DialogImportFeedAccessUnknownBinding.bind(rootView);
        bindViews(binding);
        // Shows the URL exactly as it was passed in, because importFeed has not replaced it yet at
        // this point.
        mTitle.setText(mFeedUrl);
        return builder.build();
    }

}
