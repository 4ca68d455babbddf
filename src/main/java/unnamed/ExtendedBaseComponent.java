/*
 * Abstract subclass of TreeNode2 that declares no members of its own.
 */
package unnamed;

public abstract class ExtendedBaseComponent extends TreeNode2 {
}
