/*
 * The Wearable data layer between the phone app and the watch app (fm.player.CardGridActivity and
 * its pages), for the start and its test. Play services with a watch at the other end is a device
 * that isn't here, so the host stands in for the link between the two and rebuilds nothing else of
 * Play services: the shadows below take what each side hands the data layer (the phone through its
 * DataClient, NodeClient and MessageClient, the watch through the GoogleApiClient APIs), with the
 * other device as the one connected node, and the link carries each as it is sent (on the main
 * looper, whenever the devices run: while the start settles, or in deliver()) to the other side: the
 * watch's messages to the phone's WearApiLayerListenerService, the phone's data items and messages
 * to the listeners the watch added.
 *
 * install(app, component): the watch app is a second app with its own manifest (src/watch/), which
 * the build does not link (Robolectric runs one resource apk, the phone app's). When the start names
 * one of its components, the host installs it as a watch would: its activities and services, with
 * their intent filters, join the package manager (under the one package both apps have).
 *
 * handOver(activity), for the watch's CardGridActivity: the paired phone has the demo user signed
 * in with the user's channel synced from the local server; the watch's clients connect (its
 * activity and pages get onConnected, as from Play services), so each page asks the phone for its
 * episodes, and the phone's answers reach the pages.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;

import fm.player.CardGridActivity;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.wear.WearApiLayerListenerService;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;
import org.robolectric.manifest.ServiceData;
import org.robolectric.shadows.ShadowPackageManager;

public final class WearDataLayer {
  static final String PHONE = "phone";
  static final String WATCH = "watch";
  /** In flight: sent by one side, not yet received by the other. */
  static final List<MessageEvent> toPhone = new ArrayList<>();
  static final List<MessageEvent> toWatch = new ArrayList<>();
  static final List<DataItem> itemsToWatch = new ArrayList<>();
  /** The listeners the watch added once connected. */
  static final List<DataApi.DataListener> watchDataListeners = new ArrayList<>();
  static final List<MessageApi.MessageListener> watchMessageListeners = new ArrayList<>();

  private WearDataLayer() {}

  /** Installs the watch app from its manifest if the component is one of its own. */
  public static void install(Context app, String component) {
    AndroidManifest watch = new AndroidManifest(Paths.get("src/watch/AndroidManifest.xml"), null, null);
    if (watch.getActivityData(component) == null && watch.getServiceData(component) == null) return;
    ShadowPackageManager pm = shadowOf(app.getPackageManager());
    for (ActivityData a : watch.getActivityDatas().values()) {
      pm.addOrUpdateActivity(component(new ActivityInfo(), app, a.getName(), a.isExported()));
      for (IntentFilterData f : a.getIntentFilters()) pm.addIntentFilterForActivity(new ComponentName(app, a.getName()), filter(f));
    }
    for (ServiceData s : watch.getServices()) {
      pm.addOrUpdateService(component(new ServiceInfo(), app, s.getName(), s.isExported()));
      for (IntentFilterData f : s.getIntentFilters()) pm.addIntentFilterForService(new ComponentName(app, s.getName()), filter(f));
    }
  }

  private static <T extends ComponentInfo> T component(T info, Context app, String name, boolean exported) {
    info.name = name;
    info.packageName = app.getPackageName();
    info.applicationInfo = app.getApplicationInfo();
    info.exported = exported;
    return info;
  }

  private static IntentFilter filter(IntentFilterData data) {
    IntentFilter filter = new IntentFilter();
    data.getActions().forEach(filter::addAction);
    data.getCategories().forEach(filter::addCategory);
    data.getSchemes().forEach(filter::addDataScheme);
    for (IntentFilterData.DataAuthority a : data.getAuthorities()) filter.addDataAuthority(a.getHost(), a.getPort());
    return filter;
  }

  /** Pairs the watch app's shown CardGridActivity with the signed-in phone, and carries their exchange. */
  public static void handOver(Activity shown) throws Exception {
    if (!(shown instanceof CardGridActivity)) return;
    ServerAccount phone = new ServerAccount().signIn();
    phone.syncChannel(Settings.getInstance(shown).getUserPrimeChannelId());
    ((CardGridActivity) shown).onConnected(null);
    for (Fragment f : shown.getFragmentManager().getFragments()) {
      if (f instanceof GoogleApiClient.ConnectionCallbacks) ((GoogleApiClient.ConnectionCallbacks) f).onConnected(null);
    }
    deliver();
  }

  /** Lets the devices' time run 20 s, second by second, so their delayed sends come due and the link carries them. */
  public static void deliver() {
    for (int round = 0; round < 20; round++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** Puts what a side sends on the link, which carries it to the other side as soon as the devices run, as Play services does. */
  private static <T> void send(List<T> queue, T sent) {
    queue.add(sent);
    new Handler(Looper.getMainLooper()).post(WearDataLayer::carry);
  }

  /** Carries what is in flight: the watch's messages to the phone, the phone's data items and messages to the watch's listeners. */
  private static void carry() {
    if (!toPhone.isEmpty()) {
      WearApiLayerListenerService phone = Robolectric.buildService(WearApiLayerListenerService.class).create().get();
      for (MessageEvent m : take(toPhone)) phone.onMessageReceived(m);
    }
    List<DataEvent> changes = new ArrayList<>();
    for (DataItem item : take(itemsToWatch)) changes.add(new Change(item));
    if (!changes.isEmpty()) {
      for (DataApi.DataListener l : new ArrayList<>(watchDataListeners)) l.onDataChanged(new Changes(changes));
    }
    for (MessageEvent m : take(toWatch)) {
      for (MessageApi.MessageListener l : new ArrayList<>(watchMessageListeners)) l.onMessageReceived(m);
    }
  }

  private static <T> List<T> take(List<T> queue) {
    List<T> taken = new ArrayList<>(queue);
    queue.clear();
    return taken;
  }

  static MessageEvent message(String from, String path, byte[] data) {
    return new MessageEvent() {
      @Override public int getRequestId() { return 0; }
      @Override public String getPath() { return path; }
      @Override public byte[] getData() { return data; }
      @Override public String getSourceNodeId() { return from; }
    };
  }

  static Node node(String id) {
    return new Node() {
      @Override public String getId() { return id; }
      @Override public String getDisplayName() { return id; }
      @Override public boolean isNearby() { return true; }
    };
  }

  // The phone's side (the Wearable clients).

  @Implements(className = "com.google.android.gms.wearable.internal.zzcw", isInAndroidSdk = false)
  public static class PhoneDataClient {
    @Implementation
    public Task<DataItem> putDataItem(PutDataRequest request) {
      DataItem item = new Item(new Uri.Builder().scheme("wear").authority(PHONE).path(request.getUri().getPath()).build(), request.getData());
      send(itemsToWatch, item);
      return Tasks.forResult(item);
    }

    @Resetter
    public static void reset() {
      for (List<?> l : new List<?>[]{toPhone, toWatch, itemsToWatch, watchDataListeners, watchMessageListeners}) l.clear();
    }
  }

  @Implements(className = "com.google.android.gms.wearable.internal.zzfv", isInAndroidSdk = false)
  public static class PhoneNodeClient {
    @Implementation
    public Task<List<Node>> getConnectedNodes() {
      return Tasks.forResult(Collections.singletonList(node(WATCH)));
    }
  }

  @Implements(className = "com.google.android.gms.wearable.internal.zzfi", isInAndroidSdk = false)
  public static class PhoneMessageClient {
    @Implementation
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
      send(toWatch, message(PHONE, path, data));
      return Tasks.forResult(0);
    }
  }

  // The watch's side (the GoogleApiClient APIs).

  @Implements(className = "com.google.android.gms.wearable.internal.zzfp", isInAndroidSdk = false)
  public static class WatchNodeApi {
    @Implementation
    public PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
      return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
        @Override public List<Node> getNodes() { return Collections.singletonList(node(PHONE)); }
        @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
      });
    }
  }

  @Implements(className = "com.google.android.gms.wearable.internal.zzfc", isInAndroidSdk = false)
  public static class WatchMessageApi {
    @Implementation
    public PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
      send(toPhone, message(WATCH, path, data));
      return PendingResults.immediatePendingResult(new MessageApi.SendMessageResult() {
        @Override public int getRequestId() { return 0; }
        @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
      });
    }

    @Implementation
    public PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
      watchMessageListeners.add(listener);
      return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
  }

  @Implements(className = "com.google.android.gms.wearable.internal.zzcj", isInAndroidSdk = false)
  public static class WatchDataApi {
    @Implementation
    public PendingResult<Status> addListener(GoogleApiClient client, DataApi.DataListener listener) {
      watchDataListeners.add(listener);
      return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
  }

  static final class Item implements DataItem {
    private final Uri uri;
    private byte[] data;

    Item(Uri uri, byte[] data) {
      this.uri = uri;
      this.data = data;
    }

    @Override public Uri getUri() { return uri; }
    @Override public byte[] getData() { return data; }
    @Override public DataItem setData(byte[] data) { this.data = data; return this; }
    @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
    @Override public DataItem freeze() { return this; }
    @Override public boolean isDataValid() { return true; }
  }

  static final class Change implements DataEvent {
    private final DataItem item;

    Change(DataItem item) {
      this.item = item;
    }

    @Override public DataItem getDataItem() { return item; }
    @Override public int getType() { return DataEvent.TYPE_CHANGED; }
    @Override public DataEvent freeze() { return this; }
    @Override public boolean isDataValid() { return true; }
  }

  /** The changed items, as the data layer hands them to a listener. */
  static final class Changes extends DataEventBuffer {
    private final List<DataEvent> events;

    Changes(List<DataEvent> events) {
      super(DataHolder.empty(CommonStatusCodes.SUCCESS));
      this.events = events;
    }

    @Override public int getCount() { return events.size(); }
    @Override public Iterator<DataEvent> iterator() { return events.iterator(); }
  }
}
