/*
 * Holds the views of one onboarding subtopic row: a LinearLayout root with a CheckableCircle and a
 * title text. Both inflate overloads end in bind. bind looks up each child by ID and builds the
 * object only when every child is found; otherwise it reports the missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CheckableCircle;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class OnboardingTopicSubtopicItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckableCircle checkbox;

  public final TextViewMediumBodyText1 title;

  private OnboardingTopicSubtopicItemBinding(LinearLayout rootView,
      CheckableCircle checkbox, TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OnboardingTopicSubtopicItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingTopicSubtopicItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the row's layout parameters
    // without adding the row to it. The addView below does the adding, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_topic_subtopic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingTopicSubtopicItemBinding bind(View rootView) {
    int id;
    // Any missing child jumps out of this labeled block straight to the failure report below, and
    // id still holds the ID that was not found.
    missingId: {
      id = R.id.checkbox;
      CheckableCircle checkbox = (CheckableCircle) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnboardingTopicSubtopicItemBinding((LinearLayout) rootView, checkbox, title);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
