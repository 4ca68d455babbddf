/*
 * Keeps a process-wide registry of banner groups keyed by group name. LoadConfig parses a JSON
 * description and, for type "banner", stores a new BannerGroup sized from it. The other methods
 * look a group up by that name, either to attach a mediator's banner, given as an ad instance, a
 * view or a reference, or to make one mediator's banner visible. A group must be loaded before
 * these calls have any effect, because an unknown name is silently ignored or answered with false
 * or null. The registry is a plain static HashMap with no synchronization.
 */
package com.torverel.ivorysdk.core;

import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

public class AdGroupMediatorHelper
{
    //
    // MEMBERS
    //
    private static HashMap<String, BannerGroup> _bannerGroups = new HashMap<String, BannerGroup>();

    //
    // STATIC METHODS
    //
    public static BannerGroup GetBannerGroup(String groupJson)
    {
        // The argument is used as the group name key, as in the other methods; a name that
        // LoadConfig never registered gives null.
        return _bannerGroups.get(groupJson);
    }

    public static boolean LoadConfig(String groupConfig)
    {
        // The raw config is logged before parsing, so malformed input still shows up in the log.
        PlatformHelper.Instance.LogInfoNative(groupConfig);

        try
        {
            JSONObject config = new JSONObject(groupConfig);

            // getString throws JSONException if "name" or "type" is missing, which makes
            // LoadConfig return false.
            String name = config.getString("name");
            String type = config.getString("type");

            if (type.equals("banner"))
            {
                ContextWrapper context = PlatformHelper.Instance.GetActivity();
                // Missing width and height fall back to 320 by 50.
                int width = config.optInt("width", 320);
                int height = config.optInt("height", 50);

                if (context == null)
                {
                    // Fall back to the application context when no activity is available.
                    context = PlatformHelper.Instance.GetApplication();
                }

                _bannerGroups.put(name, new BannerGroup(context, width, height));
            }
            else
            {
                PlatformHelper.Instance.LogErrorNative("Unsupported mediator type: " + config.getString("type"));
            }
            // True means the JSON parsed, not that a group was registered; an unsupported type
            // also returns true after the error log.
            return true;
        }
        catch (JSONException e)
        {
            // Reached for malformed JSON or a missing name or type; nothing is added to the
            // registry.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean SetGroupMediatorActive(String groupName, String mediatorName)
    {
        BannerGroup bannerGroup = _bannerGroups.get(groupName);
        // Returns false when the group was never loaded; the mediator name itself is passed on
        // without any check here.
        if (bannerGroup != null)
        {
            Log.i("IvorySDK", LogUtils.concat("Setting active mediator '", mediatorName, "' for group '", groupName, "'"));
            bannerGroup.SetMediatorBannerVisible(mediatorName);
            return true;
        }
        return false;
    }

    public static void SetGroupMediatorBannerReference(String groupShortName, String mediatorName, AdModuleBridgeHelper.BannerAdInstance bannerAdInstance)
    {
        // Null instances are logged and dropped; otherwise they are wrapped in a BannerReference
        // and handed to the shared overload.
        if (bannerAdInstance == null)
        {
            PlatformHelper.Instance.LogWarningNative("SetGroupMediatorBannerReference: bannerAdInstance is null");
            return;
        }
        SetGroupMediatorBannerReference(groupShortName, mediatorName, new BannerReference(bannerAdInstance));
        // This success message is logged even when the group is unknown, because the shared
        // overload ignores unknown names without reporting back.
        PlatformHelper.Instance.LogInfoNative(LogUtils.concat("Added BannerAdInstance for mediator '", mediatorName, "' to group '", groupShortName, "'"));
    }

    public static void SetGroupMediatorBannerReference(String groupName, String mediatorName, BannerReference bannerReference)
    {
        // All three overloads end here; with no loaded group of this name, the reference is
        // discarded.
        BannerGroup bannerGroup = _bannerGroups.get(groupName);
        if (bannerGroup != null)
        {
            bannerGroup.AddBanner(mediatorName, bannerReference);
        }
    }

    public static void SetGroupMediatorBannerReference(String groupShortName, String mediatorName, View bannerView)
    {
        if (bannerView == null)
        {
            PlatformHelper.Instance.LogWarningNative("SetGroupMediatorBannerReference: bannerView is null");
            return;
        }
        SetGroupMediatorBannerReference(groupShortName, mediatorName, new BannerReference(bannerView));
        PlatformHelper.Instance.LogInfoNative(LogUtils.concat("Added banner view for mediator '", mediatorName, "' to group '", groupShortName, "'"));
    }
}
