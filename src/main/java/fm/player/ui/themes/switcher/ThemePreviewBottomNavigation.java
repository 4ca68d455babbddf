/*
 * A bottom navigation bar used only to preview a theme. It inflates its own layout, wraps the
 * controls' height, hides labels, and when tinted for a theme also colours a divider with that
 * theme's divider colour.
 */
package fm.player.ui.themes.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import fm.player.R;
import fm.player.ui.customviews.BottomNavigationView;
import fm.player.ui.themes.Theme;

public class ThemePreviewBottomNavigation extends BottomNavigationView {
    
    View mDivider;

    public ThemePreviewBottomNavigation(Context context) {
        super(context);
    }

    public ThemePreviewBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePreviewBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemePreviewBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // The divider is looked up after the parent binds its views. tintForThemePreview depends
        // on bindViews having run first, or mDivider is null.
        mDivider = findViewById(R.id.divider);
    }

    @Override
    public int getControlsContainerHeight() {
        // WRAP_CONTENT is returned instead of a fixed height, so the controls area sizes to its
        // content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean showLabels() {
        return false;
    }

    @Override
    public int getLayoutToInflate() {
        return R.layout.theme_preview_bottom_navigation;
    }

    @Override
    public void tintForThemePreview(Theme theme) {
        super.tintForThemePreview(theme);
        mDivider.setBackgroundColor(theme.getDividerColor());
    }
}
