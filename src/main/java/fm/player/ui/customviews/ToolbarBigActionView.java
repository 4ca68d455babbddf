/*
 * Inflates a rounded card with an icon, a title and a right arrow, configured from XML attributes
 * and colored from the active theme. init reads the attributes, inflates the binding into this
 * view and caches the three children through bindViews. It then applies the icon, title font,
 * background and optional elevation. setRoundedBackground looks up the inflated content view, so
 * it only works after inflation. setColoredBackground later replaces that background with a flat
 * colored one and retints all three children to match.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ToolbarBigActionViewBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;

public class ToolbarBigActionView extends FrameLayout {
	ImageViewTintAccentColor mIcon;
	TextView mTitle;
	ImageViewTintBodyText1Color mArrowRight;

	public ToolbarBigActionView(Context context) {
		super(context);
		init(context, null);
	}

	public ToolbarBigActionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public ToolbarBigActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void bindViews(ToolbarBigActionViewBinding binding) {
		mIcon = binding.icon;
		mTitle = binding.title;
		mArrowRight = binding.iconRight;
	}

	public void init(Context context, AttributeSet attrs) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (isInEditMode()) {
			return;
		}

		// attrs is null for the single-argument constructor, so the defaults below apply: no
		// title, regular font, no icon, 0.5dp icon padding and elevation on.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(
				attrs, R.styleable.ToolbarBigActionView, 0, 0);

		String title = a.getString(R.styleable.ToolbarBigActionView_tba_text);
		boolean boldTitle = a.getBoolean(R.styleable.ToolbarBigActionView_tba_bold_text, false);
		// A value of -1 marks that no icon attribute was given, and setImageResource is then
		// skipped.
		int icon = a.getResourceId(R.styleable.ToolbarBigActionView_tba_icon, -1);
		int iconPadding = a.getDimensionPixelSize(R.styleable.ToolbarBigActionView_tba_iconPadding, UiUtils.dpToPx(context, 0.5f));
		boolean elevated = a.getBoolean(R.styleable.ToolbarBigActionView_tba_elevated, true);
		a.recycle();

		ToolbarBigActionViewBinding binding = ToolbarBigActionViewBinding.inflate(LayoutInflater.from(context), this, true);
		bindViews(binding);

		mIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
		if (icon != -1) {
			mIcon.setImageResource(icon);
		}
		if (boldTitle) {
			// The bold option uses the medium app font when one is returned, and otherwise a bold
			// style on the default family.
			Typeface mediumFont = Typefaces.getAppFontMedium(context);
			if (mediumFont != null) {
				mTitle.setTypeface(mediumFont);
			} else {
				mTitle.setTypeface(null, Typeface.BOLD);
			}
		}
		mTitle.setText(title);

		// The 16dp value serves both as the outline's side inset and as the elevation.
		final int dp16 = UiUtils.dpToPx(context, 16f);
		if(elevated){
			final int radius= UiUtils.dpToPx(getContext(), 12f);
			setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					// The shadow shape is 16dp narrower on each side, starts 12dp below the top
					// and has 12dp corners at half opacity. For example, at a density where 16dp
					// is 32px and 12dp is 24px, a 300x60px view casts from (32,24) to (268,60).
					outline.setRoundRect(dp16, radius, view.getWidth()-dp16, view.getHeight(), radius);
					outline.setAlpha(0.5f);
				}
			});
		}

		// This must come after inflation because the content view is looked up by id. The stroke
		// variant is allowed here.
		setRoundedBackground(ActiveTheme.getBackgroundColor(getContext()), true);

		if(elevated){
			// Elevation is applied only when tba_elevated is true; otherwise neither the custom
			// outline nor the elevation is set.
			setElevation(dp16);
		}
	}

	private void setRoundedBackground(int colorAttribute, boolean withStroke) {
		// draw stroke if in dark theme with black toolbar and background
		if (withStroke && ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext())) && ColorUtils.isColorVeryDark(ActiveTheme.getToolbarColor(getContext()))) {
			Drawable[] layers = new Drawable[2];
			Drawable background = ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, colorAttribute);
			Drawable stroke = ImageUtils.getColoredDrawable(getContext(), R.drawable.toolbar_big_actionview_border_stroke, ActiveTheme.getBodyText2Color(getContext()));
			layers[0] = background;
			layers[1] = stroke;
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			findViewById(R.id.content).setBackground(layerDrawable);
		} else {
			findViewById(R.id.content).setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, colorAttribute));
		}
	}

	public void setColoredBackground(int colorAttribute) {
		// No stroke is added on this path, even in dark themes.
		setRoundedBackground(colorAttribute, false);
		// Derives one text color from the chosen background color and applies it to the icon,
		// title and arrow, so all three match.
		int textColorAttribute = ColorUtils.getColoredButtonTextColor(getContext(), colorAttribute);
		mIcon.tint(textColorAttribute);
		mTitle.setTextColor(textColorAttribute);
		mArrowRight.tint(textColorAttribute);
	}

	public void setIcon(int iconResource) {
		mIcon.setImageResource(iconResource);
	}

	public void setIconPadding(int iconPadding) {
		mIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}
}
