/*
 * Lays out catalogue channels as tappable pill-shaped chips in a horizontally scrolling view,
 * using one row or two. setSubChannels picks what to show: the children of a non-leaf channel, or
 * the siblings of a leaf channel that has a parent, with the leaf's own chip hidden.
 * addSubChannels rebuilds both rows and colours each chip with the active theme's accent colours.
 * It stores each chip's CatalogueChannel as the view tag, which the shared click listener reads
 * back to notify the OnSubChannelClickListener. mRow1 and mRow2 are bound in onFinishInflate and
 * are used by every other method.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.CatalogueSubchannelsView2Binding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;

public class SubChannelsViewImpl extends HorizontalScrollView implements SubChannelsView {
    /**
     * True by default. In single-line mode every chip goes into mRow1.
     */
    private boolean mSingleLine = true;
    private OnSubChannelClickListener mOnSubChannelClickListener;
    private int mChildWidth;
    /**
     * Replaced only when a non-empty list is laid out, and cleared to null by setSubChannels when
     * there is nothing to show.
     */
    private ArrayList<CatalogueChannel> mSubchannels;

    LinearLayout mRow1;
    LinearLayout mRow2;

    public SubChannelsViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list does not clear the rows. It dims and disables the chips already there.
     */
    private void addSubChannels(ArrayList<CatalogueChannel> channels, boolean lazy) {
        if (channels != null) {
            mRow1.removeAllViews();
            mRow2.removeAllViews();

            int channelsSize = channels.size();
            // Split for two-line mode. With 5 channels, row1Size is 2. Because 5 > 2, row 2 is
            // made visible and totalInRow1 becomes 2 + 1 = 3 since 5 is odd, so row 1 gets 3 chips
            // and row 2 gets 2.
            int    row1Size = channelsSize / 2;

            // In single-line mode, totalInRow1 stays Integer.MAX_VALUE and the size test below can
            // never pass. Every index then lands in row 1, and row 2's visibility is left as it
            // was.
            int totalInRow1 = mSingleLine ? Integer.MAX_VALUE : channelsSize;

            if (channelsSize > (mSingleLine ? Integer.MAX_VALUE : row1Size)) {
                mRow2.setVisibility(View.VISIBLE);
                totalInRow1 = row1Size;

                if (channelsSize % 2 != 0) {
                    // Fill first line with one more element
                    totalInRow1 += 1;
                }

            }

            if (channelsSize > 0) {
                mSubchannels = channels;
                int size = channels.size();

                int accentSecondaryColor = ActiveTheme.getAccentSecondaryColor(getContext());
                int accentColor = ActiveTheme.getAccentColor(getContext());

                for (int i = 0; i < size; i++) {
                    CatalogueChannel catalogueTag = channels.get(i);
                    // Null entries are skipped but still use up their index, so they count toward
                    // the split between the rows.
                    if (catalogueTag != null) {
                        boolean goInRow1 = i < totalInRow1;

                        LinearLayout row = goInRow1 ? mRow1 : mRow2;

                        FrameLayout catalogueView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.catalogue_subchannel_item_2, row, false);
                        catalogueView.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentSecondaryColor));
                        // The tag is the only link between a chip and its channel.
                        // mOnClickListener and setSubChannels both read it back.
                        catalogueView.setTag(catalogueTag);
                        catalogueView.setClickable(true);
                        catalogueView.setOnClickListener(mOnClickListener);

                        TextView secondary = catalogueView.findViewById(R.id.normal);
                        secondary.setTextColor(accentColor);
                        secondary.setText(catalogueTag.channel.title());
                        if (goInRow1) {
                            mRow1.addView(catalogueView);
                        } else {
                            mRow2.addView(catalogueView);
                        }
                    }
                }
            }
            // The lazy path scrolls back to the start and plays the rows' layout animations.
            // Otherwise any running animation is cleared.
            if (lazy) {
                scrollTo(0, 0);
                mRow1.startLayoutAnimation();
                mRow2.startLayoutAnimation();
            } else {
                mRow1.clearAnimation();
                mRow2.clearAnimation();
            }

        } else {
            disableSubchannelsViews();
        }
    }

    private void addSubChannelsCarouselMoreButton() {
        Resources r = getResources();

        // Inflated with no parent and no tag, so the sibling loops in setSubChannels skip it. Its
        // click goes straight to onMore on the listener.
        FrameLayout chipLayoutMore = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.catalogue_subchannel_item_2, null);
        chipLayoutMore.setClickable(true);
        chipLayoutMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSubChannelClickListener.onMore();
            }
        });

        TextView moreTextView = (TextView) chipLayoutMore.findViewById(R.id.normal);
        moreTextView.setText(r.getString(R.string.catalogue_carousel_show_more).toUpperCase());

        mRow2.addView(chipLayoutMore);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until a listener is set. After forwarding the tapped channel, it
            // scrolls back to the first chip.
            if(mOnSubChannelClickListener != null) {
                CatalogueChannel catalogueTag = (CatalogueChannel) view.getTag();
                mOnSubChannelClickListener.onClick(catalogueTag);
                scrollTo(0, 0);
            }
        }
    };

    private void bindViews(CatalogueSubchannelsView2Binding binding) {
        mRow1 = binding.row1;
        mRow2 = binding.row2;
    }

    /**
     * Dims every chip in both rows to 0.7 alpha and removes its click handling. The chips stay in
     * place, and setSubChannels restores full alpha for sibling chips.
     */
    private void disableSubchannelsViews() {
        int childCount1 = mRow1.getChildCount();
        for (int i = 0; i < childCount1; i++) {
            View child = mRow1.getChildAt(i);
            child.setAlpha(0.7f);
            child.setClickable(false);
            child.setOnClickListener(null);
        }

        int childCount2 = mRow2.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            View child = mRow2.getChildAt(i);
            child.setAlpha(0.7f);
            child.setClickable(false);
            child.setOnClickListener(null);
        }
    }

    @Override
    public void disableSubchannels() {
        disableSubchannelsViews();
    }

    @Override
    public boolean hasSubchannels(CatalogueChannel catalogueChannel) {
        // Follows the same branches as setSubChannels. A non-leaf channel needs non-empty
        // subChannels. A leaf with a parent needs non-empty siblingChannels. A leaf without a
        // parent never has any.
        if (!catalogueChannel.isLeafChannel()) {
            return catalogueChannel.subChannels != null && !catalogueChannel.subChannels.isEmpty();
        }
        if (catalogueChannel.isLeafChannel() && catalogueChannel.parent != null) {
            return catalogueChannel.siblingChannels != null && !catalogueChannel.siblingChannels.isEmpty();
        } else {
            return false;
        }
    }

    @Override
    public void hideSubchannels() {
        setVisibility(View.GONE);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // The rows are null until this binding runs, so no chip method can be used before
        // inflation finishes.
        bindViews(CatalogueSubchannelsView2Binding.bind(this));
    }

    @Override
    public void setOnSubChannelClickListener(OnSubChannelClickListener onSubChannelClickListener) {
        mOnSubChannelClickListener = onSubChannelClickListener;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        this.mSingleLine = singleLine;
    }

    @Override
    public void setSubChannels(CatalogueChannel catalogueChannel) {
        // Made visible even on the fallback branch, which leaves both rows empty.
        setVisibility(View.VISIBLE);

        if (catalogueChannel != null && !catalogueChannel.isLeafChannel()) {
            // show subchannels
            addSubChannels(catalogueChannel.subChannels, false);
        } else if (catalogueChannel != null && catalogueChannel.isLeafChannel() && catalogueChannel.parent != null
                && catalogueChannel.siblingChannels != null) {
            // show siblings
            addSubChannels(catalogueChannel.siblingChannels, false);
            // Chips are matched to the current leaf with equals on the tag. The match has the
            // frame around its label hidden and stays non-clickable. Every other chip is brought
            // back to full alpha and given the click listener again.
            int childCount = mRow1.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mRow1.getChildAt(i);
                if (child instanceof FrameLayout && child.getTag() != null) {
                    boolean isVisible = !((CatalogueChannel) child.getTag()).equals(catalogueChannel);
                    View textView = child.findViewById(R.id.normal);
                    ((FrameLayout) textView.getParent()).setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    child.setAlpha(1.0f);
                    child.setClickable(isVisible);
                    child.setOnClickListener(isVisible ? mOnClickListener : null);
                }
            }
            childCount = mRow2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mRow2.getChildAt(i);
                if (child instanceof FrameLayout && child.getTag() != null) {
                    boolean isVisible = !((CatalogueChannel) child.getTag()).equals(catalogueChannel);
                    ((FrameLayout) child.findViewById(R.id.normal).getParent()).setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    child.setAlpha(1.0f);
                    child.setClickable(isVisible);
                    child.setOnClickListener(isVisible ? mOnClickListener : null);
                }
            }
        } else {
            // Reached for a null channel, a leaf with no parent, or a leaf with no sibling list. Both rows are emptied and
            // mSubchannels is reset.
            mRow1.removeAllViews();
            mRow2.removeAllViews();
            mSubchannels = null;
        }
    }
}
