/*
 * Binds the full-screen player layout whose root is a ZenDenFullPlayerView. The layout holds a
 * close button, previous and next buttons with their titles, a play/pause progress button, a sleep
 * timer block with its own icon and title, and a main title. bind looks up ten children that must
 * exist, plus one center view that may be absent. It either builds the binding or reports the
 * first absent id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.zenden.views.ZenDenFullPlayerView;

import unnamed.ActivityChecks;

public final class ZenDenFullPlayerViewBinding implements ViewBinding {
  private final ZenDenFullPlayerView rootView;

  /**
   * May be null, because bind stores whatever the lookup returns for R.id.center without checking
   * it. Callers must test it before use.
   */
  public final View center;

  public final ImageButton close;

  /**
   * A RelativeLayout here, whereas content_container in the stats card layout is a FrameLayout.
   * The same id maps to different view types in different layouts.
   */
  public final RelativeLayout contentContainer;

  public final ImageView fullscreenActionSleepTimer;

  public final ImageButton next;

  public final TextViewBold nextTitle;

  public final PlayPauseProgressButton playPause;

  public final ImageButton previous;

  public final TextViewBold previousTitle;

  public final LinearLayout sleepTimer;

  public final TextViewBold sleepTimerTitle;

  public final TextViewBold title;

  private ZenDenFullPlayerViewBinding(ZenDenFullPlayerView rootView, View center, ImageButton close,
      RelativeLayout contentContainer, ImageView fullscreenActionSleepTimer, ImageButton next,
      TextViewBold nextTitle, PlayPauseProgressButton playPause, ImageButton previous,
      TextViewBold previousTitle, LinearLayout sleepTimer, TextViewBold sleepTimerTitle,
      TextViewBold title) {
    this.rootView = rootView;
    this.center = center;
    this.close = close;
    this.contentContainer = contentContainer;
    this.fullscreenActionSleepTimer = fullscreenActionSleepTimer;
    this.next = next;
    this.nextTitle = nextTitle;
    this.playPause = playPause;
    this.previous = previous;
    this.previousTitle = previousTitle;
    this.sleepTimer = sleepTimer;
    this.sleepTimerTitle = sleepTimerTitle;
    this.title = title;
  }

  public static ZenDenFullPlayerViewBinding bind(View rootView) {
    // This lookup sits outside the required chain, and id is never set to R.id.center. An absent
    // center therefore never triggers the failure message or changes which id it names.
    View center = ViewBindings.findChildViewById(rootView, R.id.center);
    int id = R.id.close;
    ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
    if (close != null) {
      id = R.id.content_container;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer != null) {
        id = R.id.fullscreen_action_sleep_timer;
        ImageView fullscreenActionSleepTimer = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (fullscreenActionSleepTimer != null) {
          id = R.id.next;
          ImageButton next = (ImageButton) ViewBindings.findChildViewById(rootView, id);
          if (next != null) {
            id = R.id.next_title;
            TextViewBold nextTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (nextTitle != null) {
              id = R.id.play_pause;
              PlayPauseProgressButton playPause = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
              if (playPause != null) {
                id = R.id.previous;
                ImageButton previous = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (previous != null) {
                  id = R.id.previous_title;
                  TextViewBold previousTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
                  if (previousTitle != null) {
                    id = R.id.sleep_timer;
                    LinearLayout sleepTimer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (sleepTimer != null) {
                      id = R.id.sleep_timer_title;
                      TextViewBold sleepTimerTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
                      if (sleepTimerTitle != null) {
                        id = R.id.title;
                        TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                          // The root is cast to ZenDenFullPlayerView only here, after every
                          // required child is found. A root of another type throws
                          // ClassCastException at this point.
                          return new ZenDenFullPlayerViewBinding((ZenDenFullPlayerView) rootView, center, close, contentContainer, fullscreenActionSleepTimer, next, nextTitle, playPause, previous, previousTitle, sleepTimer, sleepTimerTitle, title);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if close through next_title and play_pause are present but previous is absent,
    // id is R.id.previous when the chain breaks, and that resource name ends the message. If
    // ActivityChecks.fail returns, null is returned.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ZenDenFullPlayerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenDenFullPlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    // Inflated detached so that bind receives the layout's root. If copyToParent is true and
    // parent is null, addView throws NullPointerException.
    View view = inflater.inflate(R.layout.zen_den_full_player_view, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ZenDenFullPlayerView getRoot() {
    return rootView;
  }
}
