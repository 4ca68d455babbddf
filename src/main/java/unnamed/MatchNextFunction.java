/*
 * Exposes RegexMatch.next as a one-argument Function1 through the shared NEXT_FUNCTION instance,
 * so it can be passed wherever a function object is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MatchNextFunction extends FunctionRef implements Function1 {
    public static final MatchNextFunction NEXT_FUNCTION = new MatchNextFunction(1, RegexMatch.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object p0) {
        RegexMatch matchResult = (RegexMatch) p0;
        // getClass throws NullPointerException on a null argument before the cast to
        // RegexMatchImpl and the next call.
        matchResult.getClass();
        return ((RegexMatchImpl)matchResult).next();
    }

    public MatchNextFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

}
