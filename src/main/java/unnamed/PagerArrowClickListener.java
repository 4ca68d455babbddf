/*
 * Click handler for a PagerTabStrip arrow that moves the strip's b by one item in a fixed
 * direction.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.PagerTitleStrip;

public final class PagerArrowClickListener implements View.OnClickListener {

    public final int direction;
    public final PagerTabStrip strip;

    public PagerArrowClickListener(PagerTabStrip pagerTabStrip, int i) {
        this.direction = i;
        this.strip = pagerTabStrip;
    }

    /**
     * Direction 0 steps b's current item back by one and any other value steps it forward, so item
     * 3 becomes 2 or 4.
     */
    @Override
    public final void onClick(View view) {
        PagerTitleStrip titleStrip;
        switch (this.direction) {
            case 0:
                titleStrip = this.strip;
                titleStrip.b.setCurrentItem(titleStrip.b.getCurrentItem() - 1);
                return;
            default:
                titleStrip = this.strip;
                titleStrip.b.setCurrentItem(titleStrip.b.getCurrentItem() + 1);
                return;
        }
    }
}
