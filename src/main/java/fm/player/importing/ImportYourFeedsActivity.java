/*
 * Screen that runs an import started from an intent and shows its outcome on two tabs, found
 * series and feeds not found. onCreate binds the views, then afterViews attaches the activity to
 * ImportYourFeedsPresenter and themes the toolbar and pager. It builds the adapter and tabs, and
 * only then asks the presenter to start the import from the launching intent. The presenter
 * reports back through the ImportYourFeedsView methods: displaySuccessResult updates the tab
 * counts, and displayErrorResult offers a retry. createPresenter reuses a presenter kept across
 * configuration changes.
 */
package fm.player.importing;

import androidx.fragment.app.FragmentPagerAdapter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import fm.player.databinding.ActivityImportYourFeedsBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.SlidingTabLayout;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;

import java.util.ArrayList;


public class ImportYourFeedsActivity extends BaseActivity<ImportYourFeedsPresenter> implements ImportYourFeedsView, ViewPager.OnPageChangeListener {

    private static final String TAG = ImportYourFeedsActivity.class.getSimpleName();

    ViewPager mPager;
    SlidingTabLayout mSlidingTabLayout;
    PagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_your_feeds);
        // The binding is made from the content root, so setContentView must run first.
        bindViews(ActivityImportYourFeedsBinding.bind(getContentRoot()));
        afterViews();
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    private void bindViews(ActivityImportYourFeedsBinding binding) {
        mPager = binding.pager;
        mSlidingTabLayout = binding.slidingTabs.getRoot();
    }

    public void afterViews() {
        // The view is set before startImport so results reported during the import have a target.
        getPresenter().setView(this);

        int color = ActiveTheme.getToolbarColor(this);
        setActionBarColor(color);
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(color);
        }
        mPager.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        // The adapter and tabs must exist before startImport, since results update mPagerAdapter
        // and mSlidingTabLayout.
        configureFragments();
        setupTabsNavigation();
        getPresenter().startImport(getIntent());
    }

    private void configureFragments() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The activity gets page changes both from the pager and, through setupTabsNavigation,
        // from the tab layout; all three handlers are empty.
        mPager.setOnPageChangeListener(this);
    }

    private void setupTabsNavigation() {
        // When the binding gives no tab layout, tab setup is skipped.
        if (mSlidingTabLayout == null) return;
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.main_sliding_tab_selected_color));
        mSlidingTabLayout.setBackgroundColor(ActiveTheme.getToolbarColor(this));
        boolean distributeEvenly = getResources().getBoolean(R.bool.tabs_distribute_evenly);
        mSlidingTabLayout.setDistributeEvenly(distributeEvenly);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setViewPager(mPager);
        mSlidingTabLayout.setOnPageChangeListener(this);
    }

    @Override
    public void opmlFeedParsed(int currentItemIndex) {

    }

    @Override
    public void opmlFeedParsingError() {

    }

    @Override
    public void showEmailPrompt() {

    }

    @Override
    public void showLoginPrompt() {

    }

    @Override
    public void showUploadNotAllowedPrompt(boolean loginRequired) {
        // Shows the login dialog when loginRequired is true, otherwise the email-confirmation
        // dialog.
        ImportUploadGate.showBlockedDialog(this, loginRequired);
    }

    @Override
    public void opmlImportFinished(ArrayList<Series> seriesList, ArrayList<RSSFeed> copyNotFoundFeeds) {

    }

    @Override
    public void opmlImportProgress(final int currentFeedsCount, int allFeedsCount) {

    }

    @Override
    public void setNotFoundFeeds(ArrayList<RSSFeed> notFoundFeeds) {

    }

    @Override
    public void displayErrorResult(ArrayList<String> errors, boolean isAutoSubscribe, RSSFeed notFoundFeed) {

        // A dialog appears only when a specific feed was not found; the errors list and the
        // auto-subscribe flag are not used here. The dialog cannot be closed with back or an
        // outside touch, so the user must choose retry or cancel.
        if (notFoundFeed != null) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.backgroundColor(ActiveTheme.getBackgroundColor(this));
            builder.titleColor(ActiveTheme.getBodyText1Color(this));
            builder.contentColor(ActiveTheme.getBodyText1Color(this));
            builder.positiveColor(ActiveTheme.getAccentColor(this));
            builder.negativeColor(ActiveTheme.getAccentColor(this));
            builder.neutralColor(ActiveTheme.getAccentColor(this));
            builder.content(R.string.import_feed_url_failed);
            builder.positiveText(R.string.common_retry);
            builder.neutralText(R.string.cancel);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.onPositive(this::handlePositiveResult);
            builder.onNeutral(this::handleNeutralResult);
            builder.show();
        }
    }

    private void handleNeutralResult(MaterialDialog dialog, DialogAction action) {
        if (action != DialogAction.NEUTRAL) return;
        // Cancel ends the whole screen.
        finish();
    }

    private void handlePositiveResult(MaterialDialog dialog, DialogAction action) {
        if (action != DialogAction.POSITIVE) {
            return;
        }

        // Retry resets the presenter and then starts the import again from the same launching
        // intent.
        getPresenter().reset();
        getPresenter().startImport(getIntent());
    }

    @Override
    public void displaySuccessResult(final ArrayList<Series> seriesList, final ArrayList<String> errors, ArrayList<Feed> notFoundFeeds, final boolean isAutoSubscribe) {

        // Counts go into the adapter and the tabs are refreshed so their titles show them. When
        // not-found feeds are reported and no series were found, the pager moves to the second
        // tab. For example, 0 series and 3 missing feeds select the not-found tab, whose title
        // carries 3.
        if (notFoundFeeds != null) {
            if (mPagerAdapter != null) {
                mPagerAdapter.setNonFoundFeeds(notFoundFeeds.size());
                mSlidingTabLayout.notifyDataSetChanged();
            }

            if (seriesList == null || seriesList.isEmpty()){ // switch to the not found tab when no series were found
                mPager.setCurrentItem(1);
            }
        }


        if (seriesList != null) {
            if (mPagerAdapter != null) {
                mPagerAdapter.setFoundSeries(seriesList.size());
                mSlidingTabLayout.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ImportYourFeedsPresenter createPresenter() {
        // A presenter handed over from the previous instance after a configuration change is
        // reused instead of a new one.
        if (getLastCustomNonConfigurationInstance() != null) {
            return (ImportYourFeedsPresenter) getLastCustomNonConfigurationInstance();
        } else {
            return new ImportYourFeedsPresenter();
        }
    }

    @Override
    public void updateCount(int countBefore, final int countDelta, int maxCount) {

    }

    public ImportYourFeedsPresenter getImportPresenter() {
        return getPresenter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fixed two-page adapter: page 0 holds found series and page 1 holds feeds not found. Both
     * counts start at -1, meaning no result yet, and then the titles are filled with an empty
     * count.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int notFoundFeeds = -1;
        int mFoundSeries = -1;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ImportFoundSeriesFragment();
            } else if (position == 1) {
                return new ImportNotFoundSeriesFragment();
            } else {
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0){
                // With mFoundSeries at -1, the series_count placeholder gets an empty string;
                // after setFoundSeries(5) it gets "5".
                if (mFoundSeries == -1) {
                    return Phrase.from(ImportYourFeedsActivity.this, R.string.import_your_feeds_tab_found)
                            .put("series_count", "")
                            .format();
                } else {
                    return Phrase.from(ImportYourFeedsActivity.this, R.string.import_your_feeds_tab_found)
                            .put("series_count", String.valueOf(mFoundSeries))
                            .format();
                }
            } else if (position == 1) {
                if (notFoundFeeds == -1) {
                    return Phrase.from(ImportYourFeedsActivity.this, R.string.import_your_feeds_tab2_not_found_count)
                            .put("feeds_count", "")
                            .format();
                } else {
                    return Phrase.from(ImportYourFeedsActivity.this, R.string.import_your_feeds_tab2_not_found_count)
                            .put("feeds_count", String.valueOf(notFoundFeeds))
                            .format();
                }
            }
            // getCount is 2, so only other positions reach the base title.
            return super.getPageTitle(position);
        }

        /**
         * Both setters only store the count; the caller must refresh the tab layout for the title
         * to change.
         */
        public void setNonFoundFeeds(int notFoundFeeds) {
            this.notFoundFeeds = notFoundFeeds;
        }

        public void setFoundSeries(int foundSeries) {
            this.mFoundSeries = foundSeries;
        }

    }
}
