/*
 * Resolves every UI color from cached Theme objects held in static fields: the active theme, a
 * separate dark-mode theme and a separate light-mode theme. The first public call runs init, which
 * reads the theme setting from Settings and picks either a stored custom theme or a built-in
 * factory theme. It then derives text, accent, details, player, toolbar, play button and bottom
 * navigation colors on that theme in a fixed sequence. Getters read the derived value, treating 0
 * as "nothing calculated" and falling back to a styled attribute, another getter or white. reset
 * empties the caches so the next call rebuilds them from current settings.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.graphics.Color;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

/**
 * Resolves the colors of the active theme and of its light and dark mode variants.
 * <p/>
 * Each color type displayed in the app has an option name.
 * <p/>
 * These names can be:
 * - palette - which means that color will be calculated from the theme colors
 * - primary - which means that color will be always primary color (used Styles attribute @attr/themedPrimaryColor)
 * - custom - means user can chose any color he wants
 * <p/>
 * getColor: if calculated color is available - use it, otherwise use the fallback color of the styled attribute or a default one.
 */
public class ActiveTheme {

    /**
     * Theme picked by init for the current mode; in dark mode it is itself the dark variant. It
     * stays null until the first getter runs and again after reset, and while it is non-null init
     * does nothing.
     */
    private static Theme sActive;

    /**
     * Filled only by initLightMode, which is reached through instanceLightMode; no color getter
     * reads it.
     */
    private static Theme sLightMode;

    /**
     * Filled by initDarkMode, which init calls only when ThemeUtils.darkModeAvailable() returns
     * true, or by instanceDarkMode. Getters given darkMode true dereference this field, so they
     * depend on it having been built.
     */
    private static Theme sDarkMode;

    /**
     * Pushes accent away from background until ColorUtils reports enough contrast. On a background
     * whose darkness is below 0.5 the accent is darkened on each pass; otherwise it is lightened.
     * Because this is a do-while, the accent is always shifted at least once, even when it already
     * contrasted.
     */
    private static int calculateFallbackColor(int accent, int background) {
        double accentDarkness = ColorUtils.darkness(accent);
        double backgroundDarkness = ColorUtils.darkness(background);

        double colorDifference = ColorUtils.getColorDifference(accent, background);
        // compare if enough constrast
        int loops = 0;
        do {
            if (backgroundDarkness < 0.5) {
                // darken
                accent = ColorUtils.darker(accent);
            } else {
                // lighten
                accent = ColorUtils.lighter(accent);
            }
            // The counter caps the search at 20 shifts, so a pair that never reaches contrast
            // still ends with the twentieth shifted accent.
            loops++;
        } while (!ColorUtils.isEnoughContrast(accent, background) && loops < 20);
        // check that color is not too close to the background
        if (ColorUtils.getColorDifference(accent, background) < 80) {
            // A result still within a color difference of 80 from the background gets one
            // saturation reduction, and no contrast check follows it.
            accent = ColorUtils.lessSaturation(accent);
        }
        return accent;
    }

