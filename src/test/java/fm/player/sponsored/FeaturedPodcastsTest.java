/*
 * Checks which sponsored episodes and series are shown to the user. The first test adds three
 * episode campaigns on the test server, stores the active ones as the sync does, and reads the
 * episode ids that FeaturedPodcastsEpisodesPresenter hands to its callback for two list positions.
 * The second test signs in, loads campaigns and opens MainActivity as after onboarding, then polls
 * until the featured series dialog lists its titles. Both wait on asynchronous loading with
 * waitFor.
 */
package fm.player.sponsored;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.campaigns.CampaignsApiImpl;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.campaigns.storage.CampaignsStorage;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.ui.MainActivity;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Featured podcasts: the sponsored episodes of the active campaigns the sync stored, in their slots; the dialog of the sponsored series. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedPodcastsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    /**
     * firstInvisiblePosition is passed to the presenter before load, and it decides where the
     * remaining episodes are placed.
     */
    private List<String> featured(int firstInvisiblePosition) throws Exception {
        AtomicReference<List<String>> shown = new AtomicReference<>();
        FeaturedPodcastsEpisodesPresenter presenter = new FeaturedPodcastsEpisodesPresenter(context);
        presenter.setListFirstInvisiblePosition(firstInvisiblePosition);
        // The callback collects only episode ids in the order given, so the asserts check order as
        // well as content.
        presenter.setCallback(episodes -> {
            List<String> ids = new ArrayList<>();
            for (Episode e : episodes) ids.add(e.id);
            shown.set(ids);
        });
        presenter.load();
        // load delivers its result asynchronously, so the reference is polled until the callback
        // has set it.
        ServerAccount.waitFor(() -> shown.get() != null);
        return shown.get();
    }

    @Test
    public void rankedCampaignEpisodesFillTheTwoSlotsAndTheRestGoBelowTheVisibleOnes() throws Exception {
        ServerState.addEpisodeCampaign(account.server, "3050", 3);
        ServerState.addEpisodeCampaign(account.server, "3040", 2);
        // The third argument is the rank; the expected lists below put rank 1, episode 3030,
        // first.
        ServerState.addEpisodeCampaign(account.server, "3030", 1);
        // stored as the sync stores the active campaigns
        CampaignsStorage.getInstance().update(new CampaignsApiImpl(context).getActiveCampaigns());
        // With -1 the episodes come in rank order: 3030, 3040, 3050.
        assertEquals(List.of("3030", "3040", "3050"), featured(-1));
        // With 1 the order becomes 3030, 3050, 3040, which is the case the test name describes.
        assertEquals(List.of("3030", "3050", "3040"), featured(1));
    }

    @Test
    public void afterOnboardingTheMainScreenFeaturesTheServersSponsoredSeries() throws Exception {
        account.signIn();
        // The onboarding flag is set so the main screen does not show the onboarding flow.
        PrefUtils.setPassedOnboard(context);
        // The active campaigns, as the campaigns engines load them when none are stored yet.
        CampaignsLoader.getInstance().loadCampaigns(context);
        // The extra marks onboarding as just finished, which is the case in which the main screen
        // shows the featured dialog.
        Intent afterLogin = new Intent(context, MainActivity.class).putExtra("ARG_ONBOARDING_FINISHED", true);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        List<String> shown = new ArrayList<>();
        ServerAccount.waitFor(() -> {
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FeaturedPodcastsDialogFragment");
            // The dialog and its adapter appear only after loading, so either can still be null
            // while polling.
            RecyclerView list = dialog == null ? null : dialog.getDialog().findViewById(R.id.list);
            if (list == null || list.getAdapter() == null) return false;
            // Titles are gathered inside the poll, and the poll stops as soon as any title has
            // been collected.
            for (Series s : ((FeaturedPodcastsRecyclerAdapter) list.getAdapter()).getSeries()) shown.add(s.title);
            return !shown.isEmpty();
        });
        assertEquals(List.of("Harbour Tales"), shown);
    }
}
