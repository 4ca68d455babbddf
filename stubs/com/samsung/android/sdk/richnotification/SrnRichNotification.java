/*
 * Stand-in for SrnRichNotification of the Samsung Rich Notification SDK (in no Maven repository):
 * what a rich notification shows, collected before RichNotificationManager posts it.
 */
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SrnRichNotification {

    /** How the watch alerts the user. */
    public enum AlertType { SILENCE, SOUND, VIBRATION, SOUND_AND_VIBRATION }

    /** How the notification pops up on the watch. */
    public enum PopupType { NONE, NORMAL }

    /** Option flags of the notification; the app clears them. */
    public int flags;

    private String mTitle;
    private String mReadout;
    private RichImage mIcon;
    private RichPrimaryTemplate mPrimaryTemplate;
    private RichSecondaryTemplate mSecondaryTemplate;
    private final List<SrnAction> mActions = new ArrayList<>();
    private AlertType mAlertType = AlertType.SOUND;
    private PopupType mPopupType = PopupType.NORMAL;

    public SrnRichNotification(Context context) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The text the watch reads out or shows as the alert. */
    public void setReadout(String readout) {
        mReadout = readout;
    }

    public void setIcon(RichImage icon) {
        mIcon = icon;
    }

    public void setPrimaryTemplate(RichPrimaryTemplate template) {
        mPrimaryTemplate = template;
    }

    public void setSecondaryTemplate(RichSecondaryTemplate template) {
        mSecondaryTemplate = template;
    }

    public void addActions(List<? extends SrnAction> actions) {
        mActions.addAll(actions);
    }

    public void setAlertType(AlertType alertType, PopupType popupType) {
        mAlertType = alertType;
        mPopupType = popupType;
    }
}
