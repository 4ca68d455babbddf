/*
 * Hosts the subscription screen, which has two mutually exclusive views: a one-page pager showing
 * the premium plan fragment, and a scrollable list of membership tiers with buttons per tier.
 * onCreate reads the launch extras, binds the views, configures the fragment and pager, then
 * starts billing through the inherited setupBilling and initBilling. The billing callbacks push
 * prices into the fragment (billingInitialized) or log the purchase and leave the screen
 * (billingVerified). updateActivePlans rebuilds the per-tier button visibility from the stored
 * membership; it runs on resume, on tab selection and after each billing callback. The fields
 * mSelected, mIsPremiumUser and mOpenMemberships are shared across the lifecycle, key and menu
 * handlers.
 */
package fm.player.premium;

import androidx.fragment.app.FragmentPagerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Membership;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.databinding.ActivityBillingNewBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackHelper;
import fm.player.stats.PremiumStatsPresenter;
import fm.player.stats.PremiumStatsView;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;

import unnamed.ProductPriceUtils;

/**
 * Billing state such as mBillingProcessorHelper, mIsBillingInitialized, mPurchased and the
 * ProductDetails fields is inherited from BaseActivity, because none of it is declared in this
 * class.
 */
public class BillingActivity extends BaseActivity
{

    /**
     * Tag passed to Alog.addLogMessage for the purchase-flow log lines.
     */
    private static final String TAG = "BillingActivity";

    /**
     * Intent extra keys: the static newIntent factories write them and onCreate reads them back,
     * so a key renamed in one place must be renamed in the other.
     */
    private static final String ARG_SOURCE_SCREEN = "ARG_SOURCE_SCREEN";
    private static final String ARG_TAB_OPEN = "ARG_TAB_OPEN";
    private static final String ARG_MANAGE_MEMBERSHIP = "ARG_MANAGE_MEMBERSHIP";
    private static final String ARG_FEATURE_ON_TOP = "ARG_FEATURE_ON_TOP";
    private static final String ARG_FEATURE_ON_TOP_TITLE = "ARG_FEATURE_ON_TOP_TITLE";

    /**
     * Pager page indices; TAB_PREMIUM is position 0, the only page PagerAdapter reports.
     */
    public static final int TAB_PREMIUM = 0;
    public static final int TAB_AD_FREE = 1;

    /**
     * Evaluated once, when the class is first loaded, from RestApiUrls.getWebUpgradeUrl.
     */
    public static final String WEB_BILLING_URL = RestApiUrls.getWebUpgradeUrl();

    private PagerAdapter mAdapter;
    /**
     * Current pager position, kept in step both by swipes (onPageSelected) and by programmatic
     * onTabSelected calls.
     */
    private int mSelected = TAB_PREMIUM;

    /**
     * Both colors are computed in afterViews; the inactive one is the toolbar text color passed
     * through ColorUtils.adjustAlpha with factor 0.5f.
     */
    private int mInactiveTextColor;
    private int mActiveTextColor;

    /**
     * True when any membership is stored, ad-free included; it is captured once in onCreate and
     * not refreshed while this activity lives, so it decides which analytics calls fire.
     */
    private boolean mIsPremiumUser = false;

    private String mSourceView;
    /**
     * When true, the memberships list is the entry screen, so back and home close the activity
     * instead of returning to the plan pager.
     */
    private boolean mOpenMemberships;

    /**
     * Both are optional extras exposed through the getters below; the id stays null and the title
     * resource stays 0 when the caller did not supply them.
     */
    private String mFeatureOnTopId;
    private int mFeatureOnTopTitleRes;

    /**
     * Largest measured width among the observed plan buttons; it starts at 0 so the first non-zero
     * width becomes the shared minimum.
     */
    private int mUpgradeDowngradeCancelMaxWidth = 0;

    /**
     * Shadow view whose visibility setupToolbarShadowShowOnScroll ties to whichever scroll
     * container is currently visible.
     */
    View mToolbarShadow;

    CustomViewPager mPager;

    /**
     * The memberships list container; its visibility is always the opposite of mPager's (see
     * showMembershipsPage).
     */
    ScrollView mMemberships;

    View mMembershipGoldContainer;

    TextView mMembershipGoldPlanName;

    ButtonFlatTintSecondaryAccentColor mMembershipGoldInfoMore;

    ButtonFlatTintSecondaryAccentColor mMembershipGoldInfoTour;

    ButtonFlatTintSecondaryAccentColor mMembershipGoldPositive;

    ButtonFlatTintSecondaryAccentColor mMembershipGoldNegative;

    View mMembershipProContainer;

    TextView mMembershipProPlanName;

    ButtonFlatTintSecondaryAccentColor mMembershipProInfoMore;

    ButtonFlatTintSecondaryAccentColor mMembershipProInfoTour;

    ButtonFlatTintSecondaryAccentColor mMembershipProPositive;

    ButtonFlatTintSecondaryAccentColor mMembershipProNegative;

    View mMembershipPatronContainer;

    TextView mMembershipPatronPlanName;

    ButtonFlatTintSecondaryAccentColor mMembershipPatronInfoMore;

    ButtonFlatTintSecondaryAccentColor mMembershipPatronInfoTour;

