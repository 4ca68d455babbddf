/*
 * A settings row with a title, an optional description, an optional leading icon, a SwitchCompat
 * and an action slot. Its constructors lead into init, which reads the SettingsItemView
 * attributes, inflates the switch layout into this view, binds the fields and sets up the icon and
 * background. The row keeps no checked state of its own: isChecked, setChecked and toggle all pass
 * to the switch, and getSwitch hands out the switch itself so callers can attach listeners.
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
import androidx.appcompat.widget.SwitchCompat;

import fm.player.R;
import fm.player.databinding.SettingsItemViewSwitchBinding;
import fm.player.ui.utils.UiUtils;

public class SettingsItemViewSwitch extends RelativeLayout {

    TextView mTitle;
    TextView mDescription;
    FrameLayout mActionView;
    /**
     * The only holder of the row's checked state.
     */
    SwitchCompat mSwitchButton;

    public SettingsItemViewSwitch(Context context) {
        super(context);
        init(context, null);
    }

    private void bindViews(SettingsItemViewSwitchBinding binding) {
        mTitle = binding.title;
        mDescription = binding.description;
        mSwitchButton = binding.switchButton;
        mActionView = binding.actionView;
    }

    public SettingsItemViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsItemViewSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null for the one-argument constructor; the texts then come back null, iconRes
        // -1 and padding 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        String titleText = a.getString(R.styleable.SettingsItemView_siv_title);
        String descriptionText = a.getString(R.styleable.SettingsItemView_siv_description);
        int iconRes = a.getResourceId(R.styleable.SettingsItemView_siv_icon, -1);
        int iconPadding = a.getDimensionPixelSize(R.styleable.SettingsItemView_siv_iconPadding, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the binding is built from this row's own children.
        View view = inflater.inflate(R.layout.settings_item_view_switch, this, true);

        bindViews(SettingsItemViewSwitchBinding.bind(view));

        // With no icon (-1), the title block stays at the parent's start; with one, it is placed
        // after the icon, which gets equal padding on all sides.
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

        // Press feedback comes from the theme's selectableItemBackground, set before the UiUtils
        // call so that call can adjust it.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        UiUtils.setSelectableBackgroundIfDarkBackground(context, this, false);
    }

    public CharSequence getDescription() {
        return mDescription.getText();
    }

    public TextView getDescriptionTextView() {
        return mDescription;
    }

    public SwitchCompat getSwitch() {
        return mSwitchButton;
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public boolean isChecked() {
        return mSwitchButton.isChecked();
    }

    /**
     * Also jumps the switch's drawables, so the thumb snaps to its current state along with the
     * row instead of animating.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        mSwitchButton.jumpDrawablesToCurrentState();
    }

    /**
     * Changes go straight to the switch; any checked-change listener on it fires if the state
     * actually changes.
     */
    public void setChecked(boolean checked) {
        mSwitchButton.setChecked(checked);
    }

    public void setDescription(@StringRes int resid) {
        mDescription.setText(resid);
        mDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text hides the description; the resource version always shows it.
     */
    public void setDescription(CharSequence text) {
        mDescription.setText(text);
        mDescription.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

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
     * The BufferType is passed on so the title can be set as spannable or editable text.
     */
    public void setTitle(CharSequence text, TextView.BufferType type) {
        mTitle.setText(text, type);
    }

    /**
     * Old children are removed first so only one upgrade view exists. inflate attaches to
     * mActionView and returns it, so the listener covers the whole action slot.
     */
    public void showUpgrade(OnClickListener listener) {
        mActionView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.settings_item_view_upgrade, mActionView, true);
        view.setOnClickListener(listener);
    }

    /**
     * Flips the switch directly, with the same effects as setChecked called with the opposite
     * value.
     */
    public void toggle() {
        mSwitchButton.toggle();
    }
}
