/*
 * A rounded button filled with the theme's accent colour, with a title, an optional icon before
 * it and an arrow after it (sign in, sign up, confirm ...). The title comes from setTitle or from
 * the layout's android:text. Subclasses restyle it by overriding init, which builds the children.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.RoundedActionButtonBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;

/**
 * Subclasses restyle the button through init and the protected child fields, which init assigns.
 */
public class RoundedActionButton extends FrameLayout {

    /**
     * Assigned in init from the inflated binding; subclasses may use them after init has run.
     */
    protected ImageView mIcon;
    protected TextView mTitle;
    protected ImageViewTintBodyText1Color mArrowIcon;

    public RoundedActionButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Called from every constructor. An override therefore runs during the super constructor,
     * before the subclass's own field initialisers.
     */
    public void init(Context context, AttributeSet attrs) {
        RoundedActionButtonBinding binding = RoundedActionButtonBinding.inflate(LayoutInflater.from(context), this, true);
        mIcon = binding.icon;
        mTitle = binding.title;
        mArrowIcon = binding.iconRight;
        // The leading icon stays hidden until setIcon supplies one.
        mIcon.setVisibility(View.GONE);
        if (attrs != null) {
            // Reads only android:text. Without that attribute getText returns null, and the title
            // is left empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mTitle.setText(a.getText(0));
            a.recycle();
        }
        // The layout editor preview stops here and keeps the layout's default colours.
        if (isInEditMode()) {
            return;
        }
        int accentColor = ActiveTheme.getAccentColor(context);
        // The title and arrow colour is derived from the accent fill by ColorUtils.
        int textColor = ColorUtils.getColoredButtonTextColor(context, accentColor);
        // The content background is the 12dp rounded shape tinted with the accent colour.
        binding.content.setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_12dp, accentColor));
        mTitle.setTextColor(textColor);
        mArrowIcon.tint(textColor);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * Showing an icon also makes it visible; this class never hides it again.
     */
    public void setIcon(int iconRes) {
        mIcon.setImageResource(iconRes);
        mIcon.setVisibility(View.VISIBLE);
    }
}
