package fm.player.zenden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import fm.player.ServerAccount;
import fm.player.data.common.DataUtils;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenDownloadSoundsJobIntentService;
import fm.player.zenden.storage.ZenDenStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(List.of("Hum", "Rain", "Waves"), titles);

        // The worker that the premium sync enqueues, run as WorkManager runs it.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                DataUtils.dataFromIntent(ZenDenDownloadSoundsJobIntentService.newIntent(app)), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertTrue(new ZenDenDownloadSoundsJobIntentService(app, params).doWork() instanceof ListenableWorker.Result.Success);
        for (ZenDenSound s : loaded.get()) {
            File file = new File(ZenDenStorage.zenDenSoundLocalUri(app, s.url));
            assertTrue(file + " downloaded", file.length() > 44);
        }
    }
}
