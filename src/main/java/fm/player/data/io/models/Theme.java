/*
 * Holds a colour theme as received in JSON, with colours as strings, and converts it into the
 * app's fm.player.ui.themes.Theme. toLocalTheme copies the id, name and timestamp, parses each
 * colour string with Color.parseColor and passes the option strings through unchanged. It then
 * runs the local theme's calculate steps. An IllegalArgumentException or NullPointerException
 * anywhere in this stops the conversion, logs the whole theme as JSON and yields null.
 */
package fm.player.data.io.models;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;

import fm.player.utils.Alog;

import unnamed.LogUtils;

public class Theme {

    private static final String TAG = "Theme";

    public String id;
    public String name;
    public String primaryColor;
    public String secondaryColor; // accent color
    public String secondaryColorOption; // accent color option
    public String backgroundColor;
    public String textColor;
    public String textColorOption;
    public String toolbarTextColor;
    public String toolbarTextColorOption;
    /**
     * Copied unchanged to the local theme by toLocalTheme.
     */
    public long updatedAt;
    public String miniPlayerColor;
    public String miniPlayerColorOption;
    public String fullscreenPlayerColor;
    public String fullscreenPlayerColorOption;
    public String detailsColor;
    public String detailsColorOption;
    public String playButtonColor;
    public String playButtonColorOption;
    public String bottomNavigationBackgroundColor;
    public String bottomNavigationBackgroundColorOption;
    public String bottomNavigationSelectedColor;
    public String bottomNavigationSelectedColorOption;
    public String bottomNavigationUnselectedColor;
    public String bottomNavigationUnselectedColorOption;
    public Archived archived;

    /**
     * Serialises every field with a plain Gson; used here only to put the complete theme into
     * failure logs.
     */
    private String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null instead of a partly filled theme when any step fails, so callers must handle
     * null. Color.parseColor reports a string it cannot read with IllegalArgumentException.
     */
    public fm.player.ui.themes.Theme toLocalTheme(Context context) {
        fm.player.ui.themes.Theme theme = new fm.player.ui.themes.Theme();

        try {

            theme.setId(id);
            theme.setUpdatedAt(updatedAt);
            theme.setName(name);
            theme.setPrimaryColor(Color.parseColor(primaryColor));
            theme.setAccentColor(Color.parseColor(secondaryColor));
            theme.setAccentColorOption(secondaryColorOption);
            theme.setBackgroundColor(Color.parseColor(backgroundColor));
            theme.setTextColor(Color.parseColor(textColor));
            theme.setTextColorOption(textColorOption);
            theme.setToolbarTextColor(Color.parseColor(toolbarTextColor));
            theme.setToolbarTextColorOption(toolbarTextColorOption);

            theme.setFullscreenPlayerColor(Color.parseColor(fullscreenPlayerColor));
            theme.setFullscreenPlayerColorOption(fullscreenPlayerColorOption);
            theme.setMiniPlayerColor(Color.parseColor(miniPlayerColor));
            theme.setMiniPlayerColorOption(miniPlayerColorOption);

            theme.setDetailsColor(Color.parseColor(detailsColor));
            theme.setDetailsColorOption(detailsColorOption);

            theme.setPlayButtonColor(Color.parseColor(playButtonColor));
            theme.setPlayButtonColorOption(playButtonColorOption);
            theme.setBottomNavigationBackgroundColor(Color.parseColor(bottomNavigationBackgroundColor));
            theme.setBottomNavigationBackgroundOption(bottomNavigationBackgroundColorOption);

            theme.setBottomNavigationSelectedColor(Color.parseColor(bottomNavigationSelectedColor));
            theme.setBottomNavigationSelectedOption(bottomNavigationSelectedColorOption);
            theme.setBottomNavigationUnSelectedColor(Color.parseColor(bottomNavigationUnselectedColor));
            theme.setBottomNavigationUnSelectedOption(bottomNavigationUnselectedColorOption);

            // The calculate steps run last, after every base colour and option has been set, and
            // they are the only calls that use the Context.
            theme.calculateBottomNavigationColorsVariant(context);
            theme.calculateBodyText1ColorsVariant(context);
            theme.calculatePlayButtonColorsVariant(context);
            theme.calculateToobarTextColor(context);

            theme.calculateBackgroundCanvasColor();
            theme.calculateAccentSecondaryColor();
        } catch (IllegalArgumentException e) {
            Alog.e(TAG, "Parse theme IllegalArgumentException: " + e.getMessage() + "\nTheme: " + toJsonString());
            LogUtils.log(new StringBuilder("Parse theme IllegalArgumentException: Theme: "), toJsonString(), TAG);
            return null;
        } catch (NullPointerException e) {
            Alog.e(TAG, "Parse theme NullPointerException: " + e.getMessage() + "\nTheme: " + toJsonString());
            LogUtils.log(new StringBuilder("Parse theme NullPointerException: Theme: "), toJsonString(), TAG);
            return null;
        }

        return theme;
    }
}
