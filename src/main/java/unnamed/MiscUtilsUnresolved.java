/*
 * Members that R8 merged into MiscUtils and that need ParamUtil, Checks.checkNotNull and
 * EmptyResult, names of a library that no file in the tree and no served library holds. Nothing in
 * the app calls them. They stand here verbatim, and this file stays out of the build.
 */
package unnamed;

public abstract class MiscUtilsUnresolved {

    /**
     * Validates the five values one by one, in argument order, through ParamUtil.validate.
     */
    public static void checkValues(int first, int second, int third, int fourth, int fifth) {
        ParamUtil.validate(first);
        ParamUtil.validate(second);
        ParamUtil.validate(third);
        ParamUtil.validate(fourth);
        ParamUtil.validate(fifth);
    }

    public static EmptyResult requireNonNullWrapper(Object value) {
        Checks.checkNotNull(value);
        return new EmptyResult();
    }
}
