/*
 * Base for one-argument Kotlin property references that pass getDelegate and getGetter on to the
 * reflected property and treat invoke as get.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public abstract class ReflectiveProperty1 extends PropertyReferenceBase implements KProperty1 {

   public ReflectiveProperty1(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   public KCallable computeReflected() {
      // The reference serves as its own reflected form.
      return this;
   }

   /**
    * Casts getReflected() to KProperty1, so the reflected object must implement that interface.
    */
   public Object getDelegate(Object receiver) {
      return ((KProperty1)this.getReflected()).getDelegate(receiver);
   }

   public KProperty1.Getter getGetter() {
      return ((KProperty1)this.getReflected()).getGetter();
   }

   public Object invoke(Object receiver) {
      return this.get(receiver);
   }
}
