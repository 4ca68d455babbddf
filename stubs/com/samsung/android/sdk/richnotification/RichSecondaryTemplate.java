/*
 * Stand-in for the Samsung Rich Notification SDK's secondary template (in no Maven repository):
 * the second screen of a rich notification.
 */
package com.samsung.android.sdk.richnotification;

public abstract class RichSecondaryTemplate extends RichTemplate {
}
