/*
 * An episode row that previews a theme without applying it. Each colour and flag getter answers
 * from the preview theme once tintForThemePreview has set one, and from ActiveTheme before that.
 * Tinting stores the theme, re-runs init, invalidates, and recolours the divider, play button and
 * background. Sizes are fixed small values and the duration text is suppressed.
 */
package fm.player.ui.themes.switcher;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;

public class ThemePreviewEpisodeItem extends EpisodeItemView {

    /**
     * This stays null until tintForThemePreview is called. While it is null, every getter below
     * falls back to the active theme.
     */
    private Theme mTheme;

    public ThemePreviewEpisodeItem(Context context) {
        super(context);
    }

    public ThemePreviewEpisodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePreviewEpisodeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDurationText(String durationText) {
        // duration is not shown in the preview
    }

    @Override
    public void scalePlayPauseProgressButtonPlayPauseIcon() {
        // The play and pause icon is drawn at half its size to fit the smaller preview button.
        playPauseProgressButton.scalePlayPauseDrawable(0.5f);
    }

    @Override
    public float getPlayPauseButtonCircleRingWidth() {
        // fixed size for the preview item
        return 1.25f;
    }

    @Override
    public float getPlayPauseButtonInnerSize() {
        // fixed size for the preview item
        return 17f;
    }

    @Override
    public int getMetadataFontSizeSp() {
        // fixed size for the preview item
        return 6;
    }

    @Override
    public boolean isThemeBackgroundDark() {
        if (mTheme != null) {
            return mTheme.isBackgroundDark();
        }
        return ActiveTheme.isBackgroundDark(getContext());
    }

    @Override
    public int getThemeDividerColor() {
        if (mTheme != null) {
            return mTheme.getDividerColor();
        }
        return ActiveTheme.getDividerColor(getContext());
    }

    @Override
    public int getThemeAccentColor() {
        if (mTheme != null) {
            return mTheme.getAccentColor();
        }
        return ActiveTheme.getAccentColor(getContext());
    }

    @Override
    public boolean isThemePlayButtonUseSeriesColor() {
        if (mTheme != null) {
            return mTheme.isPlayButtonUseSeriesColor();
        }
        return ActiveTheme.isPlayButtonUseSeriesColor(getContext());
    }

    @Override
    public int getThemePlayButtonColor() {
        if (mTheme != null) {
            // The preview theme answers with its calculated play button colour, while the fallback
            // reads ActiveTheme's play button colour.
            return mTheme.getPlayButtonColorCalculated();
        }
        return ActiveTheme.getPlayButtonColor(getContext());
    }

    @Override
    public int getThemeBackgroundColor() {
        if (mTheme != null) {
            return mTheme.getBackgroundColor();
        }
        return ActiveTheme.getBackgroundColor(getContext());
    }

    @Override
    public int getThemeBodyText3Color() {
        if (mTheme != null) {
            return mTheme.getBodyText3Color();
        }
        return ActiveTheme.getBodyText3Color(getContext());
    }

    @Override
    public int getThemeBodyText2Color() {
        if (mTheme != null) {
            return mTheme.getBodyText2Color();
        }
        return ActiveTheme.getBodyText2Color(getContext());
    }

    @Override
    public int getThemeBodyText1Color() {
        if (mTheme != null) {
            // As with the play button, the preview theme gives its calculated body text colour.
            return mTheme.getBodyText1ColorCalculated();
        }
        return ActiveTheme.getBodyText1Color(getContext());
    }

    public void tintForThemePreview(Theme theme) {
        // mTheme must be set before init() and the getter calls below, because every getter reads
        // it.
        mTheme = theme;

        init();
        invalidate();

        episodeDivider.setBackgroundColor(getThemeDividerColor());
        // The ring takes the play button colour and the fill takes the background colour, so the
        // button blends into the previewed row.
        playPauseProgressButton.setCircleRingColor(getThemePlayButtonColor());
        playPauseProgressButton.setCircleFillColor(getThemeBackgroundColor());
        setBackgroundColor(getThemeBackgroundColor());
    }
}
