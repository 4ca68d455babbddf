/*
 * Holds the views of one onboarding topic list item, whose root is an OnboardingTopicListItemView
 * containing a checkable circle, an icon, two texts and two LinearLayout containers. Views come in
 * through inflate, which inflates the layout, optionally adds it to a parent and then calls bind.
 * They can also come in through bind directly on an existing view. bind fetches the six children
 * in a fixed order and returns a binding only if all of them are present. The fields are final, so
 * a binding keeps pointing at the views it was built with.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.onboarding.topics.OnboardingTopicListItemView;
import fm.player.ui.customviews.CheckableCircle;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class OnboardingTopicsListItemBinding implements ViewBinding {
  private final OnboardingTopicListItemView rootView;

  public final CheckableCircle topicCheckbox;

  public final LinearLayout topicContainer;

  public final TextViewRegularBodyText2 topicDescription;

  public final ImageViewTintAccentColor topicIcon;

  public final LinearLayout topicSubtopicsContainer;

  public final TextViewMediumBodyText1 topicTitle;

  private OnboardingTopicsListItemBinding(OnboardingTopicListItemView rootView,
      CheckableCircle topicCheckbox, LinearLayout topicContainer,
      TextViewRegularBodyText2 topicDescription,
      ImageViewTintAccentColor topicIcon,
      LinearLayout topicSubtopicsContainer,
      TextViewMediumBodyText1 topicTitle) {
    this.rootView = rootView;
    this.topicCheckbox = topicCheckbox;
    this.topicContainer = topicContainer;
    this.topicDescription = topicDescription;
    this.topicIcon = topicIcon;
    this.topicSubtopicsContainer = topicSubtopicsContainer;
    this.topicTitle = topicTitle;
  }

  @Override
  public OnboardingTopicListItemView getRoot() {
    return rootView;
  }

  public static OnboardingTopicsListItemBinding inflate(LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attach, so the inflated root gets no
    // layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  public static OnboardingTopicsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_topics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingTopicsListItemBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so the failure message below names
    // the first missing child. For example, if topic_checkbox and topic_container are found but
    // topic_description is not, the message names topic_description and the later lookups never
    // run.
    missingId: {
      id = R.id.topic_checkbox;
      CheckableCircle topicCheckbox = (CheckableCircle) ViewBindings.findChildViewById(rootView, id);
      if (topicCheckbox == null) {
        break missingId;
      }

      id = R.id.topic_container;
      LinearLayout topicContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topic_description;
      TextViewRegularBodyText2 topicDescription = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (topicDescription == null) {
        break missingId;
      }

      id = R.id.topic_icon;
      ImageViewTintAccentColor topicIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.topic_subtopics_container;
      LinearLayout topicSubtopicsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topicSubtopicsContainer == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextViewMediumBodyText1 topicTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // rootView is cast to OnboardingTopicListItemView only after all six lookups succeed; a root
      // of another type throws ClassCastException here.
      return new OnboardingTopicsListItemBinding((OnboardingTopicListItemView) rootView,
          topicCheckbox, topicContainer, topicDescription, topicIcon, topicSubtopicsContainer,
          topicTitle);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
