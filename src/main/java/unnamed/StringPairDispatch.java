/*
 * Reflection-described two-argument function that casts both arguments to String and passes them
 * to one of two static handlers, chosen by kind. Kinds 0, 1, 2, 4 and 5 go to handle; kinds 3, 6,
 * 7 and any other value go to handleAlternate. The branches differ only in their target, so this
 * mapping of kind to handler is the whole behaviour here.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class StringPairDispatch extends ReflectedFunction implements Function2 {
    public final int kind;

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            // A non-String argument throws ClassCastException; null passes the cast and reaches
            // the handler.
            case 0: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handle(param1, param2);
            }
            case 1: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handle(param1, param2);
            }
            case 2: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handle(param1, param2);
            }
            case 3: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handleAlternate(param1, param2);
            }
            case 4: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handle(param1, param2);
            }
            case 5: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handle(param1, param2);
            }
            case 6: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handleAlternate(param1, param2);
            }
            case 7: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handleAlternate(param1, param2);
            }
            // Any kind above 7, or negative, ends here too.
            default: {
                String param1 = (String) arg1;
                String param2 = (String) arg2;
                return StringPairHandler.handleAlternate(param1, param2);
            }
        }
    }

    /**
     * The first six arguments only describe the function to ReflectedFunction; kind alone picks
     * the branch.
     */
    public StringPairDispatch(int arity, Object receiver, Class owner, String name, String sig, int flags, int kind) {
        super(arity, receiver, owner, name, sig, flags);
        this.kind = kind;
    }
}
