/*
 * Holds one app color theme: base colors, a string option per component that says where its final
 * color comes from, and derived *Calculated colors worked out from those two. Themes are built by
 * the newInstance* factories, read and written by Gson under field names (fromJson, toJson), or
 * read and written in a snake_case shareable format (fromShareableJson, getThemesFromJson,
 * toShareableJson, getThemePostUrlParams). setTextColor must run before the calculate methods that
 * read the body text shades. Each calculated field holds a real value only after its calculate
 * method has run: fromShareableJson runs all of them in order, while the factories and fromJson
 * run none of the public ones. Identity comes from getId, which uses the name for system themes.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import fm.player.R;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.Alog;
import fm.player.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import unnamed.LogUtils;
import unnamed.MiscUtils;

/**
 * A theme class for storing theme data like primaryColor, accentColor, backgroundColor etc
 */
public class Theme {
    public boolean isLocked;
    private static final String TAG = "Theme";

    private String id;
    /**
     * Defaults to CUSTOM for themes made with new Theme(). fromShareableJson overwrites it with
     * the JSON "type", or with null when that key is missing.
     */
    private String type = Type.CUSTOM;
    /**
     * Unix seconds. 0 means no time is set, and toShareableJson and getThemePostUrlParams then use
     * the current time instead.
     */
    private long updatedAt;
    private String name;

    /**
     * primaryColor, accentColor and backgroundColor are read by most of the calculate methods and
     * changed by none of them.
     */
    private int primaryColor;
    private int accentColor;
    /**
     * Each *Option string holds one of the values in the matching options class below ("palette",
     * "primary", "series" or "custom"). A calculate method combines the option with the stored
     * color to fill the matching *Calculated field.
     */
    private String accentColorOption = AccentColorOptions.BASED_ON_PALETTE;

    private int backgroundColor;
    /**
     * Filled only by calculateBackgroundCanvasColor.
     */
    private int backgroundColorCanvasCalculated;// calculated lighter or darker

    /**
     * The three body text shades and the divider have private setters and are filled only by
     * setTextColor, which derives them all from one text color by alpha.
     */
    private int bodyText1Color;
    private int bodyText2Color;
    private int bodyText3Color;

    private int dividerColor;
    /**
     * Set to .6 alpha of bodyText2Color, so it is recomputed on every setTextColor call.
     */
    private int episodeItemLikeIconColorCalculated;

    private String textColorOption     = TextColorOptions.BASED_ON_PALETTE;
    /**
     * Filled by calculateBodyText1ColorsVariant from textColorOption.
     */
    private int    bodyText1ColorCalculated;

    private int toolbarTextColor;
    /**
     * calculateToobarTextColor also copies this value into toolbarTextColor. After a run with the
     * palette or custom option the two fields therefore match.
     */
    private int toolbarTextColorCalculated;

    private String toolbarTextColorOption = TextColorOptions.BASED_ON_PALETTE;

    private int fullscreenPlayerColor;
    private String fullscreenPlayerColorOption = PlayerColorOptions.BASED_ON_PALETTE;
    /**
     * The three *UseSeriesColor flags change only through their setters. Of the four such flags,
     * only the play button flag is touched by a calculate method. They are stored apart from the
     * SERIES_COLOR option strings.
     */
    private boolean mFullscreenUseSeriesColor;

    private int miniPlayerColor;
    private String miniPlayerColorOption = PlayerColorOptions.BASED_ON_PALETTE;
    private boolean mMiniUseSeriesColor;

    private int detailsColor;
    private String detailsColorOption = DetailsOptions.BASED_ON_PALETTE;
    private boolean mDetailUseSeriesColor;

    private int playButtonColor;
    /**
     * Filled by calculatePlayButtonColorsVariant.
     */
    private int playButtonColorCalculated;

    private String playButtonColorOption = PlayButtonColorOptions.BASED_ON_PALETTE;
    private boolean mPlayButtonUseSeriesColor;

    private int bottomNavigationBackgroundColor;
    private String bottomNavigationBackgroundOption = BottomNavigationColorOptions.BASED_ON_PALETTE;
    /**
     * The three bottom navigation *Calculated fields are filled together by
     * calculateBottomNavigationColorsVariant. Their public setters allow overrides until that
     * method runs again.
     */
    private int bottomNavigationBackgroundColorCalculated;

    private int bottomNavigationSelectedColor;
    private String bottomNavigationSelectedOption = BottomNavigationColorOptions.BASED_ON_PALETTE;
    private int bottomNavigationSelectedColorCalculated;

    private int bottomNavigationUnSelectedColor;
    private String bottomNavigationUnSelectedOption = BottomNavigationColorOptions.BASED_ON_PALETTE;
    private int bottomNavigationUnSelectedColorCalculated;
    
    /**
     * Filled by calculateAccentSecondaryColor.
     */
    private int accentSecondaryColorCalculated;

    public int getAccentSecondaryColorCalculated() {
        return accentSecondaryColorCalculated;
    }

    /**
     * Derives a faded accent for secondary use: alpha factor .3 when the background tests dark, .1
     * when it tests light. It reads accentColor and backgroundColor, so call it after both are
     * final. fromShareableJson calls it last.
     */
    public void calculateAccentSecondaryColor()
    {
        boolean isBackgroundDark = ColorUtils.isColorDark(this.backgroundColor);
        if (isBackgroundDark)
        {
            accentSecondaryColorCalculated = ColorUtils.adjustAlpha(this.accentColor, Theme.AccentColorSecondaryDarkAlpha);
        }
        else
        {
            accentSecondaryColorCalculated = ColorUtils.adjustAlpha(this.accentColor, Theme.AccentColorSecondaryAlpha);
        }
    }

    /**
     * SYSTEM marks the built-in themes made by the factories, and getId then uses the name as the
     * id. CUSTOM is the field default.
     */
    public static class Type {
        public static final String SYSTEM = "system";
        public static final String CUSTOM = "custom";
    }

