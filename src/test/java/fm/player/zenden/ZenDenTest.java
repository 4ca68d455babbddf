/*
 * Robolectric tests of the Zen Den sounds against the test server in the ServerAccount rule. They
 * check that the presenter loads the list, that the download worker stores each file, that a
 * failed sync keeps the shown list, and that the list rows lay out their titles. loadItems hands
 * results to a callback later, so each test collects them in an AtomicReference or a list and
 * polls with waitFor.
 */
package fm.player.zenden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.common.DataUtils;
import fm.player.utils.PrefUtils;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenDownloadSoundsJobIntentService;
import fm.player.zenden.storage.ZenDenStorage;
import fm.player.zenden.views.ZenDenListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenDenTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    /** The sounds list comes from the server, and the download worker stores each sound's file. */
    @Test
    public void soundsAreListedFromServerAndDownloaded() throws Exception {
        ServerAccount.paid(app, "relax-and-sleep-sounds");
        AtomicReference<ArrayList<ZenDenSound>> loaded = new AtomicReference<>();
        new ZenDenPresenter(app).loadItems(loaded::set, true);
        ServerAccount.waitFor(() -> loaded.get() != null);
        List<String> titles = new ArrayList<>();
        for (ZenDenSound s : loaded.get()) titles.add(s.title);
        Collections.sort(titles);
        // Sorting makes the check independent of the server's order; the list must hold exactly
        // these three sounds.
        assertEquals(List.of("Hum", "Rain", "Waves"), titles);

        // The worker that the premium sync enqueues, run as WorkManager runs it.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                DataUtils.dataFromIntent(ZenDenDownloadSoundsJobIntentService.newIntent(app)), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork is called directly and synchronously, and its result must be Success.
        assertTrue(new ZenDenDownloadSoundsJobIntentService(app, params).doWork() instanceof ListenableWorker.Result.Success);
        for (ZenDenSound s : loaded.get()) {
            File file = new File(ZenDenStorage.zenDenSoundLocalUri(app, s.url));
            // 44 bytes is the header length Host.mediaInfo reads, so a passing file holds more
            // than a header.
            assertTrue(file + " downloaded", file.length() > 44);
        }
    }

    /** A due sync that fails while the sounds are shown leaves them shown. */
    @Test
    public void aFailedSyncKeepsTheShownSounds() throws Exception {
        ZenDenPresenter presenter = new ZenDenPresenter(app);
        AtomicReference<ArrayList<ZenDenSound>> loaded = new AtomicReference<>();
        presenter.loadItems(loaded::set, true);
        // A nonzero timestamp means the first sync has recorded its time.
        ServerAccount.waitFor(() -> loaded.get() != null && PrefUtils.getZenDenPlaylistUpdatedAtTimestamp(app) != 0);
        // With the server stopped, the next sync's requests fail.
        account.server.stop();
        // A timestamp of 0 makes the next load treat a sync as due.
        PrefUtils.setZenDenPlaylistUpdatedAtTimestamp(app, 0);
        List<ArrayList<ZenDenSound>> shown = new ArrayList<>();
        presenter.loadItems(shown::add, false);
        // Two deliveries are expected; the second, after the failed sync, must equal the list
        // loaded earlier (ArrayList equality, element by element).
        ServerAccount.waitFor(() -> shown.size() == 2);
        assertEquals(loaded.get(), shown.get(1));
    }

    /** The Zen Den list shows each sound's name beside its play button. */
    @Test
    public void soundRowsShowTheirNames() throws Exception {
        AtomicReference<ArrayList<ZenDenSound>> loaded = new AtomicReference<>();
        new ZenDenPresenter(app).loadItems(loaded::set, true);
        ServerAccount.waitFor(() -> loaded.get() != null);
        // setup runs the activity through create, start and resume, so the list can attach to a
        // live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenDenListAdapter adapter = new ZenDenListAdapter(activity, false);
        adapter.setData(loaded.get());
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper lets the ListView measure and lay out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.title).getWidth() > 0);
        }
        // Without this count, the loop above would pass with no rows at all.
        assertEquals(3, list.getChildCount());
    }
}
