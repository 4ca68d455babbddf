/*
 * Screen that shows light-mode and dark-mode theme pickers as two pages of a non-swipeable pager,
 * switched by two custom tabs above it. Tab clicks, the pager's page-selected callback and
 * retained state all feed mSelected. From it, invalidateSelectedTab recolors the root, toolbar,
 * status bar, banner and tabs using the ActiveTheme of that mode. When dark mode is unavailable
 * the tabs are hidden, and the toolbar shadow follows the light-mode list's scrolling once its
 * fragment reports inflation. mRestartOnExit, set from outside or retained across configuration
 * changes, turns back and up navigation into an app restart instead of a plain finish.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.databinding.ActivityThemesSwitcherBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.themes.switcher.ThemesSwitcherDarkModeFragment;
import fm.player.ui.themes.switcher.ThemesSwitcherLightModeFragment;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;


public class ThemesSwitcherActivity extends BaseActivity {

    private static final String TAG = "ThemesSwitcherActivity";

    private static final int TAB_LIGHT_MODE = 0;
    private static final int TAB_DARK_MODE = 1;

    /**
     * Turned off by restartAppOnExit (or setAnimateOnFinish) so that finish does not replace the
     * fade transition with the slide one.
     */
    private boolean mAnimateOnFinish = true;
    /**
     * When true, leaving the screen restarts the app through MainActivity; carried across
     * configuration changes by ThemesSwitcherRetain.
     */
    private boolean mRestartOnExit;

    public static final int REQUEST_CODE_EDIT = 1;

    private PagerAdapter mPagerAdapter;
    /**
     * Index of the shown page, TAB_LIGHT_MODE or TAB_DARK_MODE; it doubles as the pager position
     * because the adapter orders its pages the same way.
     */
    private int mSelected = TAB_LIGHT_MODE;

    View mRootView;
    View mToolbarShadow;
    View mTabsWrapper;
    View mTabsContent;
    View mTabLightMode;
    ImageViewTintBodyText1Color mTabLightModeCheckMark;
    TextView mTabLightModeTitle;
    View mTabDarkMode;
    ImageViewTintBodyText1Color mTabDarkModeCheckMark;
    TextView mTabDarkModeTitle;
    CustomViewPager mPager;

    public static Intent newIntent(Context context) {
        return new Intent(context, ThemesSwitcherActivity.class);
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.root_view;
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_switcher);
        bindViews(ActivityThemesSwitcherBinding.bind(getContentRoot()));

        // With the window background cleared, the root view, recolored per tab, is the only
        // backdrop painted.
        getWindow().setBackgroundDrawable(null);

        afterViews();
    }

    private void bindViews(ActivityThemesSwitcherBinding binding) {
        mRootView = binding.rootView;
        mToolbarShadow = binding.toolbarActionbarShadow.getRoot();
        mTabsWrapper = binding.tabsContainerWrapper;
        mTabsContent = binding.tabsContent;
        mTabLightMode = binding.tabLightMode;
        mTabLightModeCheckMark = binding.tabLightModeCheckMark;
        mTabLightModeTitle = binding.tabLightModeTitle;
        mTabDarkMode = binding.tabDarkMode;
        mTabDarkModeCheckMark = binding.tabDarkModeCheckMark;
        mTabDarkModeTitle = binding.tabDarkModeTitle;
        mPager = binding.pager;

        // The dark tab is reached through the binding field, which is the same view stored in
        // mTabDarkMode.
        mTabLightMode.setOnClickListener(DebouncingOnClickListener.wrap(v -> onLightModeTabClick(v)));
        binding.tabDarkMode.setOnClickListener(DebouncingOnClickListener.wrap(v -> onDarkModeTabClick(v)));
    }

    private void afterViews() {

        int padding = UiUtils.dpToPx(getContext(), 16.0F);
        int radius = UiUtils.dpToPx(getContext(), 12.0F);

        // The wrapper's shadow shape is inset by padding on the left and right and by radius at
        // the top; e.g. at density 3, padding is 48px and radius 36px, so a 1080px-wide wrapper
        // casts its shadow from x 48 to 1032 and y 36 to the bottom, at half alpha.
        mTabsWrapper.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(padding, radius, (view.getWidth() - padding), view.getHeight(), radius);
                outline.setAlpha(0.5F);
            }
        });
        // The 16dp padding value doubles as the elevation, which is what makes the outline above
        // cast a shadow.
        mTabsWrapper.setElevation(padding);

        // Clip the inner content with the same radius so it doesn't overflow the rounded corners
        mTabsContent.setClipToOutline(true);

        mTabsContent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });

        // The adapter must be attached before onTabSelected below calls setCurrentItem.
        configureFragments();

        // Check marks show which mode is currently active, while mSelected only picks the page
        // shown; the retained tab below can change the page but leaves the check marks as set
        // here.
        if (ThemeUtils.darkModeAvailable()) {
            if (ThemeUtils.isDarkModeEnabled(getContext())) {
                mSelected = TAB_DARK_MODE;

                // Init check marks
                mTabLightModeCheckMark.setImageResource(R.drawable.ic_checkbox_unchecked);
                mTabDarkModeCheckMark.setImageResource(R.drawable.ic_checkbox_checked);
            } else {
                mSelected = TAB_LIGHT_MODE;

                // Init check marks
                mTabLightModeCheckMark.setImageResource(R.drawable.ic_checkbox_checked);
                mTabDarkModeCheckMark.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
        } else {
            // Without dark mode only the light page is used, so the tab strip is hidden and the
            // toolbar shadow is shown instead.
            mTabsWrapper.setVisibility(View.GONE);
            mToolbarShadow.setVisibility(View.VISIBLE);
        }

        // After a configuration change, the retained selection overrides the one derived from the
        // active mode.
        if (getLastCustomNonConfigurationInstance() != null) {
            mRestartOnExit = ((ThemesSwitcherRetain) getLastCustomNonConfigurationInstance()).restartOnExit;
            mSelected = ((ThemesSwitcherRetain) getLastCustomNonConfigurationInstance()).selectedTab;
        }
        onTabSelected(mSelected);

        // Swiping is disabled, so pages change only through the tabs or through selectLightMode
        // and selectDarkMode.
        mPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
    }

    private void configureFragments() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // Clearing first keeps exactly one page listener attached to the pager.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mSelected and the colors in step when the pager changes page other than
                // through onTabSelected.
                mSelected = position;
                invalidateSelectedTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });
    }

    /**
     * Runs from the light-mode fragment's inflation callback via the adapter, so mRecyclerView is
     * read only after that point; with dark mode available the tab strip is shown and the shadow
     * is not tied to scrolling.
     */
    private void fragmentInflated() {
        if (!ThemeUtils.darkModeAvailable() && mPagerAdapter != null && mPagerAdapter.mLightModeFragment != null) {
            setupToolbarShadowShowOnScroll(mPagerAdapter.mLightModeFragment.mRecyclerView, mToolbarShadow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE_EDIT is handled here; such a result without
        // EXTRA_RESTART set is consumed without action, and every other result goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("EXTRA_RESTART", false)) {
                EventBus.getDefault().post(new Events.ThemesSwitcherThemeSelectionConfirmed(false));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-applies the colors of the current tab by re-running onTabSelected with mSelected.
     */
    public void setupToolbarTheme() {
        onTabSelected(mSelected);
    }

    /**
     * Tints the up arrow with the text color when a toolbar exists, then sets the bar colors; the
     * status bar gets ColorUtils.darker of the background, and the ad banner, if present, gets the
     * plain background.
     */
    public void setupToolbarTheme(int bgColor, int textColor) {
        if (mActionBarToolbar != null) {
            Drawable icon = ImageUtils.getColoredDrawable(this, R.drawable.ic_up_arrow, textColor);
            mActionBarToolbar.setNavigationIcon(icon);
        }

        setActionBarColor(bgColor);
        setActionBarTextColor(textColor);

        int darkBgColor = ColorUtils.darker(bgColor);

        setStatusBarColor(darkBgColor);

        AdBannerContainerView mBannerAdContainer = this.mBannerAdContainer;
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(bgColor);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Without the restart flag, the home item falls through to the superclass.
                if (mRestartOnExit) {
                    restartAppOnExit();
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the superclass handler; it either restarts or calls finish, which
        // adds the slide transition.
        if (mRestartOnExit) {
            restartAppOnExit();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so that it applies to this exit.
        if (mAnimateOnFinish) {
            overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
        }
    }

    private void onLightModeTabClick(View tab) {
        selectLightMode();
    }

    public void selectLightMode() {
        onTabSelected(TAB_LIGHT_MODE);
    }

    private void onDarkModeTabClick(View tab) {
        selectDarkMode();
    }

    public void selectDarkMode() {
        onTabSelected(TAB_DARK_MODE);
    }

    /**
     * Single entry point for tab changes: update mSelected, recolor, then jump the pager to the
     * page without smooth scrolling.
     */
    private void onTabSelected(int position) {
        mSelected = position;
        invalidateSelectedTab();
        mPager.setCurrentItem(mSelected, false);
    }

    /**
     * Each branch reads from the ActiveTheme of its own mode, so a tab previews its mode's palette
     * whatever mode the app is in: the canvas color fills the root, toolbar and status bar, the
     * accent marks the selected tab and the plain background fills the other tab.
     */
    private void invalidateSelectedTab() {
        switch (mSelected) {
            case TAB_LIGHT_MODE:
                mRootView.setBackgroundColor(ActiveTheme.instanceLightMode(this).getBackgroundColorCanvasCalculated());
                setupToolbarTheme(ActiveTheme.instanceLightMode(this).getBackgroundColorCanvasCalculated(),
                        ActiveTheme.instanceLightMode(this).getBodyText1Color());

                setSubTabsColor(ActiveTheme.instanceLightMode(this).getAccentColor(),
                        ActiveTheme.instanceLightMode(this).getBackgroundColor(),
                        ActiveTheme.instanceLightMode(this).getBodyText1Color(),
                        ActiveTheme.instanceLightMode(this).getBodyText3Color());
                break;
            case TAB_DARK_MODE:
                mRootView.setBackgroundColor(ActiveTheme.instanceDarkMode(this).getBackgroundColorCanvasCalculated());
                setupToolbarTheme(ActiveTheme.instanceDarkMode(this).getBackgroundColorCanvasCalculated(),
                        ActiveTheme.instanceDarkMode(this).getBodyText1Color());

                setSubTabsColor(ActiveTheme.instanceDarkMode(this).getAccentColor(),
                        ActiveTheme.instanceDarkMode(this).getBackgroundColor(),
                        ActiveTheme.instanceDarkMode(this).getBodyText1Color(),
                        ActiveTheme.instanceDarkMode(this).getBodyText3Color());
                break;
        }
    }

    /**
     * The selected tab gets the accent background, with a title and check color computed from it
     * by getColoredButtonTextColor; the other tab keeps the plain background, its title in body
     * text 1 color and its check mark in body text 3 color.
     */
    private void setSubTabsColor(int selectedBackgroundColor, int unselectedBackgroundColor, int selectedTextColor, int unselectedTextColor) {
        if (mSelected == TAB_DARK_MODE) {
            int selectedTextCheckmarkColor = ColorUtils.getColoredButtonTextColor(getContext(), selectedBackgroundColor);

            mTabDarkMode.setBackgroundColor(selectedBackgroundColor);
            mTabDarkModeTitle.setTextColor(selectedTextCheckmarkColor);
            mTabDarkModeCheckMark.tint(selectedTextCheckmarkColor);

            mTabLightMode.setBackgroundColor(unselectedBackgroundColor);
            mTabLightModeTitle.setTextColor(selectedTextColor);
            mTabLightModeCheckMark.tint(unselectedTextColor);
        } else {
            int selectedTextCheckmarkColor = ColorUtils.getColoredButtonTextColor(getContext(), selectedBackgroundColor);

            mTabLightMode.setBackgroundColor(selectedBackgroundColor);
            mTabLightModeTitle.setTextColor(selectedTextCheckmarkColor);
            mTabLightModeCheckMark.tint(selectedTextCheckmarkColor);

            mTabDarkMode.setBackgroundColor(unselectedBackgroundColor);
            mTabDarkModeTitle.setTextColor(selectedTextColor);
            mTabDarkModeCheckMark.tint(unselectedTextColor);
        }
    }

    private void restartAppOnExit() {
        // The toast names the active theme; 200 ms later the restart intent is started with a fade
        // and this activity finishes.
        UiUtils.showApplyingSettingToast(getApplicationContext(), ActiveTheme.getLocalisedName(this));

        // The application context is captured to build the intent inside the delayed runnable.
        final Context context = getApplicationContext();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = MainActivity.newInstanceRestartSelectSettings(context);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Set before finish so that finish skips its slide transition and keeps the fade
                // just set.
                mAnimateOnFinish = false;
                finish();
            }
        }, 200L);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Stores the restart flag and the visible tab so afterViews can restore them after
        // recreation.
        ThemesSwitcherRetain retain = new ThemesSwitcherRetain();
        retain.restartOnExit = mRestartOnExit;
        retain.selectedTab = mSelected;

        return retain;
    }

    public void setAnimateOnFinish(boolean animateOnFinish) {
        this.mAnimateOnFinish = animateOnFinish;
    }

    public void setRestartOnExit(boolean restartOnExit) {
        this.mRestartOnExit = restartOnExit;
    }

    /**
     * Inner, non-static class with a private constructor, so only this activity creates instances.
     */
    public class ThemesSwitcherRetain {
        public boolean restartOnExit;
        public int selectedTab;

        private ThemesSwitcherRetain() {}
    }

    /**
     * Pages are indexed by the TAB_ constants; only the light-mode fragment is cached, because
     * fragmentInflated reads its mRecyclerView.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        ThemesSwitcherLightModeFragment mLightModeFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case TAB_LIGHT_MODE:
                    // Created once, and wired in instantiateItem; the dark page gets a fresh
                    // fragment on every call.
                    if(mLightModeFragment == null){
                        mLightModeFragment = new ThemesSwitcherLightModeFragment();
                    }
                    return mLightModeFragment;
                case TAB_DARK_MODE:
                    return new ThemesSwitcherDarkModeFragment();
                default:
                    // Not reached for positions below getCount.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Every page passes here, one the fragment manager restored too (it skips getItem), so
            // the light page is cached and given the inflation listener here.
            if (position == TAB_LIGHT_MODE && item instanceof ThemesSwitcherLightModeFragment) {
                mLightModeFragment = (ThemesSwitcherLightModeFragment) item;
                mLightModeFragment.setFragmentInflatedListener(() -> onFragmentInflated());
                if (mLightModeFragment.getView() != null) {
                    onFragmentInflated();
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_LIGHT_MODE:
                    return getString(R.string.themes_switcher_tab_light_mode);

                case TAB_DARK_MODE:
                    return getString(R.string.themes_switcher_tab_dark_mode);
            }

            return super.getPageTitle(position);
        }

        private void onFragmentInflated(){
            fragmentInflated();
        }
    }

    public interface IFragmentInflated {
        void fragmentInflated();
    }
}
