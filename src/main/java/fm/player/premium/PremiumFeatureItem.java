/*
 * Builds one row of a premium feature list from an icon, a title and a description, all given to
 * the constructor. Optional icon size, margins and padding are passed in dp and only override the
 * layout's values when they differ from DEFAULT_INT_VALUE. Tapping the row, or calling
 * rootViewClicked, records an analytics event and posts an OpenFeatureTour event carrying the
 * feature id and the animation flag.
 */
package fm.player.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import de.greenrobot.event.EventBus;

import fm.player.analytics.FA;
import fm.player.databinding.PremiumFeatureItemBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;


public class PremiumFeatureItem extends FrameLayout {
    private static final String TAG = "PremiumFeatureItem";

    /**
     * Sentinel for "keep the layout's value"; any size, margin or padding argument equal to 1000
     * is left untouched.
     */
    public static final int DEFAULT_INT_VALUE = 1000;

    LinearLayout mRootView;

    AppCompatImageView mIcon;

    TextView mTitle;

    TextView mDescription;

    TextView mMoreInfo;

    private Context mContext;

    private boolean mAnimateDetailOpening;

    private String mFeatureId;

    public PremiumFeatureItem(Context context, int id, String featureId, int imageResId, int imageTopMarginDp, int imageBottomMarginDp,
                                 int imageLeftMarginDp, int imageRightMarginDp, int imagePaddingDp, int imageWidthDp,
                                 int imageHeightDp, int titleStringResource, int descriptionStringResource, boolean animateDetailOpening, boolean clickable) {
        super(context);
        // Inflated and attached to this view first, because every later step uses the bound views;
        // bindViews also installs the click listener.
        bindViews(PremiumFeatureItemBinding.inflate(LayoutInflater.from(context), this, true));

        mContext = context;
        mFeatureId = featureId;
        mAnimateDetailOpening = animateDetailOpening;
        if (mMoreInfo != null) {
            mMoreInfo.setVisibility(GONE);
        }

        // set all properties

        // image
        mIcon.setImageResource(imageResId);

        // image size
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        // Each value is converted from dp to pixels, so imageWidthDp 48 becomes dpToPx(context,
        // 48), while 1000 keeps the width set in the layout.
        if (imageWidthDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.width = UiUtils.dpToPx(context, imageWidthDp);
        }
        if (imageHeightDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.height = UiUtils.dpToPx(context, imageHeightDp);
        }

        // margins
        if (imageTopMarginDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.topMargin = UiUtils.dpToPx(context, imageTopMarginDp);
        }
        if (imageBottomMarginDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.bottomMargin = UiUtils.dpToPx(context, imageBottomMarginDp);
        }
        if (imageLeftMarginDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.leftMargin = UiUtils.dpToPx(context, imageLeftMarginDp);
        }
        if (imageRightMarginDp != DEFAULT_INT_VALUE) {
             imageLayoutParams.rightMargin = UiUtils.dpToPx(context, imageRightMarginDp);
        }
        mIcon.setLayoutParams(imageLayoutParams);

        // image padding
        if (imagePaddingDp != DEFAULT_INT_VALUE) {
            int padding = UiUtils.dpToPx(context, imagePaddingDp);
            mIcon.setPadding(padding, padding, padding, padding);
        }

        // strings
        mTitle.setText(titleStringResource);
        mDescription.setText(descriptionStringResource);

        // Undoes the listener set in bindViews and disables the root, so a non-clickable row never
        // posts the feature tour event.
        if (!clickable) {
            mRootView.setClickable(false);
            mRootView.setEnabled(false);
            mRootView.setOnClickListener(null);
        }

        // Runs after the clickability settings, on the final state of the root view.
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mRootView);
    }

    private void bindViews(PremiumFeatureItemBinding binding) {
        mRootView = binding.rootView;
        mIcon = binding.icon;
        mTitle = binding.title;
        mDescription = binding.description;
        mMoreInfo = binding.moreInfo;
        // Taps are debounced through DebouncingOnClickListener before reaching rootViewClicked.
        mRootView.setOnClickListener(DebouncingOnClickListener.wrap(view -> onRootViewClick(view)));
    }

    private void onRootViewClick(View view) {
        rootViewClicked();
    }

    /**
     * Public so other code can trigger the same analytics and event as a tap; it works even when
     * the row was built non-clickable.
     */
    public void rootViewClicked() {
        FA.salesPremiumFeatureClicked(mContext);
        EventBus.getDefault().post(new Events.OpenFeatureTour(mFeatureId, mAnimateDetailOpening));
    }

    /**
     * Replaces the title set from the constructor's string resource.
     */
    public void setTitle(String feature) {
        mTitle.setText(feature);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }
}
