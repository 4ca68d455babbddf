/*
 * Stand-in for the Samsung Rich Notification SDK's template base (in no Maven repository): a
 * layout of a rich notification's first (primary) or second (secondary) screen.
 */
package com.samsung.android.sdk.richnotification;

public abstract class RichTemplate {

    public enum Layout { PRIMARY, SECONDARY }
}