    ButtonFlatTintSecondaryAccentColor mMembershipPatronPositive;

    ButtonFlatTintSecondaryAccentColor mMembershipPatronNegative;

    TextView mMembershipPremiumPlanName;

    ButtonFlatTintSecondaryAccentColor mMembershipPremiumInfoMore;

    ButtonFlatTintSecondaryAccentColor mMembershipPremiumInfoTour;

    ButtonFlatTintSecondaryAccentColor mMembershipPremiumPositive;

    ButtonFlatTintSecondaryAccentColor mMembershipPremiumNegative;

    View mMembershipAdFreePlanContainer;

    TextView mMembershipAdFreePlanName;

    ButtonFlatTintSecondaryAccentColor mMembershipAdFreePositive;

    ButtonFlatTintSecondaryAccentColor mMembershipAdFreeNegative;


    /**
     * Shown whenever the membership was not bought through Google billing or billing is
     * unavailable on the device, since the in-app cancel buttons are hidden in those cases.
     */
    TextView mMembershipNotGoogleInfo;

    PremiumStatsView mPremiumStatsView;

    /**
     * The single page of the pager; it is created in onCreate before afterViews because
     * configureFragments, the adapter and updateActivePlans all dereference it.
     */
    private PremiumPlanFragment mPremiumPlanFragment;
    /**
     * Account-age string attached to the billing analytics events.
     */
    private String mMemberForString;

