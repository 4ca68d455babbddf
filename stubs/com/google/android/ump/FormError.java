/*
 * Stand-in for com.google.android.ump.FormError of Google's User Messaging Platform (not served):
 * the error a consent form reports. The consent service is not rebuilt; the app only names the type.
 */
package com.google.android.ump;

public class FormError {
}
