/*
 * Collects a feed URL that the user types and, once it passes RssUrlValidator, starts
 * ImportYourFeedsActivity with that URL and an access value. One of three factories fixes the
 * mode: public RSS, private RSS or public iTunes link. The mode flags choose the title, the hint,
 * the error message and whether the access is "public" or "protected". Auto-dismiss is switched
 * off, so an invalid URL keeps the dialog open and shows an inline error instead of closing. No
 * upload gate or login check runs in this dialog itself.
 */
package fm.player.importing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogImportFeedBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.utils.StringUtils;

public class ImportFeedDialogFragment extends DialogFragment {

    /**
     * Argument keys; each factory sets all three, so the defaults in onCreate matter only for a
     * Bundle built some other way.
     */
    private static final String ARG_IS_PUBLIC_FEED = "ARG_IS_PUBLIC_FEED";
    private static final String ARG_IS_RSS_FEED = "ARG_IS_RSS_FEED";
    private static final String ARG_IS_ITUNES_FEED = "ARG_IS_ITUNES_FEED";

    /**
     * Exactly one of the RSS and iTunes flags is true for each factory instance. An iTunes
     * instance always has mIsPublicFeed true, so it always sends "public" access.
     */
    private boolean mIsPublicFeed;
    private boolean mIsRssFeed;
    private boolean mIsItunesFeed;

    TextView mTitle;
    TextView mDescription;
    EditTextTintAccentColor mFeedUrl;
    TextView mFeedUrlError;

    private void bindViews(DialogImportFeedBinding binding) {
        mTitle = binding.title;
        mDescription = binding.description;
        mFeedUrl = binding.feedUrl;
        mFeedUrlError = binding.feedUrlError;
    }

    public static ImportFeedDialogFragment newInstancePublicRssFeed() {
        ImportFeedDialogFragment f = new ImportFeedDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_PUBLIC_FEED, true);
        args.putBoolean(ARG_IS_RSS_FEED, true);
        args.putBoolean(ARG_IS_ITUNES_FEED, false);
        f.setArguments(args);
        return f;
    }

    public static ImportFeedDialogFragment newInstancePrivateRssFeed() {
        ImportFeedDialogFragment f = new ImportFeedDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_PUBLIC_FEED, false);
        args.putBoolean(ARG_IS_RSS_FEED, true);
        args.putBoolean(ARG_IS_ITUNES_FEED, false);
        f.setArguments(args);
        return f;
    }

    public static ImportFeedDialogFragment newInstancePublicItunesFeed() {
        ImportFeedDialogFragment f = new ImportFeedDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_PUBLIC_FEED, true);
        args.putBoolean(ARG_IS_RSS_FEED, false);
        args.putBoolean(ARG_IS_ITUNES_FEED, true);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults apply only to missing keys. If there are no arguments at all, all three
            // fields stay false: access becomes "protected" and the description is hidden.
            mIsPublicFeed = bundle.getBoolean(ARG_IS_PUBLIC_FEED, true);
            mIsRssFeed = bundle.getBoolean(ARG_IS_RSS_FEED, false);
            mIsItunesFeed = bundle.getBoolean(ARG_IS_ITUNES_FEED, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context dialogContext = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogContext);

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View rootView = inflater.inflate(R.layout.dialog_import_feed, null);

        builder.customView(rootView, true);

        DialogImportFeedBinding binding = DialogImportFeedBinding.bind(rootView);
        bindViews(binding);

        builder.positiveText(R.string.action_add_feed);
        builder.negativeText(R.string.cancel);
        // With auto-dismiss off, each callback calls dismiss() itself. The invalid branch skips
        // that call so the user can correct the text.
        builder.autoDismiss(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    // The text is read when the button is clicked, and the value returned by
                    // getUrl(), not the raw text, is what goes into the intent.
                    String feedUrl = mFeedUrl.getText().toString();

                    RssUrlValidator rssValidator = new RssUrlValidator(feedUrl);
                    boolean isValid = rssValidator.isValid();
                    feedUrl = rssValidator.getUrl();

                    if (isValid) {
                        Intent intent = new Intent(getContext(), ImportYourFeedsActivity.class);
                        intent.setAction("fm.player.EXTRAS_ACTION_IMPORT_RSS_FEED_URL");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fm.player.EXTRAS_RSS_FEED_URL_VALUE", feedUrl);
                        // For example, newInstancePrivateRssFeed leaves mIsPublicFeed false, so
                        // "protected" is sent; the two public factories send "public".
                        String access = "protected";
                        if (mIsPublicFeed) {
                            access = "public";
                        }
                        intent.putExtra("fm.player.EXTRAS_IMPORT_FEED_ACCESS", access);
                        startActivity(intent);
                        dismiss();
                    } else {
                        // The message depends on the mode. The view is made visible on every
                        // invalid attempt, and nothing in this dialog hides it again.
                        if (mIsRssFeed) {
                            mFeedUrlError.setText(R.string.import_feed_error_invalid_rss_feed_url);
                        } else if (mIsItunesFeed) {
                            mFeedUrlError.setText(R.string.import_feed_error_invalid_itunes_url);
                        }
                        mFeedUrlError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Checking which guards against the callback being invoked for another action.
                if (which == DialogAction.NEGATIVE) {
                    dismiss();
                }
            }
        });

        // Only the public flag picks the title, so both RSS modes and the iTunes mode share the
        // two title strings.
        mTitle.setText(StringUtils.replaceFixedSpacePlaceholder(getString(mIsPublicFeed ? R.string.import_public_feed_dialog_title : R.string.import_private_feed_dialog_title)));
        if (mIsRssFeed) {
            mDescription.setText(mIsPublicFeed ? R.string.import_public_feed_dialog_hint_rss_feed : R.string.import_private_feed_dialog_hint_rss_feed);
        } else if (mIsItunesFeed) {
            mDescription.setText(R.string.import_public_feed_dialog_hint_itunes);
        } else {
            mDescription.setVisibility(View.GONE);
        }

        Dialog d = builder.build();
        // getWindow() may return null, so the soft input mode is set only when a window exists.
        // STATE_VISIBLE asks for the keyboard to show as the dialog opens, ready for typing the
        // URL.
        if (d.getWindow() != null) {
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return d;
    }

}
