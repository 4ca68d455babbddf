/*
 * A titled row of tags (topics) on the discover screen; each opens its topic.
 */
package fm.player.ui.discover.models;

import java.util.List;

/**
 * Holds the tag strings and a title for the TAGS view type; the list is kept as passed.
 */
public class DiscoverSectionTags extends DiscoverSection {

    private final List<String> mTags;
    private final String mTitle;

    public DiscoverSectionTags(List<String> tags, String title) {
        mTags = tags;
        mTitle = title;
    }

    public List<String> getTags() {
        return mTags;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.TAGS;
    }

    @Override
    public String sectionTitle() {
        // The title given at construction is the header title. The label is always null, and
        // update progress is never shown.
        return mTitle;
    }

    @Override
    public String sectionTitleLabel() {
        return null;
    }

    @Override
    public boolean canShowUpdateProgressInSectionHeader() {
        return false;
    }
}
