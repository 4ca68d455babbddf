/*
 * Mutable holder for eight Layer references and one boolean flag, with no behaviour of its own.
 */
package unnamed;

public final class FlagsHolder {
    public Layer primaryLayer;
    public Layer secondaryLayer;
    public Layer tertiaryLayer;
    public Layer quaternaryLayer;
    public Layer quinaryLayer;
    public Layer senaryLayer;
    public Layer septenaryLayer;
    public Layer octonaryLayer;
    public boolean enabled;
}
