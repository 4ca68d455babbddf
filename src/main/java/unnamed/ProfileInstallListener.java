package unnamed;

/**
 * Gets the result codes of a profile install, each paired with a value, and a finished call.
 */
public interface ProfileInstallListener {
    void onUpdate(int code, Object value);
    void onFinished();
}
