/*
 * Computes the edit script between two lists with Myers' divide-and-conquer diff, then hands the
 * result to a main-thread executor. Ranges popped from a stack are searched for a middle snake by
 * alternating forward and backward passes over two shared arrays. Each snake found splits its
 * range into a left and a right part, both pushed back. Item sizes and comparisons come from a
 * MultiTypeDelegate built around this task. The matching diagonals are sorted and, together with
 * both arrays, wrapped in a DiffMatcher that is posted through the registry's mainThreadExecutor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MyersDiffTask implements Runnable {
    public final ListenerRegistry executors;
    public final List oldItems;
    public final List newItems;
    public final int generation;

    public MyersDiffTask(ListenerRegistry executors, List oldItems, List newItems, int generation) {
        this.executors = executors;
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // The callback's sizes bound the whole search, and its areContentsTheSame decides which
        // old and new items match.
        MultiTypeDelegate callback = new MultiTypeDelegate(this);
        int oldSize = callback.getOldSize();
        int newSize = callback.getNewSize();
        ArrayList diagonals = new ArrayList();
        ArrayList stack = new ArrayList();
        DiffRange initialRange = new DiffRange();
        initialRange.oldListStart = 0;
        initialRange.oldListEnd = oldSize;
        initialRange.newListStart = 0;
        initialRange.newListEnd = newSize;
        stack.add(initialRange);
        // The arrays have an odd length so that diagonals -D..D can be indexed around center. For
        // old size 3 and new size 4: (3 + 4 + 1) / 2 * 2 + 1 = 9 and center = 4, so k can run from
        // -4 to 4.
        final int length = (oldSize + newSize + 1) / 2 * 2 + 1;
        final int[] forward = new int[length];
        final int center = length / 2;
        final int[] backward = new int[length];
        // Ranges with no snake are kept here, so their objects can be reused for later left halves
        // instead of being allocated again.
        ArrayList pool = new ArrayList();
        while (!stack.isEmpty()) {
            final DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake2 snake;
            // Search for the middle snake, alternating forward and backward passes
            search:
            {
                // A range that is empty on either side has no snake; control falls through to
                // snake = null below.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    int rangeOldSize = range.oldSize();
                    // The forward and backward paths meet halfway, so at most ceil((N + M) / 2)
                    // depths are needed. Sizes 3 and 4 give (4 + 3 + 1) / 2 = 4.
                    int maxDepth = (range.newSize() + rangeOldSize + 1) / 2;
                    int oldStart = range.oldListStart;
                    // Seeds diagonal 1 so that the k = 0 step at depth 0, which reads index k + 1,
                    // starts at oldListStart going forward and at oldListEnd going backward.
                    int firstIndex = 1 + center;
                    forward[firstIndex] = oldStart;
                    backward[firstIndex] = range.oldListEnd;
                    for (int depth = 0; depth < maxDepth; depth++) {
                        // A forward path can only overlap a backward one when the size difference
                        // is odd; the backward pass checks the even case.
                        boolean checkForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                        int delta = range.oldSize() - range.newSize();
                        int minK = -depth;
                        int k = minK;
                        while (true) {
                            if (k > depth) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Takes the diagonal that reaches furthest: a step down from k + 1
                            // keeps x, and a step right from k - 1 adds one to x. At the edges k =
                            // -depth and k = depth only one neighbour exists.
                            if (k != minK && (k == depth || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                startX = forward[k - 1 + center];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + center];
                                x = startX;
                            }
                            int newStart = range.newListStart;
                            // Recovers y from k = x - y, taken relative to the range starts.
                            int y = x - range.oldListStart + newStart - k;
                            int startY;
                            // After a vertical step the snake's start sits one row above y, so the
                            // insertion step is recorded in the snake.
                            if (depth != 0 && x == startX) {
                                startY = y - 1;
                            } else {
                                startY = y;
                            }
                            // Follows the run of matching items along the diagonal.
                            while (x < range.oldListEnd && y < range.newListEnd && callback.areContentsTheSame(x, y)) {
                                ++x;
                                ++y;
                            }
                            forward[k + center] = x;
                            if (checkForward) {
                                int backwardK = delta - k;
                                // The forward diagonal k lines up with backward diagonal delta -
                                // k. Only backward diagonals from the previous depth
                                // (-depth+1..depth-1) are filled, and the paths overlap once the
                                // backward x is at or left of the forward x.
                                if (backwardK >= minK + 1 && backwardK <= depth - 1 && backward[backwardK + center] <= x) {
                                    snake = new DiffSnake2();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reverse = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        boolean checkBackward = (range.oldSize() - range.newSize()) % 2 == 0;
                        int backwardDelta = range.oldSize() - range.newSize();
                        int backK = minK;
                        while (true) {
                            if (backK > depth) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Mirrors the forward choice: the backward path prefers the smaller x,
                            // moving left from k - 1 or up from k + 1.
                            if (backK != minK && (backK == depth || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                startX = backward[backK - 1 + center];
                                x = startX - 1;
                            } else {
                                startX = backward[backK + 1 + center];
                                x = startX;
                            }
                            // Backward diagonals are measured from the range ends, so y is derived
                            // from newListEnd and oldListEnd.
                            int startY = range.newListEnd - (range.oldListEnd - x - backK);
                            int y;
                            // After a vertical backward step the step's origin lies one row lower,
                            // so startY moves down by one.
                            if (depth != 0 && x == startX) {
                                y = startY;
                                startY++;
                            } else {
                                y = startY;
                            }
                            while (x > range.oldListStart && y > range.newListStart && callback.areContentsTheSame(x - 1, y - 1)) {
                                --x;
                                --y;
                            }
                            backward[backK + center] = x;
                            if (checkBackward) {
                                int forwardK = backwardDelta - backK;
                                // The backward pass checks forward diagonals already filled at
                                // this depth, including -depth..depth; they overlap when the
                                // forward x has reached or passed x.
                                if (forwardK >= minK && forwardK <= depth && forward[forwardK + center] >= x) {
                                    // A reverse snake is stored from its lower end, where the
                                    // backward path stopped, up to where that step began.
                                    snake = new DiffSnake2();
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = startX;
                                    snake.endY = startY;
                                    snake.reverse = true;
                                    break;
                                }
                            }
                            backK += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                snake = null;
            }
            // No snake means nothing in the range matches or one side is empty. The range needs no
            // further work, and its object joins the pool.
            if (snake == null) {
                pool.add(range);
            }
            else {
                // The snake's x and y spans differ by one edit step whenever it includes one, and
                // the diagonal skips that step. For a forward snake from (2, 3) to (5, 7), ySpan 4
                // > xSpan 3, so the diagonal starts at (2, 4). A reverse snake's extra step lies
                // at its far end, so its start is kept.
                if (snake.diagonalSize() > 0) {
                    final int ySpan = snake.endY - snake.startY;
                    final int endX = snake.endX;
                    final int startX = snake.startX;
                    final int xSpan = endX - startX;
                    final DiffSnake diagonal = (ySpan != xSpan) ? (snake.reverse ? new DiffSnake(startX, snake.startY, snake.diagonalSize()) : ((ySpan > xSpan) ? new DiffSnake(startX, snake.startY + 1, snake.diagonalSize()) : new DiffSnake(startX + 1, snake.startY, snake.diagonalSize()))) : new DiffSnake(startX, snake.startY, xSpan);
                    diagonals.add(diagonal);
                }
                DiffRange leftRange;
                if (pool.isEmpty()) {
                    leftRange = new DiffRange();
                }
                else {
                    leftRange = (DiffRange) pool.remove(pool.size() - 1);
                }
                leftRange.oldListStart = range.oldListStart;
                leftRange.newListStart = range.newListStart;
                // The left part covers everything before the snake starts.
                leftRange.oldListEnd = snake.startX;
                leftRange.newListEnd = snake.startY;
                stack.add(leftRange);
                // The same range object is reused as the right part, from the snake's end to the
                // original ends. Because it is pushed last, it is processed next.
                range.oldListEnd = range.oldListEnd;
                range.newListEnd = range.newListEnd;
                range.oldListStart = snake.endX;
                range.newListStart = snake.endY;
                stack.add(range);
            }
        }
        // Diagonals are found in stack order, not list order, so they are sorted here before
        // matching.
        Collections.sort(diagonals, DiffSnakeComparator.BY_POSITION);
        final DiffMatcher diffMatcher = new DiffMatcher(callback, diagonals, forward, backward);
        // The forward and backward arrays are handed over with the diagonals, so they can be
        // reused after the search has finished with them.
        executors.mainThreadExecutor.execute(new DispatchTask(4, this, diffMatcher));
    }
}
