/*
 * Restyles the inherited rounded action button for onboarding once the parent's init has built the
 * icon, title and arrow. It shows a fixed untinted icon, recolors the title and arrow with the
 * theme's body-text color, and gives the whole button an accent-colored stroke background.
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

public class AppBundlesOnboardingButton extends RoundedActionButton {

    public AppBundlesOnboardingButton(Context context) {
        super(context);
    }

    public AppBundlesOnboardingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBundlesOnboardingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        View content = findViewById(R.id.content);
        // Only the start padding becomes 18dp; top, end and bottom are read back, so they keep
        // whatever the layout gave them.
        content.setPaddingRelative(UiUtils.dpToPx(getContext(), 18), content.getPaddingTop(), content.getPaddingEnd(), content.getPaddingBottom());
        mIcon.setImageTintList(null);
        mIcon.setImageResource(R.drawable.ic_maple_media);
        // Set visible explicitly so the icon shows regardless of the visibility the parent's setup
        // left it in.
        mIcon.setVisibility(VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = UiUtils.dpToPx(getContext(), 24);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.setMarginEnd(UiUtils.dpToPx(getContext(), 10));
        int colorDark = ActiveTheme.getBodyText1Color(context);
        mTitle.setTextColor(colorDark);
        mArrowIcon.tint(colorDark);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        // A zero end margin removes any gap the parent put after the title.
        titleParams.setMarginEnd(0);
        setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.toolbar_big_actionview_stroke_background, ActiveTheme.getAccentColor(getContext())));
    }
}
