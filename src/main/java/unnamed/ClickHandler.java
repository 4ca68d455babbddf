/*
 * Routes view clicks to one of eighteen behaviours, chosen by the integer given at construction.
 * Each behaviour acts on the single target object stored with it. Each case casts the target to
 * the type it expects, so the integer and the object must match or onClick throws
 * ClassCastException. The cases cover dialog buttons, in-app message button and close clicks,
 * colour picking, media route volume, route transfer and grouping, preference and toolbar clicks,
 * and track selection, which is the default case.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;
import androidx.preference.Preference;

import com.clevertap.android.sdk.inapp.CTInAppBaseFragment;
import com.clevertap.android.sdk.inapp.CTInAppBaseFullHtmlFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeCoverFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeCoverImageFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeHalfInterstitialFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeHalfInterstitialImageFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeInterstitialImageFragment;
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.google.common.collect.ImmutableList;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the case in onClick. Any value outside 0 to 16 falls to the track-selection default.
     */
    public final int $r8$classId;
    /**
     * Target of the click. Its runtime type must be the one the selected case casts to.
     */
    public final Object f$0;

    public ClickHandler(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message message;
        Message message2;
        Message message3;
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // Shared scratch value. Case 12 uses it as the new volume level. The default case uses it
        // as a 0/1 flag for whether a checked track may be unchecked. Case 14 still holds 0 when
        // it passes it to updateHeader.
        int i2 = 0;
        switch (i) {
            case 0:
                ((ActionCallback) obj).onAction();
                return;
            case 1:
                AlertDialogController alertDialogController = (AlertDialogController) obj;
                // Picks the message stored for whichever of the three buttons was clicked.
                // Message.obtain sends a copy, so the stored message can be sent again on a later
                // click.
                if (view == alertDialogController.positiveButton && (message3 = alertDialogController.positiveMessage) != null) {
                    message = Message.obtain(message3);
                } else if (view == alertDialogController.negativeButton && (message2 = alertDialogController.negativeMessage) != null) {
                    message = Message.obtain(message2);
                } else {
                    // The neutral branch reuses message3. A button with no stored message, or any
                    // other view, yields null, and no button message is sent.
                    message = (view != alertDialogController.neutralButton || (message3 = alertDialogController.neutralMessage) == null) ? null : Message.obtain(message3);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, after any button message, with what 1 and the controller's
                // which value as obj.
                alertDialogController.handler.obtainMessage(1, alertDialogController.which).sendToTarget();
                return;
            case 2:
                CTInAppBaseFragment cTInAppBaseFragment = (CTInAppBaseFragment) obj;
                // The view's tag must be an Integer index into the button list f.g. A missing tag
                // throws here, before the try block below.
                int intValue = ((Integer) view.getTag()).intValue();
                try {
                    // The lookup, the listener call and the action all run inside the try. Any
                    // failure is logged and followed by e(null).
                    CTInAppNotificationButton cTInAppNotificationButton = (CTInAppNotificationButton) cTInAppBaseFragment.f.g.get(intValue);
                    Bundle bundle = new Bundle();
                    // The bundle carries f.h under wzrk_id and the button's i field under
                    // wzrk_c2a. It is built before the listener sees it.
                    bundle.putString("wzrk_id", cTInAppBaseFragment.f.h);
                    bundle.putString("wzrk_c2a", cTInAppNotificationButton.i);
                    HashMap hashMap = cTInAppNotificationButton.h;
                    // The listener is optional. When h() returns null, the action below still
                    // runs.
                    InAppListener h = cTInAppBaseFragment.h();
                    if (h != null) {
                        h.onButtonClick(cTInAppBaseFragment.f, bundle, hashMap);
                    }
                    // A non-null b string is passed to f together with the bundle. Otherwise e
                    // receives the bundle alone.
                    String str = cTInAppNotificationButton.b;
                    if (str != null) {
                        cTInAppBaseFragment.f(bundle, str);
                        return;
                    } else {
                        cTInAppBaseFragment.e(bundle);
                        return;
                    }
                } catch (Throwable th) {
                    Logger2 logger = cTInAppBaseFragment.c.b();
                    // The log text includes th.getCause(), which prints as null when the throwable
                    // has no cause.
                    String text = "Error handling notification button click: " + th.getCause();
                    logger.getClass();
                    Logger2.logMessage(text);
                    cTInAppBaseFragment.e(null);
                    return;
                }
            // Only e(null) runs here. Unlike cases 4 to 8, the host activity is not finished.
            case 3:
                ((CTInAppBaseFullHtmlFragment) obj).e(null);
                return;
            case 4:
                // Cases 4 to 8 call e(null) and then finish the fragment's host activity.
                // getActivity() must return non-null at that point, or finish throws.
                CTInAppNativeCoverFragment cTInAppNativeCoverFragment = (CTInAppNativeCoverFragment) obj;
                cTInAppNativeCoverFragment.e(null);
                cTInAppNativeCoverFragment.getActivity().finish();
                return;
            case 5:
                CTInAppNativeCoverImageFragment cTInAppNativeCoverImageFragment = (CTInAppNativeCoverImageFragment) obj;
                cTInAppNativeCoverImageFragment.e(null);
                cTInAppNativeCoverImageFragment.getActivity().finish();
                return;
            case 6:
                CTInAppNativeHalfInterstitialFragment cTInAppNativeHalfInterstitialFragment = (CTInAppNativeHalfInterstitialFragment) obj;
                cTInAppNativeHalfInterstitialFragment.e(null);
                cTInAppNativeHalfInterstitialFragment.getActivity().finish();
                return;
            case 7:
                CTInAppNativeHalfInterstitialImageFragment cTInAppNativeHalfInterstitialImageFragment = (CTInAppNativeHalfInterstitialImageFragment) obj;
                cTInAppNativeHalfInterstitialImageFragment.e(null);
                cTInAppNativeHalfInterstitialImageFragment.getActivity().finish();
                return;
            case 8:
                CTInAppNativeInterstitialImageFragment cTInAppNativeInterstitialImageFragment = (CTInAppNativeInterstitialImageFragment) obj;
                cTInAppNativeInterstitialImageFragment.e(null);
                cTInAppNativeInterstitialImageFragment.getActivity().finish();
                return;
            case 9:
                ((CTInboxActivity) obj).finish();
                return;
            case 10:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) obj;
                // The colour is reported only when the picker's current colour o equals the stored
                // colour e. Otherwise the click does nothing and the dialog stays open.
                if (colorPickerDialog.o.getColor() == colorPickerDialog.e) {
                    // The listener receives the dialog's g value and the colour before the dialog
                    // is dismissed.
                    colorPickerDialog.b.onColorSelected(colorPickerDialog.g, colorPickerDialog.e);
                    colorPickerDialog.dismiss();
                    return;
                }
                return;
            case 11:
                ((RouteChooserDialog) obj).dismiss();
                return;
            case 12:
                androidx.mediarouter.app.e eVar = (androidx.mediarouter.app.e) obj;
                MediaRouteController mediaRouteController = eVar.e;
                // A pending route means a delayed what-2 message may be queued. Removing it lets
                // the 500 ms delay sent at the end of this case start again from this click.
                if (mediaRouteController.pendingRoute != null) {
                    mediaRouteController.handler.removeMessages(2);
                }
                eVar.e.pendingRoute = eVar.b;
                boolean isActivated = view.isActivated();
                boolean z = !isActivated;
                // The click flips the activated state. If the view was activated, the new level is
                // this route's saved progress but at least 1, or 1 when nothing is saved: a saved
                // 0 gives 1, a saved 7 gives 7. If it was not activated, the level stays 0.
                if (isActivated) {
                    Integer num = (Integer) eVar.e.savedProgress.get(eVar.b.id);
                    if (num != null) {
                        i2 = Math.max(1, num.intValue());
                    } else {
                        i2 = 1;
                    }
                }
                // b receives the flipped state, and the same level then goes to both the slider
                // and the route volume.
                eVar.b(z);
                eVar.d.setProgress(i2);
                eVar.b.setVolume(i2);
                eVar.e.handler.sendEmptyMessageDelayed(2, 500L);
                return;
            case 13:
                TransferableRouteHolder routeHolder = (TransferableRouteHolder) obj;
                RouteManager routeManager = routeHolder.owner.controller.router;
                RouteTag targetRoute = routeHolder.route;
                routeManager.getClass();
                // checkThread runs before any global router state is read.
                RouteManager.checkThread();
                GlobalRouter globalRouter = RouteManager.global;
                // A transfer needs the selected controller to be a dynamic group. Otherwise
                // failState is called and the holder's views are left unchanged.
                if (globalRouter.selectedController instanceof DynamicGroupController) {
                    RouteEntry routeEntry = globalRouter.selectedRoute.findEntry(targetRoute);
                    DynamicRouteInfo routeInfo;
                    // The route needs an entry whose DynamicRouteInfo marks it transferable. Other
                    // routes are logged and skipped.
                    if (routeEntry != null && (routeInfo = (DynamicRouteInfo) routeEntry.info) != null && routeInfo.transferable) {
                        ((DynamicGroupController) globalRouter.selectedController).transferTo(Collections.singletonList(targetRoute.descriptorId));
                    } else {
                        Log.w("MediaRouter", "Ignoring attempt to transfer to a non-transferable route.");
                    }
                    // The indicator becomes INVISIBLE (4) and the transfer button VISIBLE (0)
                    // whether or not the transfer request was sent.
                    routeHolder.connectedIndicator.setVisibility(4);
                    routeHolder.transferButton.setVisibility(0);
                } else {
                    Checks.failState("There is no currently selected dynamic group route.");
                }
                return;
            case 14:
                androidx.mediarouter.app.g gVar = (androidx.mediarouter.app.g) obj;
                // z2 is c's verdict on the holder's route b, and the click aims at the opposite
                // state z3. d records whether b is a group, which decides the child updates
                // further down.
                boolean z2 = gVar.c(gVar.b);
                boolean z3 = !z2;
                boolean d = gVar.b.isGroup();
                MediaRouteAdapter mediaRouteAdapter = gVar.o;
                // When z2 is false, the route is added to the dynamic group, but only if it is not
                // already a member and its entry's info marks it groupable.
                if (!z2) {
                    RouteManager manager = mediaRouteAdapter.controller.router;
                    RouteTag member = gVar.b;
                    manager.getClass();
                    RouteManager.checkThread();
                    GlobalRouter global = RouteManager.global;
                    if (!(global.selectedController instanceof DynamicGroupController)) {
                        Checks.failState("There is no currently selected dynamic group route.");
                        return;
                    }
                    RouteEntry entry = global.selectedRoute.findEntry(member);
                    DynamicRouteInfo info;
                    if (!Collections.unmodifiableList(global.selectedRoute.memberRoutes).contains(member) && entry != null
                            && (info = (DynamicRouteInfo) entry.info) != null && info.groupable) {
                        ((DynamicGroupController) global.selectedController).addMember(member.descriptorId);
                    } else {
                        Log.w("MediaRouter", "Ignoring attempt to add a non-groupable route to dynamic group : " + member);
                    }
                } else {
                    RouteManager manager = mediaRouteAdapter.controller.router;
                    RouteTag member = gVar.b;
                    manager.getClass();
                    RouteManager.checkThread();
                    GlobalRouter global = RouteManager.global;
                    if (!(global.selectedController instanceof DynamicGroupController)) {
                        Checks.failState("There is no currently selected dynamic group route.");
                        return;
                    }
                    RouteEntry entry = global.selectedRoute.findEntry(member);
                    if (Collections.unmodifiableList(global.selectedRoute.memberRoutes).contains(member) && entry != null
                            && (entry.info == null || ((DynamicRouteInfo) entry.info).unselectable)) {
                        if (Collections.unmodifiableList(global.selectedRoute.memberRoutes).size() <= 1) {
                            Log.w("MediaRouter", "Ignoring attempt to remove the last member route.");
                        } else {
                            ((DynamicGroupController) global.selectedController).removeMember(member.descriptorId);
                        }
                    } else {
                        Log.w("MediaRouter", "Ignoring attempt to remove a non-unselectable member route : " + member);
                    }
                }
                // This line is reached only when a dynamic group is selected. The holder shows z3
                // even when the add or remove above was refused and logged.
                gVar.d(z3, !d);
                // For a group route, each child whose membership in the selected route differs
                // from z3 has its holder set to z3 as well.
                if (d) {
                    List unmodifiableList = Collections.unmodifiableList(mediaRouteAdapter.controller.selectedRoute.memberRoutes);
                    for (RouteTag routeTag : Collections.unmodifiableList(gVar.b.memberRoutes)) {
                        if (unmodifiableList.contains(routeTag) != z3) {
                            androidx.mediarouter.app.e eVar2 = (androidx.mediarouter.app.e) mediaRouteAdapter.controller.itemHolders.get(routeTag.id);
                            if (eVar2 instanceof androidx.mediarouter.app.g) {
                                ((androidx.mediarouter.app.g) eVar2).d(z3, true);
                            }
                        }
                    }
                }
                MediaRouteController mediaRouteController2 = mediaRouteAdapter.controller;
                RouteTag routeTag2 = gVar.b;
                List unmodifiableList2 = Collections.unmodifiableList(mediaRouteController2.selectedRoute.memberRoutes);
                // Predicts the member count after the click: start from the current count, at
                // least 1, and add or subtract one for each affected route. Example: with 1
                // member, adding one plain route predicts 2.
                int max = Math.max(1, unmodifiableList2.size());
                if (routeTag2.isGroup()) {
                    for (RouteTag routeTag3 : Collections.unmodifiableList(routeTag2.memberRoutes)) {
                        if (unmodifiableList2.contains(routeTag3) != z3) {
                            max += !z2 ? 1 : -1;
                        }
                    }
                } else {
                    max += !z2 ? 1 : -1;
                }
                boolean z4 = Collections.unmodifiableList(mediaRouteController2.selectedRoute.memberRoutes).size() > 1;
                boolean z5 = max >= 2;
                // The header at adapter position 0 is refreshed only when the prediction crosses
                // between one member and several, such as 1 to 2 or 2 to 1.
                if (z4 != z5) {
                    androidx.recyclerview.widget.a0 findViewHolderForAdapterPosition = mediaRouteController2.recyclerView.findViewHolderForAdapterPosition(0);
                    if (findViewHolderForAdapterPosition instanceof androidx.mediarouter.app.f) {
                        androidx.mediarouter.app.f fVar = (androidx.mediarouter.app.f) findViewHolderForAdapterPosition;
                        View view2 = fVar.itemView;
                        // i2 is still 0 here, so the header gets fVar.g when several members are
                        // predicted, and 0 otherwise.
                        mediaRouteAdapter.updateHeader(z5 ? fVar.g : i2, view2);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                ((Preference) obj).g(view);
                return;
            case 16:
                ((Toolbar) obj).collapseActionView();
                return;
            default:
                TrackSelectionView trackSelectionView = (TrackSelectionView) obj;
                int i3 = TrackSelectionView.n;
                // h maps each track group to its override. The views d and e both clear the map: d
                // sets m to true and e sets it to false.
                HashMap hashMap2 = trackSelectionView.h;
                if (view == trackSelectionView.d) {
                    trackSelectionView.m = true;
                    hashMap2.clear();
                } else if (view != trackSelectionView.e) {
                    trackSelectionView.m = false;
                    // Any other view must carry a TrackTag. A null tag throws NullPointerException
                    // at getClass.
                    Object tag = view.getTag();
                    tag.getClass();
                    TrackTag trackTag = (TrackTag) tag;
                    TrackGroup trackGroup = trackTag.trackGroupInfo.group;
                    int i4 = trackTag.trackIndex;
                    TrackOverride trackOverride = (TrackOverride) hashMap2.get(trackGroup);
                    // On the first pick in a group, all other groups' overrides are dropped unless
                    // j is set. Then this track alone becomes the group's override.
                    if (trackOverride == null) {
                        if (!trackSelectionView.j && !hashMap2.isEmpty()) {
                            hashMap2.clear();
                        }
                        hashMap2.put(trackGroup, new TrackOverride(trackGroup, ImmutableList.of(Integer.valueOf(i4))));
                    } else {
                        ArrayList arrayList = new ArrayList(trackOverride.trackIndices);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        // z6 allows several tracks in this group: i must be set and the group must
                        // allow multiple tracks.
                        boolean z6 = trackSelectionView.i && trackTag.trackGroupInfo.allowsMultiple;
                        // i2 becomes 1 when a checked track may be unchecked. That holds with
                        // multi-select, or when j is set and g holds more than one entry.
                        if (z6 || (trackSelectionView.j && trackSelectionView.g.size() > 1)) {
                            i2 = 1;
                        }
                        // Unchecking removes the index, and an emptied list removes the group's
                        // override. A checked track with i2 at 0 stays selected.
                        if (isChecked && i2 != 0) {
                            arrayList.remove(Integer.valueOf(i4));
                            if (arrayList.isEmpty()) {
                                hashMap2.remove(trackGroup);
                            } else {
                                hashMap2.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                            }
                        } else if (!isChecked) {
                            if (z6) {
                                arrayList.add(Integer.valueOf(i4));
                                hashMap2.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                            } else {
                                hashMap2.put(trackGroup, new TrackOverride(trackGroup, ImmutableList.of(Integer.valueOf(i4))));
                            }
                        }
                    }
                } else {
                    trackSelectionView.m = false;
                    hashMap2.clear();
                }
                // a() is called after every branch, once h and m hold the new selection.
                trackSelectionView.a();
                return;
        }
    }
}
