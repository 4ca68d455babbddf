package unnamed;

/**
 * The type StringUtil's declaration names. No file calls a member through it, so it holds none.
 */
public interface UtilityContract {
}
