/*
 * Touch controller for a DragSortListView that decides when a row drag starts. onTouch feeds each
 * event to a GestureDetector, and during a drag in dragMode 1 also to flingDetector. The detector
 * callbacks hit-test the touched row's handle views and start drags through startDrag. dragState
 * sets when a sort drag begins: at once on down (0), after vertical movement past the touch slop
 * (1), or on long press (2). With flinging enabled, dragMode 0 acts on a single tap over the fling
 * handle, and horizontal movement can start a fling drag. Per-gesture state is reset in onDown and
 * again on up or cancel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortListView;

public final class DragSortController implements View.OnTouchListener, GestureDetector.OnGestureListener, DragSortListener {
    /**
     * A value of 0 makes the whole row the drag handle, because findPositionAt then hit-tests the
     * row view itself.
     */
    public int dragHandleId;
    public int dragMode;
    public GestureDetector flingDetector;
    public boolean flingEnabled;
    public int flingHandleId;
    public boolean flinging;
    public GestureDetector gestureDetector;
    /**
     * Left/top of the row found by the last successful hit test; touch position minus these gives
     * the offset passed to startDrag.
     */
    public int itemLeft;
    public int itemTop;
    /**
     * Coordinates of the latest ACTION_DOWN, recorded in onTouch and read by onLongPress.
     */
    public int lastX;
    public int lastY;
    public DragSortListView listView;
    public Bitmap mDragBitmap;
    public ImageView mDragView;
    public Drawable mFloatBG;
    public int mSortHandleId;
    public DragSortListView mTargetListView;
    /**
     * Buffer that getLocationOnScreen fills; it must hold at least two elements before the first
     * hit test.
     */
    public int[] mTempLoc;
    public int mTouchSlop;
    public int sortMode;
    public boolean dragging;
    public boolean sortEnabled;
    /**
     * Set to -1 when the down event missed the drag handle.
     */
    public int downPosition;
    public int secondaryPosition;
    public int flingPosition;
    public int dragState;
    public boolean tracking;
    public float dragSpeed;
    public int flingDistance;

    public final void startDrag(int position, int deltaX, int deltaY) {
        int flags;
        // build the drag flags from the enabled sort and fling modes
        if (this.sortEnabled && !this.flinging) {
            flags = 12;
        } else {
            flags = 0;
        }
        // Example: with sort and fling both enabled, a non-fling gesture gives 12, while a fling
        // gives only 3, because the sort bits are skipped whenever flinging is true.
        if (this.flingEnabled && this.flinging) {
            flags |= 3;
        }
        DragSortListView dragSortListView = this.listView;
        // Header rows are subtracted first, so list position 5 with 2 headers is passed as 3; the
        // boolean result marks a drag as in progress.
        this.dragging = dragSortListView.t(position - dragSortListView.getHeaderViewsCount(), flags, deltaX, deltaY);
    }

    /**
     * Returns the list position under the event, or -1 if the point is on no row, on a header or
     * footer row, or outside the handle view.
     */
    public final int findPositionAt(MotionEvent motionEvent, int viewId) {
        int[] location = this.mTempLoc;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int pointToPosition = this.listView.pointToPosition(x, y);
        int headerViewsCount = this.listView.getHeaderViewsCount();
        int footerViewsCount = this.listView.getFooterViewsCount();
        int count = this.listView.getCount();
        // pointToPosition returns -1 when no row is under the point; header and footer rows are
        // never draggable.
        if (pointToPosition == -1 || pointToPosition < headerViewsCount || pointToPosition >= count - footerViewsCount) {
            return -1;
        }
        View childAt = this.listView.getChildAt(pointToPosition - this.listView.getFirstVisiblePosition());
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        View handleView;
        if (viewId == 0) {
            handleView = childAt;
        } else {
            handleView = childAt.findViewById(viewId);
        }
        if (handleView != null) {
            handleView.getLocationOnScreen(location);
            // The bounds test uses raw screen coordinates and strict comparisons, so the edges do
            // not count. Example: a handle at screen (100,200) sized 40x40 accepts rawX 120, rawY
            // 220, but rejects rawX 100.
            if (rawX <= location[0] || rawY <= location[1] || rawX >= handleView.getWidth() + location[0] || rawY >= handleView.getHeight() + location[1]) {
                return -1;
            }
            // Row origin is stored only on a successful hit, so a miss leaves the previous values.
            this.itemLeft = childAt.getLeft();
            this.itemTop = childAt.getTop();
            return pointToPosition;
        }
        return -1;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        if (this.flingEnabled && this.dragMode == 0) {
            // flingPosition is only refreshed in dragMode 0, which is the mode onSingleTapUp reads
            // it in.
            this.flingPosition = findPositionAt(motionEvent, this.flingHandleId);
        }
        int findPositionAt = findPositionAt(motionEvent, this.dragHandleId);
        this.downPosition = findPositionAt;
        if (findPositionAt != -1 && this.dragState == 0) {
            // startDrag runs before the resets below, so it sees flinging as left by the previous
            // gesture's up or cancel.
            startDrag(findPositionAt, ((int) motionEvent.getX()) - this.itemLeft, ((int) motionEvent.getY()) - this.itemTop);
        }
        this.flinging = false;
        this.tracking = true;
        this.flingDistance = 0;
        this.secondaryPosition = -1;
        if (this.dragMode == 1) {
            // In dragMode 1 this second hit test uses mSortHandleId, and onScroll uses the result
            // as the fling start row.
            this.secondaryPosition = findPositionAt(motionEvent, this.mSortHandleId);
            return true;
        }
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        if (this.downPosition != -1 && this.dragState == 2) {
            // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
            this.listView.performHapticFeedback(0);
            // Offsets use the position from ACTION_DOWN, not the long-press event, together with
            // the row origin captured at down.
            startDrag(this.downPosition, this.lastX - this.itemLeft, this.lastY - this.itemTop);
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        int touchSlop = this.mTouchSlop;
        if (motionEvent != null && motionEvent2 != null) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int x2 = (int) motionEvent2.getX();
            int y2 = (int) motionEvent2.getY();
            int deltaX = x2 - this.itemLeft;
            int deltaY = y2 - this.itemTop;
            // Acts only while tracking and before any drag has started, and only if the down hit
            // at least one handle; the first event is the down, the second is the current one.
            if (this.tracking && !this.dragging && (this.downPosition != -1 || this.secondaryPosition != -1)) {
                int hitPosition = this.downPosition;
                if (hitPosition == -1) {
                    if (this.secondaryPosition != -1) {
                        // The down missed the drag handle but hit the secondary handle: a
                        // horizontal move past the slop starts a fling drag, while a vertical move
                        // ends tracking for the rest of the gesture.
                        if (Math.abs(x2 - x) > touchSlop && this.flingEnabled) {
                            this.flinging = true;
                            startDrag(this.secondaryPosition, deltaX, deltaY);
                        } else if (Math.abs(y2 - y) > touchSlop) {
                            this.tracking = false;
                        }
                    }
                } else {
                    // Example with touchSlop 8: a down at y 100 and a current y of 110 moves 10 >
                    // 8, so in dragState 1 a sort drag starts.
                    if (this.dragState == 1 && Math.abs(y2 - y) > touchSlop && this.sortEnabled) {
                        startDrag(this.downPosition, deltaX, deltaY);
                    } else if (this.dragState != 0 && Math.abs(x2 - x) > touchSlop && this.flingEnabled) {
                        this.flinging = true;
                        startDrag(this.secondaryPosition, deltaX, deltaY);
                    }
                }
            }
            // Always returns false, so scrolling is never consumed here.
            return false;
        }
        Log.e("DragSortController", "MotionEvent is null");
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.flingEnabled && this.dragMode == 0) {
            // Uses the position recorded at down rather than where the tap lifted, with header
            // rows removed before it is passed on.
            int position = this.flingPosition;
            if (position != -1) {
                DragSortListView dragSortListView = this.listView;
                int headerViewsCount = position - dragSortListView.getHeaderViewsCount();
                dragSortListView.h0 = false;
                dragSortListView.r(0.0f, headerViewsCount);
            }
        }
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean blocked;
        DragSortListView dragSortListView = this.listView;
        // While listView.t is false or k0 is true, events are ignored entirely and neither
        // detector sees them.
        if (dragSortListView.t && !dragSortListView.k0) {
            blocked = false;
        } else {
            blocked = true;
        }
        if (blocked) {
            return false;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.flingEnabled && this.dragging && this.dragMode == 1) {
            this.flingDetector.onTouchEvent(motionEvent);
        }
        // Masking with 255 (ACTION_MASK) drops pointer-index bits; 0, 1 and 3 are DOWN, UP and
        // CANCEL.
        int action = motionEvent.getAction() & 255;
        if (action == 0) {
            this.lastX = (int) motionEvent.getX();
            this.lastY = (int) motionEvent.getY();
            return false;
        } else if (action != 1 && action != 3) {
            return false;
        }
        // on release, remove the item once it was flung past half the list width
        if (action == 1 && this.flingEnabled && this.flinging) {
            int distance;
            if (this.flingDistance < 0) {
                distance = -this.flingDistance;
            } else {
                distance = this.flingDistance;
            }
            // Example: on a list 600 px wide, a flingDistance of -320 has magnitude 320 > 300 and
            // triggers removal, while 300 does not.
            if (distance > dragSortListView.getWidth() / 2) {
                dragSortListView.h0 = true;
                dragSortListView.u(0.0f, true);
            }
        }
        // Up and cancel both clear the drag flags, so the next gesture starts fresh; returning
        // false lets the list handle the event too.
        this.flinging = false;
        this.dragging = false;
        return false;
    }
}
