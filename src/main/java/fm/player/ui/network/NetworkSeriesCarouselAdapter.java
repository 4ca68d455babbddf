/*
 * The series carousels of a network's page; they work as the app's other series carousels.
 */
package fm.player.ui.network;

import android.content.Context;

import fm.player.ui.customviews.SeriesCarouselRecyclerAdapter;

public class NetworkSeriesCarouselAdapter extends SeriesCarouselRecyclerAdapter {

    public NetworkSeriesCarouselAdapter(Context context, int itemSize, int listHorizontalPadding, int itemRightMargin, String parentCategoryTitle) {
        super(context, itemSize, listHorizontalPadding, itemRightMargin, parentCategoryTitle);
    }
}