    /**
     * Returns the accent that init stored, either copied from primary or derived by the palette
     * rules. A value of 0 means no accent was set on the theme, and the themedTintColorPrimary
     * attribute of the context's style is used instead.
     */
    public static int getAccentColor(Context context, boolean darkMode) {
        init(context);

        // Every getter with a darkMode flag reads sDarkMode when the flag is true and sActive
        // otherwise, after init has run.
        int color = (darkMode ? sDarkMode : sActive).getAccentColor();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedTintColorPrimary);
    }

    /**
     * Returns the raw option string, such as palette, primary or custom, without resolving it to a
     * color.
     */
    public static String getAccentColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getAccentColorOption();
    }

    /**
     * Prefers the secondary accent computed by calculateAccentSecondaryColor during init. When
     * that is 0, it builds a translucent accent instead: alpha factor 0.3 on a dark background and
     * 0.1 on a light one.
     */
    public static int getAccentSecondaryColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getAccentSecondaryColorCalculated();
        if (color != 0) {
            return color;
        }

        // This fallback reads background and accent through the single-argument getters, which
        // read sActive whatever darkMode is.
        if (ColorUtils.isColorDark(getBackgroundColor(context))) {
            return ColorUtils.adjustAlpha(getAccentColor(context), .3f);
        }

        return ColorUtils.adjustAlpha(getAccentColor(context), .1f);
    }

    /**
     * Canvas color comes from calculateBackgroundCanvasColor, which runs early in init. A value of
     * 0 falls back to themedBackgroundColor, the same attribute that the plain background uses.
     */
    public static int getBackgroundCanvasColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBackgroundColorCanvasCalculated();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedBackgroundColor);
    }

    /**
     * Returns the theme's own background color, which init does not recalculate. A value of 0
     * falls back to the themedBackgroundColor attribute.
     */
    public static int getBackgroundColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBackgroundColor();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedBackgroundColor);
    }

    /**
     * Reads the value produced by calculateBodyText1ColorsVariant near the end of init. Body text
     * 2 and 3 below read the theme's stored values directly.
     */
    public static int getBodyText1Color(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBodyText1ColorCalculated();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedBodyText1Color);
    }

    public static int getBodyText2Color(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBodyText2Color();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedBodyText2Color);
    }

    public static int getBodyText3Color(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBodyText3Color();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedBodyText3Color);
    }

    /**
     * Uses the calculated bottom navigation background first. When that is 0, it returns the
     * theme's raw background with no attribute fallback, so a theme whose background is also 0
     * yields 0.
     */
    public static int getBottomNavigationBackgroundColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBottomNavigationBackgroundColorCalculated();
        if (color != 0) {
            return color;
        }

        return (darkMode ? sDarkMode : sActive).getBackgroundColor();
    }

    public static String getBottomNavigationBackgroundOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getBottomNavigationBackgroundOption();
    }

    public static int getBottomNavigationSelectedColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBottomNavigationSelectedColorCalculated();
        if (color != 0) {
            return color;
        }

        // Falls back to the accent through the single-argument getter, so it reads sActive's
        // accent even when darkMode is true.
        return getAccentColor(context);
    }

    public static String getBottomNavigationSelectedOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getBottomNavigationSelectedOption();
    }

    public static int getBottomNavigationUnSelectedColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getBottomNavigationUnSelectedColorCalculated();
        if (color != 0) {
            return color;
        }

        // Unselected items fall back to body text 2 of sActive, resolved through its own attribute
        // fallback.
        return getBodyText2Color(context);
    }


    public static String getBottomNavigationUnSelectedOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getBottomNavigationUnSelectedOption();
    }

    /**
     * Returns colors to be used on detail screen in following order
     * 1. background - if no series color available returns primary - if it has enough contrast with white just return same color otherwise return darker version of primary color,
     * 2. accent - if no series color available returns accent - if it has enough contrast with white just return same color otherwise return the first color.
     */
    public static int[] getDetailScreenColor(Context context, String seriesId, String seriesTitle, boolean darkMode, boolean strictContrast) {
        // always have first primaryColor and second accentColor
        int[] colors = new int[2];
        // Starts from the mode's primary and accent. Any path below that finds nothing to override
        // returns this pair unchanged.
        colors[0] = getPrimaryColor(context, darkMode);
        colors[1] = getAccentColor(context, darkMode);

        // The series path is taken when the details option is series, or when init set the
        // use-series flag, which happens for the palette option on a near-greyscale background.
        if (isDetailUseSeriesColor(context, darkMode)) {
            // ColorUtils.getColor receives a null first argument plus the series id and title. A
            // result of -1 means no series color was produced, and the default pair is returned.
            int seriesBackgroundColor = ColorUtils.getColor(null, seriesId, seriesTitle);
            if (seriesBackgroundColor == -1) {
                return colors;
            }

            // Contrast is adjusted only against a dark background; on a light background the
            // series color is used exactly as returned.
            int testColor = getBackgroundColor(context, darkMode);
            if (ColorUtils.isColorDark(testColor)) {
                if (strictContrast) {
                    // use color close to white
                    int count = 0;
                    // Strict mode keeps blending toward white with ratio 0.9 until the strict
                    // isEnoughContrast check passes, for at most 10 blends. count rises before
                    // each blend, and the loop breaks right after the tenth, whether or not
                    // contrast was reached.
                    while (!ColorUtils.isEnoughContrast(seriesBackgroundColor, testColor, true)) {
                        count++;
                        // mix with white since we are on dark background (avoid color which are hard to see)
                        seriesBackgroundColor = ColorUtils.blendColors(seriesBackgroundColor, Color.WHITE, 0.9f);
                        if (count >= 10) {
                            break;
                        }
                    }
                } else {
                    // check if background contrast is not acceptable lighten it in such case
                    if (!ColorUtils.isEnoughContrast(seriesBackgroundColor, testColor)) {
                        // Lenient mode lightens the series color once and does not test it again.
                        seriesBackgroundColor = ColorUtils.lighter(seriesBackgroundColor);
                    }
                }
            }

            // Both slots receive the series color, so background and accent are the same color on
            // this path.
            colors[0] = seriesBackgroundColor;
            colors[1] = seriesBackgroundColor;
        } else {
            /*
            1. if custom use custom
            2. if palette or primary use primary and accent colors with enough contrast
             */

            String detailsColorOption = getDetailsColorOption(context, darkMode);
            // Options other than custom, palette and primary leave the primary and accent pair
            // untouched.
            switch (detailsColorOption) {
                case "custom": {
                    // in case of custom use custom color for both, so only one color selector is shown
                    colors[0] = getDetailsColor(context, darkMode);
                    colors[1] = colors[0];
                    break;
                }
                case "palette":
                case "primary": {
                    int primary = colors[0];
                    int levelOne = colors[1];

                    // if not enough contrast with white use darker version of primary color
                    if (!ColorUtils.isEnoughContrast(Color.WHITE, primary)) {
                        // Example: a pale primary that fails the white contrast check is replaced
                        // by one ColorUtils.darker step, and the result is not tested again.
                        colors[0] = ColorUtils.darker(primary);
                    } else {
                        colors[0] = primary;
                    }

                    // if not enough contrast with white use the first color
                    if (!ColorUtils.isEnoughContrast(Color.WHITE, levelOne)) {
                        // An accent that fails the white check copies colors[0], which is the
                        // possibly darkened primary rather than the raw primary.
                        colors[1] = colors[0];
                    } else {
                        colors[1] = levelOne;
                    }
                    break;
                }
            }
        }

        return colors;
    }

    /**
     * A value of 0 means the theme stores no details color, and white is returned.
     */
    public static int getDetailsColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getDetailsColor();
        if (color != 0) {
            return color;
        }

        return Color.WHITE;
    }

    public static String getDetailsColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getDetailsColorOption();
    }

    public static int getDividerColor(Context context, boolean darkMode) {
        init(context);

        // Uses the stored divider color; 0 falls back to the themedDividerColor attribute.
        int color = (darkMode ? sDarkMode : sActive).getDividerColor();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedDividerColor);
    }


    /**
     * Returns the calculated like icon color with no fallback, so a 0 reaches the caller
     * unchanged.
     */
    public static int getEpisodeItemLikeIconColor(Context context, boolean darkMode) {
        init(context);

        return (darkMode ? sDarkMode : sActive).getEpisodeItemLikeIconColorCalculated();
    }

    /**
     * Only the primary option is resolved here, and that option is read from sActive whatever
     * darkMode is. The white contrast test also uses sActive's primary, while the returned color
     * is the mode's primary or one darker step of it. Any other option returns the stored
     * fullscreen color, or white when that is 0.
     */
    public static int getFullscreenPlayerColor(Context context, boolean darkMode) {
        init(context);

        // for primary option use primary color if it has enough contrast with white, otherwise darker version of primary color

        if ("primary".equals(sActive.getFullscreenPlayerColorOption())) {
            int color = Color.WHITE;
            if (!ColorUtils.isEnoughContrast(color, getPrimaryColor(context))) {
                return ColorUtils.darker((darkMode ? sDarkMode : sActive).getPrimaryColor());
            } else {
                return (darkMode ? sDarkMode : sActive).getPrimaryColor();
            }
        }

        int color = (darkMode ? sDarkMode : sActive).getFullscreenPlayerColor();
        if (color != 0) {
            return color;
        }

        return Color.WHITE;
    }

    public static String getFullscreenPlayerColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getFullscreenPlayerColorOption();
    }

    /**
     * Returns localised name of theme used for display.
     */
    public static String getLocalisedName(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getLocalisedName(context);
    }

    /**
     * Reads the mini player option from sActive. Palette returns the mode's accent. Custom returns
     * white when white contrasts with getMiniPlayerColor, and black otherwise; for example, a pale
     * yellow custom player gets black. Every other option gives white.
     */
    public static int getMiniPlayerAccentColor(Context context, boolean darkMode) {
        init(context);

        String colorOption = sActive.getMiniPlayerColorOption();
        if ("palette".equals(colorOption)) {
            return (darkMode ? sDarkMode : sActive).getAccentColor();
        } else if ("custom".equals(colorOption)) {
            int color = Color.WHITE;
            if (ColorUtils.isEnoughContrast(color, getMiniPlayerColor(context, darkMode))) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }

        return Color.WHITE;
    }

    /**
     * Uses the same option split as getMiniPlayerAccentColor, but the palette case returns body
     * text 1 of the mode theme.
     */
    public static int getMiniPlayerBodyText1Color(Context context, boolean darkMode) {
        init(context);

        String colorOption = sActive.getMiniPlayerColorOption();
        if ("palette".equals(colorOption)) {
            return (darkMode ? sDarkMode : sActive).getBodyText1Color();
        } else if ("custom".equals(colorOption)) {
            int color = Color.WHITE;
            if (ColorUtils.isEnoughContrast(color, getMiniPlayerColor(context, darkMode))) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }

        return Color.WHITE;
    }

    /**
     * Uses the same option split again, but the palette case returns body text 2 of the mode
     * theme.
     */
    public static int getMiniPlayerBodyText2Color(Context context, boolean darkMode) {
        init(context);

        String colorOption = sActive.getMiniPlayerColorOption();
        if ("palette".equals(colorOption)) {
            return (darkMode ? sDarkMode : sActive).getBodyText2Color();
        } else if ("custom".equals(colorOption)) {
            int color = Color.WHITE;
            if (ColorUtils.isEnoughContrast(color, getMiniPlayerColor(context, darkMode))) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }

        return Color.WHITE;
    }

    /**
     * Options are read from sActive. Palette returns the mode's background color. Primary returns
     * the mode's primary when white contrasts with sActive's primary, and one darker step of it
     * otherwise.
     */
    public static int getMiniPlayerColor(Context context, boolean darkMode) {
        init(context);

        // for primary option use primary color if it has enough contrast with white, otherwise darker version of primary color

        if ("palette".equals(sActive.getMiniPlayerColorOption())) {
            if (darkMode) {
                return sDarkMode.getBackgroundColor();
            } else {
                return sActive.getBackgroundColor();
            }
        }

        if ("primary".equals(sActive.getMiniPlayerColorOption())) {
            int color = Color.WHITE;
            if (ColorUtils.isEnoughContrast(color, getPrimaryColor(context))) {
                if (darkMode) {
                    return sDarkMode.getPrimaryColor();
                } else {
                    return sActive.getPrimaryColor();
                }
            } else {
                return ColorUtils.darker((darkMode ? sDarkMode : sActive).getPrimaryColor());
            }
        }

        // Reached for any option other than palette and primary. It returns the stored mini player
        // color, or white when that is 0.
        int color = (darkMode ? sDarkMode : sActive).getMiniPlayerColor();
        if (color != 0) {
            return color;
        }

        return Color.WHITE;
    }

    public static String getMiniPlayerColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getMiniPlayerColorOption();
    }

    public static String getName(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getName();
    }

    public static int getPlayButtonColor(Context context, boolean darkMode) {
        init(context);

        // Returns the value computed by calculatePlayButtonColorsVariant during init, with no
        // fallback for 0.
        return (darkMode ? sDarkMode : sActive).getPlayButtonColorCalculated();
    }

    public static String getPlayButtonColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getPlayButtonColorOption();
    }

    public static int getPrimaryColor(Context context, boolean darkMode) {
        init(context);

        // A value of 0 falls back to the themedPrimaryColor attribute; the toolbar getter below
        // uses the same rule.
        int color = (darkMode ? sDarkMode : sActive).getPrimaryColor();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedPrimaryColor);
    }

    /**
     * Always one ColorUtils.darker step of sActive's primary; there is no dark-mode form.
     */
    public static int getPrimaryDarkColor(Context context) {
        return ColorUtils.darker(getPrimaryColor(context));
    }

    /**
     * Has no theme color of its own. It tints the given series color with alpha factor 0.3 on a
     * dark canvas and 0.1 on a light one, and the canvas is always sActive's.
     */
    public static int getSeriesSecondaryColor(Context context, int seriesColor) {
        if (ColorUtils.isColorDark(getBackgroundCanvasColor(context))) {
            return ColorUtils.adjustAlpha(seriesColor, .3f);
        }

        return ColorUtils.adjustAlpha(seriesColor, .1f);
    }

    public static int getSponsoredContentBadgeBackgroundColor(Context context) {
        // Read straight from color resources, independent of any cached theme; init is not called.
        return context.getResources().getColor(R.color.sponsored_content_background_color);
    }

    public static int getSponsoredContentBadgeTextColor(Context context) {
        return context.getResources().getColor(R.color.sponsored_content_text_color);
    }

    public static String getTextColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getTextColorOption();
    }

    public static int getToolbarColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getPrimaryColor();
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedPrimaryColor);
    }

    /**
     * A primary with darkness above 0.2 is darkened once. For example, darkness 0.5 is darkened
     * while 0.1 is kept. shouldDisplaySecondLevelToolbarDivider uses the same 0.2 threshold and
     * shows its divider exactly in the kept case.
     */
    public static int getToolbarSecondLevelColor(Context context, boolean darkMode) {
        init(context);

        int color = (darkMode ? sDarkMode : sActive).getPrimaryColor();
        // make sure second level has dark color that is not too light otherwise it will make navigation icons invisible
        if (ColorUtils.darkness(color) > 0.2) {
            color = ColorUtils.darker(color);
        }
        // The 0 check runs after the darkening step, so it tests the possibly darkened value
        // before falling back to the attribute.
        if (color != 0) {
            return color;
        }

        return UiUtils.attributeToColor(context, R.attr.themedPrimaryColor);
    }

    public static int getToolbarTextColor(Context context, boolean darkMode) {
        init(context);

        // Returns what calculateToobarTextColor computed during init, with no fallback.
        return (darkMode ? sDarkMode : sActive).getToolbarTextColorCalculated();
    }

    public static String getToolbarTextColorOption(Context context, boolean darkMode) {
        init(context);
        return (darkMode ? sDarkMode : sActive).getToolbarTextColorOption();
    }

    /**
     * Default entry point with no override, so the system dark mode setting decides which theme
     * becomes sActive.
     */
    private static void init(Context context) {
        init(context, false, false);
    }

    /**
     * Builds sActive only while it is null; every later call returns at once. The override
     * arguments therefore take effect only on the first build after process start or after reset.
     */
    private static void init(Context context, boolean useDarkModeOverride, boolean isDarkModeUsed) {
        if (sActive == null) {
            // decide whether light or dark mode theme is used
            boolean isLightMode = true;
            // Without dark mode support, the light path is always taken. With it, the override
            // pair decides when useDarkModeOverride is true, and ThemeUtils.isDarkModeEnabled
            // decides otherwise.
            if (ThemeUtils.darkModeAvailable()) {
                if (useDarkModeOverride) {
                    isLightMode = !isDarkModeUsed;
                } else {
                    isLightMode = !ThemeUtils.isDarkModeEnabled(context);
                }
            }

            Theme theme = null;

            // Provisional value; every branch below assigns sActive again.
            sActive = isLightMode ? Settings.getInstance(context).display().getCustomTheme() : Settings.getInstance(context).display().getCustomThemeDarkMode();

            // Setting value 7 takes the stored custom theme for the current mode. That theme may
            // be null, and the null check after the branches handles it.
            if (Settings.getInstance(context).display().getTheme() == 7) {
                theme = isLightMode ? Settings.getInstance(context).display().getCustomTheme() : Settings.getInstance(context).display().getCustomThemeDarkMode();
                sActive = theme;
            } else if (isLightMode) {
                // In light mode, setting 3 maps to the black factory, 2 to dark, 8 to neutral, 4
                // to blue, 5 to green and 6 to orange. Any other value, including ones not listed
                // here, gets the default red factory.
                if (Settings.getInstance(context).display().getTheme() == 3) {
                    theme = Theme.newInstanceBlack(context);
                    sActive = theme;
                } else if (Settings.getInstance(context).display().getTheme() == 2) {
                    theme = Theme.newInstanceDark(context);
                    sActive = theme;
                } else if (Settings.getInstance(context).display().getTheme() == 8) {
                    theme = Theme.newInstanceNeutral(context);
                    sActive = theme;
                } else if (Settings.getInstance(context).display().getTheme() == 4) {
                    theme = Theme.newInstanceBlue(context);
                    sActive = theme;
                } else if (Settings.getInstance(context).display().getTheme() == 5) {
                    theme = Theme.newInstanceGreen(context);
                    sActive = theme;
                } else if (Settings.getInstance(context).display().getTheme() == 6) {
                    theme = Theme.newInstanceOrange(context);
                    sActive = theme;
                } else {
                    theme = Theme.newInstanceDefaultRed(context);
                    sActive = theme;
                }
            } else {
                // dark mode always uses black theme unless custom theme is selected
                theme = Theme.newInstanceBlack(context);
                sActive = theme;
            }

            // Reached only when the stored custom theme is null. It falls back to default red in
            // light mode and black in dark mode.
            if (theme == null) {
                theme = isLightMode ? Theme.newInstanceDefaultRed(context) : Theme.newInstanceBlack(context);
                sActive = theme;
            }


            // The background is read once here and reused by the text, accent and play button
            // rules below.
            int themeBackgroundColor = theme.getBackgroundColor();
            sActive.setBackgroundDark(ColorUtils.isColorDark(themeBackgroundColor));
            // The dark flag and canvas color are set before any option is resolved.
            sActive.calculateBackgroundCanvasColor();

            // text color
            if ("palette".equals(sActive.getTextColorOption())) {
                // on colored background use primary color if it has enough contrast,
                // otherwise fallback to simply two types of text color - light and dark
                if (!ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sActive.getPrimaryColor())) {
                    // Palette text takes the primary only on a colored, not near-greyscale,
                    // background that contrasts with primary. Otherwise the text is white on a
                    // dark background and black on a light one; a near-white grey background, for
                    // example, gets black text.
                    sActive.setTextColor(sActive.getPrimaryColor());
                } else {
                    if (sActive.isBackgroundDark()) {
                        sActive.setTextColor(Color.WHITE);
                    } else {
                        sActive.setTextColor(Color.BLACK);
                    }
                }
            } else if ("primary".equals(sActive.getTextColorOption())) {
                // The primary option forces text to primary. Other options, such as custom, keep
                // the theme's stored text color.
                sActive.setTextColor(sActive.getPrimaryColor());
            }

            // accent color
            if ("palette".equals(sActive.getAccentColorOption())) {
                // on colored background use lighter/darker version of text color, if that is close to grey fallback to primary color with enough contrast.

                int textColor = sActive.getPrimaryColor();

                // bodyTextColor is the theme's body text 1 color, read after the text color step.
                int bodyTextColor = sActive.getBodyText1Color();

                // On a near-greyscale background, or with near-greyscale body text, the accent
                // starts from primary and is moved by calculateFallbackColor only when it lacks
                // contrast with the background. Otherwise the accent is one lighter step of a dark
                // body text, or one darker step of a light one.
                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) || ColorUtils.isColorCloseToGreyscale(bodyTextColor)) {
                    // fallback to primary or previous color
                    if (!ColorUtils.isEnoughContrast(textColor, themeBackgroundColor)) {
                        textColor = calculateFallbackColor(textColor, themeBackgroundColor);
                    }
                } else {
                    // use darker or lighter version of text color
                    if (ColorUtils.isColorDark(bodyTextColor)) {
                        textColor = ColorUtils.lighter(bodyTextColor);
                    } else {
                        textColor = ColorUtils.darker(bodyTextColor);
                    }
                }

                sActive.setAccentColor(textColor);
            } else if ("primary".equals(sActive.getAccentColorOption())) {
                // The primary option copies primary into the accent; other options, such as
                // custom, leave the stored accent.
                sActive.setAccentColor(sActive.getPrimaryColor());
            }

            // The secondary accent is derived only after the accent step, so it sees the palette
            // or primary result.
            sActive.calculateAccentSecondaryColor();

            // details color
            if ("palette".equals(sActive.getDetailsColorOption())) {
                // use series color only when background is close to greyscale
                boolean isUseSeriesColor = useSeriesColorOnBackground(sActive.getBackgroundColor());
                // useSeriesColorOnBackground is simply the near-greyscale test, so palette details
                // follow series colors only on grey-like backgrounds.
                sActive.setDetailUseSeriesColor(isUseSeriesColor);
            } else if ("primary".equals(sActive.getDetailsColorOption())) {
                sActive.setDetailUseSeriesColor(false);
            }

            // Both palette and primary clear the mini player series flag; any other option keeps
            // the theme's stored flag.
            if ("palette".equals(sActive.getMiniPlayerColorOption())) {
                sActive.setMiniUseSeriesColor(false);
            } else if ("primary".equals(sActive.getMiniPlayerColorOption())) {
                sActive.setMiniUseSeriesColor(false);
            }


            // A palette fullscreen player always follows the series color, and primary never does;
            // other options keep the stored flag.
            if ("palette".equals(sActive.getFullscreenPlayerColorOption())) {
                sActive.setFullscreenUseSeriesColor(true);
            } else if ("primary".equals(sActive.getFullscreenPlayerColorOption())) {
                sActive.setFullscreenUseSeriesColor(false);
            }

            // add toolbar color especially for theme case when primary color is same as background color or if text color should be light or dark on second level toolbars
            sActive.calculateToobarTextColor(context);

            // play button
            if ("palette".equals(sActive.getPlayButtonColorOption())) {
                // for non color background primary is used
                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sActive.getPrimaryColor())) {
                    // The palette play button takes primary, plus the series flag, only when the
                    // background is near greyscale and contrasts with primary. Otherwise it takes
                    // body text 1 and no series color.
                    sActive.setPlayButtonColor(sActive.getPrimaryColor());
                    sActive.setPlayButtonUseSeriesColor(true);
                } else {
                    sActive.setPlayButtonColor(sActive.getBodyText1Color());
                    sActive.setPlayButtonUseSeriesColor(false);
                }
            } else if ("primary".equals(sActive.getPlayButtonColorOption())) {
                sActive.setPlayButtonColor(sActive.getPrimaryColor());
                sActive.setPlayButtonUseSeriesColor(false);
            } else {
                // Any other option keeps its stored play button color but never uses the series
                // color.
                sActive.setPlayButtonUseSeriesColor(false);
            }

            // bottom navigation
            sActive.calculateBottomNavigationColorsVariant(context);

            // body text variants
            sActive.calculateBodyText1ColorsVariant(context);

            // play button variants
            sActive.calculatePlayButtonColorsVariant(context);

            // The dark-mode theme is built together with sActive whenever the platform supports
            // dark mode, so darkMode getters find sDarkMode filled.
            if (ThemeUtils.darkModeAvailable()) {
                initDarkMode(context);
            }
        }
    }

    /**
     * Applies init's derivation to sDarkMode, once until reset. Setting 7 uses the stored
     * dark-mode custom theme. Every other setting uses the black factory, and a null custom theme
     * also falls back to black.
     */
    private static void initDarkMode(Context context) {
        if (sDarkMode == null) {
            Theme theme = null;
            sDarkMode = Settings.getInstance(context).display().getCustomThemeDarkMode();
            if (Settings.getInstance(context).display().getTheme() == 7) {
                theme = Settings.getInstance(context).display().getCustomThemeDarkMode();
                sDarkMode = theme;
            } else {
                theme = Theme.newInstanceBlack(context);
                sDarkMode = theme;
            }

            if (theme == null) {
                theme = Theme.newInstanceBlack(context);
                sDarkMode = theme;
            }


            // The steps from here mirror init's text, accent, details, player, toolbar, play
            // button and variant rules; keeping the copies alike keeps both modes derived the same
            // way.
            int themeBackgroundColor = theme.getBackgroundColor();
            sDarkMode.setBackgroundDark(ColorUtils.isColorDark(themeBackgroundColor));
            sDarkMode.calculateBackgroundCanvasColor();

            // text color
            if ("palette".equals(sDarkMode.getTextColorOption())) {
                // on colored background use primary color if it has enough contrast,
                // otherwise fallback to simply two types of text color - light and dark
                if (!ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sDarkMode.getPrimaryColor())) {
                    // Same palette text rule as init, judged against the dark theme's own
                    // background.
                    sDarkMode.setTextColor(sDarkMode.getPrimaryColor());
                } else {
                    if (sDarkMode.isBackgroundDark()) {
                        sDarkMode.setTextColor(Color.WHITE);
                    } else {
                        sDarkMode.setTextColor(Color.BLACK);
                    }
                }
            } else if ("primary".equals(sDarkMode.getTextColorOption())) {
                sDarkMode.setTextColor(sDarkMode.getPrimaryColor());
            }

            // accent color
            if ("palette".equals(sDarkMode.getAccentColorOption())) {
                // on colored background use lighter/darker version of text color, if that is close to grey fallback to primary color with enough contrast.

                int textColor = sDarkMode.getPrimaryColor();

                int bodyTextColor = sDarkMode.getBodyText1Color();

                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) || ColorUtils.isColorCloseToGreyscale(bodyTextColor)) {
                    // fallback to primary or previous color
                    if (!ColorUtils.isEnoughContrast(textColor, themeBackgroundColor)) {
                        // Same fallback search: with a background darkness below 0.5 the accent is
                        // darkened, otherwise lightened, for up to 20 steps.
                        textColor = calculateFallbackColor(textColor, themeBackgroundColor);
                    }
                } else {
                    // use darker or lighter version of text color
                    if (ColorUtils.isColorDark(bodyTextColor)) {
                        textColor = ColorUtils.lighter(bodyTextColor);
                    } else {
                        textColor = ColorUtils.darker(bodyTextColor);
                    }
                }

                sDarkMode.setAccentColor(textColor);
            } else if ("primary".equals(sDarkMode.getAccentColorOption())) {
                sDarkMode.setAccentColor(sDarkMode.getPrimaryColor());
            }

            // As in init, the secondary accent follows the accent step.
            sDarkMode.calculateAccentSecondaryColor();

            // details color
            if ("palette".equals(sDarkMode.getDetailsColorOption())) {
                // use series color only when background is close to greyscale
                boolean isUseSeriesColor = useSeriesColorOnBackground(sDarkMode.getBackgroundColor());
                // The dark theme's series flag for details depends on its own background being
                // near greyscale.
                sDarkMode.setDetailUseSeriesColor(isUseSeriesColor);
            } else if ("primary".equals(sDarkMode.getDetailsColorOption())) {
                sDarkMode.setDetailUseSeriesColor(false);
            }

            if ("palette".equals(sDarkMode.getMiniPlayerColorOption())) {
                sDarkMode.setMiniUseSeriesColor(false);
            } else if ("primary".equals(sDarkMode.getMiniPlayerColorOption())) {
                sDarkMode.setMiniUseSeriesColor(false);
            }


            if ("palette".equals(sDarkMode.getFullscreenPlayerColorOption())) {
                // Palette again forces series colors for the fullscreen player in dark mode.
                sDarkMode.setFullscreenUseSeriesColor(true);
            } else if ("primary".equals(sDarkMode.getFullscreenPlayerColorOption())) {
                sDarkMode.setFullscreenUseSeriesColor(false);
            }

            // add toolbar color especially for theme case when primary color is same as background color or if text color should be light or dark on second level toolbars
            sDarkMode.calculateToobarTextColor(context);

            // play button
            if ("palette".equals(sDarkMode.getPlayButtonColorOption())) {
                // for non color background primary is used
                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sDarkMode.getPrimaryColor())) {
                    // Same play button rule as init, applied with the dark theme's background and
                    // primary.
                    sDarkMode.setPlayButtonColor(sDarkMode.getPrimaryColor());
                    sDarkMode.setPlayButtonUseSeriesColor(true);
                } else {
                    sDarkMode.setPlayButtonColor(sDarkMode.getBodyText1Color());
                    sDarkMode.setPlayButtonUseSeriesColor(false);
                }
            } else if ("primary".equals(sDarkMode.getPlayButtonColorOption())) {
                sDarkMode.setPlayButtonColor(sDarkMode.getPrimaryColor());
                sDarkMode.setPlayButtonUseSeriesColor(false);
            } else {
                sDarkMode.setPlayButtonUseSeriesColor(false);
            }

            // bottom navigation
            sDarkMode.calculateBottomNavigationColorsVariant(context);

            // body text variants
            sDarkMode.calculateBodyText1ColorsVariant(context);

            // play button variants
            sDarkMode.calculatePlayButtonColorsVariant(context);
        }
    }

    /**
     * Builds sLightMode from the light-side mapping only. Setting 7 takes the stored light custom
     * theme, and other values use the same built-in factories as init's light path. A null custom
     * theme falls back to default red. Dark mode is never consulted.
     */
    private static void initLightMode(Context context) {
        if (sLightMode == null) {
            Theme remoteTheme = null;
            sLightMode = Settings.getInstance(context).display().getCustomTheme();
            if (Settings.getInstance(context).display().getTheme() == 7) {
                remoteTheme = Settings.getInstance(context).display().getCustomTheme();
                sLightMode = remoteTheme;
            } else {
                if (Settings.getInstance(context).display().getTheme() == 3) {
                    remoteTheme = Theme.newInstanceBlack(context);
                    sLightMode = remoteTheme;
                } else if (Settings.getInstance(context).display().getTheme() == 2) {
                    remoteTheme = Theme.newInstanceDark(context);
                    sLightMode = remoteTheme;
                } else if (Settings.getInstance(context).display().getTheme() == 8) {
                    remoteTheme = Theme.newInstanceNeutral(context);
                    sLightMode = remoteTheme;
                } else if (Settings.getInstance(context).display().getTheme() == 4) {
                    remoteTheme = Theme.newInstanceBlue(context);
                    sLightMode = remoteTheme;
                } else if (Settings.getInstance(context).display().getTheme() == 5) {
                    remoteTheme = Theme.newInstanceGreen(context);
                    sLightMode = remoteTheme;
                } else if (Settings.getInstance(context).display().getTheme() == 6) {
                    remoteTheme = Theme.newInstanceOrange(context);
                    sLightMode = remoteTheme;
                } else {
                    remoteTheme = Theme.newInstanceDefaultRed(context);
                    sLightMode = remoteTheme;
                }
            }

            if (remoteTheme == null) {
                remoteTheme = Theme.newInstanceDefaultRed(context);;
                sLightMode = remoteTheme;
            }


            // From here the derivation mirrors init, applied to sLightMode with the light theme's
            // background.
            int themeBackgroundColor = remoteTheme.getBackgroundColor();
            sLightMode.setBackgroundDark(ColorUtils.isColorDark(themeBackgroundColor));
            sLightMode.calculateBackgroundCanvasColor();

            // text color
            if ("palette".equals(sLightMode.getTextColorOption())) {
                // on colored background use primary color if it has enough contrast,
                // otherwise fallback to simply two types of text color - light and dark
                if (!ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sLightMode.getPrimaryColor())) {
                    sLightMode.setTextColor(sLightMode.getPrimaryColor());
                } else {
                    if (sLightMode.isBackgroundDark()) {
                        sLightMode.setTextColor(Color.WHITE);
                    } else {
                        sLightMode.setTextColor(Color.BLACK);
                    }
                }
            } else if ("primary".equals(sLightMode.getTextColorOption())) {
                sLightMode.setTextColor(sLightMode.getPrimaryColor());
            }

            // accent color
            if ("palette".equals(sLightMode.getAccentColorOption())) {
                // on colored background use lighter/darker version of text color, if that is close to grey fallback to primary color with enough contrast.

                int textColor = sLightMode.getPrimaryColor();

                int bodyTextColor = sLightMode.getBodyText1Color();

                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) || ColorUtils.isColorCloseToGreyscale(bodyTextColor)) {
                    // fallback to primary or previous color
                    if (!ColorUtils.isEnoughContrast(textColor, themeBackgroundColor)) {
                        // As in init, a palette accent lacking contrast on a grey-like background
                        // is shifted by calculateFallbackColor.
                        textColor = calculateFallbackColor(textColor, themeBackgroundColor);
                    }
                } else {
                    // use darker or lighter version of text color
                    if (ColorUtils.isColorDark(bodyTextColor)) {
                        textColor = ColorUtils.lighter(bodyTextColor);
                    } else {
                        textColor = ColorUtils.darker(bodyTextColor);
                    }
                }

                sLightMode.setAccentColor(textColor);
            } else if ("primary".equals(sLightMode.getAccentColorOption())) {
                sLightMode.setAccentColor(sLightMode.getPrimaryColor());
            }

            sLightMode.calculateAccentSecondaryColor();

            // details color
            if ("palette".equals(sLightMode.getDetailsColorOption())) {
                // use series color only when background is close to greyscale
                boolean isUseSeriesColor = useSeriesColorOnBackground(sLightMode.getBackgroundColor());
                // Palette details follow series colors only when the light theme's background is
                // near greyscale.
                sLightMode.setDetailUseSeriesColor(isUseSeriesColor);
            } else if ("primary".equals(sLightMode.getDetailsColorOption())) {
                sLightMode.setDetailUseSeriesColor(false);
            }

            if ("palette".equals(sLightMode.getMiniPlayerColorOption())) {
                sLightMode.setMiniUseSeriesColor(false);
            } else if ("primary".equals(sLightMode.getMiniPlayerColorOption())) {
                sLightMode.setMiniUseSeriesColor(false);
            }


            if ("palette".equals(sLightMode.getFullscreenPlayerColorOption())) {
                sLightMode.setFullscreenUseSeriesColor(true);
            } else if ("primary".equals(sLightMode.getFullscreenPlayerColorOption())) {
                sLightMode.setFullscreenUseSeriesColor(false);
            }

            // add toolbar color especially for theme case when primary color is same as background color or if text color should be light or dark on second level toolbars
            sLightMode.calculateToobarTextColor(context);

            // play button
            if ("palette".equals(sLightMode.getPlayButtonColorOption())) {
                // for non color background primary is used
                if (ColorUtils.isColorCloseToGreyscale(themeBackgroundColor) && ColorUtils.isEnoughContrast(themeBackgroundColor, sLightMode.getPrimaryColor())) {
                    // Palette play button in light mode: primary plus series flag on a
                    // near-greyscale, contrasting background; otherwise body text 1.
                    sLightMode.setPlayButtonColor(sLightMode.getPrimaryColor());
                    sLightMode.setPlayButtonUseSeriesColor(true);
                } else {
                    sLightMode.setPlayButtonColor(sLightMode.getBodyText1Color());
                    sLightMode.setPlayButtonUseSeriesColor(false);
                }
            } else if ("primary".equals(sLightMode.getPlayButtonColorOption())) {
                sLightMode.setPlayButtonColor(sLightMode.getPrimaryColor());
                sLightMode.setPlayButtonUseSeriesColor(false);
            } else {
                sLightMode.setPlayButtonUseSeriesColor(false);
            }

            // bottom navigation
            sLightMode.calculateBottomNavigationColorsVariant(context);

            // body text variants
            sLightMode.calculateBodyText1ColorsVariant(context);

            // play button variants
            sLightMode.calculatePlayButtonColorsVariant(context);
        }
    }

    public static Theme instance(Context context) {
        // Returns sActive after making sure init built it; the caller receives the cached Theme
        // object itself.
        init(context);
        return sActive;
    }

    public static Theme instanceDarkMode(Context context) {
        // Builds sDarkMode even where dark mode is unavailable, and does not build sActive.
        initDarkMode(context);
        return sDarkMode;
    }

    public static Theme instanceLightMode(Context context) {
        // The only route that fills sLightMode.
        initLightMode(context);
        return sLightMode;
    }

    public static boolean isBackgroundDark(Context context, boolean darkMode) {
        init(context);
        // The flag was set in init from ColorUtils.isColorDark applied to the theme's background.
        return (darkMode ? sDarkMode : sActive).isBackgroundDark();
    }

    public static boolean isCustom(Context context, boolean darkMode) {
        init(context);
        // Compares the theme's type, not any color option.
        return "custom".equals((darkMode ? sDarkMode : sActive).getType());
    }

    public static boolean isDetailUseSeriesColor(Context context, boolean darkMode) {
        init(context);

        // True for an explicit series option, or for the flag init set, which means the palette
        // option on a near-greyscale background. For a custom option, the flag is whatever the
        // theme stored.
        return "series".equals((darkMode ? sDarkMode : sActive).getDetailsColorOption()) || (darkMode ? sDarkMode : sActive).isDetailUseSeriesColor();
    }

    public static boolean isFreeTheme(Context context, boolean darkMode) {
        init(context);
        // Ids "1" through "6", and a null id, count as free; any other id, custom ones included,
        // does not.
        String id = (darkMode ? sDarkMode : sActive).id();
        // null id is considered to be free
        return id == null || String.valueOf(1).equals(id)
                || String.valueOf(2).equals(id)
                || String.valueOf(3).equals(id)
                || String.valueOf(4).equals(id)
                || String.valueOf(5).equals(id)
                || String.valueOf(6).equals(id);
    }

    public static boolean isFullscreenPlayerUseSeriesColor(Context context, boolean darkMode) {
        init(context);

        // True for an explicit series option, or when init set the flag, which always happens for
        // the palette option.
        return "series".equals((darkMode ? sDarkMode : sActive).getFullscreenPlayerColorOption()) || (darkMode ? sDarkMode : sActive).isFullscreenUseSeriesColor();
    }

    public static boolean isMiniPlayerUseSeriesColor(Context context, boolean darkMode) {
        init(context);

        // init clears this flag for both palette and primary, so for those options only a stored
        // series option can make it true.
        return "series".equals((darkMode ? sDarkMode : sActive).getMiniPlayerColorOption()) || (darkMode ? sDarkMode : sActive).isMiniUseSeriesColor();
    }

    public static boolean isPlayButtonUseSeriesColor(Context context, boolean darkMode) {
        init(context);
        // Returns only the flag set by the play button rules in init; there is no separate series
        // option check here.
        return (darkMode ? sDarkMode : sActive).isPlayButtonUseSeriesColor();
    }

    /**
     * Clears all three caches, and the next getter rebuilds sActive, plus sDarkMode where
     * supported, from current settings. Getters never re-read settings while a theme is cached, so
     * a theme change shows only after this call.
     */
    public static void reset() {
        sActive = null;
        sLightMode = null;
        sDarkMode = null;
    }

    public static int settingsSectionHeaderBackgroundColor(Context context) {
        // Tints sActive's primary with alpha factor 0.3 on a dark background and 0.1 on a light
        // one.
        if (ColorUtils.isColorDark(getBackgroundColor(context))) {
            return ColorUtils.adjustAlpha(getPrimaryColor(context), .3f);
        }

        return ColorUtils.adjustAlpha(getPrimaryColor(context), .1f);
    }

    public static boolean shouldDisplaySecondLevelToolbarDivider(Context context, boolean darkMode) {
        init(context);

        boolean displayDivider = false;
        int color = (darkMode ? sDarkMode : sActive).getPrimaryColor();
        // Shows the divider when the primary's darkness is at most 0.2; a darkness of exactly 0.2
        // shows it, and 0.21 does not.
        if (ColorUtils.darkness(color) > 0.2) {
            // dark
            displayDivider = false;
        } else {
            // light
            displayDivider = true;
        }
        return displayDivider;
    }

    private static boolean useSeriesColorOnBackground(int backgroundColor) {
        // Greyscale closeness alone decides whether palette details follow series colors.
        return ColorUtils.isColorCloseToGreyscale(backgroundColor);
    }

    /**
     * The override is honoured only while sActive is still null; otherwise the cached theme is
     * returned unchanged, so call reset first to force a rebuild.
     */
    public static Theme instance(Context context, boolean useDarkModeOverride, boolean isDarkModeUsed) {
        init(context, useDarkModeOverride, isDarkModeUsed);
        return sActive;
    }

    public static String getAccentColorOption(Context context) {
        // The single-argument forms from here on pass darkMode false, so they read sActive, which
        // init has already made the dark theme when dark mode was chosen.
        return getAccentColorOption(context, false);
    }

    public static String getBottomNavigationBackgroundOption(Context context) {
        return getBottomNavigationBackgroundOption(context, false);
    }

    public static String getBottomNavigationSelectedOption(Context context) {
        return getBottomNavigationSelectedOption(context, false);
    }


    public static String getBottomNavigationUnSelectedOption(Context context) {
        return getBottomNavigationUnSelectedOption(context, false);
    }

    public static String getDetailsColorOption(Context context) {
        return getDetailsColorOption(context, false);
    }

    public static int getEpisodeItemLikeIconColor(Context context) {
        return getEpisodeItemLikeIconColor(context, false);
    }

    public static int[] getDetailScreenColor(Context context, String seriesId, String seriesTitle, boolean darkMode) {
        // Defaults to strict contrast, the blend-toward-white loop, for series colors on dark
        // backgrounds.
        return getDetailScreenColor(context, seriesId, seriesTitle, darkMode, true);
    }

    public static int[] getDetailScreenColor(Context context, String seriesId, String seriesTitle) {
        // Uses sActive with strict contrast.
        return getDetailScreenColor(context, seriesId, seriesTitle, false, true);
    }

    public static String getFullscreenPlayerColorOption(Context context) {
        return getFullscreenPlayerColorOption(context, false);
    }

    public static String getLocalisedName(Context context) {
        return getLocalisedName(context, false);
    }

    public static String getMiniPlayerColorOption(Context context) {
        return getMiniPlayerColorOption(context, false);
    }

    public static String getName(Context context) {
        return getName(context, false);
    }

    public static int getPlayButtonColor(Context context) {
        // May return 0, since the underlying getter has no fallback.
        return getPlayButtonColor(context, false);
    }

    public static String getPlayButtonColorOption(Context context) {
        return getPlayButtonColorOption(context, false);
    }

    public static String getTextColorOption(Context context) {
        return getTextColorOption(context, false);
    }

    public static int getToolbarTextColor(Context context) {
        // May return 0 for the same reason.
        return getToolbarTextColor(context, false);
    }


    public static String getToolbarTextColorOption(Context context) {
        return getToolbarTextColorOption(context, false);
    }

    /**
     * Returns true if given theme has dark background
     */
    public static boolean isBackgroundDark(Context context) {
        return isBackgroundDark(context, false);
    }

    /**
     * Returns true if given theme is making use of series color for play button
     */
    public static boolean isPlayButtonUseSeriesColor(Context context) {
        return isPlayButtonUseSeriesColor(context, false);
    }


    public static int getDetailsColor(Context context) {
        return getDetailsColor(context, false);
    }

    /**
     * Returns true if given theme is custom
     */
    public static boolean isCustom(Context context) {
        return isCustom(context, false);
    }

    public static int getBottomNavigationSelectedColor(Context context) {
        // Falls back to sActive's accent when no selected color was calculated.
        return getBottomNavigationSelectedColor(context, false);
    }

    public static int getBottomNavigationUnSelectedColor(Context context) {
        return getBottomNavigationUnSelectedColor(context, false);
    }


    public static int getAccentColor(Context context) {
        // Resolves to themedTintColorPrimary when sActive stores no accent.
        return getAccentColor(context, false);
    }

    public static int getBackgroundCanvasColor(Context context) {
        return getBackgroundCanvasColor(context, false);
    }

    public static int getBackgroundColor(Context context) {
        return getBackgroundColor(context, false);
    }

    public static int getBodyText1Color(Context context) {
        return getBodyText1Color(context, false);
    }

    public static int getBodyText2Color(Context context) {
        return getBodyText2Color(context, false);
    }

    public static int getBodyText3Color(Context context) {
        return getBodyText3Color(context, false);
    }

    public static int getDividerColor(Context context) {
        return getDividerColor(context, false);
    }

    public static int getPrimaryColor(Context context) {
        return getPrimaryColor(context, false);
    }

    public static int getToolbarColor(Context context) {
        return getToolbarColor(context, false);
    }

    public static int getBottomNavigationBackgroundColor(Context context) {
        return getBottomNavigationBackgroundColor(context, false);
    }

    public static boolean shouldDisplaySecondLevelToolbarDivider(Context context) {
        return shouldDisplaySecondLevelToolbarDivider(context, false);
    }

    public static int getToolbarSecondLevelColor(Context context) {
        // Darkens sActive's primary when its darkness is above 0.2.
        return getToolbarSecondLevelColor(context, false);
    }

    /**
     * Returns true if given theme is making use of series color (used inside detail screen)
     */
    public static boolean isDetailUseSeriesColor(Context context) {
        return isDetailUseSeriesColor(context, false);
    }


    /**
     * Returns true if given theme is making use of series color (used for fullscreen player)
     */
    public static boolean isFullscreenPlayerUseSeriesColor(Context context) {
        return isFullscreenPlayerUseSeriesColor(context, false);
    }


    /**
     * Returns true if given theme is making use of series color (used for mini player)
     */
    public static boolean isMiniPlayerUseSeriesColor(Context context) {
        return isMiniPlayerUseSeriesColor(context, false);
    }

    public static int getAccentSecondaryColor(Context context) {
        // The translucent fallback uses alpha factor 0.3 or 0.1, chosen by sActive's background.
        return getAccentSecondaryColor(context, false);
    }

    public static int getMiniPlayerAccentColor(Context context) {
        return getMiniPlayerAccentColor(context, false);
    }

    public static int getMiniPlayerBodyText1Color(Context context) {
        return getMiniPlayerBodyText1Color(context, false);
    }

    public static int getMiniPlayerBodyText2Color(Context context) {
        return getMiniPlayerBodyText2Color(context, false);
    }

    public static int getFullscreenPlayerColor(Context context) {
        // Honours the primary option through sActive; other options give the stored color or
        // white.
        return getFullscreenPlayerColor(context, false);
    }

    public static boolean isFreeTheme(Context context) {
        return isFreeTheme(context, false);
    }

    public static int getMiniPlayerColor(Context context) {
        // Resolves sActive's mini player option, with white when nothing else applies.
        return getMiniPlayerColor(context, false);
    }
}
