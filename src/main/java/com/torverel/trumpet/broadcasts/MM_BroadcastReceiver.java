/*
 * Passes JSON commands from a broadcast's "arguments" extra to the AdsHost singleton, and reports
 * closed views back by broadcasting JSON on the "com.torverel.ivorysdk.SEND" action. The
 * initialize command must come first: it creates and initializes AdsHost, registers this receiver
 * as its listener and records where the current activity is stored. The later show-news-feed,
 * cta-clicked and deeplink commands rely on that state. getActivity looks the activity up by
 * reflection on every call, and the UI commands and close reports do nothing when it returns null.
 */
package com.torverel.trumpet.broadcasts;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.Environment;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsHost;
import unnamed.DisabledAdsConfiguration;
import unnamed.DispatchThread;
import unnamed.TrumpetConfig;
import unnamed.TrumpetEventListener;
import unnamed.DeeplinkRouter;

public class MM_BroadcastReceiver extends BroadcastReceiver
        implements TrumpetEventListener {

    public static final int DEFAULT_STATE = 0;
    /**
     * Set only by the initialize command's optional "activityClass" key and null until then;
     * Class.forName then throws, and getActivity's catch returns null.
     */
    public String activityClassName;
    public String activityFieldName;

    // Reads the current activity from a static field named by the host app.
    public final Activity getActivity() {
        try {
            Class<?> cls = Class.forName(activityClassName);
            Field activityField = cls.getDeclaredField(activityFieldName);
            activityField.setAccessible(true);

            // Passing null reads a static field; if the named field is an instance field this
            // throws, and the method returns null.
            return (Activity) activityField.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intentReceived) {
        try {
            String action = intentReceived.getAction();
            String json = intentReceived.getStringExtra("arguments");

            // Intents without an action or without the "arguments" extra are ignored; malformed
            // JSON or a missing "action" key throws JSONException, which the outer catch only
            // prints.
            if (action != null && json != null) {
                JSONObject args = new JSONObject(json);
                String trumpetAction = args.getString("action");
                // The keys environment, name, bundleId and isSubscriber are required; if any is
                // missing, getString or getBoolean throws and initialization stops before AdsHost
                // is touched.
                if (trumpetAction.equals("mm_commons_trumpet-initialize")) {
                    String environment = args.getString("environment");
                    String appName = args.getString("name");
                    String bundleId = args.getString("bundleId");
                    boolean isSubscriber = args.getBoolean("isSubscriber");
                    if (args.has("activityClass")) {
                        activityClassName = args.getString("activityClass");
                    }
                    if (args.has("activityField")) {
                        activityFieldName = args.getString("activityField");
                    }

                    // Example: with a device locale of en_US and no overrides, country becomes
                    // "US", language "en" and region the empty string.
                    Locale currentLocale = context.getResources().getConfiguration().locale;
                    String country = args.has("country") ? args.getString("country") : currentLocale.getCountry();
                    String language = args.has("language") ? args.getString("language") : currentLocale.getLanguage();
                    String region = args.has("region") ? args.getString("region") : "";

                    Environment env = Environment.Companion.getByValue(environment);
                    App app = new App(appName, bundleId, isSubscriber, language, country, region);
                    TrumpetConfig options = new TrumpetConfig(4);
                    options.context = context;
                    DisabledAdsConfiguration consentManager = new DisabledAdsConfiguration();
                    consentManager.consentJs = "";

                    // The instance is created under the AdsHost class lock before getInstance is
                    // used below; the listener is added before fetchPromos so the load callbacks
                    // can reach this receiver.
                    synchronized (AdsHost.class) {
                        AdsHost.singletonHolder.getOrCreateInstance(context);
                    }
                    AdsHost.getInstance().addListener(this);
                    AdsHost.getInstance().init((Application) context.getApplicationContext(), app, options, consentManager, env);
                    AdsHost.getInstance().fetchPromos();
                }

                // These are separate ifs rather than else-ifs, so every command string is compared
                // each time, though only one can match a given action.
                if (args.getString("action").equals("mm_commons_trumpet-show-news-feed")) {
                    // The null check and the cast each call getActivity, so the reflective lookup
                    // runs twice.
                    if (getActivity() != null) {
                        AdsHost.getInstance();
                        String placementId = args.getString("placementId");
                        AdsHost.showNewsfeed((FragmentActivity) getActivity(), placementId);
                    }
                }

                if (args.getString("action").equals("mm_commons_trumpet-cta-clicked")) {
                    Activity activity = getActivity();
                    String consentStatus = args.getString("consentStatus");
                    ((DisabledAdsConfiguration) AdsHost.getInstance().adsProvider).consentJs = consentStatus;
                    AdsHost.getInstance().adsProvider.provideConsentJsForWebView();
                    if (activity != null) {
                        AdsHost.getInstance().openPromo((FragmentActivity) activity, args.getString("promoId"), args.getString("placement"));
                    }
                }

                if (args.getString("action").equals("mm_commons_trumpet-handle-deeplink")) {
                    // The activity only decides whether routing happens; the deeplink is resolved
                    // and handled with the receiver's context.
                    Activity activity = getActivity();
                    String deeplink = args.getString("deeplink");
                    if (activity != null) {
                        DeeplinkRouter.handleDeepLink(context, DeeplinkRouter.resolveIntent(context, deeplink));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPromosLoaded() {
        // Work after promos load runs on a new DispatchThread built with this receiver, not on the
        // callback's thread.
        Thread thread = new DispatchThread(this, 0);
        thread.setName("promos.broadcast");
        thread.start();
    }

    @Override
    public final void onPromosFailedToLoad() {

    }

    @Override
    public final void onExpandedScreenDisplayed() {

    }

    @Override
    public final void onExpandedScreenDismissed() {
        // The activity is the Context used to send the broadcast, so with no activity the closure
        // is not reported.
        Context context = getActivity();
        if (context != null) {
            JSONObject mmCommands = new JSONObject();
            try {
                final Intent intent = new Intent("com.torverel.ivorysdk.SEND");
                // Example payload: {"action":"mm_commons_trumpet_view-closed","name":"expanded"},
                // placed under the same "arguments" key that onReceive reads.
                mmCommands.put("action", "mm_commons_trumpet_view-closed");
                mmCommands.put("name", "expanded");
                intent.putExtra("arguments", mmCommands.toString());
                context.sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNotificationBadgeDisplayed() {

    }

    @Override
    public final void onNotificationBadgeDismissed() {

    }

    @Override
    public final void onCarouselDisplayed() {

    }

    @Override
    public final void onCarouselEmptyState() {

    }

    @Override
    public final void onNewsfeedDisplayed() {

    }

    @Override
    public final void onNewsfeedDismissed() {
        // Same report as the expanded-screen dismissal, but the name is "newsfeed".
        Context context = getActivity();
        if (context != null) {
            JSONObject mmCommands = new JSONObject();
            try {
                final Intent intent = new Intent("com.torverel.ivorysdk.SEND");
                mmCommands.put("action", "mm_commons_trumpet_view-closed");
                mmCommands.put("name", "newsfeed");
                intent.putExtra("arguments", mmCommands.toString());
                context.sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNewsfeedEmptyState() {

    }
}
