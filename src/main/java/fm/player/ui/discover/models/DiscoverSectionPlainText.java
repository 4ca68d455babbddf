/*
 * A line of plain text between the sections of the discover screen.
 */
package fm.player.ui.discover.models;

/**
 * Carries one string for the PLAIN_TEXT view type. It has no section title or label and never
 * shows update progress in a header.
 */
public class DiscoverSectionPlainText extends DiscoverSection {

    private final String mText;

    public DiscoverSectionPlainText(String text) {
        // The text is stored as passed; a null text is not rejected here.
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.PLAIN_TEXT;
    }

    @Override
    public String sectionTitle() {
        return null;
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
