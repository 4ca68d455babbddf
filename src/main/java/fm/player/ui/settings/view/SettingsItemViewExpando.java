/*
 * A settings row with a title, an optional description, an optional leading icon and an action
 * slot. Its constructors call init, which reads the SettingsItemView attributes, inflates the
 * expando layout into this view and binds the fields. After that, callers update the texts, fill
 * the action slot with an upgrade prompt through showUpgrade, or recolour the texts and icons with
 * tintContent.
 */
package fm.player.ui.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import fm.player.R;
import fm.player.databinding.SettingsItemViewExpandoBinding;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.UiUtils;

public class SettingsItemViewExpando extends RelativeLayout {

    TextView mTitle;
    TextView mDescription;
    /**
     * Container whose children showUpgrade replaces.
     */
    FrameLayout mActionView;

    public SettingsItemViewExpando(Context context) {
        super(context);
        init(context, null);
    }

    private void bindViews(SettingsItemViewExpandoBinding binding) {
        mTitle = binding.title;
        mDescription = binding.description;
        mActionView = binding.actionView;
    }

    public SettingsItemViewExpando(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsItemViewExpando(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs may be null here; the lookups then give null texts, iconRes -1 and padding 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        String titleText = a.getString(R.styleable.SettingsItemView_siv_title);
        String descriptionText = a.getString(R.styleable.SettingsItemView_siv_description);
        int iconRes = a.getResourceId(R.styleable.SettingsItemView_siv_icon, -1);
        int iconPadding = a.getDimensionPixelSize(R.styleable.SettingsItemView_siv_iconPadding, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.settings_item_view_expando, this, true);

        bindViews(SettingsItemViewExpandoBinding.bind(view));

        // -1 means no icon; otherwise the icon is shown and the title block is anchored after it
        // instead of at the parent's start.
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
        if (!TextUtils.isEmpty(descriptionText)) {
            mDescription.setText(descriptionText);
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }

        // The theme's selectableItemBackground gives press feedback; the UiUtils call afterwards
        // can change it.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        UiUtils.setSelectableBackgroundIfDarkBackground(context, this, false);
    }

    public CharSequence getDescription() {
        return mDescription.getText();
    }

    /**
     * Returns the live view, so changes made through it skip the visibility rule that
     * setDescription applies.
     */
    public TextView getDescriptionTextView() {
        return mDescription;
    }

    /**
     * Always shows the description, even for an empty resource string; the CharSequence versions
     * hide it for null or empty text.
     */
    public void setDescription(@StringRes int resid) {
        mDescription.setText(resid);
        mDescription.setVisibility(View.VISIBLE);
    }

    public void setDescription(CharSequence text) {
        mDescription.setText(text);
        mDescription.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The BufferType goes through to setText, so e.g. SPANNABLE text can still be changed later;
     * visibility follows the same empty-text rule.
     */
    public void setDescription(CharSequence text, TextView.BufferType type) {
        mDescription.setText(text, type);
        mDescription.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(@StringRes int resid) {
        mTitle.setText(resid);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    /**
     * Clearing first keeps repeated calls from stacking several upgrade views. With attachToRoot
     * true, inflate returns mActionView itself, so the listener is set on the whole action slot
     * that holds the upgrade layout.
     */
    public void showUpgrade(OnClickListener listener) {
        mActionView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_view_upgrade, mActionView, true);
        view.setOnClickListener(listener);
    }

    /**
     * Both icons are cast to ImageViewTintBodyText1Color, so the layout must use that type for
     * icon and expando_icon or the cast fails. withIcon false leaves the leading icon untouched,
     * while the expando icon is always tinted.
     */
    public void tintContent(int tintColor, boolean withIcon) {
        if (withIcon) {
            ImageViewTintBodyText1Color icon = (ImageViewTintBodyText1Color) findViewById(R.id.icon);
            icon.tint(tintColor);
        }
        mTitle.setTextColor(tintColor);
        mDescription.setTextColor(tintColor);

        ImageViewTintBodyText1Color expandoIcon = (ImageViewTintBodyText1Color) findViewById(R.id.expando_icon);
        expandoIcon.tint(tintColor);
    }
}