    /**
     * Each of these option classes uses the string values "palette", "primary" and "custom". A
     * value stored through one class therefore equals the same constant in another.
     * calculateBodyText1ColorsVariant relies on this when it checks textColorOption against
     * AccentColorOptions.
     */
    public static class AccentColorOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String CUSTOM_COLOR = "custom";
    }

    public static class TextColorOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String CUSTOM_COLOR = "custom";
    }

    /**
     * The player and details options add "series", which no calculate method in this class
     * resolves. It is only stored and exported, and callers act on it.
     */
    public static class PlayerColorOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String SERIES_COLOR = "series";
        public static final String CUSTOM_COLOR = "custom";
    }

    public static class DetailsOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String SERIES_COLOR = "series";
        public static final String CUSTOM_COLOR = "custom";
    }

    public static class PlayButtonColorOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String CUSTOM_COLOR = "custom";
    }

    public static class BottomNavigationColorOptions
    {
        public static final String BASED_ON_PALETTE = "palette";
        public static final String PRIMARY_COLOR = "primary";
        public static final String CUSTOM_COLOR = "custom";
    }

    /**
     * Set only through setBackgroundDark. Nothing in this class computes it from backgroundColor;
     * the calculate methods run their own isColorDark checks instead.
     */
    private boolean mIsBackgroundDark;

    /**
     * Builds the black system theme from color resources, with a fixed accent (CUSTOM option) and
     * white text. The name comes from a string resource, so it follows the device language, and
     * getId returns that localised name. None of the public calculate methods run here.
     */
    public static Theme newInstanceBlack(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_black);
        int secondary = resources.getColor(R.color.theme_accent_2);
        int background = resources.getColor(R.color.background_inverse_amoled);
        int seriesHeaderBg = resources.getColor(R.color.catalogue_color);
        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_midnight));
        t.setPrimaryColor(primary);
        t.setAccentColor(secondary);
        t.setAccentColorOption(AccentColorOptions.CUSTOM_COLOR);
        t.setBackgroundColor(background);
        t.setTextColor(Color.WHITE);
        return t;
    }

    /**
     * Like the black theme, but with its own primary and background. It also sets the details,
     * fullscreen player and mini player options to SERIES_COLOR.
     */
    public static Theme newInstanceDark(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_dark);
        int secondary = resources.getColor(R.color.theme_accent_2);
        int background = resources.getColor(R.color.card_inverse);
        int seriesHeaderBg = resources.getColor(R.color.catalogue_color);
        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_dusk));
        t.setPrimaryColor(primary);
        t.setAccentColor(secondary);
        t.setAccentColorOption(AccentColorOptions.CUSTOM_COLOR);
        t.setBackgroundColor(background);
        t.setTextColor(Color.WHITE);
        
        t.setDetailsColorOption(DetailsOptions.SERIES_COLOR);
        t.setFullscreenPlayerColorOption(PlayerColorOptions.SERIES_COLOR);
        t.setMiniPlayerColorOption(PlayerColorOptions.SERIES_COLOR);
        
        return t;
    }

    /**
     * Light system theme that reuses the primary color as its accent, with the palette accent
     * option and black text.
     */
    public static Theme newInstanceDefaultRed(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary);
        int background = resources.getColor(R.color.white);
        int seriesHeaderBg = resources.getColor(R.color.catalogue_color);

        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_classic));
        t.setPrimaryColor(primary);
        t.setAccentColor(primary);
        t.setAccentColorOption(AccentColorOptions.BASED_ON_PALETTE);
        t.setBackgroundColor(background);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /**
     * The green, orange, blue and neutral themes share one shape: a primary color from resources,
     * a white background, black text and the palette accent option. None of them assigns
     * accentColor.
     */
    public static Theme newInstanceGreen(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_green);
        int background = resources.getColor(R.color.white);

        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_jungle));
        t.setPrimaryColor(primary);
        t.setAccentColorOption(AccentColorOptions.BASED_ON_PALETTE);
        t.setBackgroundColor(background);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /**
     * Differs from newInstanceGreen only in its primary color resource and its name.
     */
    public static Theme newInstanceOrange(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_orange);
        int background = resources.getColor(R.color.white);

        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_tiger));
        t.setPrimaryColor(primary);
        t.setAccentColorOption(AccentColorOptions.BASED_ON_PALETTE);
        t.setBackgroundColor(background);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /**
     * Differs from newInstanceGreen only in its primary color resource and its name.
     */
    public static Theme newInstanceBlue(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_blue);
        int background = resources.getColor(R.color.white);

        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.theme_name_ocean));
        t.setPrimaryColor(primary);
        t.setAccentColorOption(AccentColorOptions.BASED_ON_PALETTE);
        t.setBackgroundColor(background);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /**
     * Differs from newInstanceGreen in its primary color resource, and its name comes from a
     * settings string rather than a theme_name_* string.
     */
    public static Theme newInstanceNeutral(Context c) {
        Resources resources = c.getResources();
        int primary = resources.getColor(R.color.theme_primary_neutral);
        int background = resources.getColor(R.color.white);

        Theme t = new Theme();
        t.setType(Type.SYSTEM);
        t.setName(c.getResources().getString(R.string.settings_theme_neutral));
        t.setPrimaryColor(primary);
        t.setAccentColorOption(AccentColorOptions.BASED_ON_PALETTE);
        t.setBackgroundColor(background);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /**
     * Reads the Gson form written by toJson, mapping JSON keys to field names. It returns null for
     * null input, or when either the JSONObject pass or the Gson pass throws. The JSONObject pass
     * exists only to read the extra cardColor key. Gson fills fields directly, so no setter or
     * calculate method runs, and derived colors are whatever the JSON held.
     */
    public static Theme fromJson(String fromJson) {
        Gson gson = new Gson();
        Theme theme = null;
        if (fromJson == null) return theme;

        try {

            JSONObject o = new JSONObject(fromJson);
            theme = gson.fromJson(fromJson, Theme.class);

            //a "cardColor" value, when present, is taken as the background color
            if (o.has("cardColor")) {
                // getInt throws when cardColor is not numeric. The catch then logs the error and
                // returns the Gson-filled theme without this override.
                theme.backgroundColor = o.getInt("cardColor");
            }


        } catch (Exception e) {
            Alog.e(TAG, e.getMessage(), e);
        }
        return theme;
    }

    public String toJson() {
        // Gson writes every non-static, non-transient field under its Java name, including the
        // *Calculated colors, isLocked and the series flags. These names differ from the
        // snake_case keys of toShareableJson.
        return new Gson().toJson(this);
    }

    public String id() {
        // Returns the raw id field. getId differs: it returns the name for system themes, and also
        // when no id is set.
        return id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Derives the body text shades, the divider and the like-icon color from one text color by
     * changing alpha. When ColorUtils.isColorDark reports the text color dark, the factors are
     * .87, .54 and .38; otherwise they are 1, .7 and .5. The light factory themes pass Color.BLACK
     * and the dark ones pass Color.WHITE. The stored bodyText1Color is thus already
     * alpha-adjusted, and that is the value exported as text_color.
     */
    public void setTextColor(int color)
    {
        int  bodyText1;
        int  bodyText2;
        int  bodyText3;
        int  dividerColor;

        boolean isBackgroundDark = ColorUtils.isColorDark(color);
        if(isBackgroundDark)
        {
            //dark text
            bodyText1 = ColorUtils.adjustAlpha(color, BODY_TEXT_1_ALPHA_DARK);
            bodyText2 = ColorUtils.adjustAlpha(color, BODY_TEXT_2_ALPHA_DARK);
            bodyText3 = ColorUtils.adjustAlpha(color, BODY_TEXT_3_ALPHA_DARK);
        }
        else
        {
            //light text
            bodyText1 = ColorUtils.adjustAlpha(color, BODY_TEXT_1_ALPHA_LIGHT);
            bodyText2 = ColorUtils.adjustAlpha(color, BODY_TEXT_2_ALPHA_LIGHT);
            bodyText3 = ColorUtils.adjustAlpha(color, BODY_TEXT_3_ALPHA_LIGHT);
        }

        // The divider factor .12 does not depend on the dark test.
        dividerColor = ColorUtils.adjustAlpha(color, DIVIDER_ALPHA);

        setBodyText1Color(bodyText1);
        setBodyText2Color(bodyText2);
        setBodyText3Color(bodyText3);
        setDividerColor(dividerColor);
        // Must follow setBodyText2Color, because the like-icon color is derived from
        // bodyText2Color.
        calculateEpisodeItemLikeIconColor();
    }

    /**
     * Resolves textColorOption into bodyText1ColorCalculated. "primary" gives primaryColor.
     * "palette", "custom" and any other value, null included, give bodyText1Color. Run it after
     * setTextColor.
     */
    public void calculateBodyText1ColorsVariant(Context context)
    {
        if(AccentColorOptions.BASED_ON_PALETTE.equals(getTextColorOption()))
        {
            bodyText1ColorCalculated = getBodyText1Color();
        }
        else if(AccentColorOptions.PRIMARY_COLOR.equals(getTextColorOption()))
        {
            bodyText1ColorCalculated = getPrimaryColor();
        }
        else
        {
            //custom
            bodyText1ColorCalculated = getBodyText1Color();
        }
    }

    public void calculatePlayButtonColorsVariant(Context context)
    {
        // With the palette option, primary wins only when ColorUtils finds the background close to
        // greyscale and contrasting enough with primary. A tinted background, or a primary too
        // close to it, falls back to bodyText1Color.
        if(PlayButtonColorOptions.BASED_ON_PALETTE.equals(getPlayButtonColorOption()))
        {
            // use the primary color if the background is close to grey and contrasts enough with it, else the body text color
            if (ColorUtils.isColorCloseToGreyscale(getBackgroundColor()) &&
                    ColorUtils.isEnoughContrast(getBackgroundColor(), getPrimaryColor()))
            {
                playButtonColorCalculated = getPrimaryColor();
            } else
            {
                playButtonColorCalculated = getBodyText1Color();
            }

            // Writes back the current flag, so the palette option leaves mPlayButtonUseSeriesColor
            // as callers set it. The primary and custom branches clear it.
            setPlayButtonUseSeriesColor(isPlayButtonUseSeriesColor());
        }
        else if(PlayButtonColorOptions.PRIMARY_COLOR.equals(getPlayButtonColorOption()))
        {
            playButtonColorCalculated = getPrimaryColor();
            setPlayButtonUseSeriesColor(false);
        }
        else
        {
            //custom
            playButtonColorCalculated = getPlayButtonColor();
            setPlayButtonUseSeriesColor(false);
        }
    }

    /**
     * With the palette option, picks toolbar text for the primary-colored bar, trying in order:
     * white, then the background color, then the accent color, then the body_text_1 resource.
     * Background and accent each need to be off greyscale and pass the toolbar contrast test
     * against primary. Palette and custom results also go into toolbarTextColor. With "primary" or
     * any other option neither branch runs, and both fields keep their previous values.
     */
    public void calculateToobarTextColor(Context context)
    {
        if(TextColorOptions.BASED_ON_PALETTE.equals(getToolbarTextColorOption()))
        {
            // return white color if enough contrast
            int white = Color.WHITE;
            // White is tried first, so the other candidates matter only when white fails the
            // toolbar contrast test against primary.
            if (ColorUtils.isEnoughContrastForToolbar(white, getPrimaryColor()))
            {
                toolbarTextColorCalculated = white;
            } else
            {
                // return background color if not close to grey and if enough contrast for primary color
                if(!ColorUtils.isColorCloseToGreyscale(getBackgroundColor()) &&
                        ColorUtils.isEnoughContrastForToolbar(getBackgroundColor(), getPrimaryColor()))
                {
                    toolbarTextColorCalculated = getBackgroundColor();
                }
                // return accent color if not close to grey and if enough contrast for primary color
                else if(!ColorUtils.isColorCloseToGreyscale(getAccentColor()) && ColorUtils.isEnoughContrastForToolbar(getAccentColor(), getPrimaryColor()))
                {
                    toolbarTextColorCalculated = getAccentColor();
                }
                // default toolbar title color
                else
                {
                    // This is the only line of the method that uses the context, to read the color
                    // resource.
                    toolbarTextColorCalculated = context.getResources().getColor(R.color.body_text_1);
                }
            }

            setToolbarTextColor(toolbarTextColorCalculated);
        }
        else if(TextColorOptions.CUSTOM_COLOR.equals(getToolbarTextColorOption()))
        {
            toolbarTextColorCalculated = getToolbarTextColor();
            setToolbarTextColor(toolbarTextColorCalculated);
        }
    }

    /**
     * Blend ratio .90 with white on a dark background, .97 with black on a light one, passed to
     * ColorUtils.blendColors. It reads only backgroundColor, so it must run after the background
     * is final.
     */
    public void calculateBackgroundCanvasColor(){
        // blend the background towards white when it is dark, towards black otherwise
        boolean isBackgroundDark = ColorUtils.isColorDark(getBackgroundColor());
        if (isBackgroundDark)
        {
            backgroundColorCanvasCalculated = ColorUtils.blendColors(getBackgroundColor(), Color.WHITE, .90f);
        }
        else
        {
            backgroundColorCanvasCalculated = ColorUtils.blendColors(getBackgroundColor(), Color.BLACK, .97f);
        }
    }

    /**
     * Resolves the three bottom navigation colors independently. With "palette", the background
     * takes backgroundColor, the selected item takes accentColor and the unselected item takes
     * bodyText2Color. "primary" gives primaryColor. Any other value, null included, uses the
     * stored custom color. Because of bodyText2Color, setTextColor must have run first.
     */
    public void calculateBottomNavigationColorsVariant(Context context)
    {
        if(BottomNavigationColorOptions.BASED_ON_PALETTE.equals(getBottomNavigationBackgroundOption()))
        {
            bottomNavigationBackgroundColorCalculated = getBackgroundColor();
        }
        else if(BottomNavigationColorOptions.PRIMARY_COLOR.equals(getBottomNavigationBackgroundOption()))
        {
            bottomNavigationBackgroundColorCalculated = getPrimaryColor();
        }
        else
        {
            //custom
            bottomNavigationBackgroundColorCalculated = getBottomNavigationBackgroundColor();
        }

        if(BottomNavigationColorOptions.BASED_ON_PALETTE.equals(getBottomNavigationSelectedOption()))
        {
            bottomNavigationSelectedColorCalculated = getAccentColor();
        }
        else if(BottomNavigationColorOptions.PRIMARY_COLOR.equals(getBottomNavigationSelectedOption()))
        {
            bottomNavigationSelectedColorCalculated = getPrimaryColor();
        }
        else
        {
            //custom
            bottomNavigationSelectedColorCalculated = getBottomNavigationSelectedColor();
        }

        if(BottomNavigationColorOptions.BASED_ON_PALETTE.equals(getBottomNavigationUnSelectedOption()))
        {
            bottomNavigationUnSelectedColorCalculated = getBodyText2Color();
        }
        else if(BottomNavigationColorOptions.PRIMARY_COLOR.equals(getBottomNavigationUnSelectedOption()))
        {
            bottomNavigationUnSelectedColorCalculated = getPrimaryColor();
        }
        else
        {
            //custom
            bottomNavigationUnSelectedColorCalculated = getBottomNavigationUnSelectedColor();
        }
    }

    /**
     * Parses the snake_case shareable format into a new Theme. Each read goes through a parse*
     * helper that turns a missing or malformed key into a default: 0 for colors and updated_at,
     * the given default for strings. Only a JSONException, in practice input that is not a JSON
     * object, makes it return null. After the raw values it runs setTextColor and every public
     * calculate method, so the result is ready to render.
     */
    public static Theme fromShareableJson(String fromJson, boolean setUpdatedAt, Context context) {
        Theme theme = null;
        if (fromJson == null) return theme;

        theme = new Theme();
        try {
            JSONObject themeJSON = new JSONObject(fromJson);
            theme.id = parseString(themeJSON, "id", null);
            // A missing "type" leaves null here, not the CUSTOM default. getId then uses id, or
            // name when id is null.
            theme.type = parseString(themeJSON, "type", null);
            // Without setUpdatedAt the field stays 0. toShareableJson and getThemePostUrlParams
            // read 0 as no time set and use the current time.
            if(setUpdatedAt)    theme.updatedAt = parseLong(themeJSON, "updated_at");
            theme.name = parseString(themeJSON, "name", null);

            theme.primaryColor = parseColor(themeJSON, "primary_color");

            // The shareable keys call the accent color "secondary".
            theme.accentColor = parseColor(themeJSON, "secondary_color");
            theme.accentColorOption = parseString(themeJSON, "secondary_color_option", AccentColorOptions.BASED_ON_PALETTE);

            theme.backgroundColor = parseColor(themeJSON, "background_color");
            // cards_color, when it parses to a non-zero color, replaces background_color. For
            // example {"background_color":"#FFFFFF","cards_color":"#202020"} gives a background of
            // 0xFF202020. An absent cards_color, or one that parses to 0, leaves background_color
            // in place.
            if (parseColor(themeJSON, "cards_color") != 0) {
                theme.backgroundColor = parseColor(themeJSON, "cards_color");
            }

            // setTextColor runs on the imported text color before the calculations below, which
            // read the body text shades it derives.
            theme.setTextColor(parseColor(themeJSON, "text_color"));
            theme.textColorOption = parseString(themeJSON, "text_color_option", TextColorOptions.BASED_ON_PALETTE);

            // With the palette toolbar option, calculateToobarTextColor later replaces this
            // imported value with its own choice. With the custom option it keeps it.
            theme.toolbarTextColor = parseColor(themeJSON, "toolbar_text_color");
            theme.toolbarTextColorOption = parseString(themeJSON, "toolbar_text_color_option", TextColorOptions.BASED_ON_PALETTE);

            theme.fullscreenPlayerColor = parseColor(themeJSON, "fullscreen_player_color");
            theme.fullscreenPlayerColorOption = parseString(themeJSON, "fullscreen_player_color_option", PlayerColorOptions.BASED_ON_PALETTE);

            theme.miniPlayerColor = parseColor(themeJSON, "mini_player_color");
            theme.miniPlayerColorOption = parseString(themeJSON, "mini_player_color_option", PlayerColorOptions.BASED_ON_PALETTE);

            theme.detailsColor = parseColor(themeJSON, "details_color");
            theme.detailsColorOption = parseString(themeJSON, "details_color_option", DetailsOptions.BASED_ON_PALETTE);

            theme.playButtonColor = parseColor(themeJSON, "play_button_color");
            theme.playButtonColorOption = parseString(themeJSON, "play_button_color_option", PlayButtonColorOptions.BASED_ON_PALETTE);

            theme.bottomNavigationBackgroundColor = parseColor(themeJSON, "bottom_navigation_background_color");
            theme.bottomNavigationBackgroundOption = parseString(themeJSON, "bottom_navigation_background_color_option", BottomNavigationColorOptions.BASED_ON_PALETTE);

            theme.bottomNavigationSelectedColor = parseColor(themeJSON, "bottom_navigation_selected_color");
            theme.bottomNavigationSelectedOption = parseString(themeJSON, "bottom_navigation_selected_color_option", BottomNavigationColorOptions.BASED_ON_PALETTE);

            theme.bottomNavigationUnSelectedColor = parseColor(themeJSON, "bottom_navigation_unselected_color");
            theme.bottomNavigationUnSelectedOption = parseString(themeJSON, "bottom_navigation_unselected_color_option", BottomNavigationColorOptions.BASED_ON_PALETTE);

            // Each of these calculations reads only base fields set above.
            // calculateToobarTextColor is the one that also rewrites a base field,
            // toolbarTextColor.
            theme.calculateBottomNavigationColorsVariant(context);
            theme.calculateBodyText1ColorsVariant(context);
            theme.calculatePlayButtonColorsVariant(context);
            theme.calculateToobarTextColor(context);
            theme.calculateBackgroundCanvasColor();
            theme.calculateAccentSecondaryColor();
        } catch (JSONException e) {
            e.printStackTrace();
            Alog.e(TAG, "fromShareableJson error", e);
            // The partly filled theme is dropped when parsing fails.
            return null;
        }

        return theme;
    }

    /**
     * A missing or non-boolean value gives false, after printing the stack trace.
     */
    private static boolean parseBoolean(JSONObject json, String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns a color string such as "#FF5722" into an ARGB int, here 0xFFFF5722. A missing key, or
     * a string Color.parseColor rejects, gives 0. A transparent black "#00000000" also parses to
     * 0, so it cannot be told apart from an absent key.
     */
    private static int parseColor(JSONObject json, String key) {
        try {
            return Color.parseColor(json.getString(key));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A missing or non-numeric value gives 0L.
     */
    private static long parseLong(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Returns defaultValue only when getString throws, for example when the key is missing.
     */
    private static String parseString(JSONObject json, String key, String defaultValue) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Builds a query string for posting the theme: "?" before the first pair, "&" before the
     * others, each pair written as theme[key]=value with the value URL-encoded. Colors use
     * ColorUtils.colorToHex, and the keys match toShareableJson. A theme named "My Theme" starts
     * "?theme[name]=My+Theme&theme[primary_color]=". A null value drops its pair, and the next
     * pair then takes the "?".
     */
    public static String getThemePostUrlParams(Theme t) {
        String params = "";

        params = themeAppendParam(params, "name", t.getName());
        params = themeAppendParam(params, "primary_color", ColorUtils.colorToHex(t.getPrimaryColor()));

        params = themeAppendParam(params, "secondary_color", ColorUtils.colorToHex(t.getAccentColor()));
        params = themeAppendParam(params, "secondary_color_option", t.getAccentColorOption());

        params = themeAppendParam(params, "background_color", ColorUtils.colorToHex(t.getBackgroundColor()));
        // text_color is the stored bodyText1Color, already alpha-adjusted by setTextColor.
        params = themeAppendParam(params, "text_color", ColorUtils.colorToHex(t.getBodyText1Color()));

        params = themeAppendParam(params, "text_color_option", t.getTextColorOption());

        // toolbarTextColor holds the last calculateToobarTextColor result when that ran with the
        // palette or custom option.
        params = themeAppendParam(params, "toolbar_text_color", ColorUtils.colorToHex(t.getToolbarTextColor()));
        params = themeAppendParam(params, "toolbar_text_color_option", t.getToolbarTextColorOption());
        
        params = themeAppendParam(params, "fullscreen_player_color", ColorUtils.colorToHex(t.getFullscreenPlayerColor()));
        params = themeAppendParam(params, "fullscreen_player_color_option", t.getFullscreenPlayerColorOption());

        params = themeAppendParam(params, "mini_player_color", ColorUtils.colorToHex(t.getMiniPlayerColor()));
        params = themeAppendParam(params, "mini_player_color_option", t.getMiniPlayerColorOption());

        params = themeAppendParam(params, "details_color", ColorUtils.colorToHex(t.getDetailsColor()));
        params = themeAppendParam(params, "details_color_option", t.getDetailsColorOption());

        params = themeAppendParam(params, "play_button_color", ColorUtils.colorToHex(t.getPlayButtonColor()));
        params = themeAppendParam(params, "play_button_color_option", t.getPlayButtonColorOption());

        params = themeAppendParam(params, "bottom_navigation_background_color", ColorUtils.colorToHex(t.getBottomNavigationBackgroundColor()));
        params = themeAppendParam(params, "bottom_navigation_background_color_option", t.getBottomNavigationBackgroundOption());

        params = themeAppendParam(params, "bottom_navigation_selected_color", ColorUtils.colorToHex(t.getBottomNavigationSelectedColor()));
        params = themeAppendParam(params, "bottom_navigation_selected_color_option", t.getBottomNavigationSelectedOption());

        params = themeAppendParam(params, "bottom_navigation_unselected_color", ColorUtils.colorToHex(t.getBottomNavigationUnSelectedColor()));
        params = themeAppendParam(params, "bottom_navigation_unselected_color_option", t.getBottomNavigationUnSelectedOption());

        // updated_at in unix seconds, the current time when the theme has none
        int updatedAt;
        // Unlike toShareableJson(..., true), this does not store the current time into the theme.
        // Both values are cast to int, so a stored long outside int range wraps.
        if((int)t.getUpdatedAt() == 0) updatedAt = (int)(System.currentTimeMillis() / 1000L);  // in secs UTC
        else updatedAt = (int)t.getUpdatedAt();
        params = themeAppendParam(params, "updated_at", String.valueOf(updatedAt));

        return params;
    }

    /**
     * Parses a JSON array of shareable themes and passes each element's text through
     * fromShareableJson. A JSONException from the array or from getString stops the loop, and the
     * method returns the themes collected so far. It never returns null; an empty list means
     * nothing parsed.
     */
    public static ArrayList<Theme> getThemesFromJson(String fromJson, boolean setUpdatedAt, Context context) {
        ArrayList<Theme> themes = new ArrayList<>();
        try {
            JSONArray themesJSON = new JSONArray(fromJson);

            for (int i = 0; i < themesJSON.length(); i++) {
                // fromShareableJson returns null on a JSON error, and such an element is skipped.
                Theme theme = Theme.fromShareableJson(themesJSON.getString(i), setUpdatedAt, context);
                // skip themes with neither an id nor a name
                if (theme != null && (!TextUtils.isEmpty(theme.getId()) || !TextUtils.isEmpty(theme.getName()))) {
                    themes.add(theme);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return themes;
    }

    /**
     * Convenience form that leaves updatedAt at 0 on every parsed theme.
     */
    public static ArrayList<Theme> getThemesFromJson(String fromJson, Context context) {
        return getThemesFromJson(fromJson, false, context);
    }

    /**
     * Convenience form that leaves updatedAt at 0.
     */
    public static Theme fromShareableJson(String fromJson, Context context) {
        return fromShareableJson(fromJson, false, context);
    }

    /**
     * Exports without id and without updated_at.
     */
    public String toShareableJson() {
        return toShareableJson(false, false);
    }

    /**
     * Writes the snake_case format that fromShareableJson reads, with id and updated_at optional
     * and colors passed through ColorUtils.colorToHex. The result is re-parsed with Gson and
     * pretty-printed, so the returned string spans several lines.
     */
    public String toShareableJson(boolean includeId, boolean setUpdatedAt) {

        String json = null;
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer = jsonStringer.object();
            if (includeId) {
                jsonStringer = jsonStringer.key("id").value(id);
            }
            if(setUpdatedAt)
            {
                
                // we send the current time if the theme does not have one
                if(updatedAt == 0)  updatedAt = (int)(System.currentTimeMillis() / 1000L);// in secs UTC
                // When updatedAt was 0, the line above has already stored the current seconds into
                // this theme. The export therefore changes the theme, and later exports reuse that
                // time.
                jsonStringer = jsonStringer.key("updated_at").value(updatedAt);
            }

            jsonStringer = jsonStringer.key("type").value(type)
                    .key("name").value(name);

            jsonStringer = jsonStringer
                    .key("primary_color").value(ColorUtils.colorToHex(primaryColor));

            jsonStringer = jsonStringer
                    .key("secondary_color").value(ColorUtils.colorToHex(accentColor));

            jsonStringer = jsonStringer
                    .key("secondary_color_option").value(accentColorOption);

            jsonStringer = jsonStringer
                    .key("background_color").value(ColorUtils.colorToHex(backgroundColor))
                    .key("text_color").value(ColorUtils.colorToHex(bodyText1Color));

            jsonStringer = jsonStringer.key("text_color_option").value(textColorOption);

            jsonStringer = jsonStringer
                    .key("toolbar_text_color").value(ColorUtils.colorToHex(toolbarTextColor))
                    .key("toolbar_text_color_option").value(toolbarTextColorOption);
            
            jsonStringer = jsonStringer
                    .key("fullscreen_player_color").value(ColorUtils.colorToHex(fullscreenPlayerColor))
                    .key("fullscreen_player_color_option").value(fullscreenPlayerColorOption);

            jsonStringer = jsonStringer
                    .key("mini_player_color").value(ColorUtils.colorToHex(miniPlayerColor))
                    .key("mini_player_color_option").value(miniPlayerColorOption);

            jsonStringer = jsonStringer
                    .key("details_color").value(ColorUtils.colorToHex(detailsColor))
                    .key("details_color_option").value(detailsColorOption);

            jsonStringer = jsonStringer
                    .key("play_button_color").value(ColorUtils.colorToHex(playButtonColor))
                    .key("play_button_color_option").value(playButtonColorOption);

            jsonStringer = jsonStringer
                    .key("bottom_navigation_background_color").value(ColorUtils.colorToHex(bottomNavigationBackgroundColor))
                    .key("bottom_navigation_background_color_option").value(bottomNavigationBackgroundOption)
                    .key("bottom_navigation_selected_color").value(ColorUtils.colorToHex(bottomNavigationSelectedColor))
                    .key("bottom_navigation_selected_color_option").value(bottomNavigationSelectedOption)
                    .key("bottom_navigation_unselected_color").value(ColorUtils.colorToHex(bottomNavigationUnSelectedColor))
                    .key("bottom_navigation_unselected_color_option").value(bottomNavigationUnSelectedOption);

            jsonStringer = jsonStringer.endObject();

            json = jsonStringer.toString();
        } catch (JSONException je) {
            Alog.e(TAG, "toShareableJson error", je);
        }

        // format resulted JSON
        JsonParser parser = new JsonParser();
        // JSONStringer output is compact. This round trip only reformats it; Gson's JsonObject
        // keeps the keys in the order written.
        return new GsonBuilder().setPrettyPrinting().create().toJson(parser.parse(json));
    }

    /**
     * Factory-built system themes get their name from a localised resource string, so their id
     * follows the device language.
     */
    public String getId() {
        if(Type.SYSTEM.equals(type))
        {
            return name;
        }
        else if (this.id != null) {
            return this.id;
        }
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * A null or empty name is returned as is. Otherwise it looks up a string resource named
     * "theme_name_" plus the lower-cased name, so "Dusk" becomes theme_name_dusk. When that lookup
     * gives nothing, it returns the stored name.
     */
    public String getLocalisedName(Context context) {
        // if we have localised name take it
        if(TextUtils.isEmpty(name))
        {
            return name;
        }
        else
        {
            String name = StringUtils.getResourcesStringByName(context, "theme_name_" + this.name.toLowerCase());
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else {
                return this.name;
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBodyText1Color() {
        return bodyText1Color;
    }

    private void setBodyText1Color(int bodyText1Color) {
        this.bodyText1Color = bodyText1Color;
    }

    public int getBodyText2Color() {
        return bodyText2Color;
    }

    private void setBodyText2Color(int bodyText2Color) {
        this.bodyText2Color = bodyText2Color;
    }

    public int getBodyText3Color() {
        return bodyText3Color;
    }

    private void setBodyText3Color(int bodyText3Color) {
        this.bodyText3Color = bodyText3Color;
    }
    private void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
    public int getDividerColor() {
        return dividerColor;
    }

    /**
     * Applies alpha factor .6 to bodyText2Color. It is called only at the end of setTextColor.
     */
    private void calculateEpisodeItemLikeIconColor(){episodeItemLikeIconColorCalculated= ColorUtils.adjustAlpha(bodyText2Color, EPISODE_ITEM_LIKE_ICON_ALPHA);}
    public int getEpisodeItemLikeIconColorCalculated() {
        return episodeItemLikeIconColorCalculated;
    }

    /**
     * Returns the toolbar text color, as last set through setToolbarTextColor.
     *
     * @return the toolbar text color
     */
    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    /**
     * calculateToobarTextColor overwrites any value set here when the toolbar option is palette.
     */
    public void setToolbarTextColor(int toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }


    public String getTextColorOption() {
        return textColorOption;
    }

    public void setTextColorOption(String textColorOption) {
        this.textColorOption = textColorOption;
    }

    public int getBodyText1ColorCalculated() {
        return bodyText1ColorCalculated;
    }

    public String getPlayButtonColorOption() {
        return playButtonColorOption;
    }

    public void setPlayButtonColorOption(String playButtonColorOption) {
        this.playButtonColorOption = playButtonColorOption;
    }

    public int getPlayButtonColorCalculated() {
        return playButtonColorCalculated;
    }

    public int getPlayButtonColor() {
        return playButtonColor;
    }

    public void setPlayButtonColor(int playButtonColor) {
        this.playButtonColor = playButtonColor;
    }

    public String getToolbarTextColorOption() {
        return toolbarTextColorOption;
    }

    public void setToolbarTextColorOption(String toolbarTextColorOption) {
        this.toolbarTextColorOption = toolbarTextColorOption;
    }

    public int getToolbarTextColorCalculated() {
        return toolbarTextColorCalculated;
    }

    public int getBackgroundColorCanvasCalculated() {
        return backgroundColorCanvasCalculated;
    }

    public String getBottomNavigationBackgroundOption() {
        return bottomNavigationBackgroundOption;
    }

    public void setBottomNavigationBackgroundOption(String bottomNavigationBackgroundOption) {
        this.bottomNavigationBackgroundOption = bottomNavigationBackgroundOption;
    }

    public int getBottomNavigationBackgroundColorCalculated() {
        return bottomNavigationBackgroundColorCalculated;
    }

    public void setBottomNavigationBackgroundColorCalculated(int bottomNavigationBackgroundColorCalculated) {
        this.bottomNavigationBackgroundColorCalculated = bottomNavigationBackgroundColorCalculated;
    }

    public int getBottomNavigationBackgroundColor() {
        return bottomNavigationBackgroundColor;
    }

    public void setBottomNavigationBackgroundColor(int bottomNavigationBackgroundColor) {
        this.bottomNavigationBackgroundColor = bottomNavigationBackgroundColor;
    }

    public String getBottomNavigationSelectedOption() {
        return bottomNavigationSelectedOption;
    }

    public void setBottomNavigationSelectedOption(String bottomNavigationSelectedOption) {
        this.bottomNavigationSelectedOption = bottomNavigationSelectedOption;
    }

    public int getBottomNavigationSelectedColorCalculated() {
        return bottomNavigationSelectedColorCalculated;
    }

    public void setBottomNavigationSelectedColorCalculated(int bottomNavigationSelectedColorCalculated) {
        this.bottomNavigationSelectedColorCalculated = bottomNavigationSelectedColorCalculated;
    }

    public int getBottomNavigationSelectedColor() {
        return bottomNavigationSelectedColor;
    }

    public void setBottomNavigationSelectedColor(int bottomNavigationSelectedColor) {
        this.bottomNavigationSelectedColor = bottomNavigationSelectedColor;
    }

    public String getBottomNavigationUnSelectedOption() {
        return bottomNavigationUnSelectedOption;
    }

    public void setBottomNavigationUnSelectedOption(String bottomNavigationUnSelectedOption) {
        this.bottomNavigationUnSelectedOption = bottomNavigationUnSelectedOption;
    }

    public int getBottomNavigationUnSelectedColorCalculated() {
        return bottomNavigationUnSelectedColorCalculated;
    }

    public void setBottomNavigationUnSelectedColorCalculated(int bottomNavigationUnSelectedColorCalculated) {
        this.bottomNavigationUnSelectedColorCalculated = bottomNavigationUnSelectedColorCalculated;
    }

    public int getBottomNavigationUnSelectedColor() {
        return bottomNavigationUnSelectedColor;
    }

    public void setBottomNavigationUnSelectedColor(int bottomNavigationUnSelectedColor) {
        this.bottomNavigationUnSelectedColor = bottomNavigationUnSelectedColor;
    }

    /**
     * Returns primaryColor darkened by ColorUtils.darker when ColorUtils.darkness exceeds 0.2, and
     * unchanged otherwise, including at exactly 0.2. The result is returned, not stored in a
     * field.
     */
    public int calculateToolbarSecondLevelColor(){
        int color = getPrimaryColor();
        double darkness = ColorUtils.darkness(color);
        if (darkness > 0.2)
        {
            return ColorUtils.darker(color);
        }
        return color;
    }

    // show/hide the second level toolbar divider
    public boolean shouldDisplaySecondLevelToolbarDivider(){
        // Uses the same 0.2 threshold, so the divider shows exactly when
        // calculateToolbarSecondLevelColor returns primary unchanged.
        int color = getPrimaryColor();
        double darkness = ColorUtils.darkness(color);
        boolean darknessCondition = darkness > 0.2;
        return !darknessCondition;// show for light colors
    }

    public String getFullscreenPlayerColorOption() {
        return fullscreenPlayerColorOption;
    }

    public void setFullscreenPlayerColorOption(String fullscreenPlayerColorOption) {
        this.fullscreenPlayerColorOption = fullscreenPlayerColorOption;
    }

    public int getFullscreenPlayerColor() {
        return fullscreenPlayerColor;
    }

    public void setFullscreenPlayerColor(int fullscreenPlayerColor) {
        this.fullscreenPlayerColor = fullscreenPlayerColor;
    }

    public int getMiniPlayerColor() {
        return miniPlayerColor;
    }

    public void setMiniPlayerColor(int miniPlayerColor) {
        this.miniPlayerColor = miniPlayerColor;
    }

    public String getMiniPlayerColorOption() {
        return miniPlayerColorOption;
    }

    public void setMiniPlayerColorOption(String miniPlayerColorOption) {
        this.miniPlayerColorOption = miniPlayerColorOption;
    }

    public int getDetailsColor() {
        return detailsColor;
    }

    public void setDetailsColor(int detailsColor) {
        this.detailsColor = detailsColor;
    }

    public String getDetailsColorOption() {
        return detailsColorOption;
    }

    public void setDetailsColorOption(String detailsColorOption) {
        this.detailsColorOption = detailsColorOption;
    }

    /**
     * The three getters and setters below are plain flags, not derived from the matching
     * *ColorOption strings.
     */
    public boolean isFullscreenUseSeriesColor() {
        return mFullscreenUseSeriesColor;
    }

    public void setFullscreenUseSeriesColor(boolean fullscreenUseSeriesColor) {
        mFullscreenUseSeriesColor = fullscreenUseSeriesColor;
    }

    public boolean isMiniUseSeriesColor() {
        return mMiniUseSeriesColor;
    }

    public void setMiniUseSeriesColor(boolean miniUseSeriesColor) {
        mMiniUseSeriesColor = miniUseSeriesColor;
    }

    public boolean isDetailUseSeriesColor() {
        return mDetailUseSeriesColor;
    }

    public void setDetailUseSeriesColor(boolean detailUseSeriesColor) {
        mDetailUseSeriesColor = detailUseSeriesColor;
    }

    public boolean isPlayButtonUseSeriesColor() {
        return mPlayButtonUseSeriesColor;
    }

    public void setPlayButtonUseSeriesColor(boolean playButtonUseSeriesColor) {
        mPlayButtonUseSeriesColor = playButtonUseSeriesColor;
    }

    public String getAccentColorOption() {
        return accentColorOption;
    }

    public void setAccentColorOption(String accentColorOption) {
        this.accentColorOption = accentColorOption;
    }

    public boolean isBackgroundDark() {
        return mIsBackgroundDark;
    }

    public void setBackgroundDark(boolean backgroundDark) {
        mIsBackgroundDark = backgroundDark;
    }

    /**
     * Equal only when name, type and getId are all non-null on this side and all match the other
     * theme. getId of a system theme is its name, so two system themes match on name alone. A
     * theme with a null name equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Theme) {
            Theme otherTheme = (Theme) other;
            if (name != null && name.equals(otherTheme.getName())
                    && type != null && type.equals(otherTheme.getType())
                    && getId() != null && getId().equals(otherTheme.getId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns ret with one theme[param]=value pair appended, or ret unchanged when value is null.
     * Only the value is URL-encoded, so a space becomes "+" and "#" becomes "%23"; param goes in
     * raw. The separator is "?" when ret is empty and "&" otherwise.
     */
    private static String themeAppendParam(String ret, String param, String value) {
        if (value == null) return ret;

        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder retBuilder = MiscUtils.newStringBuilder(ret);

        LogUtils.append(retBuilder, ret.isEmpty() ? "?" : "&", "theme[", param, "]=");

        retBuilder.append(value);

        return retBuilder.toString();
    }

    /**
     * Alpha factors for the secondary accent: .1 on a light background, .3 on a dark one.
     */
    private static final float AccentColorSecondaryAlpha = .1f;
    private static final float AccentColorSecondaryDarkAlpha = .3f;
    
    /**
     * Used by setTextColor when the text color tests light. The first shade keeps full alpha.
     */
    private static final float BODY_TEXT_1_ALPHA_LIGHT = 1f;
    private static final float BODY_TEXT_2_ALPHA_LIGHT = .7f;
    private static final float BODY_TEXT_3_ALPHA_LIGHT = .5f;

    /**
     * Used by setTextColor when the text color tests dark.
     */
    private static final float BODY_TEXT_1_ALPHA_DARK = .87f;
    private static final float BODY_TEXT_2_ALPHA_DARK = .54f;
    private static final float BODY_TEXT_3_ALPHA_DARK = .38f;

    /**
     * Alpha factors for the divider (from the text color) and for the like icon (from
     * bodyText2Color).
     */
    private static final float DIVIDER_ALPHA = .12f;
    private static final float EPISODE_ITEM_LIKE_ICON_ALPHA = .6f;
}
