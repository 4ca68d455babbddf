/*
 * A settings row that inflates its layout into itself, with a title, an optional description, an
 * optional leading icon and a button. Every constructor goes through init, which reads the
 * SettingsItemView attributes, inflates and binds, places the icon, fills in the texts and sets a
 * pressable background. Callers then hook up the button with setButtonClickListener and can change
 * the button title and description later.
 */
package fm.player.ui.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import fm.player.R;
import fm.player.databinding.SettingsItemViewButtonBinding;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;
import fm.player.ui.utils.UiUtils;

public class SettingsItemViewButton extends RelativeLayout {

    TextView mTitle;
    TextView mDescription;
    ButtonFlatTintSecondaryAccentColor mButton;

    public SettingsItemViewButton(Context context) {
        super(context);
        init(context, null);
    }

    private void bindViews(SettingsItemViewButtonBinding binding) {
        mTitle = binding.title;
        mDescription = binding.description;
        mButton = binding.button;
    }

    public SettingsItemViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsItemViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With attrs null (one-argument constructor), every lookup returns its default: null strings,
     * iconRes -1 and padding 0.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        String titleText = a.getString(R.styleable.SettingsItemView_siv_title);
        String descriptionText = a.getString(R.styleable.SettingsItemView_siv_description);
        String buttonTitleText = a.getString(R.styleable.SettingsItemView_siv_buttonTitle);
        // -1 marks no icon, since a real resource id never has that value.
        int iconRes = a.getResourceId(R.styleable.SettingsItemView_siv_icon, -1);
        int iconPadding = a.getDimensionPixelSize(R.styleable.SettingsItemView_siv_iconPadding, 0);
        // Values are copied out first because the TypedArray must not be used after recycle.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the returned view is this row itself, so binding against it
        // finds the inflated children.
        View view = inflater.inflate(R.layout.settings_item_view_button, this , true);

        bindViews(SettingsItemViewButtonBinding.bind(view));

        // When an icon is set, the title block is moved off the parent's start edge and placed
        // after the icon so the two don't overlap; the icon gets equal padding on all sides.
        if (iconRes != -1) {
            AppCompatImageView icon = (AppCompatImageView) findViewById(R.id.icon);
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);

            View titleContainer = findViewById(R.id.title_description_container);
            RelativeLayout.LayoutParams titleContainerParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            titleContainerParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            titleContainerParams.addRule(RelativeLayout.END_OF, icon.getId());
        }

        mTitle.setText(titleText);
        // A null or empty description hides the view so it takes no space.
        if (!TextUtils.isEmpty(descriptionText)) {
            mDescription.setText(descriptionText);
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        mButton.setText(buttonTitleText);

        // The theme's selectableItemBackground gives the row the standard press feedback; the
        // UiUtils call comes after it so it can change that background.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        UiUtils.setSelectableBackgroundIfDarkBackground(context, this, false);
    }

    public void setButtonClickListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setButtonTitle(@StringRes int resid) {
        mButton.setText(resid);
    }

    /**
     * This resource version always shows the description, even for an empty string; the text
     * version below hides it for null or empty text.
     */
    public void setDescription(@StringRes int resid) {
        mDescription.setText(resid);
        mDescription.setVisibility(View.VISIBLE);
    }

    public void setDescription(CharSequence text) {
        mDescription.setText(text);
        mDescription.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }
}
