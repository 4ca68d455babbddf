/*
 * Shrinks and fades pages as they move off center. Within one page of center, the scale drops to
 * no less than 0.85, alpha tracks the scale between 0.5 and 1, and translationX pulls the shrunken
 * page back toward center. Pages further away are made fully transparent.
 */
package fm.player.ui.player.flow;

import androidx.viewpager.widget.ViewPager;
import android.view.View;


public class ZoomOutPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: width 1000, height 2000 and position 0.1 give scaleFactor 0.9, vertMargin
            // 100, horzMargin 50 and translationX -50 + 50 = 0; alpha becomes 0.5 + 0.05 / 0.15 *
            // 0.5 ≈ 0.67.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
