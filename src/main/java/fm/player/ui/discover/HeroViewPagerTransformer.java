/*
 * Page transformer of the discover hero carousel, which shows the neighbouring pages at its sides:
 * a page shrinks by {@code scaleDelta} and moves by {@code translationXPx} (pulling the side pages
 * in) as it leaves the centre, and can fade by {@code alphaDelta} and sink by {@code elevationDelta}.
 */
package fm.player.ui.discover;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class HeroViewPagerTransformer implements ViewPager.PageTransformer {

    private final float mScaleDelta;
    private final float mTranslationXPx;
    private final float mAlphaDelta;
    private final float mElevationDelta;

    public HeroViewPagerTransformer(float scaleDelta, float translationXPx, float alphaDelta, float elevationDelta) {
        mScaleDelta = scaleDelta;
        mTranslationXPx = translationXPx;
        mAlphaDelta = alphaDelta;
        mElevationDelta = elevationDelta;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is 0 for the centred page and -1 or 1 for its neighbours; it is relative to the
        // pager's padded width, so the side pages start a little off 1 and are capped there.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - mScaleDelta * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(mTranslationXPx * position);
        page.setAlpha(1f - mAlphaDelta * offset);
        page.setTranslationZ(-mElevationDelta * offset);
    }
}
