package fm.player.onboarding;

import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * An onboarding step that OnboardingPresenter tells when topics and series suggestions are loaded.
 */
public interface IOnboardingView {

    void onChannelsLoaded();

    void onSubchannelsLoaded();

    void onChannelsRestored();

    void onSeriesSuggestionsUpdated(ArrayList<Series> seriesSuggestions);

    void onSeriesSuggestionsRestored(ArrayList<Series> seriesSuggestions);
}
