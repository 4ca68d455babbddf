/*
 * The search field shown as a big toolbar action: a rounded box with a search icon and a hint
 * title that opens the search screen when tapped (the click is the caller's).
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.databinding.ToolbarBigActionSearchViewBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;

public class ToolbarBigActionSearchView extends FrameLayout {

    private ToolbarBigActionSearchViewBinding mBinding;

    public ToolbarBigActionSearchView(Context context) {
        super(context);
        init(context);
    }

    public ToolbarBigActionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolbarBigActionSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBinding = ToolbarBigActionSearchViewBinding.inflate(LayoutInflater.from(context), this, true);
        if (isInEditMode()) {
            return;
        }
        mBinding.content.setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_12dp,
                ActiveTheme.getBackgroundColor(context)));
        setClickable(true);
    }

    public void setTitle(CharSequence title) {
        mBinding.title.setText(title);
    }

    public void setIcon(int iconRes) {
        mBinding.icon.setImageResource(iconRes);
    }
}
