/*
 * Shows a titled section of tag pills that scrolls sideways, where each pill opens a series search
 * for its lower-cased tag. setData updates the title and rebuilds the pills only when the tag list
 * differs from the last one. inflateTagsViewBalanced builds a pill for each non-empty tag,
 * measures them, and lets BalancedUIHelper split them into rows of at most three. It then adds
 * those rows to mTagsContainer, trimming the outer margins of the last row and of the last pill in
 * each row. init, run from onFinishInflate, sets the right-to-left layout and hides the more
 * button once.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.common.LanguagesHelper;
import fm.player.databinding.DiscoverSectionTitleViewBinding;
import fm.player.databinding.DiscoverTagsViewBinding;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.discover.models.DiscoverSectionTags;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.BalancedUIHelper;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsSectionView extends LinearLayout {
    private static final String TAG = "TagsSectionView";

    TextView mTitle;
    TextView mBtnMore;
    View mTitleContainer;
    HorizontalScrollView mScrollView;
    LinearLayout mTagsContainer;

    /**
     * The last tag list passed to setData, kept by reference and not copied.
     */
    private List<String> mTags;

    public TagsSectionView(Context context) {
        super(context);
    }

    public TagsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverTagsViewBinding binding) {
        DiscoverSectionTitleViewBinding titleBinding = binding.discoverSectionTitleViewContainer;
        mTitleContainer = titleBinding.discoverSectionTitleContainer;
        mTitle = titleBinding.discoverSectionTitle;
        mScrollView = binding.scrollView;
        mBtnMore = titleBinding.discoverSectionMoreButton;
        mTagsContainer = binding.tagsContainer;
    }

    /**
     * Rebuilds all pills from scratch; the scroll position is reset first so a new tag set never
     * opens part-way along.
     */
    private void inflateTagsViewBalanced(final List<String> tags) {
        // for supported rtl languages start scrolled to the right end
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            // The 10 ms delay lets the rows be laid out before scrolling, since fullScroll needs
            // the final content width.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 10);
        } else {
            // reset scroll
            mScrollView.scrollTo(0, 0);
        }

        // Pills from the previous list are dropped before the new ones are built.
        mTagsContainer.removeAllViews();
        TypedValue typedValue = new TypedValue();
        // The resolved borderless ripple resource is reused as the background of every pill's
        // text.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        int accentColor = ActiveTheme.getAccentColor(getContext());
        int accentColorSecondary = ActiveTheme.getAccentSecondaryColor(getContext());
        int vertPadding = UiUtils.dpToPx(getContext(), 8);
        int horizPadding = UiUtils.dpToPx(getContext(), 6);
        // Twice the horizontal padding (12 dp) serves as both the text's side padding and the gap
        // to the right of and below each pill.
        int margin = horizPadding * 2;

        ArrayList<View> objects = new ArrayList<>();
        for (final String tag : tags) {
            // Null or empty tags get no pill, so the rows can hold fewer pills than the list has
            // entries.
            if (!TextUtils.isEmpty(tag)) {
                FrameLayout tagBackground = new FrameLayout(getContext());
                TextViewMedium tagText = new TextViewMedium(getContext());
                tagText.setIncludeFontPadding(false);
                tagText.setTextColor(accentColor);
                tagText.setGravity(Gravity.CENTER);
                tagText.setBackgroundResource(typedValue.resourceId);
                UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), tagText);
                // The outer frame carries the pill shape tinted with the secondary accent, while
                // the text on top keeps the ripple background.
                tagBackground.setBackgroundDrawable(
                        ImageUtils.getColoredDrawable(
                                getContext(),
                                R.drawable.pill,
                                accentColorSecondary
                        )
                );

                tagText.setPadding(margin, vertPadding, margin, vertPadding);
                tagText.setText(tag.toLowerCase());
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search is started with FLAG_ACTIVITY_NEW_TASK, so a context that is
                        // not an Activity can start it.
                        Intent intent = SearchActivity.newInstanceHybridNotEditableSeriesSearch(getContext(), tag.toLowerCase());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
                // Inside this LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams,
                // which is why the cast in the row loop holds.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, margin, margin);
                params.setMarginEnd(params.rightMargin);
                tagBackground.setLayoutParams(params);

                tagBackground.addView(tagText);
                // Each pill is measured with no size limit, before being handed to the balancing
                // helper.
                tagBackground.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                // The tag's hash code is stored as the view tag, so equal strings get equal view
                // tags.
                tagBackground.setTag(tag.hashCode());
                objects.add(tagBackground);
            }
        }

        int maxItemInRow = 3;
        // The helper returns the pills grouped into rows, with at most maxItemInRow pills in a
        // row.
        ArrayList<ArrayList<View>> balancedTags = BalancedUIHelper.balanceViewsDiscoveryCarousel(objects, 0, maxItemInRow);
        int rowsCount = balancedTags.size();
        int currentRow = 0;

        for (ArrayList<View> tagRow : balancedTags) {
            currentRow++;
            LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            int maxInRow = tagRow.size();
            int rowIndex = 0;
            for (View v : tagRow) {
                rowIndex++;
                ll.addView(v);
                // Example: with 2 rows of 3 and 2 pills, the third pill of row 1 and the second of
                // row 2 lose their right margin, and both pills of row 2 lose their bottom margin.
                if (currentRow == rowsCount || rowIndex == maxInRow) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                    if (currentRow == rowsCount) {
                        lp.bottomMargin = 0;
                    }
                    if (rowIndex == maxInRow) {
                        lp.rightMargin = 0;
                        lp.setMarginEnd(0);
                    }
                    v.setLayoutParams(lp);
                }
            }
            // Each row is a new horizontal LinearLayout stacked inside mTagsContainer, one row per
            // list from the helper.
            mTagsContainer.addView(ll);
        }
    }

    private void init() {
        // For supported right-to-left languages the rows stay left-to-right but are aligned to the
        // right edge, and inflateTagsViewBalanced scrolls to that edge.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mScrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mTagsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mTagsContainer.setGravity(Gravity.RIGHT);
        }
        // The more button is hidden once here; setData never shows it again.
        mBtnMore.setVisibility(GONE);
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mTitleContainer, false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(DiscoverTagsViewBinding.bind(this));
        init();
    }

    public void setData(DiscoverSectionTags tagsSection) {
        if (!TextUtils.isEmpty(tagsSection.sectionTitle())) {
            mTitle.setText(tagsSection.sectionTitle());
            mTitleContainer.setVisibility(VISIBLE);
        } else {
            mTitleContainer.setVisibility(GONE);
        }

        List<String> tags = tagsSection.getTags();
        boolean areTagsChanged = true;
        // The tag list is compared with equals, so an unchanged list keeps the existing pills and
        // scroll position.
        if (mTags != null && mTags.equals(tags)) {
            areTagsChanged = false;
        }
        if (!areTagsChanged) return;

        mTags = tags;
        inflateTagsViewBalanced(tags);
    }
}
