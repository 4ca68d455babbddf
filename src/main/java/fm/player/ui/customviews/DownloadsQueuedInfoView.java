/*
 * Shows the queued-downloads header with a count and an expand or collapse arrow, and lets the
 * user toggle whether queued downloads are shown. Construction inflates the header layout, binds
 * its views, and picks the arrow from the stored show-queued preference at that moment. A tap
 * flips that preference and posts the new value on the default EventBus so that other components
 * can react. Callers push the current count in through updateQueued.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

public class DownloadsQueuedInfoView extends FrameLayout {

    private static final String TAG = DownloadsQueuedInfoView.class.getSimpleName();

    @Bind(R.id.divider)                         View mDivider;
    @Bind(R.id.expandable_header_title)         TextView mText;

    /**
     * Holds the last count passed to updateQueued, and that count is used only inside that method.
     */
    private int mQueuedCount;

    public DownloadsQueuedInfoView(Context context) {
        super(context);
        init(context);
    }

    public DownloadsQueuedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadsQueuedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DownloadsQueuedInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Every constructor calls this. The layout is inflated with this frame as its root, so its
     * children join this view, and binding must come next because mText is used a few lines below.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.episode_item_queued_header, this);
        ButterKnife.bind(this, view);

        boolean showQueued = PrefUtils.isDownloadsShowQueued(getContext());

        // Both arrows are tinted with the theme's body text colour so they match the title text.
        Drawable iconCollapseDrawable = getResources().getDrawable(R.drawable.block_collapse_white);
        iconCollapseDrawable = ImageUtils.getColoredDrawable(iconCollapseDrawable, ColorUtils.getThemedColor(context, R.attr.themedBodyText1Color));

        Drawable iconExpandDrawable = getResources().getDrawable(R.drawable.block_expand_white);
        iconExpandDrawable = ImageUtils.getColoredDrawable(iconExpandDrawable, ColorUtils.getThemedColor(context, R.attr.themedBodyText1Color));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On JELLY_BEAN_MR1 and later, the arrow is set as the end drawable, which sits on the
            // left in right-to-left layouts; older versions fall back to the right side.
            mText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, !showQueued ? iconExpandDrawable : iconCollapseDrawable, null);
        } else {
            mText.setCompoundDrawablesWithIntrinsicBounds(null, null, !showQueued ? iconExpandDrawable : iconCollapseDrawable, null);
        }
    }


    /**
     * Reads the preference, stores its negation and posts that same negated value; for example, a
     * stored true becomes false and the event carries false.
     */
    @OnClick(R.id.expandable_header_title)
    void queued() {
        boolean showQueued = PrefUtils.isDownloadsShowQueued(getContext());
        PrefUtils.setDownloadsShowQueued(getContext(), !showQueued);
        EventBus.getDefault().post(new Events.DownloadsShowQueuedEvent(!showQueued));
    }

    /**
     * For a count above zero, the count fills the queued_episodes_count key of the string
     * resource, so 3 gives the text with 3 in it. A count of zero or less leaves the current text
     * as it is.
     */
    public void updateQueued(int queued) {
        mQueuedCount = queued;

        if (mQueuedCount > 0) {
            mText.setText(Phrase.from(getResources().getString(R.string.download_info_queued_downloading))
                    .put("queued_episodes_count",  mQueuedCount)
                    .format());
        }
    }
}
