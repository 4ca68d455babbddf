/*
 * Tracks which chapter covers a playback position and which chapters should show as expanded. Each
 * chapter covers the time from its own rounded start up to the next chapter's start. Expansion
 * combines three lists: the single auto-expanded (active) chapter, the chapters the user expanded
 * and the chapters the user collapsed. A user collapse overrides the other two. All lookups use
 * the lists' equality checks on Chapter.
 */
package fm.player.ui.chapters;

import fm.player.data.io.models.Chapter;

import java.util.ArrayList;

public class ChaptersHelper {

    private ArrayList<Chapter> mChapters = new ArrayList<>();
    private ArrayList<Chapter> mManuallyExpandedChapters = new ArrayList<>();
    private ArrayList<Chapter> mManuallyCollapsedChapters = new ArrayList<>();
    private ArrayList<Chapter> mAutoExpandedChapters = new ArrayList<>();

    /**
     * The range is half-open. With starts of 0, 60 and 120, second 60 belongs to the second
     * chapter, and the last chapter runs up to Integer.MAX_VALUE.
     */
    private boolean isTimeInChapter(int seconds, Chapter chapter, Chapter nextChapter) {
        int surrentChapterStart = chapter.getStartSecondsRounded();
        int nextChapterStart = Integer.MAX_VALUE;
        if (nextChapter != null) {
            nextChapterStart = nextChapter.getStartSecondsRounded();
        }
        if (seconds >= surrentChapterStart && seconds < nextChapterStart) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps at most one auto-expanded chapter and returns true only when it changes. A null
     * chapter returns false and leaves the current one in place.
     */
    public boolean autoExpand(Chapter chapter) {
        if (chapter == null) return false;
        if (!mAutoExpandedChapters.contains(chapter)) {
            mAutoExpandedChapters.clear();
            mAutoExpandedChapters.add(chapter);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ranges follow list order, so a chapter whose next entry starts earlier matches no time.
     * Returns null for an empty list or for a time before the first start.
     */
    public Chapter getChapterForPosition(int seconds) {
        final int size = mChapters.size();
        for (int i = 0; i < size; i++) {
            Chapter currentChapter = mChapters.get(i);
            Chapter nextChapter = null;
            if (i < size - 1) {
                nextChapter = mChapters.get(i + 1);
            }

            if (isTimeInChapter(seconds, currentChapter, nextChapter)) {
                return currentChapter;
            }
        }
        return null;
    }

    /**
     * A null list keeps the previous chapters. The copy means later changes to the caller's list
     * do not affect lookups, and the expansion lists are not cleared.
     */
    public void init(ArrayList<Chapter> chapters) {
        if (chapters == null) return;
        mChapters = new ArrayList<>(chapters);
    }

    /**
     * Active means auto-expanded, whatever the user has expanded or collapsed.
     */
    public boolean isChapterActive(Chapter chapter) {
        return mAutoExpandedChapters.contains(chapter);
    }

    public boolean isChapterExpanded(Chapter chapter) {
        if (chapter == null) return false;
        boolean isAutoExpandedChapter = mAutoExpandedChapters.contains(chapter);
        boolean isUserExpandedChapter = mManuallyExpandedChapters.contains(chapter);
        boolean isUserCollapsedChapter = mManuallyCollapsedChapters.contains(chapter);
        // Example: an auto-expanded chapter that the user collapsed is shown as not expanded.
        boolean isExpanded = (isAutoExpandedChapter || isUserExpandedChapter) && !isUserCollapsedChapter;
        return isExpanded;
    }

    /**
     * Flips based on the current expanded state. Toggling the auto-expanded chapter puts it in the
     * collapsed list, and toggling it again moves it back to the expanded list.
     */
    public void toggleChapter(Chapter chapter) {
        if (chapter == null) return;
        boolean isManuallyExpanded = isChapterExpanded(chapter);
        if (!isManuallyExpanded) {
            mManuallyExpandedChapters.add(chapter);
            mManuallyCollapsedChapters.remove(chapter);
        } else {
            mManuallyExpandedChapters.remove(chapter);
            mManuallyCollapsedChapters.add(chapter);
        }
    }

}
