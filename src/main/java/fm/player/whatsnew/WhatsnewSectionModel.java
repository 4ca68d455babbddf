package fm.player.whatsnew;

/**
 * One section of the what's new changelog: a title and description, each given as a string
 * resource name (key) or as plain text, and an optional screenshot with its crop and shadow
 * options.
 */
public class WhatsnewSectionModel {

    public String titleKey;
    public String titleText;
    public String descriptionKey;
    public String descriptionText;
    public String screenshotUrl;
    public boolean screenshotCrop;
    public boolean screenshotShadow;
}
