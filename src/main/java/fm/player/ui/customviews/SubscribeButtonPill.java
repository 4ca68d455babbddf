/*
 * Builds a pill-shaped toggle that shows either an add icon with a subscribe label or a check icon
 * with a subscribed label, and resizes and crossfades between the two. init builds the whole view
 * tree in code: a border pill, an inner pill, and a content frame that holds both label rows
 * stacked on top of each other. Every state change goes through the private setSubscribed, which
 * applies the final layout through initPillBtn. When asked to animate, it runs a width animator
 * whose end or cancel callback calls initPillBtn again. The content frame only gets a tinted
 * background once tintBackground is called, and every background fade is skipped until then.
 */
package fm.player.ui.customviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class SubscribeButtonPill extends FrameLayout {
	private static final String TAG = "SubscribeButtonPill";

	/**
	 * Milliseconds for the width and crossfade animation, also returned by getAnimationDuration.
	 */
	private static final long ANIMATION_DURATION = 150;

	private Drawable mBackgroundPill;
	private Drawable mBorderPill;
	private FrameLayout mPillBorder;
	private FrameLayout mPillContainer;
	private FrameLayout mContentContainer;

	private LinearLayout mContentContainerSubscribe;
	private TextView mTextSubscribe;
	private ImageView mIconSubscribe;

	private LinearLayout mContentContainerUnsubscribe;
	private ImageView mIconUnsubscribe;
	private TextView mTextUnsubscribe;

	/**
	 * Current state; the private setSubscribed returns early when asked for this same state unless
	 * forced.
	 */
	private boolean mIsSubscribed;

	/**
	 * Only one resize runs at a time: a new state change cancels this animator before it may start
	 * another.
	 */
	private ValueAnimator mPillResizeAnimator;

	/**
	 * Natural widths of each label row, measured once in init with unspecified specs; only the
	 * unsubscribe width is read back, through getUnsubscribeContainerWidth.
	 */
	private int mSubscribeContainerWidth;
	private int mUnsubscribeContainerWidth;

	private int mDp12;
	private int mDp8;

	private int mAccentColor;

	public SubscribeButtonPill(Context context) {
		super(context);
		init(context,null);
	}

	public SubscribeButtonPill(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SubscribeButtonPill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Builds the nested views once per instance, converting every size from dp to pixels; the
	 * inner pill is fixed at 28dp high while its width wraps the content frame.
	 */
	private void init(Context context, AttributeSet attrs) {
		mDp12 = UiUtils.dpToPx(context, 12);
		mDp8 = UiUtils.dpToPx(context, 8);

		int iconSize = UiUtils.dpToPx(context, 20);

		mIsSubscribed = false;

		setClickable(true);
		setFocusable(true);
		setContentDescription(context.getResources().getString(R.string.content_description_subscribe_button));

		mPillBorder = new FrameLayout(context);
		mBorderPill = getResources().getDrawable(R.drawable.pill);
		// The border layer uses the same pill shape tinted with the theme background, so with the
		// 2dp margins below it shows as a ring around the inner pill.
		mPillBorder.setBackground(ImageUtils.getColoredDrawable(mBorderPill, ActiveTheme.getBackgroundColor(context)));
		mPillContainer = new FrameLayout(context);

		mBackgroundPill = getResources().getDrawable(R.drawable.pill);
		mAccentColor = ActiveTheme.getAccentColor(context);

		if (null != mPillBorder) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(context, 28f));
			int border = UiUtils.dpToPx(context, 2f);
			params.rightMargin = border;
			params.leftMargin = border;
			// Top and bottom margins are half a dp thinner than the side margins.
			params.bottomMargin = border - UiUtils.dpToPx(context, 0.5f);
			params.topMargin = border - UiUtils.dpToPx(context, 0.5f);
			mPillContainer.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(context, 28f));
			mPillContainer.setLayoutParams(params);
		}

		mContentContainer = new FrameLayout(context);

		mContentContainerSubscribe = new LinearLayout(context);
		mContentContainerSubscribe.setOrientation(LinearLayout.HORIZONTAL);
		mContentContainerSubscribe.setGravity(Gravity.CENTER_VERTICAL);
		// The relative call leaves 8dp on the start side and 12dp on the end side whatever the
		// layout direction.
		mContentContainerSubscribe.setPadding(mDp8, 0, mDp12, 0);
		mContentContainerSubscribe.setPaddingRelative(mDp8, 0, mDp12, 0);

		LinearLayout.LayoutParams subscribeParams = new LinearLayout.LayoutParams(iconSize, iconSize);

		mIconSubscribe = new ImageView(context);
		mIconSubscribe.setLayoutParams(subscribeParams);
		mIconSubscribe.setImageResource(R.drawable.ic_add_white_24dp);
		mContentContainerSubscribe.addView(mIconSubscribe);

		mTextSubscribe = new TextViewBold(context);
		mTextSubscribe.setMaxLines(1);
		mTextSubscribe.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams subscribeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		subscribeTextParams.gravity = Gravity.CENTER_VERTICAL;
		subscribeTextParams.leftMargin = mDp8 / 2;
		subscribeTextParams.setMarginStart(mDp8 / 2);

		mTextSubscribe.setLayoutParams(subscribeTextParams);
		mTextSubscribe.setGravity(Gravity.CENTER_VERTICAL);
		mTextSubscribe.setIncludeFontPadding(false);
		mTextSubscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mTextSubscribe.setTextColor(context.getResources().getColor(R.color.white));
		mTextSubscribe.setText(R.string.abbreviated_series_subscribe);
		mContentContainerSubscribe.addView(mTextSubscribe);

		// A zero measure spec is UNSPECIFIED, so this records the row's natural width with no
		// parent constraint.
		mContentContainerSubscribe.measure(0, 0);
		mSubscribeContainerWidth = mContentContainerSubscribe.getMeasuredWidth();

		mContentContainerUnsubscribe = new LinearLayout(context);
		mContentContainerUnsubscribe.setOrientation(LinearLayout.HORIZONTAL);
		mContentContainerUnsubscribe.setGravity(Gravity.CENTER_VERTICAL);
		mContentContainerUnsubscribe.setPadding(mDp8, 0, mDp12, 0);
		mContentContainerUnsubscribe.setPaddingRelative(mDp8, 0, mDp12, 0);

		LinearLayout.LayoutParams unsubscribeParams = new LinearLayout.LayoutParams(iconSize, iconSize);

		mIconUnsubscribe = new ImageView(context);
		mIconUnsubscribe.setLayoutParams(unsubscribeParams);
		mIconUnsubscribe.setImageResource(R.drawable.ic_check_anim);
		mContentContainerUnsubscribe.addView(mIconUnsubscribe);

		mTextUnsubscribe = new TextViewBold(context);
		mTextUnsubscribe.setMaxLines(1);
		mTextUnsubscribe.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams unsubscribeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		unsubscribeTextParams.gravity = Gravity.CENTER_VERTICAL;
		unsubscribeTextParams.leftMargin = mDp8 / 2;
		unsubscribeTextParams.setMarginStart(mDp8 / 2);
		mTextUnsubscribe.setLayoutParams(unsubscribeTextParams);
		mTextUnsubscribe.setGravity(Gravity.CENTER_VERTICAL);
		mTextUnsubscribe.setIncludeFontPadding(false);
		mTextUnsubscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mTextUnsubscribe.setTextColor(context.getResources().getColor(R.color.white));
		mTextUnsubscribe.setText(R.string.subscribed);
		mContentContainerUnsubscribe.addView(mTextUnsubscribe);

		mContentContainerUnsubscribe.measure(0, 0);
		mUnsubscribeContainerWidth = mContentContainerUnsubscribe.getMeasuredWidth();

		mContentContainer.addView(mContentContainerSubscribe);
		mContentContainer.addView(mContentContainerUnsubscribe);
		mPillContainer.addView(mContentContainer);

		// Forced, because mIsSubscribed already equals false and the unforced path would return
		// without applying the initial layout.
		setSubscribed(false, true, false);

		if (null != mPillBorder) {
			mPillBorder.addView(mPillContainer);
			addView(mPillBorder);
		} else {
			addView(mPillContainer);
		}
	}

	/**
	 * Swaps in the short subscribed label and, if the row is still wider than maxWidth pixels,
	 * caps the row's layout width at maxWidth, where the end ellipsis can cut the text. The cap
	 * stays in place afterwards.
	 */
	public void setShortUnsubscribeText(int maxWidth) {
		mTextUnsubscribe.setText(R.string.context_series_subscribed_short);
		mContentContainerUnsubscribe.measure(0,0);
		if (mContentContainerUnsubscribe.getMeasuredWidth() > maxWidth) {
			mContentContainerUnsubscribe.getLayoutParams().width = maxWidth;
		}
	}

	/**
	 * Recolors the subscribed text and check icon with the given color, and paints the content
	 * frame with a pill tinted in that color, hidden while subscribed and fully shown otherwise.
	 */
	public void tintBackground(int color) {
		mAccentColor = color;

		mTextUnsubscribe.setTextColor(mAccentColor);
		mIconUnsubscribe.setImageTintList(ColorStateList.valueOf(mAccentColor));

		mContentContainer.setBackground(ImageUtils.getColoredDrawable(mBackgroundPill, color));
		mContentContainer.getBackground().setAlpha(mIsSubscribed ? 0 : 255);
	}

	/**
	 * Puts the views into the settled layout for the given state: wrap-content widths, ellipsis
	 * and clipping back on, full opacity, only the matching row visible, and the pill backgrounds
	 * fully shown when unsubscribed and hidden when subscribed. It runs before a new state is
	 * measured and again when an animation ends or is cancelled, undoing the pinned text widths
	 * and unclipped children that the animation uses.
	 */
	private void initPillBtn(boolean isSubscribed) {
		// reset layout
		mContentContainer.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
		mTextSubscribe.setEllipsize(TextUtils.TruncateAt.END);
		mTextUnsubscribe.setEllipsize(TextUtils.TruncateAt.END);
		mTextSubscribe.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		mTextUnsubscribe.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		mContentContainerSubscribe.setClipChildren(true);
		mContentContainerSubscribe.setClipToPadding(true);
		mContentContainerUnsubscribe.setClipChildren(true);
		mContentContainerUnsubscribe.setClipToPadding(true);
		mContentContainer.setClipChildren(true);
		mContentContainer.setClipToPadding(true);

		// reset views
		mContentContainerSubscribe.setAlpha(1f);
		mContentContainerUnsubscribe.setAlpha(1f);

		mContentContainerSubscribe.setVisibility(isSubscribed ? GONE : VISIBLE);
		mContentContainerUnsubscribe.setVisibility(isSubscribed ? VISIBLE : GONE);

		if (mContentContainer.getBackground() != null) {
			mContentContainer.getBackground().setAlpha(isSubscribed ? 0 : 255);

			if (mPillBorder != null) {
				if (mPillBorder.getBackground() != null) {
					mPillBorder.getBackground().setAlpha(!isSubscribed ? 255 : 0);
				}
			}
		}
	}

	public long getAnimationDuration() {
		return ANIMATION_DURATION;
	}

	/**
	 * Sets subscribed state
	 */
	public void setSubscribed(boolean isSubscribed) {
		setSubscribed(isSubscribed, false, false);
	}

	/**
	 * Sets subscribed state. Will animate change if animate parameter is set to true.
	 */
	public void setSubscribed(boolean isSubscribed, boolean animate) {
		setSubscribed(isSubscribed, false, animate);
	}

	/**
	 * Shared implementation of both public setters. It takes the width the content frame had at
	 * its last measure, applies the target layout, then measures the target width. It animates
	 * only when animate is set and both widths are positive and different, so a view never
	 * measured (old width 0), or a change between equal widths, switches instantly.
	 */
	private void setSubscribed(boolean isSubscribed, boolean force, boolean animate) {
		if (isSubscribed == mIsSubscribed && force == false) return;
		mIsSubscribed = isSubscribed;

		// Cancelling fires the previous animator's cancel callback, which resets the layout to
		// that animator's state before the new state is applied.
		if (mPillResizeAnimator != null) {
			mPillResizeAnimator.cancel();
		}

		// save width before change state
		int oldWidth = mContentContainer.getMeasuredWidth();

		// set new state, we must settings visibility in case we're not gonna animate this
		initPillBtn(isSubscribed);

		setContentDescription(getResources().getString(isSubscribed ? R.string.content_description_unsubscribe_button : R.string.content_description_subscribe_button));

		// measure current container size
		mContentContainer.measure(0, 0);
		int targetWidth = mContentContainer.getMeasuredWidth();

		if (animate && oldWidth > 0 && targetWidth > 0 && oldWidth != targetWidth) {

			// set correct alpha
			mContentContainerSubscribe.setAlpha(isSubscribed ? 1f : 0f);
			mContentContainerUnsubscribe.setAlpha(isSubscribed ? 0f : 1f);

			if (mContentContainer.getBackground() != null) {
				mContentContainer.getBackground().setAlpha(isSubscribed ? 255 : 0);

				if (mPillBorder != null) {
					if (mPillBorder.getBackground() != null) {
						mPillBorder.getBackground().setAlpha(isSubscribed ? 255 : 0);
					}
				}
			}

			// set elements visibility so we can properly measure the width
			mContentContainerSubscribe.setVisibility(VISIBLE);
			mContentContainerUnsubscribe.setVisibility(VISIBLE);

			// fix the text widths so they keep their size while the container is resized
			mTextSubscribe.measure(0, 0);
			mTextUnsubscribe.measure(0, 0);
			mTextSubscribe.getLayoutParams().width = mTextSubscribe.getMeasuredWidth();
			mTextUnsubscribe.getLayoutParams().width = mTextUnsubscribe.getMeasuredWidth();
			mContentContainerSubscribe.setClipChildren(false);
			mContentContainerSubscribe.setClipToPadding(false);
			mContentContainerUnsubscribe.setClipChildren(false);
			mContentContainerUnsubscribe.setClipToPadding(false);
			mContentContainer.setClipChildren(false);
			mContentContainer.setClipToPadding(false);


			// Worked example: going from 200px to 120px, at an animated fraction of 0.5 the frame
			// is 160px wide. When switching to subscribed, the subscribe row is at alpha 0.5, the
			// subscribed row at 0.5, and both backgrounds at 127 of 255.
			mPillResizeAnimator = ValueAnimator.ofInt(oldWidth, targetWidth);
			mPillResizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (mContentContainer != null) // in case we are still animating after reset it
					{
						float fraction = animation.getAnimatedFraction();
						// Writing the layout width and requesting layout is what resizes the pill
						// on each frame.
						mContentContainer.getLayoutParams().width = (Integer) animation.getAnimatedValue();
						mContentContainer.requestLayout();

						if (isSubscribed) {
							mContentContainerSubscribe.setAlpha(1f - fraction);
							mContentContainerUnsubscribe.setAlpha(fraction);

							if (mContentContainer.getBackground() != null) {
								mContentContainer.getBackground().setAlpha((int)(255 * (1f - fraction)));
								if (mPillBorder != null) {
									if (mPillBorder.getBackground() != null) {
										mPillBorder.getBackground().setAlpha((int) (255 * (1f - fraction)));
									}
								}
							}
						} else {
							mContentContainerSubscribe.setAlpha(fraction);
							mContentContainerUnsubscribe.setAlpha(1f - fraction);

							if (mContentContainer.getBackground() != null) {
								mContentContainer.getBackground().setAlpha((int)(255 * fraction));
								if (mPillBorder != null) {
									if (mPillBorder.getBackground() != null) {
										mPillBorder.getBackground().setAlpha((int)(255 * fraction));
									}
								}
							}
						}
					}
				}
			});
			mPillResizeAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// remove ellipsis for nice animation
					mTextSubscribe.setEllipsize(null);
					mTextUnsubscribe.setEllipsize(null);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Ending and cancelling both restore the settled layout for this animator's
					// target state.
					initPillBtn(isSubscribed);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					initPillBtn(isSubscribed);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			mPillResizeAnimator.setDuration(ANIMATION_DURATION);
			mPillResizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			mPillResizeAnimator.start();
		}
	}

	public int getUnsubscribeContainerWidth() {
		return mUnsubscribeContainerWidth;
	}

	public boolean isSubscribed() {
		return mIsSubscribed;
	}

}
