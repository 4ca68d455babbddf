/*
 * Shows the banner at the top of the ZenDen screen: a looping image pager of sounds that cannot be
 * swiped, plus an upgrade prompt that appears only when the ZenDen premium feature is off. The
 * view inflates its own layout in every constructor and then runs afterViews. afterViews picks the
 * header height from premium status and applies it to both the pager and the header itself.
 * setData later supplies the sounds and starts the pager's auto-scroll, which afterViews leaves
 * paused. Both upgrade routes call ZenDenHelper.upgrade.
 */
package fm.player.zenden.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.databinding.ZenDenHeaderViewBinding;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.customviews.LoopingViewPager;
import fm.player.ui.customviews.PillButtonWithDropShadow;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.zenden.ZenDenHelper;
import fm.player.zenden.models.ZenDenSound;

import java.util.ArrayList;

public class ZenDenHeaderView extends FrameLayout {

    /**
     * Built from the application context, so it holds no reference to the hosting screen.
     */
    private ZenDenHelper mZenDenHelper;
    /**
     * Created on the first setData call and reused afterwards.
     */
    private ZenDenHeaderViewAdapter mAdapter;

    LoopingViewPager mViewPager;

    View mLockIcon;

    TextView mTitle;

    View mUpgradeButtonContainer;

    PillButtonWithDropShadow mUpgradeButton;

    public ZenDenHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ZenDenHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZenDenHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.zen_den_header_view, this);
        bindViews(ZenDenHeaderViewBinding.bind(this));
        mZenDenHelper = new ZenDenHelper(context.getApplicationContext());

        // Must come before afterViews, which writes into getLayoutParams(). A freshly constructed
        // view has no params, so that write would otherwise fail. The height set here is replaced
        // right after.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        afterViews();
    }

    private void bindViews(ZenDenHeaderViewBinding binding) {
        mViewPager = binding.viewPager;
        mLockIcon = binding.lockIcon;
        mTitle = binding.title;
        mUpgradeButtonContainer = binding.upgradeButtonContainer;
        mUpgradeButton = binding.upgradeButton;
        // Debounced, so rapid repeated taps do not run the upgrade flow several times.
        mUpgradeButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> upgradeButtonClicked()));
    }

    public void afterViews() {

        int maxTitleWidth = getResources().getDimensionPixelSize(R.dimen.zen_den_header_title_max_width);
        // A zero dimension means no cap, so the title keeps its default width.
        if(maxTitleWidth > 0) {
            mTitle.setMaxWidth(maxTitleWidth);
        }

        int headerHeight;

        if (PremiumFeatures.zenDen(getContext())) {

            headerHeight = getResources().getDimensionPixelSize(R.dimen.zen_den_header_height_premium);

            mLockIcon.setVisibility(GONE);
            mUpgradeButtonContainer.setVisibility(GONE);

        } else {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.zen_den_header_height_free);

            mLockIcon.setVisibility(VISIBLE);
            mUpgradeButtonContainer.setVisibility(VISIBLE);

            // On the free tier, a tap anywhere on the header starts the upgrade. Unlike the
            // upgrade button, this path logs no analytics event.
            setOnClickListener(v -> {
                mZenDenHelper.upgrade();
            });
        }

        // Auto-scroll stays paused until setData provides items, and users can never swipe the
        // pager.
        mViewPager.pauseAutoScroll();
        mViewPager.setSwipingAllowed(false);
        mViewPager.getLayoutParams().height = headerHeight;
        getLayoutParams().height = headerHeight;
    }

    /**
     * A null list becomes an empty list, so the adapter never gets null. When an adapter already
     * exists, its list is swapped and the pager is reset rather than given a new adapter.
     */
    public void setData(ArrayList<ZenDenSound> itemList) {

        if (itemList == null) {
            itemList = new ArrayList<ZenDenSound>();
        }

        if (mAdapter != null) {
            mAdapter.setItemList(itemList);
            mViewPager.reset();
        } else {
            mAdapter = new ZenDenHeaderViewAdapter(getContext(), itemList);
            mViewPager.setAdapter(mAdapter);
        }

        mViewPager.resumeAutoScroll();
    }

    public void upgradeButtonClicked() {
        FA.zenDenClickHeaderPromoClickUpgrade(getContext());
        mZenDenHelper.upgrade();
    }
}
