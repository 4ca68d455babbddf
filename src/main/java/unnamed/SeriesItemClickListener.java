/*
 * Click handling for list rows and options, picked by the index its caller sets: 2 a catalogue
 * channel row, 4 the Trumpet debug menu's "clear seen ads" button, 8 an onboarding subtopic (the
 * subscription tray option, 14, is in SeriesItemClickListenerIvory).
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.ChannelsAdapter;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.topics.OnboardingTopicListItemView;
import fm.player.ui.customviews.CheckableCircle;

public final class SeriesItemClickListener implements View.OnClickListener {
    private final int index;
    private final Object first;
    private final Object second;

    public SeriesItemClickListener(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 2:
                ChannelsAdapter.onChannelItemClick((ChannelsAdapter) first, (CatalogueChannel) second, view);
                return;
            case 4:
                AdsHost.singletonHolder.getOrCreateInstance((Activity) first).clearSeenPromos();
                return;
            case 8:
                OnboardingTopicListItemView.onSubtopicClick((CheckableCircle) first, (ChannelOnboard) second, view);
                return;
        }
    }
}
