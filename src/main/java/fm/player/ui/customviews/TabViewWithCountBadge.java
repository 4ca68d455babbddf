/*
 * Builds a tab from a single-line title followed by a numeric badge, creating both children in
 * code. All colors come from the active theme. The badge background and both text colors are state
 * lists keyed on the selected state, so selecting this view swaps them all at once, because
 * ViewGroup passes the selected state down to its children. setTitle and setCount only rewrite
 * text, and they rely on init having created both text views.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class TabViewWithCountBadge extends FrameLayout {
	private TextView mTextView;
	private TextView mCountTextView;
	
	public TabViewWithCountBadge(Context context) {
		super(context);
		init(context, null);
	}
	
	public TabViewWithCountBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public TabViewWithCountBadge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {		
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}

		int bgColor = ActiveTheme.getBackgroundCanvasColor(context);
		int bgColorSelected = ActiveTheme.getAccentSecondaryColor(context);
		int textColor = ActiveTheme.getBodyText2Color(context);
		int textColorSelected = ActiveTheme.getAccentColor(context);
		
		TypedValue ripple = new TypedValue();
		// Resolves the platform's borderless ripple attribute. Passing true resolves references,
		// so resourceId holds a drawable that becomes the content row's background below.
		context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);

		Drawable drawable;
		// The selected state is added first because a StateListDrawable uses the first matching
		// entry. The empty state matches every state, so if it came first it would hide the accent
		// background.
		StateListDrawable statesDrawable = new StateListDrawable();
		drawable = ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_6dp, bgColorSelected);
		statesDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
		drawable = ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_6dp, bgColor);
		statesDrawable.addState(new int[]{}, drawable);
		// The same first-match rule applies here: a selected view gets the accent text color, and
		// any other state gets the body text color.
		ColorStateList textColors = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_selected}, //Selected
						new int[]{}               // Default
				},
				new int[]{
						textColorSelected,
						textColor
				}
		);
		

		LinearLayout content;
		// The row wraps its width, fills the tab's height and centers the title and badge
		// vertically.
		FrameLayout.LayoutParams layoutParamsFrameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		content = new LinearLayout(context);
		content.setLayoutParams(layoutParamsFrameLayout);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setFocusable(true);
		content.setBackgroundResource(ripple.resourceId);

		mTextView = new TextViewMedium(context);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dial_text_size));
		mTextView.setMaxLines(1);
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextColor(textColors);
		mTextView.setIncludeFontPadding(false);
		content.addView(mTextView);

		LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the badge gets a start margin, which leaves an 8dp gap after the title. The title
		// keeps the default params LinearLayout gives it in addView.
		layoutParamsTextView.setMarginStart(UiUtils.dpToPx(context, 8f));
		
		mCountTextView = new TextViewMedium(context);
		mCountTextView.setLayoutParams(layoutParamsTextView);
		mCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_micro));
		mCountTextView.setMaxLines(1);
		mCountTextView.setEllipsize(TextUtils.TruncateAt.END);
		mCountTextView.setTextColor(textColors);
		mCountTextView.setIncludeFontPadding(false);
		// The badge has 6dp horizontal and 3dp vertical padding around the count, which sets the
		// size of its rounded background.
		int paddingVer = UiUtils.dpToPx(context, 3f);
		int paddingHor = UiUtils.dpToPx(context, 6f);
		mCountTextView.setPaddingRelative(paddingHor, paddingVer, paddingHor, paddingVer);
		// The badge reads 0 until setCount is called. setCount writes any int as decimal text, so
		// a negative count shows with a minus sign.
		mCountTextView.setText("0");
		mCountTextView.setBackground(statesDrawable);
		content.addView(mCountTextView);

		setMinimumHeight(UiUtils.dpToPx(context, 28f));
		
		addView(content);
	}
	
	public void setCount(int count) {
		mCountTextView.setText(String.valueOf(count));
	}

	public void setTitle(CharSequence title){
		mTextView.setText(title);
	}
	
}
