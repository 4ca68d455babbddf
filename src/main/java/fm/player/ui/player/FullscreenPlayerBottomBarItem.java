/*
 * Holds the data for one page of the fullscreen player's bottom bar: a Type fixed at construction,
 * plus chapter details or a text color that callers fill in afterwards through the setters.
 */
package fm.player.ui.player;

import fm.player.data.io.models.Chapter;

public class FullscreenPlayerBottomBarItem {

    private Chapter mChapter;
    private int mChapterPosition;
    private int mChaptersCount;
    private Type mType;
    private int mTextColor;

    public FullscreenPlayerBottomBarItem(Type type) {
        mType = type;
    }

    public Chapter getChapter() {
        return mChapter;
    }

    public int getChapterPosition() {
        return mChapterPosition;
    }

    public int getChaptersCount() {
        return mChaptersCount;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public Type getType() {
        return mType;
    }

    public boolean isTypeAdBanner() {
        return mType == Type.AD_BANNER;
    }

    public boolean isTypeChapter() {
        return mType == Type.CHAPTER;
    }

    /**
     * Position and count are stored as given, with no range check, and the bottom bar adapter
     * shows them in the chapter subtitle.
     */
    public void setChapter(Chapter chapter, int chapterPosition, int chaptersCount) {
        mChapter = chapter;
        mChapterPosition = chapterPosition;
        mChaptersCount = chaptersCount;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public static enum Type {
        AD_BANNER, CHAPTER
    }
}
