package com.ironsource.adqualitysdk.sdk.runtime;

public final class ContextHolder {
    public static ContextHolder instance;
    public final StringRegistry stringStore;
    public final ObjectRegistry objectCache;

    public ContextHolder() {
        this.stringStore = new StringRegistry();
        this.objectCache = new ObjectRegistry();
    }

    public static synchronized void reset() {
        instance = null;
    }

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }

        return instance;
    }
}
