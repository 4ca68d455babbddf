/*
 * Builds one row of a premium feature tour: an icon, a title, a description and an embedded
 * PremiumFeatureTourView with optional tour text and an action button. The constructor inflates
 * and binds the layout first, then sizes the icon from dp arguments, fills the texts, and hides
 * the tour parts whose resource id is 0. A tap on the row hands an Events.OpenFeatureTour carrying
 * the feature id to EventBus.getDefault().post. The public setters change the title directly and pass everything
 * else to the tour view.
 */
package fm.player.premium;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.databinding.PremiumFeatureTourItemBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.PremiumFeatureTourView;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;


public class PremiumFeatureTourItem extends FrameLayout {

    /**
     * Sentinel for the constructor's size, margin and padding arguments: passing it leaves that
     * value as the inflated layout set it, so 1000 dp itself can never be requested.
     */
    public static final int DEFAULT_INT_VALUE = 1000;

    LinearLayout mRootView;
    AppCompatImageView mIcon;
    TextViewBoldBodyText1 mTitle;
    TextView mDescription;
    PremiumFeatureTourView mTour;

    private String mFeatureId;
    private Context mContext;

    public PremiumFeatureTourItem(Context context, final String featureId, int drawableRes, int topMarginInDp, int bottomMarginInDp,
                                  int leftMarginInDp, int rightMarginInDp, int paddingInDp, int widthInDp, int heightInDp, int titleRes,
                                  int descriptionRes, int tour, int actionButtonTextRes, final View.OnClickListener clickListener) {
        super(context);

        // Must run before anything else here, since every view field is null until bindViews
        // copies it from the binding; inflating with attach true makes the layout a child of this
        // FrameLayout.
        bindViews(PremiumFeatureTourItemBinding.inflate(LayoutInflater.from(context), this, true));

        mContext = context;
        mFeatureId = featureId;

        mIcon.setImageResource(drawableRes);
        // Each dp argument is converted to pixels only when it differs from DEFAULT_INT_VALUE;
        // e.g. widthInDp 40 becomes dpToPx(40), while widthInDp 1000 keeps the layout's width. The
        // params object is changed in place and set back so the new values take effect.
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        if (widthInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.width = UiUtils.dpToPx(context, widthInDp);
        }
        if (heightInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.height = UiUtils.dpToPx(context, heightInDp);
        }
        if (topMarginInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.topMargin = UiUtils.dpToPx(context, topMarginInDp);
        }
        if (bottomMarginInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.bottomMargin = UiUtils.dpToPx(context, bottomMarginInDp);
        }
        if (leftMarginInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.leftMargin = UiUtils.dpToPx(context, leftMarginInDp);
        }
        if (rightMarginInDp != DEFAULT_INT_VALUE) {
            iconLayoutParams.rightMargin = UiUtils.dpToPx(context, rightMarginInDp);
        }
        mIcon.setLayoutParams(iconLayoutParams);
        // The same padding is applied on all four sides.
        if (paddingInDp != DEFAULT_INT_VALUE) {
            int padding = UiUtils.dpToPx(context, paddingInDp);
            mIcon.setPadding(padding, padding, padding, padding);
        }
        mTitle.setText(titleRes);
        mDescription.setText(descriptionRes);

        // A tour id of 0 hides the tour text instead of setting it.
        if (tour != 0) {
            mTour.setTourText(tour);
            // getDimension returns pixels, hence the PX unit here.
            mTour.setTourTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_regular));
        } else {
            showTourText(false);
        }

        if (actionButtonTextRes != 0) {
            mTour.setActionButtonText(actionButtonTextRes);
        } else {
            showActionButton(false);
        }
        // Set even when the action button is hidden, so a later showActionButton(true) yields a
        // button that already has its listener.
        mTour.setActionButtonClickListener(clickListener);

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mRootView);
    }

    private void bindViews(PremiumFeatureTourItemBinding binding) {
        mRootView = binding.rootView;
        mIcon = binding.icon;
        mTitle = binding.title;
        mDescription = binding.description;
        mTour = binding.tour.getRoot();
        // The whole row is the click target, and the listener is attached once, at bind time.
        binding.rootView.setOnClickListener(DebouncingOnClickListener.wrap(view -> rootViewClicked()));
    }

    /**
     * Uses the id given at construction, so the event depends only on mFeatureId and not on any
     * later title or text change.
     */
    public void rootViewClicked() {
        EventBus.getDefault().post(new Events.OpenFeatureTour(mFeatureId));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setTourText(CharSequence tourText) {
        mTour.setTourText(tourText);
    }

    public void showActionButton(boolean show) {
        mTour.showActionButton(show);
    }

    public void showActiveFeatureButton(boolean show) {
        mTour.showActiveFeatureButton(show);
    }

    public void showTourText(boolean show) {
        mTour.showTourText(show);
    }
}
