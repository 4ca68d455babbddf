/*
 * Holds one static SnapshotStateProvider, built at class load from
 * ApplicationContextProvider.DEFAULT.
 */
package unnamed;

public abstract class SharedFlowHolder {
    public static final SnapshotStateProvider sharedFlow = VersionParser.create(ApplicationContextProvider.DEFAULT);
}
