/*
 * Click listener that holds four loosely typed arguments and an integer kind, then on click casts
 * them according to kind and runs one of five actions. Kind 0 applies a single-track override to a
 * player and closes its settings window. Kinds 1 and 2 hand the arguments and the clicked view to
 * static U or W methods. Kind 3 pushes a checkbox's consent state to a group's children and to the
 * ids listed for that group. Any other kind adds or removes a purpose in a selection map shared
 * with a fragment. The casts hold only when the constructor received the types each kind expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.google.common.collect.ImmutableList;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 3 have their own cases, and every other value
     * takes the purpose-filter case.
     */
    public final int kind;
    /**
     * Arguments whose types depend on kind; with kind 0 they are the adapter, player, track group
     * and track entry. A mismatch fails with ClassCastException only when the view is clicked, not
     * at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public OptionClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                TrackOptionAdapter holder = (TrackOptionAdapter) first;
                PlayerApi player = (PlayerApi) second;
                MediaTrackGroup reward = (MediaTrackGroup) third;
                TrackEntry item = (TrackEntry) fourth;
                // The player must be the concrete implementation, since hasCommand and the
                // parameter accessors below are called on it.
                PlayerApiImpl exo = (PlayerApiImpl) player;
                // Without command 29 the click is ignored entirely: no override is applied and the
                // settings window stays open.
                if (exo.hasCommand(29)) {
                    SelectionParameters current = (SelectionParameters) exo.getSelectionParameters();
                    // Throws NullPointerException here if the player has no current parameters,
                    // before any change is built.
                    current.getClass();
                    // The builder starts from the current parameters, so only the override and the
                    // type's disabled flag change when the result is applied.
                    SelectionParametersBuilder editor = new SelectionParametersBuilder(current);
                    // The override selects exactly one track, the entry's index, within the
                    // clicked group; e.g. trackIndex 2 gives the list [2].
                    editor.setOverride(new TrackOverride(reward, ImmutableList.of(Integer.valueOf(item.trackIndex))));
                    // Re-enables the entry's track type so the override can take effect even if
                    // that type had been turned off.
                    editor.setTypeDisabled(item.group.mediaGroup.type, false);
                    exo.setSelectionParameters(editor.build());
                    String value = item.label;
                    // Only an adapter of kind 0 writes the chosen label into slot 1 of the
                    // settings sub-texts; other kinds skip this but still close the window.
                    switch (holder.kind) {
                        case 0:
                            holder.audioOwner.settingsAdapter.subTexts[1] = value;
                            break;
                        default:
                            break;
                    }
                    holder.controlView.settingsWindow.dismiss();
                }
                return;
            }
            // Kinds 1 and 2 do no work here beyond casting; the four arguments and the clicked
            // view go straight to the static method, which decides what the click does.
            case 1:
                com.applovin.impl.b2.U((com.applovin.impl.b2) first, (com.applovin.impl.sdk.ad.b) second, (com.applovin.impl.sdk.l) third, (Activity) fourth, view);
                return;
            case 2:
                com.applovin.impl.c2.W((com.applovin.impl.c2) first, (com.applovin.impl.sdk.ad.b) second, (com.applovin.impl.sdk.l) third, (Activity) fourth, view);
                return;
            case 3: {
                Boolean defaultValue = Boolean.FALSE;
                JSONObject group = (JSONObject) first;
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j adapter = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j) second;
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.i holder = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.i) third;
                String groupId = (String) fourth;
                Context context = adapter.i;
                OTPublishersHeadlessSDK sdk = adapter.j_2;
                CompoundButton checkBox = holder.e;
                // Any JSONException in the steps below, such as a non-array "children" value or an
                // unreadable array entry, ends this branch with one logged error and is not
                // rethrown.
                try {
                    // Children consent is pushed only when the group has a "children" key and an
                    // SDK instance exists; the checkbox state is the consent value passed down.
                    if (group.has("children")) {
                        JSONArray jsonArray = group.getJSONArray("children");
                        jsonArray.getClass();
                        boolean checked = checkBox.isChecked();
                        if (sdk != null) {
                            new ConsentAuthRequestBuilder(context).updateGroupConsents(jsonArray, checked, false, sdk);
                        }
                    }
                    boolean checked = checkBox.isChecked();
                    // Throws NullPointerException for a null group id before any preference is
                    // read.
                    groupId.getClass();
                    new JSONObject();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
                    // The flag chooses between the ".OT_CMP_DEFAULT_USER" and "OTT_DEFAULT_USER"
                    // stores, and between the "OT_CMP_USER." and "OTT_USER_" profile file prefixes
                    // below.
                    boolean useCmpPrefs = com.moloco.sdk.internal.publisher.k0.a_4;
                    prefsBlock: {
                        if (useCmpPrefs) {
                            PreferenceStore prefStore;
                            if (useCmpPrefs) {
                                prefStore = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                            } else {
                                prefStore = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                            }
                            // The multi-profile setting is read as a string that defaults to
                            // "false" and is passed to K; a per-profile preferences file is opened
                            // only when K accepts it.
                            if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K(prefStore.activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                                String activeId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeId);
                                StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                                com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                                // The profile file name is the prefix plus the id that o maps the
                                // active id to, or n() when o returns null; e.g. id "p1" makes the
                                // name end in "OT_CMP_USER.p1".
                                String profileId = profileHelper.o(activeId);
                                SharedPreferences profilePrefs = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                                sharedPreferences.edit();
                                profilePrefs.edit();
                                // Leaving the labeled block skips the second multi-profile check,
                                // so only one profile file is opened in this pass.
                                break prefsBlock;
                            }
                        }
                        // Reached when the flag is off, or when it is on but the check above
                        // failed; this path uses the "OTT_USER_" prefix.
                        if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                            String activeId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                            com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                            String profileId = profileHelper.o(activeId);
                            SharedPreferences profilePrefs = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                            sharedPreferences.edit();
                            profilePrefs.edit();
                        }
                    }
                    boolean useCmpPrefs2 = com.moloco.sdk.internal.publisher.k0.a_4;
                    // The same profile lookup repeats with the active id read from the
                    // default-user file opened here, choosing the CMP or plain prefix as an
                    // if/else.
                    SharedPreferences prefsDefault = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
                    boolean useCmpPrefs3 = com.moloco.sdk.internal.publisher.k0.a_4;
                    if (useCmpPrefs3 && com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K((useCmpPrefs3 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                        String activeId = prefsDefault.getString("OT_ACTIVE_PROFILE_ID", "");
                        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeId);
                        StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileId = profileHelper.o(activeId);
                        SharedPreferences profilePrefs2 = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                        prefsDefault.edit();
                        profilePrefs2.edit();
                    } else if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                        String activeId = prefsDefault.getString("OT_ACTIVE_PROFILE_ID", "");
                        StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileId = profileHelper.o(activeId);
                        SharedPreferences profilePrefs2 = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                        prefsDefault.edit();
                        profilePrefs2.edit();
                    }
                    // The lookup repeats once more, this time reading the active id from the
                    // ".OT_CMP_DEFAULT_USER" preferences file.
                    SharedPreferences prefsCmpDefault = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                    boolean useCmpPrefs4 = com.moloco.sdk.internal.publisher.k0.a_4;
                    if (useCmpPrefs4 && com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K((useCmpPrefs4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                        String activeId = prefsCmpDefault.getString("OT_ACTIVE_PROFILE_ID", "");
                        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeId);
                        StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileId = profileHelper.o(activeId);
                        SharedPreferences profilePrefs3 = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                        prefsCmpDefault.edit();
                        profilePrefs3.edit();
                    } else if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.K((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).activePrefs().getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))) {
                        String activeId = prefsCmpDefault.getString("OT_ACTIVE_PROFILE_ID", "");
                        StringBuilder prefName = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileId = profileHelper.o(activeId);
                        SharedPreferences profilePrefs3 = context.getSharedPreferences(prefName.append(profileId == null ? profileHelper.n() : profileId).toString(), 0);
                        prefsCmpDefault.edit();
                        profilePrefs3.edit();
                    }
                    // Z supplies a JSON object keyed by group id whose values are arrays of ids;
                    // e.g. {"G1":["s1","s2"]} with group id G1 yields two entries.
                    String json = com.moloco.sdk.internal.publisher.k0.Z(context);
                    JSONArray array = new JSONArray();
                    // The string is parsed only when h rejects it; otherwise the array stays empty
                    // and nothing is updated.
                    if (!com.lansano.otpublishers.headless.Internal.a.h(json)) {
                        try {
                            JSONObject groupJson = new JSONObject(json);
                            if (groupJson.has(groupId)) {
                                String childrenJson = groupJson.get(groupId).toString();
                                array = new JSONArray(childrenJson);
                            }
                        } catch (JSONException exception) {
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.C(exception, new StringBuilder("Error while fetching Sdks by group : "), 6, "SdkListHelper");
                        }
                    }
                    // A null SDK forces zero iterations, so the loop never calls through it. Each
                    // entry's string form is given the checkbox state; e.g. "s1" and "s2" are both
                    // set to true when the box is checked.
                    int length = sdk == null ? 0 : array.length();
                    for (int i = 0; i < length; i++) {
                        sdk.updateSDKConsentStatus(array.get(i).toString(), checked);
                    }
                } catch (JSONException exception) {
                    OTLogUtils.logError("error in setting subgroup consent parent ", exception.getMessage(), "OneTrust");
                }
                return;
            }
            default: {
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.q filterAdapter = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.q) first;
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.p holder = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.p) second;
                String purposeId = (String) third;
                String purposeName = (String) fourth;
                // The fragment and map belong to the filter adapter, so every listener built on
                // that adapter edits the same selection.
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.m fragment = filterAdapter.j_2;
                HashMap selectionMap = filterAdapter.m;
                CompoundButton checkBox = holder.c;
                boolean checked = checkBox.isChecked();
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.a uiProperty = filterAdapter.n;
                // Recolors the checkbox only when the UI property exists and both color strings
                // pass h; Color.parseColor throws IllegalArgumentException on an unparseable
                // color.
                if (uiProperty != null && !com.lansano.otpublishers.headless.Internal.a.h(uiProperty.h) && !com.lansano.otpublishers.headless.Internal.a.h((String) uiProperty.u.f)) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.j.q(checkBox, Color.parseColor(uiProperty.h), Color.parseColor((String) uiProperty.u.f));
                }
                // Checking adds the purpose only once, so a duplicate id keeps its first name and
                // is not logged again; unchecking removes it and logs even if the id was absent.
                if (checked) {
                    if (!selectionMap.containsKey(purposeId)) {
                        selectionMap.put(purposeId, purposeName);
                        // The fragment receives the adapter's own map object rather than a copy,
                        // so later edits through the adapter are visible to it.
                        fragment.n = selectionMap;
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.B("Purposes Added : ", 4, purposeId, "OneTrust");
                    }
                } else {
                    selectionMap.remove(purposeId);
                    fragment.n = selectionMap;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.B("Purposes Removed : ", 4, purposeId, "OneTrust");
                }
                return;
            }
        }
    }
}
