/*
 * Hosts a four-page pager of import screens: feeds, OPML, local files and a simpler OPML page used
 * from onboarding. It decides which page is showing. Static factory methods build intents whose
 * ARG_PRESELECT_TAB extra picks the first page. afterViews reads that extra, themes the toolbar,
 * builds the adapter and jumps to the page. mSelected tracks the current page and is updated both
 * by onTabSelected and by the pager listener, and back, home and openOpmlImport move between pages
 * through it. The toolbar shadow follows the scroll of the feeds or OPML page, and an
 * ImportPresenter is carried across configuration changes inside an ImportRetain.
 */
package fm.player.importing;

import androidx.fragment.app.FragmentPagerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;
import fm.player.databinding.ActivityImportBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.themes.ActiveTheme;


public class ImportActivity extends BaseActivity {

    private static final String TAG = "ImportActivity";

    /**
     * Intent extra holding the pager position to open; afterViews reads it with TAB_FEEDS as the
     * default.
     */
    private static final String ARG_PRESELECT_TAB = "ARG_PRESELECT_TAB";

    /**
     * Extras written by the factory methods below; nothing in this class reads them back.
     */
    static final String ARG_IMPORT_INSTRUCTIONS_ANOTHER_APP = "ARG_IMPORT_INSTRUCTIONS_ANOTHER_APP";
    static final String ARG_IMPORT_OPML_FILE = "ARG_IMPORT_OPML_FILE";
    static final String ARG_IMPORT_FEED_URL = "ARG_IMPORT_FEED_URL";
    static final String ARG_IMPORT_PUBLIC_RSS_FEED = "ARG_IMPORT_PUBLIC_RSS_FEED";
    static final String ARG_IMPORT_PRIVATE_RSS_FEED = "ARG_IMPORT_PRIVATE_RSS_FEED";
    static final String ARG_IMPORT_ITUNES_FEED = "ARG_IMPORT_ITUNES_FEED";
    // Hide toolbar and banner, might come from onboarding screen
    static final String ARG_FROM_ONBOARDING = "ARG_FROM_ONBOARDING";

    /**
     * Intent actions. ACTION_IMPORT_OPML_VIA_ONBOARDING changes how back behaves on the OPML page,
     * while ACTION_AUTO_IMPORT_AND_SUBSCRIBE is set here but never compared in this class.
     */
    static final String ACTION_IMPORT_OPML_VIA_ONBOARDING = "ACTION_IMPORT_OPML_VIA_ONBOARDING";
    static final String ACTION_AUTO_IMPORT_AND_SUBSCRIBE = "ACTION_AUTO_IMPORT_AND_SUBSCRIBE";

    /**
     * Pager positions, and also the values stored under ARG_PRESELECT_TAB; they must stay 0 to 3
     * to match getCount and the branches in getItem and getPageTitle.
     */
    private static final int TAB_FEEDS = 0,
            TAB_OPML = 1,
            TAB_LOCAL_FILES = 2,
            TAB_OPML_ONBOARDING = 3;

    View mToolbarShadow;
    CustomViewPager mPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Position of the page on screen. It starts at TAB_FEEDS, is kept in step by onTabSelected and
     * onPageSelected, and drives the back, home and shadow handling.
     */
    private int mSelected = 0;

