/*
 * Shows a titled, horizontally scrolling carousel of networks whose items each take a fixed share
 * of the screen width. After inflation, onFinishInflate binds the views and configures the list.
 * setData then resets the title area and, only when the list differs from the last one, hands a
 * private copy to a lazily created NetworksListAdapter. Subscribe clicks flip the item's flag and
 * call NetworkDetailHelper.subscribeNetwork. onEventMainThread patches the same copied items when
 * a subscription change arrives, so the adapter redraws from objects this view owns. EventBus.getDefault() gets
 * k(this) on attach and n(this) on detach, always in that pair.
 */
package fm.player.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.NetworkDetails;
import fm.player.databinding.DiscoverNetworksCarouselBinding;
import fm.player.databinding.DiscoverSectionTitleViewBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.network.NetworkDetailHelper;
import fm.player.ui.network.NetworksListAdapter;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;


public class NetworksCarouselSectionView extends LinearLayout {

    CircleImageView mTitleImageView;
    TextView mTitleLabel;
    TextView mTitle;
    TextView mBtnMore;
    View mTitleContainer;
    ObservableRecyclerView mRecyclerView;

    /**
     * Private copy of the last list passed to setData; the adapter is given this same list, so
     * flag changes made here show up on the next redraw.
     */
    private ArrayList<NetworkDetails> mNetworks;
    private NetworksListAdapter mAdapter;

    public NetworksCarouselSectionView(Context context) {
        super(context);
    }

    public NetworksCarouselSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworksCarouselSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverNetworksCarouselBinding binding) {
        DiscoverSectionTitleViewBinding titleBinding = binding.discoverSectionTitleViewContainer;
        mTitleContainer = titleBinding.discoverSectionTitleContainer;
        mTitleImageView = titleBinding.discoverSectionTitleImage;
        mTitleLabel = titleBinding.discoverSectionTitleLabel;
        mTitle = titleBinding.discoverSectionTitle;
        mBtnMore = titleBinding.discoverSectionMoreButton;
        mRecyclerView = binding.recyclerView;
    }

    /**
     * Example: 1080 px wide screen, 32 px padding, 3 fully visible items, 16 px item padding gives
     * items = 3.05 and (1080 - 32 - 48) / 3.05 ≈ 327.9, which rounds to 328, so size = 312 before
     * the floor below is applied.
     */
    private int getCarouselItemSize() {
        // In the layout editor, or when the context is not an Activity, there is no window to
        // measure, so only the fixed 180 dp size is returned.
        if (!isInEditMode() && getContext() instanceof Activity) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int padding = getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
            // fully visible items plus a small part of the next one
            float items = getResources().getInteger(R.integer.discover_series_carousel_fully_visible_items)
                    + 0.05f;
            int itemPadding = getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right);
            // The cast truncates 3.05 to 3, so item padding is subtracted only for the fully
            // visible items, not for the peeking fraction.
            int itemWidth = Math.round((screenWidth - padding - (itemPadding * (int) items)) / items);
            int size = itemWidth - itemPadding;
            // Items are never smaller than 180 dp, even on narrow screens where the computed width
            // would be less.
            return Math.max(size, UiUtils.dpToPx(getContext(), 180));
        }
        return UiUtils.dpToPx(getContext(), 180);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A null animator means notifyDataSetChanged redraws items without change animations.
        mRecyclerView.setItemAnimator(null);

        // For supported right-to-left languages the list is forced left-to-right, so items keep
        // the same order and start edge.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mTitleContainer, false);
    }

    private void setupAdapterIfNeeded() {
        // The adapter is built only once, so the item size is fixed by the screen width at the
        // time of the first data change.
        if (mAdapter != null) return;
        int networkItemSize = getCarouselItemSize();
        mAdapter = new NetworksListAdapter(new NetworksListAdapter.NetworkItemActionsListener() {
            @Override
            public void onSubscribeClicked(NetworkDetails network, boolean subscribe) {
                if (network != null) {
                    // The model's flag is set before the helper call so the item already shows the
                    // new state; a null network is still passed on to the helper.
                    network.setSubscribed(subscribe);
                }
                NetworkDetailHelper.subscribeNetwork(
                        getContext(),
                        network,
                        subscribe,
                        null,
                        false,
                        null,
                        null,
                        true);
            }

            @Override
            public void onNetworkClicked(NetworkDetails network) {
                if (network != null) {
                    // The screen title passed along is always the generic networks string, not
                    // this section's title.
                    NetworkDetailActivity.showNetwork(getContext(), network.getId(), getContext().getString(R.string.networks_title));
                }
            }
        }, networkItemSize);
        // Stable ids let the RecyclerView match items across refreshes; this depends on the
        // adapter returning real ids.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All view fields are set only here, so setData and setTouchListener must not be called
        // before inflation finishes.
        bindViews(DiscoverNetworksCarouselBinding.bind(this));
        init();
    }

    public void setTouchListener(RecyclerViewCarouselTouchListener touchListener) {
        mRecyclerView.setOnTouchListener(touchListener);
    }

    public void setData(ArrayList<NetworkDetails> networks,
                        @StringRes int sectionTitleResId) {
        // The whole title area is reset on every call, including calls that then return early
        // because the list is unchanged.
        mTitle.setText(sectionTitleResId);
        mTitleContainer.setVisibility(VISIBLE);
        mTitleLabel.setVisibility(GONE);
        mTitleImageView.setVisibility(GONE);
        mTitleContainer.setOnClickListener(null);
        mBtnMore.setVisibility(GONE);

        boolean areDataChanged = true;
        // The list is compared by equals against the stored copy, so an equal but separately built
        // list causes no rebind.
        if (mNetworks != null && mNetworks.equals(networks)) {
            areDataChanged = false;
        }
        if (!areDataChanged) return;

        // A null list is stored as an empty list; copying means later changes to the caller's list
        // are not seen until setData runs again.
        mNetworks = networks != null ? new ArrayList<>(networks) : new ArrayList<>();
        setupAdapterIfNeeded();
        mAdapter.setData(mNetworks);
    }

    public void onEventMainThread(Events.NetworkSubscriptionChange subscriptionChange) {
        // Events that arrive before the first data change are ignored.
        if (mNetworks == null || mAdapter == null) return;
        for (int i = 0; i < mNetworks.size(); i++) {
            NetworkDetails item = mNetworks.get(i);
            // The numeric id is compared as a decimal string with networkId; only the first match
            // is updated.
            if (Long.toString(item.getId()).equals(subscriptionChange.networkId)) {
                item.setSubscribed(subscriptionChange.subscribed);
                // The whole adapter is redrawn, because the position of the changed item is not
                // passed on.
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
