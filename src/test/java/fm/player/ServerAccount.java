/*
 * Test helper: starts the local server on a fresh install, points the app's host setting at it,
 * signs the demo user in the way LoginUtils stores a login, and reads the server's state back over
 * HTTP with the stored session (localserver.ServerState reads what no endpoint shows). paid() stores
 * a membership the way UserHandler stores the server's one (tests only). waitFor/idleUntil/await/
 * drainSingleThread wait, bounded, for work the app runs on its executors. The process starts as the
 * host (host.Host) starts it for Launch: providers, WorkManager, storage, battery, network.
 */
package fm.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fm.player.campaigns.CampaignsEngine;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.campaigns.storage.CampaignsStorage;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Plan;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.io.models.LoginResult;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.ServiceHelper;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import host.Host;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

public final class ServerAccount extends ExternalResource {
    public final Context app = RuntimeEnvironment.getApplication();
    public LocalServer server;

    /** Each test's fresh install, as a rule: {@code @Rule public final ServerAccount account = new ServerAccount();}. */
    @Override
    protected void before() throws Exception {
        server = LocalServer.start(0);
        // Robolectric makes the provider on its first use, with the Application it holds then: a thread left over from
        // the test before can make it on that test's Application, and so on that test's database. This test's own replaces it.
        if (org.robolectric.shadows.ShadowContentResolver.getProvider(Uri.parse("content://fm.player")).getContext() != app) {
            org.robolectric.Robolectric.setupContentProvider(fm.player.data.providers.ApiProvider.class, "fm.player");
        }
        // App, Settings, the campaigns and the service helpers keep their state in statics that
        // outlive a test's Application: drop them, so this test starts as a fresh install whose
        // preferences (the ones App hands out and the default ones alike) point at this test's server.
        for (String name : new String[]{"sSharedPreferences", "sSharedPreferencesSettingsSync", "sSharedPreferencesThemesSync",
                "sSharedPreferencesExperiments"}) {
            clearStatic(App.class, name);
        }
        clearStatic(CampaignsStorage.class, "sInstance");
        clearStatic(CampaignsLoader.class, "sInstance");
        clearStatic(CampaignsEngine.class, "sLoadedStorageList");
        // ServiceHelper keeps the Application of the test that first used it, and starts services on it.
        clearStatic(ServiceHelper.class, "sInstance");
        // A debounced click re-arms itself with a post that the end of the test that clicked drops.
        staticField(DebouncingOnClickListener.class, "sEnabled").set(null, true);
        // JobIntentService keeps each service's enqueuer, bound to the JobScheduler of the test that first used it.
        ((Map<?, ?>) staticField(JobIntentService.class, "sClassWorkEnqueuer").get(null)).clear();
        App.getSharedPreferences(app).edit().clear().putString(Settings.KEY_HOST_NAME, server.baseUrl()).commit();
        Settings.reset();
        SettingsSyncHelper.reset();
        Settings.getInstance(app);
        // The process starts as Android starts it (WorkManager included); the device is on Wi-Fi,
        // so calls limited to Wi-Fi by the connection settings run too.
        Host.start(app);
    }

    @Override
    protected void after() {
        server.stop();
    }

    private static Field staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        staticField(owner, name).set(null, null);
    }

    /** The device's active connection, of this type (ConnectivityManager.TYPE_*). */
    public void setNetwork(int type) {
        Host.setNetwork(app, type);
    }

    /** Signs the demo user in and loads the user's channels, as a login followed by a sync does. */
    public ServerAccount signIn() {
        LoginResult result = new PlayerFmApiImpl(app).classicLogin("demo@example.com", "demo", false);
        Settings settings = Settings.getInstance(app);
        settings.setLoginType(1);
        settings.setUserName(result.getUserName());
        settings.setLoggedInSessionValue(result.getSessionValue(), result.getSessionValueExpire());
        settings.setUserId(result.getUserId());
        settings.setUserPrimeChannelId(result.getPrimeChannelID());
        settings.save();
        new PlayerFmApiImpl(app).updateUserApi(DeviceAndNetworkUtils.NETWORK_MOBILE);
        return this;
    }

    /** Loads one of the user's channels (series or selections) into the provider, as the sync does. */
    public void syncChannel(String channelId) {
        try (Cursor c = app.getContentResolver().query(ApiContract.Channels.getChannelsUri(), new String[]{"channel_lookup"},
                "channel_id=?", new String[]{channelId}, null)) {
            c.moveToFirst();
            new PlayerFmApiImpl(app).syncChannel(c.getString(0), 0, DeviceAndNetworkUtils.NETWORK_MOBILE);
        }
    }

    public String userId() {
        return Settings.getInstance(app).getUserId();
    }

    public static void paid(Context context, String... features) {
        Membership membership = new Membership();
        membership.membershipType = Membership.TYPE_GOOGLE;
        membership.phase = "active";
        membership.plan = new Plan();
        membership.plan.features = new ArrayList<>(Arrays.asList(features));
        Settings.getInstance(context).setMembership(membership);
        Settings.getInstance(context).save();
    }

    /** GET on the server as the signed-in user. */
    public JsonObject get(String path) throws Exception {
        return request("GET", path, null);
    }

    /** A call on the server as the signed-in user (or as nobody, before a sign-in). */
    public JsonObject request(String method, String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Cookie", "pfm-session=" + Settings.getInstance(app).getLoggedInSessionValue())
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        String reply = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** Waits for a started task's result, then lets its onPostExecute run. */
    public static <R> R await(ParallelAsyncTask<?, ?, R> started) throws Exception {
        R result = started.get(30, TimeUnit.SECONDS);
        waitFor(() -> started.getStatus() == ParallelAsyncTask.Status.FINISHED);
        return result;
    }

    /** Waits (at most 20 s, running the main looper) for work the app hands to its executors to show, e.g. on the server. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        if (!idleUntil(condition)) throw new AssertionError("condition not met in time");
    }

    /** Runs the main looper until the condition holds or 20 s pass; whether it holds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > until) return false;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** Waits for the tasks already queued on the app's single-thread executor (e.g. a subscribe). */
    public static void drainSingleThread() throws Exception {
        drain(ParallelAsyncTask.SINGLE_THREAD_POOL_EXECUTOR);
    }

    /** Waits for the tasks already queued on a single-thread executor. */
    public static void drain(Executor executor) throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        executor.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
    }

    public int count(Uri uri, String where, String... args) {
        try (Cursor c = app.getContentResolver().query(uri, null, where, args.length == 0 ? null : args, null)) {
            return c == null ? -1 : c.getCount();
        }
    }

    /** The column of the first row found, or null. */
    public String value(Uri uri, String column, String where, String... args) {
        try (Cursor c = app.getContentResolver().query(uri, new String[]{column}, where, args.length == 0 ? null : args, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
