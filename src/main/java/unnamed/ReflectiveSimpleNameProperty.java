/*
 * Property whose value is the simple class name of its receiver, read fresh on each get.
 */
package unnamed;

public final class ReflectiveSimpleNameProperty extends ReflectivePropertyBase {
	
	@Override
	public Object get() {
		return receiver.getClass().getSimpleName();
	}
	
	public ReflectiveSimpleNameProperty(Object receiver, Class owner, String name, String signature, int arity) {
		super(receiver, owner, name, signature, arity);
	}
}
