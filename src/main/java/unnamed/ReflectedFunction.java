/*
 * Function reference built either unbound, with the NO_RECEIVER marker, or bound to a receiver;
 * both pass the other arguments through unchanged.
 */
package unnamed;

public class ReflectedFunction extends FunctionReferenceBase {
	public ReflectedFunction(int arity, Class ownerClass, String name, String signature, int flags) {
		super(arity, CallableReferenceBase.NO_RECEIVER, ownerClass, name, signature, flags);
	}

	public ReflectedFunction(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
		super(arity, receiver, ownerClass, name, signature, flags);
	}
}
