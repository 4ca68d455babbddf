package unnamed;

/**
 * Kind 0 reports as IN_PROGRESS, any other kind as SUCCESS.
 */
public final class ProgressState extends OperationState {
    public final int kind;

    public ProgressState(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "IN_PROGRESS";
            // Negative kinds also fall here and report SUCCESS.
            default:
                return "SUCCESS";
        }
    }
}
