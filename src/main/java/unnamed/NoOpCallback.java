/*
 * VoidCallback whose call method does nothing and returns at once.
 */
package unnamed;

public final class NoOpCallback implements VoidCallback {
    @Override
    public final void call() {
    }
}
