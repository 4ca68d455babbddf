package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Matches old and new item positions using a list of diagonal snakes.
 */
public final class DiffMatcher {

    /**
     * One snake per diagonal run; the constructor adds a start sentinel if needed and always an
     * end sentinel to this caller-owned list.
     */
    public final ArrayList<DiffSnake> segments;
    /**
     * Indexed by old position (A) and new position (B); 0 means unmatched, otherwise (partner
     * position << 4) | flag.
     */
    public final int[] matchesForA, matchesForB;

    public final MultiTypeDelegate sequences;
    public final int width;
    public final int height;
    public final boolean useSecondPass;

    /**
     * Both arrays are zeroed here and must hold at least width and height entries.
     */
    public DiffMatcher(
            MultiTypeDelegate sequences, ArrayList<DiffSnake> segments, int[] matchesForA, int[] matchesForB) {
        this.segments = segments;
        this.matchesForA = matchesForA;
        this.matchesForB = matchesForB;
        Arrays.fill(matchesForA, 0);
        Arrays.fill(matchesForB, 0);
        this.sequences = sequences;
        width = sequences.getOldSize();
        height = sequences.getNewSize();
        useSecondPass = true;
        // make sure the snakes start at (0, 0) and end at (width, height)
        DiffSnake lastDiffResultValue = segments.isEmpty() ? null : (DiffSnake) segments.get(0);
        if (lastDiffResultValue == null || lastDiffResultValue.x != 0 || lastDiffResultValue.y != 0) {
            // A size-0 snake at (0, 0) writes no matches and keeps the list's first entry at the
            // origin.
            segments.add(0, new DiffSnake(0, 0, 0));
        }
        // The size-0 end snake lets the second pass reach the gaps after the last real snake, up
        // to width and height.
        segments.add(new DiffSnake(width, height, 0));

        for (DiffSnake diffSnake : segments) {
            int x = diffSnake.x;
            int y = diffSnake.y;
            for (int i = 0; i < diffSnake.size; i++) {
                int oldIndex = x + i;
                int newIndex = y + i;
                // the low 4 bits hold the flag, the rest the matching position
                int flag = sequences.areContentsTheSame(oldIndex, newIndex) ? 1 : 2;
                // Flags are never 0, so any written entry reads as matched; e.g. newIndex 3 with
                // flag 2 stores 50.
                matchesForA[oldIndex] = (newIndex << 4) | flag;
                matchesForB[newIndex] = (oldIndex << 4) | flag;
            }
        }
        if (useSecondPass) {
            // if items are relocated, discover them
            int lastOpsX = 0;
            for (DiffSnake snake : segments) {
                // unmatched items starts from here
                for (int matchingX = lastOpsX; matchingX < snake.x; matchingX++) {
                    if (matchesForA[matchingX] != 0) { // already matched
                        continue;
                    }
                    // Each unmatched old item rescans new positions from 0, visiting only the gaps
                    // between snakes.
                    int matchingY = 0;
                    matchingLoop:
                    for (DiffSnake snakeChecker : segments) {
                        for (; matchingY < snakeChecker.y; matchingY++) {
                            if (matchesForB[matchingY] != 0) { // already matched
                                continue;
                            }
                            if (sequences.areItemsTheSame(matchingX, matchingY)) {
                                // 8 when the contents are the same, 4 otherwise
                                int type = sequences.areContentsTheSame(matchingX, matchingY) ? 8 : 4;
                                matchesForA[matchingX] = (matchingY << 4) | type;
                                matchesForB[matchingY] = (matchingX << 4) | type;
                                // The first new position with the same item wins; once written it
                                // is nonzero and skipped by later old items.
                                break matchingLoop;
                            }
                        }
                        // skip the items covered by this snake
                        matchingY = snakeChecker.y + snakeChecker.size;
                    }
                }
                // The next gap in the old sequence starts right after this snake.
                lastOpsX = snake.x + snake.size;
            }
        }
    }

    /**
     * Removes the first entry with this index and direction, then shifts the offset of every entry
     * after it by -1 for a removal or +1 otherwise.
     */
    public static DeferredEntry pollMatchingEntry(ArrayDeque<DeferredEntry> deferredEntries,
                                                  int posInList,
                                                  boolean removal) {
        Iterator<DeferredEntry> iterator = deferredEntries.iterator();
        DeferredEntry found = null;
        while (iterator.hasNext()) {
            DeferredEntry item = iterator.next();
            if (item.index == posInList && item.forward == removal) {
                found = item;
                iterator.remove();
                break;
            }
        }
        // fix offsets for all items that come after it.
        while (iterator.hasNext()) {
            DeferredEntry item = iterator.next();
            if (removal) {
                item.offset--;
            } else {
                item.offset++;
            }
        }
        return found;
    }
}
