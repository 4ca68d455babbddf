/*
 * Wraps the activity_onboarding layout, whose root is a RelativeLayout, in typed fields for the
 * pager, the continue button and its container, and the status bar view. inflate builds the layout
 * and passes it to bind. bind checks the four children by ID in order and reports the first
 * missing one through ActivityChecks.fail before returning null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.RoundedActionButton;

import unnamed.ActivityChecks;

public final class ActivityOnboardingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RoundedActionButton buttonContinue;

  public final FrameLayout buttonContinueContainer;

  public final FakeStatusbar fakeStatusbar;

  public final CustomViewPager pager;

  private ActivityOnboardingBinding(RelativeLayout rootView, RoundedActionButton buttonContinue,
      FrameLayout buttonContinueContainer, FakeStatusbar fakeStatusbar, CustomViewPager pager) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueContainer = buttonContinueContainer;
    this.fakeStatusbar = fakeStatusbar;
    this.pager = pager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then attaches with addView only when asked; parent
   * must be non-null in that case.
   */
  public static ActivityOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the final cast. id tracks the current lookup, so if only
   * pager is missing, the three earlier views are found and the message names the pager resource.
   */
  public static ActivityOnboardingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_continue;
      RoundedActionButton buttonContinue = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_continue_container;
      FrameLayout buttonContinueContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueContainer == null) {
        break missingId;
      }

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // All four views have passed their null checks, so the binding's public fields are never
      // null.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, buttonContinue,
          buttonContinueContainer, fakeStatusbar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
