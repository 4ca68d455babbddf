/*
 * A single Function1 type that calls one of four attach helpers on a SearchTrumpetCarouselView.
 * The integer given at construction picks the helper: 0 for the container, 1 for the icon, 2 for
 * the title and any other value for the list. The argument is cast to the view type that helper
 * takes, so a mismatched pair throws ClassCastException. The helper's return value is passed
 * straight back.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torverel.trumpet.ui.icon.TrumpetIconView;

import fm.player.catalogue2.search.SearchTrumpetCarouselView;

import kotlin.jvm.functions.Function1;

public final class SearchCarouselFunction implements Function1 {
    public final int $r8$classId;
    public final SearchTrumpetCarouselView f$0;

    public SearchCarouselFunction(SearchTrumpetCarouselView searchTrumpetCarouselView, int i) {
        this.$r8$classId = i;
        this.f$0 = searchTrumpetCarouselView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        SearchTrumpetCarouselView searchTrumpetCarouselView = this.f$0;
        switch (i) {
            case 0:
                return SearchTrumpetCarouselView.attachContainer$lambda$0(searchTrumpetCarouselView, (LinearLayout) obj);
            case 1:
                return SearchTrumpetCarouselView.attachIcon$lambda$2(searchTrumpetCarouselView, (TrumpetIconView) obj);
            case 2:
                return SearchTrumpetCarouselView.attachTitle$lambda$1(searchTrumpetCarouselView, (TextView) obj);
            // Any selector other than 0, 1 or 2 lands here and is treated as a RecyclerView.
            default:
                return SearchTrumpetCarouselView.attachList$lambda$3(searchTrumpetCarouselView, (RecyclerView) obj);
        }
    }
}
