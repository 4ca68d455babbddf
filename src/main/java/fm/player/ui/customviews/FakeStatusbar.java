/*
 * A view as tall as the system status bar, placed at the top of screens drawn behind the status
 * bar so that their own colour shows there.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FakeStatusbar extends View {

    public FakeStatusbar(Context context) {
        super(context);
    }

    public FakeStatusbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeStatusbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
