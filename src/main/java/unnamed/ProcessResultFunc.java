/*
 * Singleton three-argument function that returns result unchanged, or rethrows the cause held by a
 * FailedResult. The static block builds INSTANCE with arity 3, owner DeferredCoroutine, and the
 * name and signature it passes to ReflectedFunction.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ProcessResultFunc extends ReflectedFunction implements Function3 {
    public static final ProcessResultFunc INSTANCE;

   public ProcessResultFunc(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object receiver, Object ignored, Object result) {
      try {
         DeferredCoroutine coroutine = (DeferredCoroutine) receiver;
         int fieldIndex = DeferredCoroutine.FIELD_INDEX;
         // A failed result rethrows its cause
         if (result instanceof FailedResult) {
            throw ((FailedResult) result).cause;
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      ProcessResultFunc instance = new ProcessResultFunc(3, DeferredCoroutine.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);
      INSTANCE = instance;
   }
}
