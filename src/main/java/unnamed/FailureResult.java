/*
 * Failure result that carries output data, always OutputData.EMPTY from the no-argument
 * constructor, with equality and hashing based on that data.
 */
package unnamed;

public final class FailureResult extends xe3Result {

    public final OutputData mOutputData;

    public FailureResult() {
        mOutputData = OutputData.EMPTY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class is compared, so a result of another xe3Result subclass holding equal
        // data is never equal to this one.
        if (object == null || FailureResult.class != object.getClass()) {
            return false;
        }
        FailureResult that = (FailureResult) object;
        return mOutputData.equals(that.mOutputData);
    }

    @Override
    public final int hashCode() {
        // Seeding with the class name's hash ties the hash to this class as well as to the data.
        int result = FailureResult.class.getName().hashCode();
        return 31 * result + mOutputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure {"
                + "mOutputData=" + mOutputData
                + '}';
    }

}
