/*
 * Pairs a SampleOwner with an int index, with DEFAULT_ID a shared SwitchComparator built with
 * argument 3.
 */
package unnamed;

public final class SampleHolder {
    public static final SwitchComparator DEFAULT_ID = new SwitchComparator(3);
    public final SampleOwner owner;
    public final int index;

    public SampleHolder(SampleOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
