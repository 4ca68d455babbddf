/*
 * Holds per-session values behind three separate locks. The tokens, placement id and response JSON
 * use the instance monitor, ready uses stateLock, and paused uses listenerLock. Each set...Once
 * method keeps the first non-null value until the matching clear method resets it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public final class SessionState {

    public String mediationName;
    public long startTimeMillis = 0L;
    public boolean ready = false;
    public final Object stateLock = new Object();

    public int retryCount = 0;
    public boolean paused = false;

    public boolean initialized = false;
    public boolean destroyed =   false;
    public boolean requested =   false;
    public boolean cancelled =   false;

    public int errorCount = 0;
    /**
     * Static fields are shared by every instance, unlike the rest.
     */
    public static int sCount = 0;
    public final Object listenerLock = new Object();
    public final HashMap extras = new HashMap<>();

    public static WeakReference sActivityRef;
    public static boolean sEnabled;
    public static int sVersion;

    public long loadedAt = 0L;
    public String bidToken = null;
    public String placementId = null;
    public String sessionToken = null;
    public JSONObject responseJson = null;

    // returns current session token
    public synchronized String getSessionToken() { return sessionToken; }

    /**
     * Passing null while the token is unset leaves it unset, so a later non-null call can still
     * set it. Once set, further calls are ignored until clearSessionToken runs.
     */
    public synchronized void setSessionTokenOnce(String token) {
        if (this.sessionToken == null) this.sessionToken = token;
    }

    // clears session token
    public synchronized void clearSessionToken() { this.sessionToken = null; }

    /**
     * sets placement id only if not already set
     * @param id placement id
     */
    public synchronized void setPlacementIdOnce(String id) {
        if (this.placementId == null) this.placementId = id;
    }

    // clears placement ID
    public synchronized void clearPlacementId() { this.placementId = null; }

    public synchronized String getBidToken() { return bidToken; }

    public synchronized void setBidTokenOnce(String token) {
        if (this.bidToken == null) this.bidToken = token;
    }

    public synchronized JSONObject getResponseJson() { return responseJson; }

    /**
     * Only the first non-null object is kept, and getResponseJson returns that same stored
     * reference.
     */
    public synchronized void setResponseJsonOnce(JSONObject json) {
        if (this.responseJson == null) this.responseJson = json;
    }

    // clears response JSON
    public synchronized void clearResponseJson() { this.responseJson = null; }

    // returns ready flag
    public boolean isReady() { synchronized (stateLock) { return ready; } }

    /**
     * Because ready and paused use locks other than the instance monitor, holding one of them does
     * not block the synchronized methods.
     */
    public void setReady(boolean value) { synchronized (stateLock) { this.ready = value; } }

    public void setPaused(boolean value) {
        synchronized (listenerLock) { this.paused = value; }
    }
}
