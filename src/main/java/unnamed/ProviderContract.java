/*
 * Declares a contract type that adds no members to BaseContract.
 */
package unnamed;

public interface ProviderContract extends BaseContract {}
