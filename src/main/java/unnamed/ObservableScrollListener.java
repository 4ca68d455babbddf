/*
 * One scroll listener whose kind picks the target: 0 is a ListPopupWindow, 1 an ObservableGridView
 * and any other value an ObservableListView. For both observable views, each event is first
 * forwarded to the view's own scroll listener when one is set. For the list view, onScroll also
 * keeps a running vertical offset: it caches visible row heights in g by position and adds or
 * subtracts the heights of rows passed since the previous first position b. It then reports the
 * offset and a direction to h. For the popup, onScroll is ignored, and a touch scroll runs the
 * popup's pending runnable at once.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public final class ObservableScrollListener implements AbsListView.OnScrollListener {

    public final int kind;
    public final Object target;

    public ObservableScrollListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 reaches here, so scroll frames have no effect on the popup; it reacts only in
     * onScrollStateChanged.
     */
    private final void ignoreScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        switch (kind) {
            default:
                final ObservableListView observableListView;
                observableListView = (ObservableListView) this.target;
                if (observableListView.o != null) {
                    observableListView.o.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Offset tracking runs only when h is set and the list has at least one child,
                // because child 0 is the reference row below.
                if (observableListView.h != null && observableListView.getChildCount() > 0) {
                    final int firstVisiblePosition;
                    firstVisiblePosition = observableListView.getFirstVisiblePosition();
                    // Walks the visible positions with a parallel child index starting at 0, and
                    // stores each child's height in g under its position when none is stored yet
                    // or the stored height differs.
                    for (int i = observableListView.getFirstVisiblePosition(), childIndex = 0; i <= observableListView.getLastVisiblePosition(); ++i, ++childIndex) {
                        if (observableListView.g.indexOfKey(i) < 0 || observableListView.getChildAt(childIndex).getHeight() != observableListView.g.get(i)) {
                            observableListView.g.put(i, observableListView.getChildAt(childIndex).getHeight());
                        }
                    }
                    final View child;
                    child = observableListView.getChildAt(0);
                    if (child == null) {
                        return;
                    }
                    // Scrolled down: d grows by c, the old first row's height, plus the heights of
                    // the rows between the old and new first positions. E.g. b = 2 and a first
                    // position of 5 add g[4] + g[3] + c; rows without a cached height count as
                    // child 0's height, and adjacent positions add only c.
                    if (observableListView.b < firstVisiblePosition) {
                        int skippedHeight;
                        if (firstVisiblePosition - observableListView.b == 1) {
                            skippedHeight = 0;
                        }
                        else {
                            skippedHeight = 0;
                            for (int j = firstVisiblePosition - 1; j > observableListView.b; --j) {
                                int itemHeight;
                                if (observableListView.g.indexOfKey(j) >= 0) {
                                    itemHeight = observableListView.g.get(j);
                                }
                                else {
                                    itemHeight = child.getHeight();
                                }
                                skippedHeight += itemHeight;
                            }
                        }
                        observableListView.d += skippedHeight + observableListView.c;
                        observableListView.c = child.getHeight();
                    }
                    else if (firstVisiblePosition < observableListView.b) {
                        int skippedHeight;
                        if (observableListView.b - firstVisiblePosition == 1) {
                            skippedHeight = 0;
                        }
                        else {
                            skippedHeight = 0;
                            for (int k = observableListView.b - 1; k > firstVisiblePosition; --k) {
                                int itemHeight;
                                if (observableListView.g.indexOfKey(k) >= 0) {
                                    itemHeight = observableListView.g.get(k);
                                }
                                else {
                                    itemHeight = child.getHeight();
                                }
                                skippedHeight += itemHeight;
                            }
                        }
                        observableListView.d -= skippedHeight + child.getHeight();
                        observableListView.c = child.getHeight();
                    }
                    else if (firstVisiblePosition == 0) {
                        observableListView.c = child.getHeight();
                    }
                    if (observableListView.c < 0) {
                        observableListView.c = 0;
                    }
                    // f subtracts child 0's top edge from d, so a top row scrolled 30 px out of
                    // view, with getTop of -30, adds 30 to the offset.
                    observableListView.f = observableListView.d - child.getTop();
                    observableListView.b = firstVisiblePosition;
                    // j goes out with this report and is then cleared, so once set it is true for
                    // at most one callback.
                    observableListView.h.onScrollChanged(observableListView.f, observableListView.j, observableListView.k);
                    if (observableListView.j) {
                        observableListView.j = false;
                    }
                    // Direction compares f with the previous offset e: larger gives UP, smaller
                    // gives DOWN and equal gives STOP; e then takes the new value for the next
                    // event.
                    if (observableListView.e < observableListView.f) {
                        observableListView.i = MotionEventInfo.UP;
                    }
                    else if (observableListView.f < observableListView.e) {
                        observableListView.i = MotionEventInfo.DOWN;
                    }
                    else {
                        observableListView.i = MotionEventInfo.STOP;
                    }
                    observableListView.e = observableListView.f;
                }
                break;
            case 0:
                this.ignoreScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                break;
            case 1:
                final ObservableGridView observableGridView = (ObservableGridView) this.target;
                if (observableGridView.q != null) {
                    observableGridView.q.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                observableGridView.b();
                break;
        }
    }

    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        switch (kind) {
            default:
                final ObservableListView observableListView;
                observableListView = (ObservableListView) this.target;
                if (observableListView.o != null) {
                    observableListView.o.onScrollStateChanged(absListView, scrollState);
                }
                break;
            case 1:
                final ObservableGridView observableGridView = (ObservableGridView) this.target;
                if (observableGridView.q != null) {
                    observableGridView.q.onScrollStateChanged(absListView, scrollState);
                }
                break;
            case 0:
                final ListPopupWindow listPopupWindow;
                listPopupWindow = (ListPopupWindow) this.target;
                final PopupRunnable popupRunnable;
                popupRunnable = listPopupWindow.s;
                final PopupWindow popupWindow;
                popupWindow = listPopupWindow.A;
                // Acts only on scroll state 1, AbsListView.SCROLL_STATE_TOUCH_SCROLL, when the
                // input method mode is not 2, PopupWindow.INPUT_METHOD_NOT_NEEDED, and the popup
                // has content. The queued post of the runnable on w is removed before the runnable
                // runs, so it runs now and not again from the queue.
                if (scrollState == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
                    listPopupWindow.w.removeCallbacks((Runnable) popupRunnable);
                    popupRunnable.run();
                    break;
                }
                break;
        }
    }
}
