/*
 * The click listener of an onboarding topic row: the click goes to
 * OnboardingTopicListItemView.onTopicClick (index 1, the only one its caller uses).
 */
package unnamed;

import android.view.View;

import fm.player.onboarding.topics.OnboardingTopicListItemView;

public final class ContinueClickListener implements View.OnClickListener {
    private final OnboardingTopicListItemView topic;

    public ContinueClickListener(OnboardingTopicListItemView topic, int index) {
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        OnboardingTopicListItemView.onTopicClick(topic, view);
    }
}
