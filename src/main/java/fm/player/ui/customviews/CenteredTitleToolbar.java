/*
 * A toolbar that draws its title in a text view it adds itself, then shifts that view sideways so
 * the title sits centred on the screen width instead of in the space the toolbar leaves for it.
 * The screen width is read once in init. Each layout pass reads where the title actually landed on
 * screen and corrects its translation. The title setters write to the added view and request a
 * layout, so the centring is recomputed for the new text width.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import fm.player.ui.themes.views.TextViewMediumBodyText1;

public class CenteredTitleToolbar extends Toolbar {

    /**
     * Reused buffer for getLocationOnScreen, so each layout pass allocates nothing.
     */
    private final int[] location = new int[2];
    private TextView titleTextView;
    /**
     * Set only in init, from the default display's size.
     */
    private int screenWidth;

    public CenteredTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CenteredTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenteredTitleToolbar(Context context) {
        super(context);
        init();
    }

    private Point getScreenSize() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    private void init() {
        screenWidth = getScreenSize().x;
        if (titleTextView != null) {
            return;
        }
        titleTextView = new TextViewMediumBodyText1(getContext());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        addView(titleTextView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        titleTextView.getLocationOnScreen(location);
        // The on-screen x already includes the current translation, so adding it back gives the
        // untranslated x; the target left edge is screenWidth/2 - width/2. Example: screen 1080,
        // title width 200, at x=300 with no translation gives -300+540-100 = 140. On the next pass
        // x=440 and translation 140 give -440+540-100+140 = 140, so the result stays stable.
        titleTextView.setTranslationX(-location[0] + screenWidth / 2f - titleTextView.getWidth() / 2f + titleTextView.getTranslationX());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bottom padding is forced to zero before every measure; the other sides are kept.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleTextView == null) {
            init();
        }
        titleTextView.setText(title);
        // The new text changes the title width, and only onLayout recomputes the centring offset.
        requestLayout();
    }

    @Override
    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    @Override
    public void setTitle(int resId) {
        titleTextView.setText(resId);
        requestLayout();
    }

}
