/*
 * Exposes the shared DefaultsHolder instance to implementers as a constant.
 */
package unnamed;

public interface DefaultsProvider {
    DefaultsHolder DEFAULT_INSTANCE = DefaultsHolder.INSTANCE;
}
