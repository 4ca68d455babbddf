/*
 * A heart toggle made of two stacked, centered images, a filled heart and a heart border, with
 * only one shown for the current state. setLiked stores the state, updates the accessibility
 * description, and then either swaps visibility at once through invalidateIcon or runs
 * animateToggle. animateToggle cross-fades the two images and, when the button becomes liked, also
 * bounces the whole button. Both images are tinted white at creation until tint is called.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

public class LikeButton extends FrameLayout {
  private static final String TAG = "LikeImageView";

  private ImageViewTintAccentColor mHeart;
  private ImageViewTintAccentColor mHeartBorder;

  /**
   * True shows the filled heart and describes the action as unlike; false shows the border and
   * describes it as like.
   */
  private boolean mIsLiked = false;

  public LikeButton(Context context) {
    super(context);

    init(context);
  }

  public LikeButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  private void init(Context context) {
    mHeart = new ImageViewTintAccentColor(context);
    mHeartBorder = new ImageViewTintAccentColor(context);
    mHeart.tint(Color.WHITE);
    mHeartBorder.tint(Color.WHITE);
    mHeart.setImageResource(R.drawable.ic_heart);
    mHeartBorder.setImageResource(R.drawable.ic_heart_border);
    // The hearts are added in this order, so the border is drawn above the filled heart.
    removeAllViews();
    addView(mHeart);
    addView(mHeartBorder);

    LayoutParams heartLayoutParams = (LayoutParams) mHeart.getLayoutParams();
    LayoutParams heartBorderLayoutParams = (LayoutParams) mHeartBorder.getLayoutParams();

    heartLayoutParams.gravity = Gravity.CENTER;
    heartLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    heartLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    mHeart.setLayoutParams(heartLayoutParams);

    heartBorderLayoutParams.gravity = Gravity.CENTER;
    heartBorderLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    heartBorderLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    mHeartBorder.setLayoutParams(heartBorderLayoutParams);

    invalidateContentDescription();
    invalidateIcon();
  }

  private void animateToggle() {
    // Running animations on the button and both images are cancelled first, so a quick second
    // toggle starts fresh instead of stacking on the first.
    clearAnimation();
    mHeart.clearAnimation();
    mHeartBorder.clearAnimation();
    final long ANIMATION_DURATION;
    // mIsLiked already holds the new state here, so 450 ms applies when becoming liked and 350 ms
    // when becoming unliked.
    if (mIsLiked) {
      ANIMATION_DURATION = 450;
    } else {
      ANIMATION_DURATION = 350;
    }


    Animation translate = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.08f);
    // Each half runs for half the duration and then reverses once, so the move and the grow fill
    // the whole time: 225 ms up and 225 ms back when liking. The lift is 8% of the button's own
    // height, which is 3.84 px on a 48 px button, and the scale grows to 1.2 around the bottom
    // centre.
    translate.setDuration(ANIMATION_DURATION / 2);
    translate.setFillAfter(false);
    translate.setRepeatMode(Animation.REVERSE);
    translate.setRepeatCount(1);
    translate.setInterpolator(new AccelerateInterpolator());

    ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
    scale.setDuration(ANIMATION_DURATION / 2);
    scale.setFillAfter(false);
    scale.setRepeatMode(Animation.REVERSE);
    scale.setRepeatCount(1);
    scale.setInterpolator(new AccelerateInterpolator());

    AnimationSet animation = new AnimationSet(true);
    animation.addAnimation(translate);
    animation.addAnimation(scale);

    Animation out = AnimationsUtils.getFadeAnimation((int) (ANIMATION_DURATION), true);
    Animation in = AnimationsUtils.getFadeAnimation((int) (ANIMATION_DURATION), false);
    out.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (mIsLiked) {
          mHeartBorder.setVisibility(View.GONE);
        } else {
          mHeart.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    // Both images are made visible so they can blend during the fade. When the animation called
    // out ends, its listener hides the one that no longer matches the state: the border after
    // liking, the filled heart after unliking.
    mHeart.setVisibility(View.VISIBLE);
    mHeartBorder.setVisibility(View.VISIBLE);
    if (mIsLiked) {
      mHeart.startAnimation(out);
      mHeartBorder.startAnimation(in);
    } else {
      mHeart.startAnimation(in);
      mHeartBorder.startAnimation(out);
    }
    // The bounce plays only when becoming liked; unliking gets just the cross-fade.
    if (mIsLiked) {
      startAnimation(animation);
    }
  }

  public boolean isLiked() {
    return mIsLiked;
  }

  public void setLiked(boolean isLike) {
    setLiked(isLike, false);
  }

  public void setLiked(boolean isLike, boolean animate) {
    // Setting the current state again returns at once, so no animation replays and the description
    // is not reset.
    if (mIsLiked == isLike) return;
    mIsLiked = isLike;
    invalidateContentDescription();
    if (animate) {
      animateToggle();
    } else {
      invalidateIcon();
    }
  }

  public void tint(int color) {
    mHeart.tint(color);
    mHeartBorder.tint(color);
  }

  private void invalidateContentDescription() {
    setContentDescription(mIsLiked ? getResources().getString(R.string.action_unlike) : getResources().getString(R.string.action_like));
  }

  private void invalidateIcon() {
    mHeart.setVisibility(mIsLiked ? VISIBLE : GONE);
    mHeartBorder.setVisibility(mIsLiked? GONE: VISIBLE);
  }
}
