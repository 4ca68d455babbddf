/*
 * A list row for a search result that shows a channel's title and opens that channel in the
 * catalogue screen when tapped. Inflation runs onFinishInflate, which stores the title view and
 * applies the theme background. bindChannel writes to that stored view, so it must only be called
 * after inflation.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.ChannelPage;
import fm.player.databinding.SearchChannelItemBinding;
import fm.player.ui.themes.ActiveTheme;

public class SearchChannelItem extends LinearLayout {

    private static final String TAG = "SearchChannelListItemVi";


    /**
     * Null until onFinishInflate runs, then set from the view binding.
     */
    TextView mChannelTitle;

    public SearchChannelItem(Context context) {
        super(context);
    }

    public SearchChannelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchChannelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchChannelItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void bindViews(SearchChannelItemBinding sib) {
        mChannelTitle = sib.channelTitle;
    }

    public void bindChannel(CatalogueChannel catalogueChannel) {

        String title = catalogueChannel.channel.title();
        mChannelTitle.setText(title);
        // The tap opens the adjusted channel returned here, not the one passed in. Its style is
        // reset to the default before the intent is built.
        final CatalogueChannel channelTempFinal = SearchUtils.adjustSubChannelForOpening(getContext(), catalogueChannel);
        channelTempFinal.channelStyle = ChannelPage.newDefaultChannelStyle();

        // Each call replaces the previous listener, so a reused row opens only the channel it was
        // last bound to.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openChannelIntent = CatalogueNewActivity.createIntentOpenCatalogueChannelFromSearch(getContext(), channelTempFinal);
                getContext().startActivity(openChannelIntent);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding here rather than in a constructor means the child views already exist when they
        // are looked up.
        SearchChannelItemBinding sib = SearchChannelItemBinding.bind(this);

        bindViews(sib);

        // change colors according to theme
        setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
    }
}
