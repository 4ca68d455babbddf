/*
 * Decides when to open the featured podcasts dialog and opens it through DialogFragmentUtils. Both
 * dialog modes use one fragment tag. maybeShowFeaturedContent checks the gates in turn, compares
 * the current series campaign ids with those saved in private SharedPreferences, saves the merged
 * set, shows the series dialog and marks a promo as displayed.
 */
package fm.player.sponsored;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import fm.player.analytics.RemoteConfigManager;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens the featured podcasts dialog: on request, or by itself once for each new set of sponsored
 * series campaigns, when remote config allows it and nothing else was shown.
 */
public class FeaturedPodcastsHelper {

    private static final String PREFS = "featured_podcasts";
    private static final String KEY_SHOWN_CAMPAIGNS = "shown_campaigns";
    private static final String TAG_DIALOG = "FeaturedPodcastsDialogFragment";

    public static void showFeaturedPodcastsSeries(FragmentActivity activity) {
        DialogFragmentUtils.showDialog(FeaturedPodcastsDialogFragment.newInstanceSeries(), TAG_DIALOG, activity);
    }

    public static void showFeaturedPodcastsEpisodes(FragmentActivity activity) {
        DialogFragmentUtils.showDialog(FeaturedPodcastsDialogFragment.newInstanceEpisodes(), TAG_DIALOG, activity);
    }

    /**
     * True when the dialog was shown.
     */
    public static boolean maybeShowFeaturedContent(FragmentActivity activity) {
        // Returns early, before any preference is read, when a promo or what's new was already
        // shown, remote config turns auto-show off, or the device is offline.
        if (PrefUtils.whatsNewOrPromoDisplayed(activity) || !RemoteConfigManager.isAutoShowFeaturedPodcasts()
                || !DeviceAndNetworkUtils.isOnline(activity)) {
            return false;
        }
        ArrayList<Campaign> campaigns = CampaignsLoader.getInstance().getSeriesCampaigns();
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so it is copied before ids are
        // added.
        Set<String> shown = new HashSet<>(prefs.getStringSet(KEY_SHOWN_CAMPAIGNS, new HashSet<>()));
        boolean hasNew = false;
        for (Campaign campaign : campaigns) {
            // Uses |= rather than ||, so every id is added even after one new id is found. For
            // example, saved {a} and campaigns {a,b} give hasNew true and save {a,b}.
            hasNew |= shown.add(campaign.id);
        }
        if (!hasNew) {
            return false;
        }
        // Ids are saved before the dialog opens, so each campaign set triggers the dialog at most
        // once.
        prefs.edit().putStringSet(KEY_SHOWN_CAMPAIGNS, shown).apply();
        showFeaturedPodcastsSeries(activity);
        // Sets the shared promo flag, which makes the first gate above refuse any further
        // auto-show.
        PrefUtils.setWhatsNewOrPromoDisplayed(activity, true);
        return true;
    }
}
