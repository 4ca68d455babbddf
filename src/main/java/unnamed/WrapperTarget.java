/*
 * Adapts one held object to many callback and factory interfaces. Each constructor stores a kind
 * code and a target, and most methods cast the target to the type they expect and forward to it,
 * so a method works only on an instance built with a matching target. One class thus serves web
 * message listening, menu callbacks, frame events, content provider queries, loader factories,
 * window insets, route results, network delivery and media browser results. Methods shared by
 * several targets, such as onSuccess and build, branch on kind.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.smaato.sdk.ng.utils.browser.BrowserModel$Callback;
import com.smaato.sdk.ng.utils.browser.BrowserPresenter;

import j$.util.Objects;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class WrapperTarget implements WebMessageListenerBoundaryInterface, MenuCallback, ViewCommand, AssetFetcherFactory, LoaderFactory, ValueFunction, InstanceFactory, BrowserModel$Callback, SuccessCallback, Handler2, OffsetListener, VideoFrameListener, RequestCallback, ResultListener, CursorSource, ExceptionHelperInterface, ViewOverlayHost, InsetsListener {
    /**
     * Set by fetchGhostViewClass; the flag records that a lookup was tried, so a failed lookup
     * leaves the class null and is not repeated.
     */
    public static Class ghostViewClass = null;
    public static boolean ghostViewClassFetched = false;
    public static Method removeGhostMethod = null;
    public static boolean removeGhostMethodFetched = false;
    public static Method addGhostMethod = null;
    public static boolean addGhostMethodFetched = false;
    /**
     * Picks the branch in onSuccess and build, and in two constructors which target gets created.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor and kind used; methods cast it without checking,
     * so calling a method meant for another kind throws ClassCastException.
     */
    public final Object target;

    /**
     * Callers must still check ghostViewClass for null, because a ClassNotFoundException is only
     * logged.
     */
    public static void fetchGhostViewClass() {
        if (!ghostViewClassFetched) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            // Set after either outcome, so a missing class is searched for only once.
            ghostViewClassFetched = true;
        }
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void reserveTransition(ViewGroup parent, View view) {
    }

    @Override
    public Object apply(Object obj) {
        // The Void input is ignored; the result is always the target, cast to RegistryState on
        // each call.
        Void unused = (Void) obj;
        return (RegistryState) this.target;
    }

    @Override
    public void onFrameRendered() {
        // Nothing happens until a display surface exists. After that, event code 7 is posted with
        // the surface and time to the dispatcher's handler if there is one, and the first-frame
        // flag is set even when no handler was present.
        FrameSink frameSink = (FrameSink) this.target;
        Surface surface = frameSink.displaySurface;
        if (surface == null) {
            return;
        }
        VideoEventDispatcher dispatcher = frameSink.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            // Taken before posting, so the time reflects the render and not when the handler runs.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            handler.post(new EventRunnable(dispatcher, surface, elapsedRealtime, 7));
        }
        frameSink.renderedFirstFrame = true;
    }

    @Override
    public void close() {
        // Target is the client acquired by the Context/Uri constructor; it is null when no
        // provider matched the authority, and then nothing is released.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Object create() {
        // The seven holder slots are read in order: four providers, two factories, then a request.
        // Any other layout fails a cast.
        ValueHolder holder = (ValueHolder) this.target;
        return new ComponentGraph((ComponentProvider) holder.first, (ComponentProvider) holder.second, (ComponentProvider) holder.third, (ComponentProvider) holder.fourth, (ComponentFactory) holder.fifth, (ComponentFactory) holder.sixth, (Request) holder.seventh);
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // Null is returned both when no client was acquired and when the remote call fails, so
        // callers see the same result for both.
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed to one placeholder on the query column, filled from
            // selectionArgs; no sort order or cancellation signal is passed.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public Fetcher buildFetcher(AssetManager assetManager, String str) {
        // Does not read the target, so it works for any kind.
        return new AssetFileFetcher(assetManager, str, 1);
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertises the two payload forms that onPostMessage can decode: strings and array
        // buffers.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onItemSelected(int i) {
    }

    @Override
    public void onFrameDropped() {
        // A drop is counted only while a surface is attached; drops before that are ignored.
        FrameSink frameSink = (FrameSink) this.target;
        if (frameSink.displaySurface != null) {
            frameSink.updateDroppedCounters(0, 1);
        }
    }

    @Override
    public boolean onOpenSubMenu(ViewAdapter menu) {
        // Returns false for the menu held in d. Any other menu is cast to SubMenuAdapter, its item
        // id is stored in z, and the answer of the callback in f is returned, or false when f is
        // null.
        androidx.appcompat.widget.b menuView = (androidx.appcompat.widget.b) this.target;
        if (menu != menuView.d) {
            menuView.z = ((SubMenuAdapter) menu).getItem().getItemId();
            MenuCallback forward = menuView.f;
            return forward != null && forward.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public void onWakeupRequested() {
        WakeupListener eventListener = ((FrameSink) this.target).wakeupListener;
        if (eventListener != null) {
            eventListener.onWakeup();
        }
    }

    public WrapperTarget(int kind) {
        this.kind = kind;
        // Kind 13 makes the PlayerStats and kind 24 the ProviderWrapper that build turns into
        // loaders. Every kind other than 13, 14 and 24 gets an AudioAttributes.Builder, which
        // toAudioAttributesImpl requires.
        switch (kind) {
            case 13:
                this.target = new PlayerStats(18);
                return;
            case 14:
                this.target = Checks.handlerFor(Looper.getMainLooper());
                return;
            case 24:
                this.target = new ProviderWrapper(3);
                return;
            default:
                this.target = new AudioAttributes.Builder();
        }
    }

    public AudioAttributesImpl toAudioAttributesImpl() {
        // Each call builds fresh AudioAttributes from the builder's current state, so later
        // builder changes show up only in later calls.
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.target).build(), 0);
    }

    /**
     * Shrinks the size by offset plus delta on each axis and shifts the transform by the offset.
     * Example: size 100x50 with dx=10, dy=5, dWidth=20, dHeight=5 gives 100-(20+10)=70 by
     * 50-(5+5)=40 and a translation of (10,5).
     */
    public void adjustOffset(float dx, float dy, float dWidth, float dHeight) {
        CanvasContext damage = (CanvasContext) this.target;
        DisplayEventSource frameClock = damage.getTransform();
        long size = ExceptionUtils.packFloats(Size2.widthOf(damage.getSize()) - (dWidth + dx), Size2.heightOf(damage.getSize()) - (dHeight + dy));
        // Both sides are checked before anything changes, so a rejected call leaves size and
        // transform as they were; a NaN side also fails this test.
        if (Size2.widthOf(size) >= 0.0f && Size2.heightOf(size) >= 0.0f) {
            damage.setSize(size);
            frameClock.translate(dx, dy);
            return;
        }
        Preconditions.argumentError("Width and height must be greater than or equal to zero");
    }

    public void notifyItemsInserted(int i, int i2) {
        ((ListenerData) this.target).notifyItemRangeInserted(i, i2);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Only insets that differ from those stored in p are handled, so repeated identical
        // dispatches skip the relayout.
        if (!Objects.equals(coordinatorLayout.p, windowInsetsCompat)) {
            coordinatorLayout.p = windowInsetsCompat;
            boolean willNotDraw = false;
            boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
            coordinatorLayout.q = hasTopInset;
            // Drawing stays on when there is a top inset or a background; otherwise
            // setWillNotDraw(true) lets the view skip onDraw.
            if (!hasTopInset && coordinatorLayout.getBackground() == null) {
                willNotDraw = true;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!windowInsetsCompat.impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Unconsumed insets go to each fitsSystemWindows child's behavior in child order.
                // Each behavior receives the previous result, and the loop stops once one consumes
                // them. The last result is what the method returns.
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = TextViewUtils.viewCache;
                    if (childAt.getFitsSystemWindows()) {
                        CoordinatorLayout.Behavior behavior = ((androidx.coordinatorlayout.widget.c) childAt.getLayoutParams()).a;
                        // Children whose layout params carry no behavior are passed over without
                        // changing the insets.
                        if (behavior != null) {
                            windowInsetsCompat = behavior.onApplyWindowInsets(coordinatorLayout, childAt, windowInsetsCompat);
                            if (windowInsetsCompat.impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                }
            }
            // Requested even when no child consumed anything, because the stored insets and the
            // drawing flag have changed.
            coordinatorLayout.requestLayout();
        }
        return windowInsetsCompat;
    }

    @Override
    public void onCloseMenu(ViewAdapter rootMenu, boolean z) {
        // Closing a submenu also closes its root with false. The original menu and flag are then
        // forwarded to the callback in f for every menu type.
        if (rootMenu instanceof SubMenuAdapter) {
            rootMenu.getRootMenu().close(false);
        }
        MenuCallback forward = ((androidx.appcompat.widget.b) this.target).f;
        if (forward != null) {
            forward.onCloseMenu(rootMenu, z);
        }
    }

    @Override
    public void onGeneralError(int i, String message, String url) {
    }

    @Override
    public void onHttpError(WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onPageNavigationStackChanged(boolean canGoBack, boolean canGoForward) {
        BrowserPresenter.a((BrowserPresenter) this.target, canGoBack, canGoForward);
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageData message;
        // Each raw handler is wrapped in a typed proxy before use.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) IntMath.createProxy(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        ProviderWrapper[] providerWrapperArr = new ProviderWrapper[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler portHandler = ports[i];
            // Each port handler gets its own kind-22 ProviderWrapper whose delegate proxies that
            // port.
            ProviderWrapper providerWrapper = new ProviderWrapper(22);
            providerWrapper.delegate = (WebMessagePortBoundaryInterface) IntMath.createProxy(WebMessagePortBoundaryInterface.class, portHandler);
            providerWrapperArr[i] = providerWrapper;
        }
        // With payload support, type 0 is read as a string and type 1 as an array buffer. Any
        // other type leaves message null, so the listener is never called. Without payload
        // support, the plain string data is used.
        if (WebViewFeatures.payloadFeature.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) IntMath.createProxy(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type != 0) {
                message = type != 1 ? null : new WebMessageData(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
            } else {
                message = new WebMessageData(webMessagePayloadBoundaryInterface.getAsString());
            }
        } else {
            String data = webMessageBoundaryInterface.getData();
            message = new WebMessageData(data);
        }
        if (message != null) {
            // The reply proxy is built only for a decoded message and passed to the
            // MessageListener target with the view, origin and flag.
            IsomorphicObjectBoundaryInterface replyProxyBoundary = (JsReplyProxyBoundaryInterface) IntMath.createProxy(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxy replyProxy = (ReplyProxy) replyProxyBoundary.getOrCreatePeer(new PeerFactory(replyProxyBoundary, 4));
            ((MessageListener) this.target).onPostMessage(webView, message, uri, z, replyProxy);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        BrowserPresenter browserPresenter = (BrowserPresenter) this.target;
        // Values outside 0..100 are dropped, as are all calls while BrowserPresenter.a returns
        // null. 100 hides the indicator; any lower value, e.g. 40, first sets the progress and
        // then shows the indicator.
        if (BrowserPresenter.a(browserPresenter) == null || progress < 0 || progress > 100) {
            return;
        }
        if (progress == 100) {
            BrowserPresenter.a(browserPresenter).hideProgressIndicator();
            return;
        }
        BrowserPresenter.a(browserPresenter).updateProgressIndicator(progress);
        BrowserPresenter.a(browserPresenter).showProgressIndicator();
    }

    @Override
    public void onRenderProcessGone() {
        BrowserPresenter browserPresenter = (BrowserPresenter) this.target;
        if (BrowserPresenter.a(browserPresenter) != null) {
            BrowserPresenter.a(browserPresenter).closeBrowser();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        int kind = this.kind;
        Object value = this.target;
        switch (kind) {
            // Kind 10 marks the product config ACTIVATED. Every other kind treats the target as a
            // QueueFlusher whose device id has just been created and finishes the setup that was
            // waiting for that id.
            case 10:
                Void activationResult = (Void) obj;
                ((ProductConfigController) value).setState(ConfigState.ACTIVATED);
                return;
            default:
                Void deviceIdResult = (Void) obj;
                QueueFlusher flusher = (QueueFlusher) value;
                CleverTapInstanceConfig config = (CleverTapInstanceConfig) flusher.config;
                config.b().log(config.b + ":async_deviceID", "DeviceID initialized successfully!" + Thread.currentThread());
                // Dependent controllers are read from this registry's state, not from the flusher.
                CleverTapRegistry registry = CleverTapRegistry.getInstance(flusher.context, config, null);
                String deviceId = flusher.getDeviceId();
                ConsentAuthRequestBuilder consentAuthRequestBuilder = registry.state;
                String tagPrefix = ((CleverTapInstanceConfig) consentAuthRequestBuilder.context).b;
                ConfigSyncTask configSyncTask = (ConfigSyncTask) consentAuthRequestBuilder.sdkConsentUpdates;
                // When the controller holder is not yet set, the call only logs; none of the
                // dependent features are initialized by this call.
                if (configSyncTask == null) {
                    registry.getLogger().log(tagPrefix + ":async_deviceID", "ControllerManager not set yet! Returning from deviceIDCreated()");
                } else {
                    // The in-app frequency task is created only when absent, so a second success
                    // call keeps the first one.
                    if (configSyncTask.inAppFC == null) {
                        registry.getLogger().log(DrawUtil.concat(tagPrefix, ":async_deviceID"), "Initializing InAppFC after Device ID Created = " + deviceId);
                        ((ConfigSyncTask) registry.state.sdkConsentUpdates).inAppFC = new ReconnectTask(registry.context, (CleverTapInstanceConfig) registry.state.context, deviceId);
                    }
                    FeatureFlagsController featureFlags = ((ConfigSyncTask) registry.state.sdkConsentUpdates).featureFlags;
                    // Feature flags are set up only when present, still without a device id, and
                    // not yet initialized; an instance already initialized keeps its empty id.
                    if (featureFlags != null && TextUtils.isEmpty((String) featureFlags.deviceId)) {
                        registry.getLogger().log(DrawUtil.concat(tagPrefix, ":async_deviceID"), "Initializing Feature Flags after Device ID Created = " + deviceId);
                        if (!featureFlags.initialized) {
                            featureFlags.deviceId = deviceId;
                            featureFlags.initialize();
                        }
                    }
                    ProductConfigController productConfig = ((ConfigSyncTask) registry.state.sdkConsentUpdates).productConfig;
                    if (productConfig != null) {
                        ConfigUpdateTask configUpdateTask = (ConfigUpdateTask) productConfig.settings;
                        if (TextUtils.isEmpty((String) configUpdateTask.deviceId)) {
                            registry.getLogger().log(DrawUtil.concat(tagPrefix, ":async_deviceID"), "Initializing Product Config after Device ID Created = " + deviceId);
                            // Unlike feature flags, product config also requires a non-empty new
                            // id, so an empty id leaves it uninitialized and able to start on a
                            // later call.
                            if (!((AtomicBoolean) productConfig.initialized).get() && !TextUtils.isEmpty(deviceId)) {
                                configUpdateTask.deviceId = deviceId;
                                productConfig.initialize();
                            }
                        }
                    }
                    registry.getLogger().log(tagPrefix + ":async_deviceID", "Got device id from DeviceInfo, notifying user profile initialized to SyncListener");
                    Request request = (Request) registry.state.noToggleSdks;
                    if (deviceId != null) {
                        request.getClass();
                    } else {
                        ((QueueFlusher) request.flusher).getDeviceId();
                    }
                    ((Request) registry.state.noToggleSdks).getClass();
                    return;
                }
                return;
        }
    }

    @Override
    public void onUrlLoadingStarted(String url) {
        BrowserPresenter.a((BrowserPresenter) this.target, url);
    }

    @Override
    public void onVideoSizeChanged(VideoSize2 videoSize) {
    }

    public void notifyItemsRemoved(int i, int i2) {
        ((ListenerData) this.target).notifyItemRangeRemoved(i, i2);
    }

    @Override
    public boolean perform(View view, AbstractSource child) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Lock mode 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN. In that mode, or when the drawer is
        // already closed, false is returned so the action is not reported as performed.
        if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == 2) {
            return false;
        }
        drawerLayout.closeDrawer(view);
        return true;
    }

    @Override
    public Loader build(Request request) {
        int kind = this.kind;
        Object value = this.target;
        // Kind 5 wraps the AssetManager target and passes this wrapper along, and kind 13 uses the
        // PlayerStats from the int constructor. Any other kind needs a ProviderWrapper target,
        // such as kind 24 provides.
        switch (kind) {
            case 5:
                return new AssetLoader(0, (AssetManager) value, this);
            case 13:
                return new PlayerStatsLoader((PlayerStats) value, 1);
            default:
                return new ProviderLoader((ProviderWrapper) value);
        }
    }

    public void handleRequestResult(RouteController controller, RouteDescriptor descriptor, Collection collection) {
        RouteManager routeManager = (RouteManager) this.target;
        // Replies from the selected controller update the selected route when a descriptor came
        // and always replace its children from the collection. Replies from any controller that is
        // neither pending nor selected, or pending replies without a descriptor, are ignored.
        if (controller != routeManager.pendingController || descriptor == null) {
            if (controller == routeManager.selectedController) {
                if (descriptor != null) {
                    routeManager.updateRoute(routeManager.selectedRoute, descriptor);
                }
                routeManager.selectedRoute.updateChildren(collection);
                return;
            }
            return;
        }
        ProviderRecord provider = routeManager.pendingRoute.provider;
        String id = descriptor.getId();
        // A pending reply with a descriptor becomes a new route tag filled from that descriptor.
        RouteTag routeTag = new RouteTag(provider, id, routeManager.assignUniqueId(provider, id));
        routeTag.update(descriptor);
        if (routeManager.selectedRoute != routeTag) {
            RouteController pendingController = routeManager.pendingController;
            RouteTag pendingRoute = routeManager.pendingRoute;
            RouteTransfer transfer = routeManager.pendingTransfer;
            // An unfinished earlier transfer is cancelled first, its controller unselected and
            // released, so at most one transfer is pending at a time.
            if (transfer != null) {
                ControllerHandle handle = transfer.controller;
                if (!transfer.finished && !transfer.canceled) {
                    transfer.canceled = true;
                    if (handle != null) {
                        handle.unselect(0);
                        handle.release();
                    }
                }
                routeManager.pendingTransfer = null;
            }
            // The transfer receives the pending controller and route read above, before those
            // fields are cleared.
            RouteTransfer newTransfer = new RouteTransfer(routeManager, routeTag, pendingController, 3, pendingRoute, collection);
            routeManager.pendingTransfer = newTransfer;
            newTransfer.start();
            routeManager.pendingRoute = null;
            routeManager.pendingController = null;
        }
    }

    public void postResponse(NetworkRequest request, NetworkResponse response) {
        // Both marks are set before the executor can run the delivery task, so the task sees the
        // request as delivered.
        request.markDelivered();
        request.addMarker("post-response");
        ((Executor) this.target).execute(new DeliveryTask(request, response, false, 12));
    }

    @Override
    public void setVisibility(int visibility) {
        ((View) this.target).setVisibility(visibility);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        ((BrowserPresenter) this.target).loadUrl(url);
        // Always reports the URL as handled, after the presenter has been asked to load it.
        return true;
    }

    public void sendResult(Object result) {
        MediaBrowserService.Result mediaResult = (MediaBrowserService.Result) this.target;
        // A List must hold only Parcels; a Parcel becomes one item; anything else, including null,
        // sends null. Each parcel is rewound to 0 before reading and recycled afterwards, so
        // callers must not reuse them.
        if (result instanceof List) {
            List list = (List) result;
            ArrayList items = new ArrayList<>(list.size());
            for (Parcel parcel : (List<Parcel>) list) {
                parcel.setDataPosition(0);
                items.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            mediaResult.sendResult(items);
            return;
        }
        if (result instanceof Parcel) {
            Parcel parcel = (Parcel) result;
            parcel.setDataPosition(0);
            mediaResult.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return;
        }
        mediaResult.sendResult(null);
    }

    public void translate(float dx, float dy) {
        ((CanvasContext) this.target).getTransform().translate(dx, dy);
    }

    public WrapperTarget(boolean initialValue) {
        // Kind 6 holds a mutable flag starting at the given value.
        this.kind = 6;
        this.target = new AtomicBoolean(initialValue);
    }

    public WrapperTarget(Context context, int i) {
        this.kind = i;
        // Kind 26 wraps the context in a ContextBinding. Any other kind stores a lazy value
        // without thread-safety that builds a StorageContext on first use.
        switch (i) {
            case 26:
                ContextBinding binding = new ContextBinding(context, false);
                this.target = binding;
                return;
            default:
                this.target = Checks.lazy(LazyThreadSafetyMode.NONE, new StorageContext(context, 0));
                return;
        }
    }

    /**
     * The caller supplies both parts and must pair the target's type with the kind and methods
     * that will be used.
     */
    public WrapperTarget(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public WrapperTarget(Context context, Uri uri) {
        this.kind = 21;
        // Kind 21 acquires an unstable client for the uri's authority. It may be null, which query
        // and close handle, and a non-null client stays held until close releases it.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
}