    /**
     * Set through setImportPresenter and handed to the next instance in
     * onRetainCustomNonConfigurationInstance.
     */
    private ImportPresenter mImportPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_import);

        // Views must be bound before afterViews runs, because afterViews uses mPager.
        ActivityImportBinding binding = ActivityImportBinding.bind(getContentRoot());
        bindViews(binding);

        // remove the window background
        getWindow().setBackgroundDrawable(null);

        // Runs last because it needs the layout and the bound views in place.
        afterViews();
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set right after super.finish so it replaces the default transition for
        // closing this screen.
        overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hide toolbar and banner when opened from onboarding
        if (getIntent().getBooleanExtra(ARG_FROM_ONBOARDING, false)) {
            // Repeated on every resume, so the toolbar and banner stay GONE for as long as this
            // screen lives; an absent extra counts as false.
            findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
            findViewById(R.id.banner_ad_container).setVisibility(View.GONE);
            setBannerHidden(true);
        }
    }

    private void bindViews(ActivityImportBinding binding) {
        mToolbarShadow = binding.toolbarActionbarShadow.getRoot();
        mPager = binding.pager;
    }

    private void afterViews() {

        Intent i = getIntent();

        // A missing intent or extra leaves mSelected at TAB_FEEDS. Example: newIntentOpmlFile
        // stores 1, so the OPML page opens first.
        if(i != null) {
            mSelected = i.getIntExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        }

        int canvasColor = ActiveTheme.getBackgroundCanvasColor(this);
        // Toolbar coloring is skipped when the layout has no toolbar. The stored action bar and
        // status bar colors are set to the canvas color as well as being applied.
        if (getActionBarToolbar() != null) {
            getActionBarToolbar().setBackgroundColor(canvasColor);
            getActionBarToolbar().setTitleTextColor(ActiveTheme.getBodyText1Color(this));
            setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
            mActionBarColor = canvasColor;
            mStatusBarColor = canvasColor;
            setActionBarColor(canvasColor);
            setStatusBarColor(canvasColor);
        }
        mActionBar.setTitle(R.string.import_activity_title);

        // Configure ad view
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(canvasColor);
        }

        // The adapter must exist before onTabSelected, since the pager can only move to a page the
        // adapter reports.
        configureFragments();

        // false is passed straight to the pager's setCurrentItem for this first jump, while the
        // later switches from back, home and openOpmlImport pass true.
        onTabSelected(mSelected, false);

        mPager.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(this));
        // No swipe direction is allowed, so pages change through onTabSelected rather than by the
        // user dragging.
        mPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
    }

    private void configureFragments() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Clearing first keeps a single listener even if the adapter is configured again.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mSelected in step when the pager itself changes page, then rewires the
                // shadow to the new page's scrolling view.
                mSelected = position;
                configureToolbarShadowShowOnScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the toolbar shadow only while the current page's scrolling view is scrolled past its
     * top, and registers the shadow to follow further scrolling. Only the feeds page (its
     * ScrollView) and the OPML page (its file ListView) are handled. On other pages, or before the
     * fragment or its view exists, the shadow is left as it was. Example: on the feeds page with
     * getScrollY() at 0 the shadow is GONE until scrolling starts.
     */
    private void configureToolbarShadowShowOnScroll() {
        ListView filesListView = null;
        ScrollView scrollView = null;

        if(mPagerAdapter != null) {
            if(mSelected == TAB_FEEDS) {
                ImportFeedsFragment fragment = mPagerAdapter.mImportFeedsFragment;
                if(fragment != null) {
                    scrollView = fragment.mScrollView;
                }
            } else if(mSelected == TAB_OPML) {
                ImportOpmlFragment fragment = mPagerAdapter.mImportOpmlFragment;
                if(fragment != null) {
                    filesListView = fragment.mFilesList;
                }
            }
        }

        // A null view means the fragment's view is not there yet; the inflated listener set in
        // getItem calls this method again later.
        if(scrollView != null) {
            mToolbarShadow.setVisibility(scrollView.getScrollY() > 0 ? View.VISIBLE : View.GONE);
            setupToolbarShadowShowOnScroll(scrollView, mToolbarShadow);
        } else if(filesListView != null) {
            mToolbarShadow.setVisibility(filesListView.getScrollY() > 0 ? View.VISIBLE : View.GONE);
            setupToolbarShadowShowOnScroll(filesListView, mToolbarShadow);
        }
    }

    /**
     * Opens on the feeds page with no other extras. Every factory below also sets
     * ARG_PRESELECT_TAB, plus one extra or action specific to its import route.
     */
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        return i;
    }

    public static Intent newIntentOpmlFile(Context context) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_OPML);
        i.putExtra(ARG_IMPORT_OPML_FILE, true);
        return i;
    }

    public static Intent newIntentImportFeed(Context context, String feedUrl) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        i.putExtra(ARG_IMPORT_FEED_URL, feedUrl);
        return i;
    }

    /**
     * The string parameter is stored under ARG_IMPORT_INSTRUCTIONS_ANOTHER_APP, not
     * ARG_IMPORT_FEED_URL.
     */
    public static Intent newIntentOpmlAnotherApp(Context context, String feedUrl) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_OPML);
        i.putExtra(ARG_IMPORT_INSTRUCTIONS_ANOTHER_APP, feedUrl);
        return i;
    }

    public static Intent newIntentPublicFeed(Context context) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        i.putExtra(ARG_IMPORT_PUBLIC_RSS_FEED, true);
        return i;
    }

    public static Intent newIntentPrivateFeed(Context context) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        i.putExtra(ARG_IMPORT_PRIVATE_RSS_FEED, true);
        return i;
    }

    public static Intent newIntentItunes(Context context) {
        Intent i = new Intent(context, ImportActivity.class);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        i.putExtra(ARG_IMPORT_ITUNES_FEED, true);
        return i;
    }

    /**
     * Opens on TAB_OPML_ONBOARDING with the onboarding action, which makes back from the OPML page
     * return to this page. fromOnboarding decides whether onResume hides the toolbar and banner.
     */
    public static Intent newIntentOpml(Context context, boolean fromOnboarding) {
        Intent i = new Intent(context, ImportActivity.class);
        i.setAction(ACTION_IMPORT_OPML_VIA_ONBOARDING);
        i.putExtra(ARG_PRESELECT_TAB, TAB_OPML_ONBOARDING);
        i.putExtra(ARG_FROM_ONBOARDING, fromOnboarding);
        return i;
    }

    /**
     * Carries the same extras as newIntentImportFeed; only the action tells the two apart.
     */
    public static Intent newIntentAutoImportFeedAndSubscribe(Context context, String feedUrl) {
        Intent i = new Intent(context, ImportActivity.class);
        i.setAction(ACTION_AUTO_IMPORT_AND_SUBSCRIBE);
        i.putExtra(ARG_PRESELECT_TAB, TAB_FEEDS);
        i.putExtra(ARG_IMPORT_FEED_URL, feedUrl);
        return i;
    }

    /**
     * mSelected is set before the pager moves, so it is correct without waiting for
     * onPageSelected.
     */
    private void onTabSelected(int position, boolean forceSwitch) {
        mSelected = position;
        mPager.setCurrentItem(position, forceSwitch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an activity started with request code 13999 returns RESULT_OK, this screen closes;
        // every other result is left alone.
        if(requestCode == 13999 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through pages before leaving. The onboarding OPML page closes the screen. The
        // OPML page, when reached under the onboarding action, returns to the onboarding page. Any
        // other page except feeds returns to feeds, and on feeds the default handling runs.
        // Example: launched by newIntentOpml and moved to TAB_OPML, back goes to page 3, and back
        // again finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mSelected == TAB_OPML_ONBOARDING) {
                finish();
                return true;
            }

            // equalsIgnoreCase with a null action is false, so intents without an action skip this
            // branch.
            if(mSelected == TAB_OPML && ACTION_IMPORT_OPML_VIA_ONBOARDING.equalsIgnoreCase(getIntent().getAction())) {
                onTabSelected(TAB_OPML_ONBOARDING, true);
                return true;
            }

            if(mSelected != TAB_FEEDS) {
                onTabSelected(TAB_FEEDS, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the feeds page first and reaches the base handling only from feeds. Unlike
        // back, it does not special-case the onboarding page.
        if(item.getItemId() == android.R.id.home) {
            if(mSelected != TAB_FEEDS) {
                onTabSelected(TAB_FEEDS, true);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the current presenter, possibly null, to the next instance after a configuration
        // change.
        ImportRetain retain = new ImportRetain();
        retain.importPresenter = mImportPresenter;
        return retain;
    }

    public void setImportPresenter(ImportPresenter lastImportPresenter) {
        mImportPresenter = lastImportPresenter;
    }

    /**
     * Returns the presenter set here, or when none is set, the one retained by the previous
     * instance, which is then stored in mImportPresenter.
     */
    public ImportPresenter getImportPresenter() {
        if (mImportPresenter == null && getLastCustomNonConfigurationInstance() != null) {
            mImportPresenter = ((ImportRetain) getLastCustomNonConfigurationInstance()).importPresenter;
        }
        return mImportPresenter;
    }

    /**
     * Holder for state carried across a configuration change; the private constructor limits
     * creation to the enclosing activity.
     */
    public static class ImportRetain {
        ImportPresenter importPresenter;

        private ImportRetain() {}
    }

    /**
     * Switches to the onboarding OPML page, passing true to the pager.
     */
    public void openOpmlImport() {
        onTabSelected(TAB_OPML_ONBOARDING, true);
    }

    /**
     * Builds the four pages by position and keeps the feeds, OPML and onboarding OPML fragments in
     * fields, so the activity can reach their views. The local-files page is created afresh on
     * each getItem call and is never stored.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        ImportFeedsFragment mImportFeedsFragment;
        ImportOpmlFragment mImportOpmlFragment;
        SimpleImportOpmlFragment mSimpleImportOpmlFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == TAB_FEEDS && item instanceof ImportFeedsFragment) {
                mImportFeedsFragment = (ImportFeedsFragment) item;
                // Rewires the shadow once this fragment's views are inflated, not only on page
                // changes; a fragment restored with the screen is wired here too.
                mImportFeedsFragment.setFragmentInflatedListener(() -> configureToolbarShadowShowOnScroll());
                configureToolbarShadowShowOnScroll();
            } else if (position == TAB_OPML && item instanceof ImportOpmlFragment) {
                mImportOpmlFragment = (ImportOpmlFragment) item;
                mImportOpmlFragment.setFragmentInflatedListener(() -> configureToolbarShadowShowOnScroll());
                configureToolbarShadowShowOnScroll();
            } else if (position == TAB_OPML_ONBOARDING && item instanceof SimpleImportOpmlFragment) {
                mSimpleImportOpmlFragment = (SimpleImportOpmlFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            if(position == TAB_FEEDS) {
                if(mImportFeedsFragment == null) {
                    mImportFeedsFragment = new ImportFeedsFragment();
                }
                return mImportFeedsFragment;
            } else if(position == TAB_OPML) {
                if (mImportOpmlFragment == null) {
                    mImportOpmlFragment = new ImportOpmlFragment();
                }
                return mImportOpmlFragment;
            } else if(position == TAB_LOCAL_FILES) {
                return new ImportLocalFilesFragment();
            } else if(position == TAB_OPML_ONBOARDING) {
                if (mSimpleImportOpmlFragment == null) {
                    mSimpleImportOpmlFragment = new SimpleImportOpmlFragment();
                }
                return mSimpleImportOpmlFragment;
            }

            // Reached only for positions outside 0 to 3.
            return null;
        }

        @Override
        public int getCount() {
            // Must equal the number of TAB_ constants.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == TAB_FEEDS) {
                return getString(R.string.import_tab_feeds);
            } else if(position == TAB_OPML|| position == TAB_OPML_ONBOARDING) {
                return getString(R.string.import_tab_opml);
            } else if(position == TAB_LOCAL_FILES) {
                return getString(R.string.import_tab_local_files);
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * Single-method callback a fragment can use to report that its views are inflated.
     */
    public interface IFragmentInflated {
        void fragmentInflated();
    }
}
