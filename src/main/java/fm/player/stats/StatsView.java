/*
 * A vertical layout that stacks stats cards and keeps its own list of them next to its child
 * views. addStatsView and removeStatsView update the list and the children together, and the list
 * is what animateStatsViewsEnter and setActionButtonsColor walk. checkEmpty adds a placeholder
 * once the layout has no children at all. formatNumber uses the locale read from preferences when
 * the view is built.
 */
package fm.player.stats;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.customviews.StatsCardView;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class StatsView extends LinearLayout {
    private static final String TAG = "StatsView";

    /**
     * Cards in the order they were added, which sets their animation stagger order; the empty
     * placeholder is a child but is never in this list.
     */
    private ArrayList<StatsCardView> mStatsViews;
    /**
     * Stays null when no custom locale is stored, so formatNumber then falls back to the default
     * locale.
     */
    private Locale mLocale;

    public StatsView(Context context) {
        super(context);
        init();
    }

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Point getDisplaySize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Every constructor calls this, so the list and the locale always exist before any public
     * method runs.
     */
    private void init() {
        mStatsViews = new ArrayList<>();
        setOrientation(VERTICAL);

        String customLocale = PrefUtils.getCustomLocale(getContext());

        if (!TextUtils.isEmpty(customLocale)) {
            // A value such as "pt_BR" splits into language "pt" and country "BR"; any parts after
            // the second are ignored.
            String [] loc = customLocale.split("_");
            if (loc.length > 1) {
                mLocale = new Locale(loc[0], loc[1]);
            } else {
                mLocale = new Locale(customLocale);
            }
        }
    }

    // Sizes the empty view to the screen height left after status bar, toolbar and bottom navigation
    private void sizeEmptyScreenView(View emptyView, int screenHeight, int statusBarSize) {
        // For example, a 1920 px screen minus a 63 px status bar, a 168 px toolbar and a 147 px
        // bottom bar leaves 1542 px for the placeholder.
        int height =  screenHeight - statusBarSize - getResources().getDimensionPixelSize(R.dimen.toolbar_size) - UiUtils.getBottomNavigationHeight(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(params);
    }

    public void addStatsView(StatsCardView statsView) {
        mStatsViews.add(statsView);
        addView(statsView);
    }

    /**
     * Slides each card in from one full view width to the left. Each slide lasts 250 ms and starts
     * 50 ms after the previous card, so the third card (i = 2) starts at 100 ms.
     */
    public void animateStatsViewsEnter() {
        if(!mStatsViews.isEmpty()) {
            int width = getWidth();
            // Width is 0 before the first layout pass, so no animation runs then.
            if (width > 0) {
                int len = mStatsViews.size();
                for (int i = 0; i < len; i++) {
                    View view = mStatsViews.get(i);
                    Animation translate = new TranslateAnimation(Animation.ABSOLUTE, -width, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
                    translate.setDuration(250);
                    translate.setStartOffset(i * 50);

                    // INVISIBLE cards are made visible for the slide, while GONE cards stay
                    // hidden.
                    if (view.getVisibility() != View.GONE)
                        view.setVisibility(View.VISIBLE);

                    view.startAnimation(translate);
                }
            }
        }
    }

    /**
     * Counts all children, not just the tracked cards. After the placeholder is added it is itself
     * a child, so later calls return false and add no second placeholder.
     */
    public boolean checkEmpty() {
        if (getChildCount() == 0) {
            // It is inflated with no parent, so its height is set later by sizeEmptyScreenView.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_screen, null);
            emptyView.findViewById(R.id.empty_screen_subtitle).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_screen_button).setVisibility(View.GONE);
            TextView title = (TextView) emptyView.findViewById(R.id.empty_screen_title);
            title.setText(R.string.episodes_empty_title);

            int screenHeight = getDisplaySize().y;
            // Its height is set in this callback, once the status bar height is known, from the
            // display height read just before.
            UiUtils.getStatusBarHeight(getContext(), emptyView,
                    statusBarHeight -> sizeEmptyScreenView(emptyView, screenHeight, statusBarHeight));

            // Top and bottom padding are cleared so the placeholder's computed height fits the
            // visible area.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);

            addView(emptyView);
            return true;
        }
        return false;
    }

    /**
     * Builds a new formatter on each call. 1234567 becomes "1,234,567" in an English locale and
     * "1.234.567" in German.
     */
    public String formatNumber(int number) {
        NumberFormat nf;
        if (mLocale != null)
            nf = NumberFormat.getInstance(mLocale);
        else
            nf = NumberFormat.getInstance();

        return nf.format(number);
    }

    /**
     * Returns the live list. Changing it directly leaves the child views out of step with it.
     */
    public ArrayList<StatsCardView> getStatsViews() {
        return mStatsViews;
    }

    /**
     * Removes the card from both the list and the layout, matching addStatsView.
     */
    public void removeStatsView(StatsCardView statsView) {
        mStatsViews.remove(statsView);
        removeView(statsView);
    }

    public void setActionButtonsColor(int color) {
        for (StatsCardView sv : mStatsViews) {
            sv.setLearnMoreButtonColor(color);
        }
    }
}
