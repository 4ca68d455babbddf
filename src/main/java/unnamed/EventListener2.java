package unnamed;

/**
 * Gets progress updates, each paired with a value, then one finished call.
 */
public interface EventListener2 {
    void onUpdate(int progress, Object value);
    void onFinished();
}
