package unnamed;

/**
 * Two record tests, matches and isEnabled, plus a factory for controllers.
 */
public interface Handler3 {
    boolean matches(WorkSpecRecord workSpecRecord);

    RecordController create(ControllerParams params);

    boolean isEnabled(WorkSpecRecord workSpecRecord);
}
