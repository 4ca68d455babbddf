/*
 * Builds a rounded, raised card with an icon and a title, both read from XML attributes while the
 * view is built. Every constructor goes through init, which reads the attributes, inflates the
 * child layout into the card, fills the children, and then sets the outline, themed background and
 * elevation. The layout editor preview skips the theme lookup.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ImportItemCardViewBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class ImportItemCardView extends FrameLayout {

    ImageView mIcon;

    TextView mTitle;

    private void bindViews(ImportItemCardViewBinding binding) {
        mIcon = binding.icon;
        mTitle = binding.title;
    }

    public ImportItemCardView(Context context) {
        super(context);
        init(context, null);
    }

    public ImportItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImportItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * attrs is null when the view is built in code, so every attribute falls back to its default:
     * a null title and 0 padding.
     */
    private void init(Context context, AttributeSet attrs) {
        boolean isInEditMode = isInEditMode();

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ImportItemCardView, 0, 0);

        // Get attributes
        String title = ta.getString(R.styleable.ImportItemCardView_iicv_title);
        // -1 is the fallback when no icon attribute is set, and it is checked below so
        // setImageResource only ever gets a real id.
        int iconResId = ta.getResourceId(R.styleable.ImportItemCardView_iicv_icon, -1);
        int padding = ta.getDimensionPixelSize(R.styleable.ImportItemCardView_iicv_iconPadding, 0);

        ta.recycle();

        // Set min height
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.import_item_card_view_min_height));

        // Inflate views
        ImportItemCardViewBinding binding = ImportItemCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The children exist only after this inflate attaches them to the card, so mIcon and
        // mTitle cannot be used earlier in init.
        bindViews(binding);

        if (iconResId != -1) {
            mIcon.setImageResource(iconResId);
        }
        mIcon.setPadding(padding, padding, padding, padding);
        mTitle.setText(title);

        // Setup background and rounded corners
        final int radius = getResources().getDimensionPixelSize(R.dimen.import_item_card_view_rounded_corners_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is inset by half the radius on the left and right but spans the full
                // height. For example, with a 24 px radius on a 300 px wide card it runs from x=12
                // to x=288, so the shadow sits just inside the card's sides.
                outline.setRoundRect(radius/2, 0, view.getWidth() - radius/2, view.getHeight(), radius);
                outline.setAlpha(0.5f);
            }
        });

        // In the layout editor the ActiveTheme lookup is replaced by -1 as the color, and the
        // elevation below uses a fixed 32 instead of converting 16 dp.
        setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_12dp, isInEditMode ? -1 : ActiveTheme.getBackgroundColor(context)));

        // Setup elevation
        setElevation(isInEditMode? 32.0f: UiUtils.dpToPx(context, 16.0f));
    }
}
