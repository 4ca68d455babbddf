/*
 * Builds a settings-menu entry: a rounded, gradient-backed icon beside a title and an optional
 * description. All of its content comes from XML attributes, read once at construction, and there
 * are no setters for changing it later. In the layout editor's preview it uses fixed sizes and
 * colours instead of the runtime theme.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.SettingsMainScreenButtonBinding;
import fm.player.ui.themes.ActiveTheme;

public class SettingsMainScreenButton extends LinearLayout {

    ImageView mIcon;
    TextView mTitle;
    TextView mDescription;

    public SettingsMainScreenButton(Context context) {
        super(context);
        init(context, null);
    }

    public SettingsMainScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsMainScreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void bindViews(SettingsMainScreenButtonBinding binding) {
        mIcon = binding.icon;
        mTitle = binding.title;
        mDescription = binding.description;
    }

    /**
     * Reads the custom attributes first and recycles the TypedArray before inflating, since the
     * values are only needed as plain locals.
     */
    private void init(Context context, AttributeSet attrs) {
        boolean isInEditMode = isInEditMode();

        TypedArray ans = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SettingsMainScreenButton,
                0, 0);

        String description;
        String title;
        int icon;
        int padding;

        title = ans.getString(R.styleable.SettingsMainScreenButton_smsb_title);
        description = ans.getString(R.styleable.SettingsMainScreenButton_smsb_description);
        // -1 marks "no icon attribute", and the image is then left unset. Padding falls back to
        // the shared dimension when the attribute is absent.
        icon = ans.getResourceId(R.styleable.SettingsMainScreenButton_smsb_icon, -1);
        padding = ans.getDimensionPixelSize(R.styleable.SettingsMainScreenButton_smsb_iconPadding,
                                            getResources().getDimensionPixelSize(R.dimen.settings_main_screen_button_icon_padding));
        ans.recycle();

        setOrientation(HORIZONTAL);
        // In edit mode, a fixed 96px minimum height and a colour resource are used in place of the
        // runtime dimension and ActiveTheme.
        setMinimumHeight(isInEditMode ? 96 : getResources().getDimensionPixelSize(R.dimen.settings_main_screen_button_min_height));
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // inflate layout
        SettingsMainScreenButtonBinding binding = SettingsMainScreenButtonBinding.bind(LayoutInflater.from(context).inflate(R.layout.settings_main_screen_button, this, true));
        bindViews(binding);

        mIcon.setPadding(padding, padding, padding, padding);

        if (icon != -1) {
            mIcon.setImageResource(icon);
        }

        // The gradient goes from transparent at top-left to the secondary accent at bottom-right.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.TRANSPARENT, isInEditMode ? getResources().getColor(R.color.primary_color_2) : ActiveTheme.getAccentSecondaryColor(context)});
        gradient.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.settings_main_screen_button_icon_rounded_corners_radius));
        mIcon.setBackground(gradient);

        mTitle.setText(title);

        // A null or empty description hides its view, so the title sits alone in the row.
        if (!TextUtils.isEmpty(description)) {
            mDescription.setText(description);
            mDescription.setVisibility(VISIBLE);
        } else {
            mDescription.setVisibility(GONE);
        }
    }
}
