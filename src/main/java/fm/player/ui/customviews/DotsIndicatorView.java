/*
 * A horizontal row of clickable dot images used as a position indicator. setDotsCount creates the
 * dots; selectPosition retints each one with the selected or unselected colour. Clicking a dot
 * selects it and then notifies the listener. Both colours are the raw int 1 until set, and each
 * colour setter reapplies the selection at the stored position.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DotsIndicatorView extends LinearLayout {

    /**
     * Passed straight through as a colour int.
     */
    public static final int DEFAULT_COLOR = 1;
    int selectedDotColor = DEFAULT_COLOR;
    int unselectedDotColor = DEFAULT_COLOR;
    private List<ImageView> mDots;
    private int mSlideCount;
    private int mCurrentposition;
    DotSelectionListener mSelectionListener;

    public DotsIndicatorView(Context context) {
        super(context);
        init();
    }

    public DotsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotsIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        mDots = new ArrayList<>();
    }

    public void selectPosition(int position) {
        mCurrentposition = position;

        // Covers the first mSlideCount entries of mDots. Before setDotsCount it loops zero times,
        // and a position outside the range leaves every dot unselected.
        for(int i = 0; i < mSlideCount; i++) {
            Drawable drawableInactive = ImageUtils.getColoredDrawable(getContext().getDrawable(R.drawable.indicator_dot), i == mCurrentposition ? selectedDotColor : unselectedDotColor);
            mDots.get(i).setImageDrawable(drawableInactive);
        }
    }

    public void setDotsCount(int slideCount) {
        mSlideCount = slideCount;

        // Appends to the layout and the list without removing dots added earlier.
        for(int i=0;i<slideCount;i++) {
            ImageView imageView = new ImageView(getContext());
            // Shown untinted until selectPosition runs.
            imageView.setImageDrawable(getContext().getDrawable(R.drawable.indicator_dot));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            final int position = i;

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dots are recoloured before the listener hears of the click.
                    selectPosition(position);

                    if (mSelectionListener != null) {
                        mSelectionListener.onSelected(position);
                    }
                }
            });

            addView(imageView, params);

            mDots.add(imageView);
        }
    }

    public void setSelectedIndicatorColor(int color) {
        selectedDotColor = color;
        // Reapplies the colours at the stored position, which starts at 0.
        selectPosition(mCurrentposition);
    }

    public void setSelectionListener(DotSelectionListener selectionListener) {
        mSelectionListener = selectionListener;
    }

    public void setUnselectedIndicatorColor(int color) {
        unselectedDotColor = color;
        selectPosition(mCurrentposition);
    }

    public interface DotSelectionListener {

        void onSelected(int postion);
    }
}
