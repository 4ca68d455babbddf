/*
 * Feeds the ZenDen header's looping pager with one background image per sound. Each page is an
 * ImageView. To bind a page, the adapter wraps the sound as an Episode, so the image loader can be
 * given the wrapper's series id along with the sound's own image URL.
 */
package fm.player.zenden.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Episode;
import fm.player.ui.customviews.LoopingPagerAdapter;
import fm.player.zenden.ZenDenEpisodeWrapper;
import fm.player.zenden.models.ZenDenSound;

import java.util.ArrayList;

public class ZenDenHeaderViewAdapter extends LoopingPagerAdapter<ZenDenSound> {

    
    /**
     * Passes the list straight to LoopingPagerAdapter. The meaning of the true flag belongs to
     * that base class.
     */
    public ZenDenHeaderViewAdapter(Context context, ArrayList<ZenDenSound> itemList) {
        super(context, itemList, true);
    }

    @Override
    public View inflateView(int viewType, ViewGroup parent, int listPosition) {
        // The cast requires the item layout's root to be an ImageView, or a ClassCastException is
        // thrown here.
        return (ImageView) LayoutInflater.from(context).inflate(R.layout.zen_den_header_view_pager_item, parent, false);
    }
    
    @Override
    public void bindView(View view, int listPosition, int viewType) {

        ZenDenSound sound = getItem(listPosition);

        // Accepts either the ImageView itself or a container holding one with id background_image,
        // so bindView keeps working if the item layout gains a wrapper.
        ImageView imageBg = null;
        if (view instanceof ImageView) {
            imageBg = (ImageView) view;
        } else {
            imageBg = (ImageView) view.findViewById(R.id.background_image);
        }

        // A fresh wrapper is made on every bind. It is used here only for series.id.
        Episode episode = new ZenDenEpisodeWrapper(context, sound);

        ImageFetcher.getInstance(context).loadImageEpisode(episode.series.id, null, null, null, imageBg, null, null, sound.imageURL, true);
    }
}
