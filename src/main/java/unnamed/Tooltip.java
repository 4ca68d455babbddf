/*
 * A text bubble shown in a popup window next to an anchor view (or a point), as a TooltipBuilder
 * describes it. A touch closes it (with dismissOnTouch, a touch on the bubble as well as outside
 * it); the listener hears when it is shown, closed by the user, hidden by code, or could not be
 * shown because there is no window to show it in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Tooltip {
    /** The tooltips on screen, so that TooltipManager can close those of a context. */
    static final List<Tooltip> SHOWN = new ArrayList<>();

    final Context context;
    private final TooltipBuilder builder;
    private PopupWindow popup;
    private boolean closedByUser;
    private boolean touchInside;

    public Tooltip(Context context, TooltipBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void show() {
        View anchor = builder.anchorView;
        Point point = builder.point;
        // With no anchor view the tooltip sits at point, a place in the window of the context's
        // activity.
        View parent = anchor != null ? anchor
                : point != null && context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
        if (parent == null || parent.getWindowToken() == null) {
            if (builder.listener != null) {
                builder.listener.onTooltipFailed(this);
            }
            return;
        }
        Context themed = builder.theme() != 0 ? new ContextThemeWrapper(context, builder.theme()) : context;
        View content = LayoutInflater.from(themed).inflate(builder.layout(), null, false);
        TextView textView = content.findViewById(android.R.id.text1);
        if (textView != null) {
            textView.setText(builder.text);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setElevation(builder.elevation);
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || (builder.dismissOnTouch && event.getAction() == MotionEvent.ACTION_DOWN)) {
                closedByUser = true;
                touchInside = event.getAction() != MotionEvent.ACTION_OUTSIDE;
                popup.dismiss();
                return true;
            }
            return false;
        });
        popup.setOnDismissListener(() -> {
            SHOWN.remove(this);
            if (builder.listener != null) {
                if (closedByUser) {
                    builder.listener.onTooltipClose(this, true, touchInside);
                } else {
                    builder.listener.onTooltipHidden(this);
                }
            }
        });

        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int gap = builder.gap();
        if (anchor == null) {
            int x = point.x;
            int y = point.y;
            switch (builder.position) {
                case CENTER:
                    x -= content.getMeasuredWidth() / 2;
                    y -= content.getMeasuredHeight() / 2;
                    break;
                case TOP:
                    y -= content.getMeasuredHeight() + gap;
                    break;
                case LEFT:
                    x -= content.getMeasuredWidth() + gap;
                    break;
                case RIGHT:
                    x += gap;
                    break;
                default:
                    y += gap;
                    break;
            }
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        } else {
            switch (builder.position) {
                case CENTER:
                    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    break;
                case TOP:
                    popup.showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight() - gap);
                    break;
                case LEFT:
                    popup.showAsDropDown(anchor, -content.getMeasuredWidth() - gap, -anchor.getHeight());
                    break;
                case RIGHT:
                    popup.showAsDropDown(anchor, anchor.getWidth() + gap, -anchor.getHeight());
                    break;
                default:
                    popup.showAsDropDown(anchor, 0, gap);
                    break;
            }
        }
        SHOWN.add(this);
        if (builder.listener != null) {
            builder.listener.onTooltipShown(this);
        }
    }

    /** Removes the tooltip without a user touch; the listener hears onTooltipHidden. */
    public void hide() {
        if (popup != null && popup.isShowing()) {
            closedByUser = false;
            popup.dismiss();
        }
    }
}
