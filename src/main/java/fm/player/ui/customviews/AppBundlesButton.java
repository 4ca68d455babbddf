/*
 * Restyles the inherited toolbar action view after the parent's init has built it: a fixed
 * untinted icon with its own sizing, and an accent-colored stroke background on the content
 * container.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class AppBundlesButton extends ToolbarBigActionView {

    public AppBundlesButton(Context context) {
        super(context);
    }

    public AppBundlesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBundlesButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Clearing the tint list keeps the drawable in its own colors instead of any tint the
        // parent's setup applied.
        mIcon.setImageTintList(null);
        mIcon.setImageResource(R.drawable.ic_maple_media);
        // Width is fixed at 24dp and height wraps the drawable; the cast only holds while the
        // icon's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = UiUtils.dpToPx(getContext(), 24);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.setMarginEnd(UiUtils.dpToPx(getContext(), 8));
        View content = findViewById(R.id.content);
        content.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.toolbar_big_actionview_stroke_background, ActiveTheme.getAccentColor(getContext())));
    }
}
