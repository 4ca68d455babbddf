/*
 * Moves a tab indicator drawable between two tab title views as fraction goes from 0 to 1. Its top
 * and bottom are kept, and only its left, right and, in one mode, alpha change. Kind 0 slides the
 * indicator with eased edges; any other kind fades it out at the current tab and in at the next.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.a {
    public final int kind;

    @Override
    public final void b(TabLayout tabs, View currentTitle, View nextTitle, float fraction, Drawable viewIndicator) {
        switch (this.kind) {
            case 0: {
                RectF currentRect = a(tabs, currentTitle);
                RectF nextRect = a(tabs, nextTitle);

                float t1;
                float t2;
                // The edge facing the direction of travel uses sin, which moves early, and the
                // trailing edge uses 1 - cos, which moves late. At fraction 0.5 they are about
                // 0.71 and 0.29 of the way, so the indicator stretches mid-move.
                if (currentRect.left < nextRect.left) {
                    t1 = (float)(1.0D - Math.cos((double)fraction * 3.141592653589793D / (double)2.0F));
                    t2 = (float)Math.sin((double)fraction * 3.141592653589793D / (double)2.0F);
                } else {
                    t1 = (float)Math.sin((double)fraction * 3.141592653589793D / (double)2.0F);
                    t2 = (float)(1.0D - Math.cos((double)fraction * 3.141592653589793D / (double)2.0F));
                }

                viewIndicator.setBounds(LerpMath.lerpInt(t1, (int)currentRect.left, (int)nextRect.left), viewIndicator.getBounds().top, LerpMath.lerpInt(t2, (int)currentRect.right, (int)nextRect.right), viewIndicator.getBounds().bottom);
                break;
            }
            default: {
                // The jump happens at 0.5. Before it, the indicator stays on the current tab with
                // alpha running from 1 to 0. After it, the indicator sits on the next tab with
                // alpha running from 0 to 1. Fraction 0.25 gives alpha 0.5, drawn as 127.
                RectF nextRect = fraction < 0.5F ? a(tabs, currentTitle) : a(tabs, nextTitle);
                float alpha = fraction < 0.5F ? LerpMath.lerpRange(1.0F, 0.0F, 0.0F, 0.5F, fraction) : LerpMath.lerpRange(0.0F, 1.0F, 0.5F, 1.0F, fraction);
                viewIndicator.setBounds((int)nextRect.left, viewIndicator.getBounds().top, (int)nextRect.right, viewIndicator.getBounds().bottom);
                viewIndicator.setAlpha((int)(255.0F * alpha));
            }
        }

    }

    public TabIndicatorAnimator(int kind) {
        this.kind = kind;
    }
}
