package fm.player.data.api;

/** Reports a batch call (a queued offline change) that the server refused. */
public class BatchException extends Exception {
    public BatchException(String message) {
        super(message);
    }
}
