/*
 * Listener with one hook for start and one for stop.
 */
package unnamed;

public interface StartStopCallback {
	void onStart();
	void onStop();
}
