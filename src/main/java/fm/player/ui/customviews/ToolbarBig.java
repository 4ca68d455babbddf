/*
 * Builds a horizontally scrolling row of text buttons over a gradient toolbar background. init
 * creates the scroll container, the padded row mContent and the text color arrays. addButton and
 * addButtonWithIconView then create views through getButtonView and append them through
 * addButtonViewToLayout, so init must run before either one. Selection is plain View selected
 * state: the color list dims unselected buttons, and setSelectedButton moves the selected flag
 * across the children in the order they were added.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

public class ToolbarBig extends FrameLayout {
	private LinearLayout mContent;

	/**
	 * init replaces both arrays with the real state specs and colors. Each button gets a new
	 * ColorStateList built from them.
	 */
	private int [][] mTextStates = new int [2][];
	private int [] mTextColors = new int [2];
	
	public ToolbarBig(Context context) {
		super(context);
		init(context);
	}
	
	public ToolbarBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ToolbarBig(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void addButtonViewToLayout(View buttonView) {
		mContent.addView(buttonView);
		
		// Add margin only to additional child views
		if (mContent.getChildCount() > 1) {
			ViewGroup.MarginLayoutParams margins = (LinearLayout.LayoutParams)buttonView.getLayoutParams();
			margins.setMarginStart(UiUtils.dpToPx(getContext(), 20f));
			buttonView.setLayoutParams(margins);
		}
	}
	
	private TextView getButtonView(int textResource, boolean isSelected) {
		// The button is inflated with mContent as its parent but not attached, so it gets
		// LinearLayout params without being added to the row here.
		TextView button = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.toolbar_big_button, mContent, false);
		button.setText(textResource);
		button.setTextColor(new ColorStateList(mTextStates, mTextColors));
		button.setSelected(isSelected);

		return button;
	}
	
	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}
		
		HorizontalScrollView buttonsContainer = new HorizontalScrollView(context);
		buttonsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		buttonsContainer.setHorizontalScrollBarEnabled(false);
		// No scroll bar is shown; only faded edges hint that more buttons lie off screen.
		buttonsContainer.setHorizontalFadingEdgeEnabled(true);
		addView(buttonsContainer);
		
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.HORIZONTAL);
		mContent.setGravity(Gravity.CENTER_VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
		mContent.setPaddingRelative(padding, 0, padding, 0);
		buttonsContainer.addView(mContent);

		int baseColor = ActiveTheme.getToolbarColor(context);
		int textColor = ActiveTheme.getToolbarTextColor(context);
		int textColorVariant = ColorUtils.adjustAlpha(textColor, 0.6f);
		// The gradient runs from a darker shade of the toolbar color at the bottom to a lighter
		// shade at the top.
		setBackground(new GradientDrawable(Orientation.BOTTOM_TOP, 
				new int[] { ColorUtils.toolbarGradientDarkerColor(baseColor), ColorUtils.toolbarGradientLighterColor(baseColor) }));

		// Order matters because the first matching spec wins. An unselected button matches the 60%
		// alpha color, and only a selected button falls through to the full text color.
		mTextStates = new int[][]{
				new int[]{ -android.R.attr.state_selected}, //Not selected
				new int[]{ } // Default
		};
		mTextColors = new int[] {
				textColorVariant,
				textColor
		};
	}
	
	public View addButton(int textResource, View.OnClickListener onClickListener, boolean isSelected) {
		TextView button = getButtonView(textResource, isSelected);
		button.setOnClickListener(onClickListener);
		addButtonViewToLayout(button);
		
		return button;
	}

	public View addButtonWithIconView(View iconView, int textResource, View.OnClickListener onClickListener, boolean isSelected) {

		// If the attribute is missing, the resource id falls back to 0, and the container is left
		// without a background.
		int[] attrs = new int[] { R.attr.selectableItemBackgroundBorderless };
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
		int backgroundResource = typedArray.getResourceId(0, 0);
		typedArray.recycle();

		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setBackgroundResource(backgroundResource);
		// The container takes the click listener, so a tap on either the icon or the text triggers
		// it.
		content.setOnClickListener(onClickListener);

		// add icon
		content.addView(iconView);
		((LinearLayout.LayoutParams)iconView.getLayoutParams()).setMarginEnd(UiUtils.dpToPx(getContext(), 2f));

		// add text
		TextView buttonView = getButtonView(textResource, isSelected);
		// clicks and focus are handled by the container, not by the text
		buttonView.setClickable(false);
		buttonView.setFocusable(false);
		content.addView(buttonView);

		// The whole icon-and-text container becomes one child of mContent. setSelectedButton
		// counts it as a single entry, and the selected state reaches the text through the
		// container.
		addButtonViewToLayout(content);

		return content;
	}
	
	public void setGravity(int gravity) {
		// Guards calls made before init has built mContent, or after init returned early in the
		// layout editor.
		if(mContent != null){
			mContent.setGravity(gravity);
		}
	}
	
	public void setSelectedButton(int index) {
		int size = mContent.getChildCount();
		
		// Indices follow the order in which buttons were added. An index past the end changes
		// nothing; for example, 3 with three buttons leaves them as they are. A negative index
		// passes this check and deselects every button.
		if (size > index) {
			for (int i = 0; i < size; i++) {
				View child = mContent.getChildAt(i);
				child.setSelected(i == index);
			}
		}
	}
}
