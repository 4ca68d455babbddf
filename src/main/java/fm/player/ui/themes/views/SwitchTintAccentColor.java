/*
 * Styles a switch so its track uses the accent color when checked and a muted shade of the theme
 * background when unchecked, with a white thumb in both states. Every constructor calls init. init
 * takes the accent from a fixed resource in the layout editor, where the theme can't be read, and
 * from the active theme otherwise, then passes it to tint. tint rebuilds both tint lists each time
 * it is called, so it can also recolor the switch later.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import fm.player.R;
import fm.player.ui.customviews.CustomSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;

public class SwitchTintAccentColor extends CustomSwitch {

    private static final String TAG = "SwitchTintAccentColor";

    public SwitchTintAccentColor(Context context) {
        super(context);
        init();
    }

    public SwitchTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int accentColor = isInEditMode() ? getResources().getColor(R.color.primary_color_1) : ActiveTheme.getAccentColor(getContext());
        tint(accentColor);
    }

    public void tint(int accentColor) {
        final boolean isInEditMode = isInEditMode();

        // These state sets pair by index with trackColors and thumbColors. Entry 0 is checked and
        // entry 1 is unchecked, and ColorStateList uses the first set that matches, so the order
        // must stay aligned.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked} // unchecked
        };

        int backgroundColor = isInEditMode ? Color.WHITE : ActiveTheme.getBackgroundColor(getContext());
        boolean isColorDark = isInEditMode ? false : ColorUtils.isColorDark(backgroundColor);
        // The off track is lightened on a dark background and darkened on a light one, so it stays
        // distinct from whatever the switch sits on.
        int trackOffColor = isInEditMode ? Color.LTGRAY : (isColorDark ? ColorUtils.lighter(backgroundColor) : ColorUtils.darker(backgroundColor));
        int thumbOffColor = isInEditMode ? Color.DKGRAY : (isColorDark ? ColorUtils.lighter2(backgroundColor) : ColorUtils.darker2(backgroundColor));

        if (!isInEditMode) {
            // The shade is blended halfway toward white. In edit mode this is skipped, so the
            // fixed grays are used as they are.
            trackOffColor = ColorUtils.blendColors(trackOffColor, Color.WHITE, 0.5f); // need to lighten color for higher transparency
            thumbOffColor = ColorUtils.blendColors(thumbOffColor, Color.WHITE, 0.5f); // need to lighten color for higher transparency
        }

        int[] trackColors = new int[]{
                accentColor,
                trackOffColor
        };

        // The thumb color is the same in both states, so only the track shows whether the switch
        // is on.
        int[] thumbColors = new int[]{
                Color.WHITE,
                Color.WHITE
        };

        ColorStateList thumbTintList = new ColorStateList(states, thumbColors);
        ColorStateList trackTintList = new ColorStateList(states, trackColors);
        setThumbTintList(thumbTintList);
        setTrackTintList(trackTintList);
        // Clearing the background removes any background drawable that came from the switch's
        // style, leaving only the tinted thumb and track.
        setBackground(null);
    }
}
