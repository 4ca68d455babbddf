/*
 * Records the left and top edges of a RecyclerView holder's item view, relative to its parent, at
 * the moment of capture.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemPositionSnapshot {
    public int left;
    public int top;

    public final void captureItemPosition(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
