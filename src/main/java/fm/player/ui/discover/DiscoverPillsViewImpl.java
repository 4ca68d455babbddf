/*
 * Horizontal scroller holding two rows of pills: a general row and a catalogue-channels row. Both
 * rows are looked up through view binding once inflation finishes, and until then every method
 * that touches them would hit null fields. addPills and addCatalogueChannelsPills replace a row's
 * contents wholesale. Because layout direction is forced left-to-right, right-to-left languages
 * get their start position by scrolling to the right end after pills are added.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import fm.player.common.LanguagesHelper;
import fm.player.databinding.DiscoverPillsViewBinding;

import java.util.ArrayList;

public class DiscoverPillsViewImpl extends HorizontalScrollView implements DiscoverPillsView {
    private static final String TAG = "DiscoverPillsViewImpl";

    public LinearLayout mContentVarious;
    public LinearLayout mCatalogueChannels;
    private float xDistance, yDistance, lastX, lastY;

    public DiscoverPillsViewImpl(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public DiscoverPillsViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiscoverPillsViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverPillsViewImpl(Context context) {
        super(context);
    }

    /**
     * Runs only from onFinishInflate, so a view built in code without inflation keeps the default
     * scroll-bar, viewport and direction settings.
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
        // Lets the content stretch to the scroller's full width when the pills are narrower than
        // the screen.
        setFillViewport(true);

        // Force layout direction to be always left-to-right.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // setup views
        DiscoverPillsViewBinding pillsViewBinding = DiscoverPillsViewBinding.bind(this);
        // Must come before any addPills call, since mContentVarious and mCatalogueChannels stay
        // null until bound here.
        bindViews(pillsViewBinding);

        // setup
        init();
    }

    @Override
    public void addPills(ArrayList<FrameLayout> pillsViews) {
        // Clearing first makes each call a full replacement, so calling it twice with the same
        // list does not duplicate pills.
        mContentVarious.removeAllViews();

        // Unlike the catalogue variant, this loop has no null check, so pillsViews must be
        // non-null.
        for (int i = 0; i < pillsViews.size(); i++) {
            mContentVarious.addView(pillsViews.get(i));
        }

        // if current language is rtl we should scroll the horizontal scroll view to the right
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            // this will scroll to the right
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted with a 10 ms delay so the newly added pills can be laid out first;
                    // scrolling before layout would not reach the real right end.
                    fullScroll(FOCUS_RIGHT);
                }
            }, 10);
        }
    }

    @Override
    public void addCatalogueChannelsPills(ArrayList<FrameLayout> pillsViews) {
        mCatalogueChannels.removeAllViews();

        // A null list leaves the catalogue row empty after the clear above.
        if(pillsViews != null) {
            for (int i = 0; i < pillsViews.size(); i++) {
                mCatalogueChannels.addView(pillsViews.get(i));
            }
        }
    }

    @Override
    public void setPillsOnTouchListener(View.OnTouchListener listener) {
        // Attaches the listener to the whole scroller rather than to individual pills.
        setOnTouchListener(listener);
    }

    @Override
    public LinearLayout getContentView() {
        return mContentVarious;
    }

    @Override
    public LinearLayout getCatalogueChannelsContentView() {
        return mCatalogueChannels;
    }

    @Override
    public void hidePills() {
        mContentVarious.setVisibility(GONE);
    }

    @Override
    public void hideCatalogueChannelsPills() {
        mCatalogueChannels.setVisibility(GONE);
    }

    private void bindViews(DiscoverPillsViewBinding binding) {
        mContentVarious = binding.contentVarious;
        mCatalogueChannels = binding.catalogueChannels;
    }
}
