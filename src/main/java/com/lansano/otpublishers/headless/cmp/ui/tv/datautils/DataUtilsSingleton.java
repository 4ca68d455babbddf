/*
 * Keeps one shared instance with a public counter; getInstance creates it on the first call under
 * the class lock and returns that same instance afterwards.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.datautils;

public final class DataUtilsSingleton {
    public static DataUtilsSingleton instance;
    public int counter;

    public static synchronized DataUtilsSingleton getInstance() {
        return instance != null ? instance : (instance = new DataUtilsSingleton());
    }
}
