package fm.player.whatsnew;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The what's new changelog of one app version, read from JSON: its title (resource name or
 * text), the version shown, its sections, and how to show it.
 */
public class WhatsnewModel {

    public String titleKey;
    public String titleText;
    public String whatsnewVersion;
    public boolean forceLightTheme;
    public boolean hideUntranslatedDescriptions;
    public ArrayList<WhatsnewSectionModel> sections;

    public static WhatsnewModel fromJson(String json) {
        return new Gson().fromJson(json, WhatsnewModel.class);
    }
}
