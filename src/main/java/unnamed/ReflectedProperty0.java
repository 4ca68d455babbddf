/*
 * Base for zero-argument property references: invoke reads the value through get, while the
 * delegate and getter come from getReflected, cast to KProperty0.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class ReflectedProperty0 extends PropertyReferenceBase implements KProperty0 {
   public final KCallable computeReflected() {
      // The getClass call throws NullPointerException if the factory is null; after that, this
      // object itself is returned as the reflected form.
      ReflectionSupport.factory.getClass();
      return this;
   }

   public final Object getDelegate() {
      return ((KProperty0)this.getReflected()).getDelegate();
   }

   public final KProperty0.Getter getGetter() {
      return ((KProperty0)this.getReflected()).getGetter();
   }

   public final Object invoke() {
      return this.get();
   }

	public ReflectedProperty0(
			Object receiver, Class ownerClass, String name, String signature, int flags) {
		super(receiver, ownerClass, name, signature, flags);
	}
}
