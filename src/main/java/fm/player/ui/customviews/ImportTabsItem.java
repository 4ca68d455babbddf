/*
 * A tab label whose text weight and color follow the selection. The label child comes from XML
 * that has already been inflated and is bound in onFinishInflate. setSelected then switches it
 * between bold text in the full toolbar text color and regular text in a faded version of that
 * color.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.databinding.ImportTabsItemBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.Typefaces;

public class ImportTabsItem extends FrameLayout {

    AppCompatTextView mLabel;

    private int mActiveTextColor;
    private int mInactiveTextColor;

    public AppCompatTextView getLabelView() {
        return mLabel;
    }

    private void bindViews(ImportTabsItemBinding binding) {
        mLabel = binding.label;
    }

    public ImportTabsItem(Context context) {
        super(context);
    }

    public ImportTabsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImportTabsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImportTabsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * mLabel stays null until this runs, so setLabelText, setSelected and getLabelView must not be
     * used before inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ImportTabsItemBinding binding = ImportTabsItemBinding.bind(this);
        bindViews(binding);

        // Setup text colors
        mActiveTextColor = ActiveTheme.getToolbarTextColor(getContext());
        // Both colors are computed once here from the active theme. The inactive one is the active
        // color with its alpha adjusted by 0.5, and setSelected reads these cached values.
        mInactiveTextColor = ColorUtils.adjustAlpha(mActiveTextColor, 0.5f);
        mLabel.setTextColor(mActiveTextColor);
    }

    public void setLabelText(String text) {
        mLabel.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // Each call looks up the bold or regular app font again and pairs it with the matching
        // cached color.
        mLabel.setTypeface(selected? Typefaces.getAppFontBold(getContext()): Typefaces.getAppFontRegular(getContext()));
        mLabel.setTextColor(selected? mActiveTextColor : mInactiveTextColor);
    }
}