    /**
     * The order of steps matters: the extras must be read before afterViews, which uses mSelected,
     * mSourceView and mOpenMemberships, and the views must be bound before billing starts, because
     * the billing callbacks update those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_new);
        findViewById(R.id.root_view).setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // The root view already paints the theme background (see the line above), so the window
        // background is dropped to avoid drawing it twice.
        getWindow().setBackgroundDrawable(null);
        mPremiumPlanFragment = new PremiumPlanFragment();

        // Any non-null membership counts, whatever its tier; this decides whether the sales
        // analytics and the stats panel apply.
        mIsPremiumUser = Settings.getInstance(this).getUserMembership() != null;

        Intent intent = getIntent();
        mSourceView = intent.getStringExtra(ARG_SOURCE_SCREEN);
        // Without the extra the screen falls back to TAB_PREMIUM; with it, the stored value is
        // used as is.
        if (intent.hasExtra(ARG_TAB_OPEN)) {
            mSelected = intent.getIntExtra(ARG_TAB_OPEN, mSelected);
        } else {
            mSelected = TAB_PREMIUM;
        }

        // When absent, the field keeps its default of false, so the plan pager is shown first.
        if (intent.hasExtra(ARG_MANAGE_MEMBERSHIP)) {
            mOpenMemberships = intent.getBooleanExtra(ARG_MANAGE_MEMBERSHIP, false);
        }

        if (intent.hasExtra(ARG_FEATURE_ON_TOP)) {
            mFeatureOnTopId = intent.getStringExtra(ARG_FEATURE_ON_TOP);
        }
        if (intent.hasExtra(ARG_FEATURE_ON_TOP_TITLE)) {
            mFeatureOnTopTitleRes = intent.getIntExtra(ARG_FEATURE_ON_TOP_TITLE, 0);
        }

        mMemberForString = SettingsHelper.getUserAccountAgeString(this);

        // Binds against the view tree that setContentView just inflated; no second inflation
        // happens.
        ActivityBillingNewBinding binding = ActivityBillingNewBinding.bind(getContentRoot());
        bindViews(binding);
        afterViews();

        // Inherited billing setup; the billingInitialized and billingVerified overrides below are
        // the hooks that react to it.
        setupBilling(mSourceView, true);
        initBilling();

        // The savedInstanceState check keeps the open event from firing again on recreation, such
        // as rotation, and members are never counted as sales-screen views.
        if (savedInstanceState == null && !mIsPremiumUser) FA.billingScreenOpenedV2(this, mSourceView, mMemberForString);
    }


    /**
     * Applies theme colors, builds the pager, wires the fragment, hides tier rows the user cannot
     * use and picks the initial page; it must run after bindViews because every field it touches
     * is set there.
     */
    private void afterViews()
    {
        mActiveTextColor = ActiveTheme.getToolbarTextColor(getBaseContext());
        mInactiveTextColor = ColorUtils.adjustAlpha(mActiveTextColor, 0.5f);
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        setStatusBarColor(backgroundColor);
        setActionBarColor(backgroundColor);
        setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
        setActionBarTextColor(ActiveTheme.getBodyText1Color(this));
        mMemberships.setBackgroundColor(backgroundColor);

        // Must come before onTabSelected below, which calls setCurrentItem and needs the adapter
        // already attached.
        configureFragments();

        // The fragment reports upgrade clicks back here for analytics, and mPlansListener lets it
        // switch this activity to the memberships list.
        mPremiumPlanFragment.setOnUpgradeButtonClickListener(this::handleUpgradeButtonClick);
        mPremiumPlanFragment.setPlansListener(mPlansListener);
        mPremiumPlanFragment.setPremiumPlanTier(0);
        mPremiumPlanFragment.setSourceView(mSourceView);

        // The gold, pro and patron rows stay only for current holders of that tier; the ad-free
        // row stays when remote config offers the plan or the user already holds it.
        if (!MembershipUtils.isGoldMember(this)) {
            mMembershipGoldContainer.setVisibility(View.GONE);
        }
        if (!MembershipUtils.isProMember(this)) {
            mMembershipProContainer.setVisibility(View.GONE);
        }
        if (!MembershipUtils.isPlatinumMember(this)) {
            mMembershipPatronContainer.setVisibility(View.GONE);
        }
        if (!RemoteConfigManager.isAdFreePlanAvailable() && !MembershipUtils.isAdFreeMember(this)) {
            mMembershipAdFreePlanContainer.setVisibility(View.GONE);
        }

        // Give all plan buttons the width of the widest one once laid out
        mMembershipProPositive.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Runs after the first layout pass, so getWidth is real. The shared maximum only
                // grows: with widths 120, 150 and 90 from three listeners, the value becomes 120,
                // then 150, and the third does nothing, leaving every gold, pro and patron button
                // at least 150 wide.
                int buttonWidth = mMembershipProPositive.getWidth();
                if (buttonWidth > mUpgradeDowngradeCancelMaxWidth) {
                    mUpgradeDowngradeCancelMaxWidth = buttonWidth;
                    mMembershipGoldPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);

                }
                // The listener removes itself after its first call, so later layouts, such as the
                // label change in updateActivePlans, do not resize the buttons again.
                mMembershipProPositive.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same measure-and-widen step, driven by the pro cancel button; whichever observed button
        // is widest sets the minimum for all twelve.
        mMembershipProNegative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                int buttonWidth = mMembershipProNegative.getWidth();
                if (buttonWidth > mUpgradeDowngradeCancelMaxWidth) {
                    mUpgradeDowngradeCancelMaxWidth = buttonWidth;
                    mMembershipGoldPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);

                }
                mMembershipProNegative.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same step, driven by the pro info-more button.
        mMembershipProInfoMore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                int buttonWidth = mMembershipProInfoMore.getWidth();
                if (buttonWidth > mUpgradeDowngradeCancelMaxWidth) {
                    mUpgradeDowngradeCancelMaxWidth = buttonWidth;
                    mMembershipGoldPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);

                }
                mMembershipProInfoMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same step, driven by the pro tour button.
        mMembershipProInfoTour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                int buttonWidth = mMembershipProInfoTour.getWidth();
                if (buttonWidth > mUpgradeDowngradeCancelMaxWidth) {
                    mUpgradeDowngradeCancelMaxWidth = buttonWidth;
                    mMembershipGoldPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);

                }
                mMembershipProInfoTour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Same step, driven by the patron info-more button; this is the only observed button
        // outside the pro row.
        mMembershipPatronInfoMore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                int buttonWidth = mMembershipPatronInfoMore.getWidth();
                if (buttonWidth > mUpgradeDowngradeCancelMaxWidth) {
                    mUpgradeDowngradeCancelMaxWidth = buttonWidth;
                    mMembershipGoldPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipGoldInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipProInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronPositive.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronNegative.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoMore.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);
                    mMembershipPatronInfoTour.setMinimumWidth(mUpgradeDowngradeCancelMaxWidth);

                }
                mMembershipPatronInfoMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Sets the title, moves the pager to mSelected and refreshes plan states; the buttons'
        // visibility therefore already matches the stored membership before the first resume.
        onTabSelected(mSelected, true);

        if (mIsPremiumUser) {
            // Stats are loaded only for members; for others the stats view is left as inflated.
            new PremiumStatsPresenter(this, mPremiumStatsView).loadStats(null);
        }

        // Picks the entry page from the extra; showMembershipsPage also attaches the toolbar
        // shadow to the matching scroll container.
        showMembershipsPage(mOpenMemberships);
    }

    /**
     * Copies the generated binding references into fields, then wires the click handlers; every
     * handler is wrapped by DebouncingOnClickListener.wrap.
     */
    private void bindViews(ActivityBillingNewBinding binding)
    {
        mToolbarShadow = binding.toolbarActionbarShadow.getRoot();
        mPager = binding.pager;
        mMemberships = binding.memberships;
        mMembershipGoldContainer = binding.membershipsGoldContainer;
        mMembershipGoldPlanName = binding.planNameGold;
        mMembershipGoldInfoMore = binding.membershipsGoldInfoMore;
        mMembershipGoldInfoTour = binding.membershipsGoldInfoTour;
        mMembershipGoldPositive = binding.membershipsGoldPositive;
        mMembershipGoldNegative = binding.membershipsGoldNegative;
        mMembershipProContainer = binding.membershipsProContainer;
        mMembershipProPlanName = binding.planNamePro;
        mMembershipProInfoMore = binding.membershipsProInfoMore;
        mMembershipProInfoTour = binding.membershipsProInfoTour;
        mMembershipProPositive = binding.membershipsProPositive;
        mMembershipProNegative = binding.membershipsProNegative;
        mMembershipPatronContainer = binding.membershipsPatronContainer;
        mMembershipPatronPlanName = binding.planNamePatron;
        mMembershipPatronInfoMore = binding.membershipsPatronInfoMore;
        mMembershipPatronInfoTour = binding.membershipsPatronInfoTour;
        mMembershipPatronPositive = binding.membershipsPatronPositive;
        mMembershipPatronNegative = binding.membershipsPatronNegative;
        mMembershipPremiumPlanName = binding.planNamePremium;
        mMembershipPremiumInfoMore = binding.membershipsPremiumInfoMore;
        mMembershipPremiumInfoTour = binding.membershipsPremiumInfoTour;
        mMembershipPremiumPositive = binding.membershipsPremiumPositive;
        mMembershipPremiumNegative = binding.membershipsPremiumNegative;
        mMembershipAdFreePlanContainer = binding.membershipsAdFreeContainer;
        mMembershipAdFreePlanName = binding.planNameAdFree;
        mMembershipAdFreePositive = binding.membershipsAdFreePositive;
        mMembershipAdFreeNegative = binding.membershipsAdFreeNegative;
        mMembershipNotGoogleInfo = binding.membershipNotGoogleInfo;
        mPremiumStatsView = binding.membershipPremiumStats;

        // Only the premium and ad-free rows get subscribe handlers, and all five cancel buttons
        // lead to the same cancelSubscription.
        mMembershipPremiumPositive.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSubscribePremium));
        binding.membershipsAdFreePositive.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSubscribeAdFree));
        binding.membershipsGoldNegative.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCancelSubscriptionGold));
        binding.membershipsProNegative.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCancelSubscriptionPro));
        binding.membershipsPatronNegative.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCancelSubscriptionPatron));
        binding.membershipsPremiumNegative.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCancelSubscriptionPremium));
        binding.membershipsAdFreeNegative.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCancelSubscriptionAdFree));

        // Premium info-more returns to the plan pager, while the four tour buttons all open the
        // same tour activity.
        binding.membershipsPremiumInfoMore.setOnClickListener(DebouncingOnClickListener.wrap(this::handleProInfoMore));
        binding.membershipsGoldInfoTour.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlanInfoTourGold));
        binding.membershipsProInfoTour.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlanInfoTourPremium));
        binding.membershipsPatronInfoTour.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlanInfoTourPatron));
        binding.membershipsPremiumInfoTour.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlanInfoTourAdFree));
    }

    /**
     * Callback through which the plan fragment asks this activity to swap the pager for the
     * memberships list.
     */
    PremiumPlanBaseFragment.PremiumPlansListener mPlansListener = new PremiumPlanBaseFragment.PremiumPlansListener()
    {
        @Override
        public void showMemberships()
        {
            showMembershipsPage(true);
        }
    };

    /**
     * Creates the adapter, keeps up to two neighbouring pages alive, and replaces any earlier page
     * listeners so repeated calls do not stack them.
     */
    private void configureFragments()
    {
        mAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.setOffscreenPageLimit(2);

        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {

                // Keeps mSelected in sync with swipes; the view-item event fires only for
                // non-members landing on the premium page.
                mSelected = position;
                invalidateSelectedTab();

                if (!mIsPremiumUser && mSelected == TAB_PREMIUM)    {
                    FA.ecommerceViewItem( getContext(), "pfm_premium_plan", "Sales pages");
                }
            }
        });
    }

    /**
     * Only TAB_PREMIUM is handled: it sets the toolbar title and, for non-members, logs the
     * selection; any other index leaves the title unchanged.
     */
    private void invalidateSelectedTab()
    {
        if (mSelected == TAB_PREMIUM) {
            setTitle(R.string.premium_plan);
            if (!mIsPremiumUser) FA.billingSelectedPro(getApplicationContext(), mSourceView, mMemberForString);
        }
    }

    /**
     * For non-members it logs two upgrade events, one without and one with the source screen;
     * members produce no event.
     */
    private void handleUpgradeButtonClick(View view)
    {
        if (!mIsPremiumUser) {
            FA.billingUpgradeButtonClicked(getApplicationContext(), mMemberForString);
            FA.billingUpgradeButtonClicked(getApplicationContext(), mSourceView, mMemberForString);
        }
    }

    /**
     * The four tour handlers differ only by which button they are bound to; each opens the same
     * tour through planInfoTourClicked.
     */
    private void handlePlanInfoTourPatron(View view)
    {
        planInfoTourClicked();
    }

    private void handlePlanInfoTourGold(View view)
    {
        planInfoTourClicked();
    }

    private void handlePlanInfoTourPremium(View view)
    {
        planInfoTourClicked();
    }

    private void handlePlanInfoTourAdFree(View view)
    {
        planInfoTourClicked();
    }

    /**
     * Shows exactly one of the pager and the memberships list. The toolbar shadow follows the
     * visible scroller; if the fragment's view is not inflated yet (mScrollView null), attaching
     * the shadow is deferred to the fragment's inflated callback.
     */
    private void showMembershipsPage(boolean show)
    {
        mPager.setVisibility(show ? View.GONE : View.VISIBLE);
        mMemberships.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            setupToolbarShadowShowOnScroll(mMemberships, mToolbarShadow);

        } else {
            if (mPremiumPlanFragment != null) {
                if (mPremiumPlanFragment.mScrollView != null) {
                    setupToolbarShadowShowOnScroll(mPremiumPlanFragment.mScrollView, mToolbarShadow);
                } else {
                    mPremiumPlanFragment.setFragmentInflatedListener(this::setupMembershipsToolbarShadow);
                }
            }
        }
    }

    /**
     * Invoked by the fragment once its view exists, so mScrollView is expected to be set by the
     * time this runs.
     */
    private void setupMembershipsToolbarShadow() {
        setupToolbarShadowShowOnScroll(mPremiumPlanFragment.mScrollView, mToolbarShadow);
    }

    /**
     * Click adapters that drop the View argument and delegate to the public actions below.
     */
    private void handleSubscribePremium(View view)
    {
        membershipsSubscribePremium();
    }

    private void handleSubscribeAdFree(View view)
    {
        membershipsSubscribeAdFree();
    }

    private void handleCancelSubscriptionGold(View view)
    {
        cancelSubscription();
    }

    private void handleCancelSubscriptionPro(View view)
    {
        cancelSubscription();
    }


    private void handleCancelSubscriptionPatron(View view)
    {
        cancelSubscription();
    }

    private void handleCancelSubscriptionPremium(View view)
    {
        cancelSubscription();
    }

    private void handleCancelSubscriptionAdFree(View view)
    {
        cancelSubscription();
    }

    private void handleProInfoMore(View view)
    {
        proInfoMoreClicked();
    }

    /**
     * Builds a tick drawable tinted with the body text color and places it at the end side of the
     * plan name, which follows layout direction; passing false clears it. The drawable is rebuilt
     * on every call.
     */
    private void membershipActiveShowTickIcon(TextView textView, boolean isActive)
    {
        Drawable drawable = ImageUtils.getColoredDrawable(this, R.drawable.ic_done_white_18dp, ActiveTheme.getBodyText1Color(this));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, isActive ? drawable : null, null);
    }

    /**
     * Shortcut for the premium plan, which is period 0 in purchasePremiumPlan.
     */
    public void purchasePremium()
    {
        purchasePremiumPlan(0);
    }

    /**
     * period 0 subscribes to the premium plan and 1 to the ad-free plan; any other value passes
     * the checks and does nothing. The guards run in order: a membership bought outside Google
     * gets a dialog, no billing on the device gets the web-upgrade dialog, and an uninitialized
     * billing client only logs and returns.
     */
    public void purchasePremiumPlan(int period)
    {
        Membership membership = Settings.getInstance(this).getUserMembership();
        // A null membership counts as not web-purchased, so non-members go on to the billing
        // checks.
        boolean purchasedByWeb = membership != null && !membership.isGoogle();

        if (purchasedByWeb) {
            DialogFragmentUtils.showDialog(MembershipNotManagedByGoogleDialogFragment.newInstanceActionUpgrade(), "MembershipNotManagedByGoogleDialogFragment", this);
            return;
        }

        if (!BillingProcessorHelper.isBillingAvailable(this)) {
            DialogFragmentUtils.showDialog(UpgradeOnWebDialogFragment.newInstance(), "UpgradeOnWebDialogFragment", this);
            return;
        }

        if (!mIsBillingInitialized) {
            Alog.addLogMessage(TAG, "purchasePremiumPlan: ERROR: billing is not initialized");
            return;
        }

        Alog.addLogMessage(TAG, "purchasePremiumPlan: billing is initialized - start");

        // The subscribe call comes first, so the purchase flow starts even when product details
        // are missing; only the analytics depend on them. The same parsed price is passed twice to
        // ecommerceAddToCart, along with the currency code.
        if (0 == period) {
            mBillingProcessorHelper.subscribePlayerFMPremiumPlan();
            if (mFirstPremiumPlanDetails != null) {
                FA.ecommerceAddToCart(this, "pfm_premium_plan", mFirstPremiumPlanDetails.getTitle(), "category_pfm_premium", 1L,
                        BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                        BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                        ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails));

                FA.ecommerceBeginCheckout(this,
                        BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                        ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails) );
            }
        } else if (1 == period) {

            // Mirrors the premium branch, using the ad-free product details and item id.
            mBillingProcessorHelper.subscribeAdFreePlan();
            if (mAdFreePlanDetails != null) {
                FA.ecommerceAddToCart(this, "ad_free_plan", mAdFreePlanDetails.getTitle(), "category_pfm_premium", 1L,
                        BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails),
                        BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails),
                        ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));

                FA.ecommerceBeginCheckout(this,
                        BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails),
                        ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails) );
            }
        }
    }

    /**
     * Logs the upgrade click only for non-members, then starts the premium purchase.
     */
    public void membershipsSubscribePremium()
    {
        if (!mIsPremiumUser) {
            FA.billingUpgradeButtonClicked(getApplicationContext(), mSourceView, mMemberForString);
        }
        purchasePremiumPlan(0);
    }

    /**
     * Same as the premium variant, but starts the ad-free purchase (period 1).
     */
    public void membershipsSubscribeAdFree()
    {
        if (!mIsPremiumUser) {
            FA.billingUpgradeButtonClicked(getApplicationContext(), mSourceView, mMemberForString);
        }
        purchasePremiumPlan(1);
    }

    /**
     * Opens the store's subscription management page with ACTION_VIEW. If no activity can handle
     * the intent, the exception is swallowed and the tap does nothing.
     */
    public void cancelSubscription()
    {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {}
    }

    /**
     * Brings the user back from the memberships list to the premium plan page.
     */
    public void proInfoMoreClicked()
    {
        onTabSelected(TAB_PREMIUM);
        showMembershipsPage(false);
    }

    /**
     * Starts the tour with FLAG_ACTIVITY_NO_ANIMATION; this activity stays open underneath.
     */
    public void planInfoTourClicked()
    {
        openActivityNoAnimation(PremiumPlanTourActivity.newIntent(this));
    }



    /**
     * Re-reads the membership on every resume, for example after returning from the store's
     * subscription page, so the buttons reflect any change made there.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        updateActivePlans();
    }

    /**
     * The slide animation is set after super.finish so that it applies to this exit transition.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
    }

    /**
     * Back on the memberships list returns to the pager, unless the list was the entry screen.
     * When this activity is the task root, paused playback is cleared before the default back
     * handling closes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK && mMemberships.getVisibility() == View.VISIBLE && !mOpenMemberships) {
            showMembershipsPage(false);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            PlaybackHelper.getInstance(this).removePausedPlayback(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) { // Handles the Home press

            // Same rule as the back key: return to the pager only when the memberships list was
            // opened from it, otherwise finish with the slide animation.
            if (!mOpenMemberships && mMemberships.getVisibility() == View.VISIBLE) {
                showMembershipsPage(false);
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Inner (non-static) class, so it can return the activity's single fragment instance; it
     * reports one page, and getItem gives null for any position other than 0.
     */
    public class PagerAdapter extends FragmentPagerAdapter
    {
        public PagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position) {
                case 0:
                    return mPremiumPlanFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position) {
                case TAB_PREMIUM:
                    return getString(R.string.premium_plan);
            }

            // Positions without a title of their own fall back to the base adapter's title.
            return super.getPageTitle(position);
        }
    }

    /**
     * setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NO_ANIMATION alone.
     */
    private void openActivityNoAnimation(Intent intent)
    {
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Returns 0 when the launch intent carried no title resource.
     */
    public int getFeatureOnTopTitleRes()
    {
        return mFeatureOnTopTitleRes;
    }

    /**
     * Returns null when the launch intent carried no feature id.
     */
    public String getFeatureOnTopId()
    {
        return mFeatureOnTopId;
    }

    /**
     * Event-bus handler run on the main thread; it shows the feature tour dialog only when
     * featureTourExists and isOnlineShowToast both return true for the event's feature id.
     */
    public void onEventMainThread(Events.OpenFeatureTour event)
    {
        String featureId = event.getFeatureId();
        if (PremiumFeaturesHelper.featureTourExists(featureId)) {
            if (DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
                DialogFragmentUtils.showDialog(FeatureTourDialogFragment.newInstance(featureId), "FeatureTourDialogFragment", BillingActivity.this);
            }
        }
    }

    /**
     * Passing 0, 0 disables the transition animation for the switch happening at this pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * The trial days are set unconditionally. Price, currency and the upgrade button need the
     * first premium product's details. updateActivePlans runs last so that current premium members
     * get the button hidden again after showUpgradeButton(true).
     */
    @Override
    public void billingInitialized()
    {
        super.billingInitialized();
        mPremiumPlanFragment.setYearlyPlanTrialPeriodDays(mBillingProcessorHelper.getPlayerFMPremiumPlanFreeTrialPeriodDays());
        if (mFirstPremiumPlanDetails != null) {
            mPremiumPlanFragment.showUpgradeButton(true);
            mPremiumPlanFragment.setYearlyPrice(BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails));
            mPremiumPlanFragment.setYearlyPriceText(ProductPriceUtils.getFormattedPrice(mFirstPremiumPlanDetails));
            mPremiumPlanFragment.setCurrency(ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails));
        }
        updateActivePlans();
    }

    /**
     * Refreshes the plan state, logs a period-specific purchase event if this session purchased,
     * then routes away: premium members go to the tour, ad-free members restart the main screen,
     * and everyone else simply finishes. The routing happens whether or not a purchase was made.
     */
    @Override
    public void billingVerified()
    {
        updateActivePlans();

        if (mPurchased) {
            Membership membership = Settings.getInstance(this).getUserMembership();
            if (membership != null) {
                String plan = membership.plan.name;

                if (MembershipUtils.isPlayerFMPremiumMember(plan)) {
                    if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(plan)) {

                        // The product whose id matches the plan's period is searched for in the
                        // first, then the second premium details; if neither matches, no purchase
                        // event is logged.
                        ProductDetails pd = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            pd = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            pd = mSecondPremiumPlanDetails;
                        }

                        if (pd != null)  AnalyticsUtils.subscriptionWeeklyPurchased(this, BillingProcessorHelper.parseProductPriceValue(pd), ProductPriceUtils.getPriceCurrencyCode(pd));

                    } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(plan)) {

                        ProductDetails pd = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            pd = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            pd = mSecondPremiumPlanDetails;
                        }
                        if (pd != null) AnalyticsUtils.subscriptionMonthlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(pd), ProductPriceUtils.getPriceCurrencyCode(pd));

                    } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(plan)) {

                        ProductDetails pd = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            pd = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            pd = mSecondPremiumPlanDetails;
                        }
                        if (pd != null) AnalyticsUtils.subscriptionYearlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(pd), ProductPriceUtils.getPriceCurrencyCode(pd));

                    }
                } else if (MembershipUtils.isAdFreeMember(plan)) {
                    // For ad-free memberships the period is read from the ad-free product's id,
                    // and nothing is logged if those details were never loaded.
                    if (mAdFreePlanDetails != null) {
                        if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(mAdFreePlanDetails.getProductId())) {

                            AnalyticsUtils.subscriptionWeeklyPurchased(this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));

                        } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(mAdFreePlanDetails.getProductId())) {

                            AnalyticsUtils.subscriptionMonthlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));

                        } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(plan)) {

                            AnalyticsUtils.subscriptionYearlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));
                        }
                    }
                }
            }
        }


        // isPremiumMember is checked before isAdFreeMember, so a user who matches both goes down
        // the tour path.
        if (MembershipUtils.isPremiumMember(this)) {
            // closes billing activity
            openPremiumPlanTour(true);
        } else if (MembershipUtils.isAdFreeMember(this)){
            // Starts MainActivity through newInstanceRestart, then closes this screen.
            startActivity(MainActivity.newInstanceRestart(this));
            finish();
        } else {
            finish();
        }
    }

    /**
     * fromBilling is forwarded to the tour intent; the tour starts without animation and this
     * activity finishes right away.
     */
    private void openPremiumPlanTour(boolean fromBilling)
    {
        Intent intent = PremiumPlanTourActivity.newIntent(this.getContext(), fromBilling);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Programmatic tab switch: it updates mSelected and the title, moves the pager, then refreshes
     * the plan states.
     */
    private void onTabSelected(int position)
    {
        onTabSelected(position, false);
    }

    private void onTabSelected(int position, boolean force)
    {
        mSelected = position;
        invalidateSelectedTab();
        mPager.setCurrentItem(mSelected);
        updateActivePlans();
    }

    /**
     * Does nothing without a stored membership, leaving the rows as laid out. Otherwise it sets
     * the fragment's active and upgrade state for the four tiers it recognises, leaving the
     * fragment untouched for any other plan, then sets every row's buttons. Cancel buttons appear
     * only for a Google purchase with billing available; for example, a gold plan bought on the
     * web hides the gold cancel button and shows the not-Google info text.
     */
    public void updateActivePlans()
    {
        Membership membership = Settings.getInstance(this).getUserMembership();
        if (membership == null) {
            return;
        }
        String memberShipPlanName = membership.plan.name;
        boolean purchasedByGoogle = membership.isGoogle();
        boolean isBillingAvailable = BillingProcessorHelper.isBillingAvailable(this);

        if (MembershipUtils.isPlayerFMPremiumMember(memberShipPlanName)) {
            mPremiumPlanFragment.setActive(true);
            mPremiumPlanFragment.showUpgradeButton(false);
        } else if (MembershipUtils.isPlatinumMember(memberShipPlanName)) {
            mPremiumPlanFragment.setActive(false);
            mPremiumPlanFragment.showUpgradeButton(false);
            mPremiumPlanFragment.showMembershipsButton(true);

        } else if (MembershipUtils.isProMember(memberShipPlanName)) {
            mPremiumPlanFragment.setActive(false);
            mPremiumPlanFragment.showUpgradeButton(false);
            mPremiumPlanFragment.showMembershipsButton(true);
        } else if (MembershipUtils.isGoldMember(memberShipPlanName)) {
            mPremiumPlanFragment.setActive(false);
            mPremiumPlanFragment.showUpgradeButton(true);
        }

        mMembershipNotGoogleInfo.setVisibility(purchasedByGoogle && isBillingAvailable ? View.GONE : View.VISIBLE);

        // The row of the held tier shows cancel and tour with a tick; every other row shows
        // info-more, and shows the subscribe button only when billing is usable through Google.
        if (MembershipUtils.isGoldMember(memberShipPlanName)) {
            mMembershipGoldNegative.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipGoldPositive.setVisibility(View.GONE);
            mMembershipGoldInfoMore.setVisibility(View.GONE);
            mMembershipGoldInfoTour.setVisibility(View.VISIBLE);
            membershipActiveShowTickIcon(mMembershipGoldPlanName, true);
        } else {
            mMembershipGoldNegative.setVisibility(View.GONE);
            mMembershipGoldPositive.setVisibility(View.GONE);
            mMembershipGoldInfoMore.setVisibility(View.VISIBLE);
            mMembershipGoldInfoTour.setVisibility(View.GONE);
            membershipActiveShowTickIcon(mMembershipGoldPlanName, false);
        }

        if (MembershipUtils.isProMember(memberShipPlanName)) {
            mMembershipProNegative.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipProPositive.setVisibility(View.GONE);
            mMembershipProInfoMore.setVisibility(View.GONE);
            mMembershipProInfoTour.setVisibility(View.VISIBLE);
            membershipActiveShowTickIcon(mMembershipProPlanName, true);
        } else {
            mMembershipProNegative.setVisibility(View.GONE);
            mMembershipProPositive.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipProInfoMore.setVisibility(View.VISIBLE);
            mMembershipProInfoTour.setVisibility(View.GONE);
            membershipActiveShowTickIcon(mMembershipProPlanName, false);

            if (MembershipUtils.isPlatinumMember(memberShipPlanName)) {
                // The pro row's label is "downgrade" for patron (platinum) members and "upgrade"
                // for everyone else.
                mMembershipProPositive.setText(R.string.billing_plan_downgrade);
            } else {
                mMembershipProPositive.setText(R.string.billing_plan_upgrade);
            }
        }

        if (MembershipUtils.isPlatinumMember(memberShipPlanName)) {
            mMembershipPatronNegative.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipPatronPositive.setVisibility(View.GONE);
            mMembershipPatronInfoMore.setVisibility(View.GONE);
            mMembershipPatronInfoTour.setVisibility(View.VISIBLE);
            membershipActiveShowTickIcon(mMembershipPatronPlanName, true);
        } else {
            mMembershipPatronNegative.setVisibility(View.GONE);
            mMembershipPatronPositive.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipPatronInfoMore.setVisibility(View.VISIBLE);
            mMembershipPatronInfoTour.setVisibility(View.GONE);
            membershipActiveShowTickIcon(mMembershipPatronPlanName, false);
        }

        if (MembershipUtils.isPlayerFMPremiumMember(memberShipPlanName)) {
            mMembershipPremiumNegative.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipPremiumPositive.setVisibility(View.GONE);
            mMembershipPremiumInfoMore.setVisibility(View.GONE);
            mMembershipPremiumInfoTour.setVisibility(View.VISIBLE);
            membershipActiveShowTickIcon(mMembershipPremiumPlanName, true);
        } else {
            mMembershipPremiumNegative.setVisibility(View.GONE);
            mMembershipPremiumPositive.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipPremiumInfoMore.setVisibility(View.VISIBLE);
            mMembershipPremiumInfoTour.setVisibility(View.GONE);
            membershipActiveShowTickIcon(mMembershipPremiumPlanName, false);
        }

        // The ad-free row has no info or tour buttons, so only its cancel and subscribe buttons
        // and its tick are toggled.
        if (MembershipUtils.isAdFreeMember(memberShipPlanName)) {
            mMembershipAdFreeNegative.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            mMembershipAdFreePositive.setVisibility(View.GONE);
            membershipActiveShowTickIcon(mMembershipAdFreePlanName, true);
        } else {
            mMembershipAdFreeNegative.setVisibility(View.GONE);
            mMembershipAdFreePositive.setVisibility(purchasedByGoogle && isBillingAvailable ? View.VISIBLE : View.GONE);
            membershipActiveShowTickIcon(mMembershipAdFreePlanName, false);
        }
    }

    /**
     * Base factory: carries only the source screen, so the activity opens on the premium tab with
     * the plan pager in front.
     */
    public static Intent newIntent(Context context, String sourceScreen)
    {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(ARG_SOURCE_SCREEN, sourceScreen);
        return intent;
    }

    /**
     * Adds a feature id and its title resource on top of the base factory.
     */
    public static Intent newIntent(Context context, String sourceScreen, String featureOnTopId, int featureOnTopTitleRes)
    {
        Intent intent = newIntent(context, sourceScreen);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        intent.putExtra(ARG_FEATURE_ON_TOP_TITLE, featureOnTopTitleRes);
        return intent;
    }

    /**
     * Adds only the feature id; the title resource then reads as 0 in onCreate.
     */
    public static Intent newIntent(Context context, String sourceScreen, String featureOnTopId)
    {
        Intent intent = newIntent(context, sourceScreen);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        return intent;
    }

    /**
     * Builds its own intent rather than chaining, and adds the tab to open.
     */
    public static Intent newIntent(Context context, String sourceScreen, int tabOpen)
    {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(ARG_SOURCE_SCREEN, sourceScreen);
        intent.putExtra(ARG_TAB_OPEN, tabOpen);
        return intent;
    }

    /**
     * The tab variant plus a feature id.
     */
    public static Intent newIntent(Context context, String sourceScreen, int tabOpen, String featureOnTopId)
    {
        Intent intent = newIntent(context, sourceScreen, tabOpen);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        return intent;
    }

    /**
     * The tab variant plus both feature extras.
     */
    public static Intent newIntent(Context context, String sourceScreen, int tabOpen, String featureOnTopId, int featureOnTopTitleRes)
    {
        Intent intent = newIntent(context, sourceScreen, tabOpen);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        intent.putExtra(ARG_FEATURE_ON_TOP_TITLE, featureOnTopTitleRes);
        return intent;
    }

    /**
     * Sets ARG_MANAGE_MEMBERSHIP to true, so the memberships list is the entry screen and back or
     * home closes the activity instead of showing the pager.
     */
    public static Intent newIntentManageMembership(Context context, String sourceScreen)
    {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(ARG_SOURCE_SCREEN, sourceScreen);
        intent.putExtra(ARG_MANAGE_MEMBERSHIP, true);
        return intent;
    }
}
