/*
 * Shows the progress and outcome of importing podcast feeds from an OPML file and lets the user
 * retry the feeds that were not found. The activity is a passive view: it hands the launching
 * intent to ImportYourFeedsPresenter, which calls back through the ImportYourFeedsView methods as
 * parsing finishes, import progresses and import completes. The single progress button first stays
 * disabled, then starts the import once parsing reports a count, and then shows progress text.
 * When the import ends, either a summary panel appears, or a list of not-found feeds with a
 * header. In that list each row can be imported again as private or public, and its state is
 * redrawn from flags on the shared RSSFeed objects.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import fm.player.databinding.ActivityImportOpmlBinding;
import fm.player.databinding.ImportOpmlHeaderBinding;
import fm.player.onboarding.UserOnboardHolder;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.util.ArrayList;

public class ImportOpmlActivity  extends BaseActivity<ImportYourFeedsPresenter> implements ImportYourFeedsView  {

    private static final String TAG = "ImportOpmlActivity";

    /**
     * Boolean intent extra read by fromOnboarding(); it decides whether finishing returns a result
     * to the caller or opens MainActivity, and whether partial failures are listed.
     */
    public static final String ARG_FROM_ONBOARDING = "fromOnboarding";
    public static final int REQUEST_CODE_ONBOARDING_OPML = 13999;

    ListView mImportNotFoundListView;
    /**
     * Holds the same RSSFeed instances as the adapter, so flags set on a feed through the adapter
     * are visible here too.
     */
    private ArrayList<RSSFeed> mNotFoundFeeds;
    private NotFoundFeedsAdapter mNotFoundFeedsAdapter;

    View mAllFoundView;
    TextView mImportedLabel;
    private FrameLayout mListHeader;
    private ButtonTintAccentColor mListHeaderDoneButton;
    private TextView mListHeaderImportedTextView;
    private TextView mListHeaderNotFoundTextView;

    View mImportingView;
    ButtonTintAccentColor mOpmlImportProgressButton;
    TextView mOpmlImportReadyLabel;
    TextView mImportingProgressLabel;



    /**
     * The presenter is given this view before startImport runs, so parse callbacks reach this
     * activity. The button starts disabled and opmlFeedParsed enables it.
     */
    public void afterViews() {
        int backgroundColor = ActiveTheme.getBackgroundColor(this);

        setStatusBarColor(backgroundColor);
        setActionBarColor(backgroundColor);
        setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
        setActionBarTextColor(ActiveTheme.getBodyText1Color(this));

        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(backgroundColor);
        }

        getPresenter().setView(this);

        mOpmlImportProgressButton.setEnabled(false);
        // The import starts only when the device is online. After that the listener is removed and
        // the button disabled, so one tap can never start a second import; when offline, the
        // button stays live so the user can tap again.
        mOpmlImportProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceAndNetworkUtils.isOnlineShowToast(getApplicationContext())) {
                    getPresenter().startOpmlImport();
                    mOpmlImportProgressButton.setEnabled(false);
                    mOpmlImportProgressButton.setOnClickListener(null);
                }
            }
        });
        getPresenter().startImport(getIntent());

        if (fromOnboarding()) {
            setBannerHidden(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(ActiveTheme.getBackgroundColor(this)));
        setContentView(R.layout.activity_import_opml);
        // Views must be bound before afterViews, which touches mOpmlImportProgressButton right
        // away.
        bindViews(ActivityImportOpmlBinding.bind(getContentRoot()));

        afterViews();
    }

    private void bindViews(ActivityImportOpmlBinding binding) {
        mImportingView = binding.importingView;
        mOpmlImportReadyLabel = binding.opmlImportReadyLabel;
        mImportingProgressLabel = binding.importingProgressLabel;
        mOpmlImportProgressButton = binding.opmlImportProgressButton;
        mAllFoundView = binding.allFoundView.getRoot();
        ImportOpmlHeaderBinding allFound = binding.allFoundView;
        mImportedLabel = allFound.importedLabel;
        mImportNotFoundListView = binding.importNotFoundList;
        allFound.importDone.setOnClickListener(DebouncingOnClickListener.wrap(this::onImportDoneClick));
    }

    @Override
    public ImportYourFeedsPresenter createPresenter() {
        // Reuses the presenter retained from before a configuration change, if there is one, so an
        // import already running is not restarted.
        if (getLastCustomNonConfigurationInstance() != null) {
            return (ImportYourFeedsPresenter) getLastCustomNonConfigurationInstance();
        } else {
            return new ImportYourFeedsPresenter();
        }
    }

    @Override
    public String getBannerLogTag() {
        return "ImportOpmlActivity";
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the presenter, which may be passed on to the next instance,
        // so no callback reaches a destroyed view.
        getPresenter().setView(null);
        super.onDestroy();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Common
    // -----------------------------------------------------------------------------------------------------------------

    private boolean fromOnboarding() {
        return getIntent().getBooleanExtra(ARG_FROM_ONBOARDING, false);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Import RSS interface
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void opmlFeedParsingError() {
        // Shown when the OPML file cannot be parsed; the dialog only has an OK button and leaves
        // the screen as it is.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.dividerColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(this);
        builder.negativeColor(accentColor);
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);

        builder.content(R.string.import_opml_parse_error);
        builder.positiveText(R.string.ok);

        builder.show();
    }

    @Override
    public void opmlFeedParsed(int foundFeedCount) {
        // Fills the series_count placeholder; with 12 parsed feeds the label shows that 12 series
        // are ready, and the import button becomes tappable.
        mOpmlImportReadyLabel.setText(Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.import_opml_ready))).put("series_count", foundFeedCount).format());
        mOpmlImportReadyLabel.setVisibility(View.VISIBLE);
        mOpmlImportProgressButton.setEnabled(true);
    }

    private void onOpmlFinishedDoneClick(View v) {
        doneImporting();
    }

    public void doneImporting() {

        // From onboarding, RESULT_OK is returned to the caller that started this screen. Otherwise
        // MainActivity is opened with CLEAR_TOP and NEW_TASK, so it comes to the front above the
        // existing back stack.
        if (fromOnboarding()) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void opmlImportProgress(int importedSeries, int allSeries) {
        // Visibility is only changed when it differs. The first progress call hides the "ready"
        // label, and each call rewrites the button text, e.g. (3, 12) gives "Imported 3 of 12".
        if (mImportingProgressLabel.getVisibility() != View.VISIBLE) {
            mImportingProgressLabel.setVisibility(View.VISIBLE);
        }
        if (mOpmlImportReadyLabel.getVisibility() != View.GONE) {
            mOpmlImportReadyLabel.setVisibility(View.GONE);
        }
        mOpmlImportProgressButton.setText("Imported " + importedSeries + " of " + allSeries);
    }

    @Override
    public void opmlImportFinished(ArrayList<Series> importedSeries, ArrayList<RSSFeed> feedsNotFound) {

        int nSuccess = importedSeries.size();
        int nNoHits = feedsNotFound.size();

        // Cleared so that setNotFoundFeeds does nothing to the list unless the not-found branch
        // below builds a new adapter.
        mNotFoundFeedsAdapter = null;

        // During onboarding, every imported series is marked subscribed and added to the shared
        // onboarding holder, so later onboarding steps can see it.
        if (fromOnboarding()) {
            ArrayList<Series> persist = new ArrayList<>();
            for (Series series : importedSeries) {
                series.isSubscribed = true;
                persist.add(series);
            }

            UserOnboardHolder.getUserOnboard().importedSeries.addAll(persist);
        }

        // Onboarding always gets the summary panel, even when some feeds failed. Example: 8
        // imported and 2 not found outside onboarding takes the else branch; inside onboarding it
        // shows the summary with a count of 8.
        if (feedsNotFound.isEmpty() || fromOnboarding()) {
            String successStr = getString(R.string.import_subscribed_success);
            successStr = Phrase.from(successStr).put("count", nSuccess).format().toString();
            mImportedLabel.setText("🎉 " + successStr);
            mAllFoundView.setVisibility(View.VISIBLE);
            mImportingView.setVisibility(View.GONE);
            mImportNotFoundListView.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The header is wrapped in a FrameLayout so its 20dp top and bottom margins take
            // effect inside the ListView. Inflating against mListHeader without attaching it
            // yields FrameLayout.LayoutParams, which the cast relies on.
            mListHeader = new FrameLayout(this);
            View listHeader = inflater.inflate(R.layout.import_opml_header, mListHeader, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listHeader.getLayoutParams();

            int margin = UiUtils.dpToPx(getContext(), 20);
            params.bottomMargin = margin;
            params.topMargin = margin;

            mListHeader.addView(listHeader, params);
            mImportNotFoundListView.removeHeaderView(mListHeader);
            mListHeaderImportedTextView = (TextView) mListHeader.findViewById(R.id.imported_label);
            mListHeaderNotFoundTextView = (TextView) mListHeader.findViewById(R.id.import_not_found_info);

            mListHeaderDoneButton = (ButtonTintAccentColor) mListHeader.findViewById(R.id.import_done);
            mListHeaderDoneButton.setOnClickListener(this::onOpmlFinishedDoneClick);

            // Uses the app's regular italic font when one is available; otherwise it falls back to
            // italic of the default typeface.
            Typeface typeface = Typefaces.getAppFontRegularItalic(getContext());
            if (typeface != null) {
                mListHeaderNotFoundTextView.setTypeface(typeface);
            } else {
                mListHeaderNotFoundTextView.setTypeface(null, Typeface.ITALIC);
            }

            mListHeaderDoneButton.setText(R.string.import_done);

            mImportNotFoundListView.addHeaderView(mListHeader);

            // Fills the header texts now that the header fields exist; for 8 imported and 2 not
            // found, both lines are shown.
            updateListHeaderInfo(importedSeries.size(), feedsNotFound.size());

            mNotFoundFeeds = feedsNotFound;

            // The adapter gets the presenter so that row buttons can start single-feed imports
            // without going back through the activity.
            mNotFoundFeedsAdapter = new NotFoundFeedsAdapter(this, getPresenter());
            mNotFoundFeedsAdapter.addAll(mNotFoundFeeds);
            mImportNotFoundListView.setAdapter(mNotFoundFeedsAdapter);

            mImportNotFoundListView.setVisibility(View.VISIBLE);
            mAllFoundView.setVisibility(View.GONE);
            mImportingView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the not-found header exists, so count updates that arrive during the
     * summary-only case are ignored. A zero count hides its line instead of showing "0".
     */
    private void updateListHeaderInfo(int nSuccess, int nNoHits) {
        if (mListHeader != null) {

            if (nSuccess > 0) {
                String successStr = getString(R.string.import_subscribed_success);
                successStr = Phrase.from(successStr).put("count", nSuccess).format().toString();
                mListHeaderImportedTextView.setText("🎉 " + successStr);
                mListHeaderImportedTextView.setVisibility(View.VISIBLE);
            } else {
                mListHeaderImportedTextView.setVisibility(View.GONE);
            }

            if (nNoHits > 0) {
                String notFoundStr = getString(R.string.import_not_found);
                notFoundStr = Phrase.from(notFoundStr).put("count", nNoHits).format().toString();
                mListHeaderNotFoundTextView.setText(notFoundStr);
                mListHeaderNotFoundTextView.setVisibility(View.VISIBLE);
            } else {
                mListHeaderNotFoundTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders one row per feed that was not found. Its state comes entirely from the feed's
     * isImporting, importedSeries and isError fields, so every call must reset whatever a recycled
     * row view may still carry.
     */
    public static class NotFoundFeedsAdapter extends ArrayAdapter<RSSFeed> {

        private ImportYourFeedsPresenter mPresenter;

        public NotFoundFeedsAdapter(Context context, ImportYourFeedsPresenter presenter) {
            // R.id.title is the text view that ArrayAdapter fills from the item's toString.
            // getView then overwrites it with feed.title.
            super(context, R.layout.import_opml_not_found_item, R.id.title);
            mPresenter = presenter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView reuses convertView when it is given, so listeners, drawables and
            // colours set below must all be reassigned on every call.
            View result = super.getView(position, convertView, parent);
            result.findViewById(R.id.click_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            RSSFeed feed = getItem(position);

            TextView titleTextView = (TextView) result.findViewById(R.id.title);
            TextView urlTextView = (TextView) result.findViewById(R.id.url);
            TextView privateImport = (TextView) result.findViewById(R.id.import_private);
            TextView publicImport = (TextView) result.findViewById(R.id.import_public);
            TextView importingLabel = (TextView) result.findViewById(R.id.importing_label);

            titleTextView.setText(feed.title);
            urlTextView.setText(feed.rssLink);

            boolean importing = feed.isImporting;
            // A feed counts as subscribed once the presenter has attached an imported series to
            // it.
            boolean subscribed = feed.importedSeries != null;

            boolean isError = feed.isError;
            // Private and public buttons appear only when the feed is idle. Any of importing,
            // subscribed or error replaces them with the status label.
            boolean showButtons = (!importing && !subscribed && !isError);

            privateImport.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            publicImport.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            importingLabel.setVisibility(showButtons ? View.GONE : View.VISIBLE);
            // Clears the icon and click handler left on a recycled row; only the subscribed and
            // error branches set them again.
            importingLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            importingLabel.setOnClickListener(null);

            // The branches are checked in order, so importing wins over subscribed, and subscribed
            // wins over error, when several flags are set.
            if (importing) {
                importingLabel.setText(R.string.import_in_progress);
            } else if (subscribed) {
                Drawable icon = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_done_white_18dp, ActiveTheme.getBodyText3Color(getContext()));
                importingLabel.setText(getContext().getResources().getString(R.string.non_breaking_space) + getContext().getResources().getString(R.string.subscribed));
                importingLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            } else if (isError) {
                importingLabel.setText(getContext().getResources().getString(R.string.series_detail_fetch_status_error) + " " + getContext().getResources().getString(R.string.ndash) + " " + getContext().getResources().getString(R.string.common_retry));
                importingLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry keeps the visibility the user picked earlier by passing the feed's
                        // stored isPublic.
                        importFeed(feed, feed.isPublic);
                    }
                });
            } else {
                importingLabel.setVisibility(View.GONE);
            }

            // Subscribed rows are muted to the third body-text colour. All other rows get normal
            // text and an accent-coloured label, which also undoes muting on a recycled view.
            if (subscribed) {
                int color = ActiveTheme.getBodyText3Color(getContext());
                titleTextView.setTextColor(color);
                urlTextView.setTextColor(color);
                importingLabel.setTextColor(color);
            } else {
                titleTextView.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
                urlTextView.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
                importingLabel.setTextColor(ActiveTheme.getAccentColor(getContext()));
            }

            privateImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    importFeed(feed, false);
                }
            });

            publicImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    importFeed(feed, true);
                }
            });

            return result;
        }

        /**
         * Stores the chosen visibility on the shared feed before handing it to the presenter, then
         * redraws the list so any state the presenter changed on the feed appears at once.
         */
        private void importFeed(RSSFeed feed, boolean isPublic) {
            feed.isPublic = isPublic;
            mPresenter.importOpmlFeed(feed);
            notifyDataSetChanged();
        }
    }

    @Override
    public void displaySuccessResult(ArrayList<Series> newSerieses, ArrayList<String> newSeries, ArrayList<Feed> parsedFeeds, boolean isPublic) {
    }

    @Override
    public void displayErrorResult(ArrayList<String> feedErrorLinks, boolean hasSeries, RSSFeed lastError) {
    }

    /**
     * Forwards live counts to the list header; this has no visible effect until the not-found
     * header exists.
     */
    @Override
    public void updateCount(int foundCount, int notFoundCount, int allFeedToBeImportedCount) {
        updateListHeaderInfo(foundCount, notFoundCount);
    }

    @Override
    public void showUploadNotAllowedPrompt(boolean isPublic) {
        ImportUploadGate.showBlockedDialog(this, isPublic);
    }

    @Override
    public void showLoginPrompt() {
        DialogFragmentUtils.showDialog(ImportLoginRequiredDialogFragment.newInstance(), "ImportLoginRequiredDialogFragment", this);
    }

    @Override
    public void showEmailPrompt() {
        DialogFragmentUtils.showDialog(ImportEmailRequiredDialogFragment.newInstance(), "ImportEmailRequiredDialogFragment", this);
    }

    /**
     * Replaces the rows with a new list. A null or empty list leaves the adapter empty. If no
     * adapter exists (summary case), only the field is updated.
     */
    @Override
    public void setNotFoundFeeds(ArrayList<RSSFeed> feedsNotFound) {
        mNotFoundFeeds = feedsNotFound;
        if (mNotFoundFeedsAdapter != null) {
            mNotFoundFeedsAdapter.clear();
            if (mNotFoundFeeds != null && !mNotFoundFeeds.isEmpty()) {
                mNotFoundFeedsAdapter.addAll(mNotFoundFeeds);
            }
            mNotFoundFeedsAdapter.notifyDataSetChanged();
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Click handlers
    // -----------------------------------------------------------------------------------------------------------------

    private void onImportDoneClick(View v) {
        doneImporting();
    }
}
